/*
 * Shows a swipeable gallery of attachment images passed in through the intent, with a position
 * counter as its title. onCreate reads and checks the extras first and builds the views only when
 * they pass, so the view fields stay unset on bad input. Swiping updates the shared position
 * field, which the title and the download button both read. Forwarding instead reads the pager's
 * current item and the matching entry in the names list, then opens a chat contact picker through
 * ARouter.
 */
package com.altano.coreflow.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.ShareMsgEntity;
import com.altano.appresource.util.ToastUtil;
import com.altano.appresource.util.ContentUtils;
import com.altano.appresource.util.FileDownloadHelper;
import com.altano.base.cache.CacheManager;
import com.altano.base.utils.ParseUtils;
import com.altano.coreflow.R;
import com.altano.coreflow.info.adapter.ImagePagerAdapter;
import com.altano.coreflow.utils.AttachImageUtil;
import com.altano.coreflow.workflow.attachment.AttachmentInfoParser;
import com.galveza.fontlib.IconFontManager;
import com.galveza.fontlib.IconTextView;

import java.util.ArrayList;
import java.util.List;

public class AttachmentImgPreviewActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView titleView;
    private ImageView backButton;
    private IconTextView downButton;
    private IconTextView forwardButton;

    private ImagePagerAdapter adapter;

    private String headUrl;

    private List<String> pictures = new ArrayList<>();
    private List<String> fileNames = new ArrayList<>();
    private int position;
    private boolean allowDown;
    /**
     * When true, an empty headUrl is accepted and the forward button stays hidden.
     */
    private boolean fromH5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment_img_preview);
        ButterKnife.bind(this);
        if (parseIntent()) {
            initView();
        }
    }

    /**
     * 获取传入数据
     */
    private boolean parseIntent() {
        Intent intent = getIntent();
        // A missing extra comes back as null and replaces the empty list set at construction, so
        // both lists can be null after this.
        pictures = intent.getStringArrayListExtra("pics");
        position = intent.getIntExtra("position", 0);
        headUrl = intent.getStringExtra("headUrl");
        // Downloading is allowed unless the caller turns it off.
        allowDown = intent.getBooleanExtra("allowDown", true);
        fileNames = intent.getStringArrayListExtra("names");
        fromH5 = intent.getBooleanExtra("fromH5", false);

        // Rejects a missing or empty picture list, and also an empty headUrl unless fromH5 is set.
        // The activity then closes and initView is skipped.
        if (pictures == null || pictures.isEmpty() || (!fromH5 && TextUtils.isEmpty(headUrl))) {
            ToastUtil.getInstance().show("请传入图片地址");
            finish();
            return false;
        }
        // A start index outside the list, such as 3 for three pictures, also closes the activity,
        // but without a message.
        if (position < 0 || position >= pictures.size()) {
            finish();
            return false;
        }
        return true;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back);
        downButton = (IconTextView) findViewById(R.id.down);
        forwardButton = (IconTextView) findViewById(R.id.forward);

        backButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);

        downButton.setText(IconFontManager.getInstance().getIcon("下载"));
        downButton.setVisibility(allowDown ? View.VISIBLE : View.GONE);
        //是否有聊天功能
        boolean hasChat = Boolean.TRUE.equals(CacheManager.get("hasChat"));
        if (hasChat) {
            // Forwarding shows only when chat exists, downloads are allowed and the images did not
            // come from H5.
            forwardButton.setVisibility((!allowDown || fromH5) ? View.GONE : View.VISIBLE);
        } else {
            forwardButton.setVisibility(View.GONE);
        }

        viewPager = (ViewPager) findViewById(R.id.activity_attachment_img_preview_vp);
        adapter = new ImagePagerAdapter(this, headUrl, pictures);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        // Keeps every page alive offscreen, so swiping back does not rebuild a page, but memory
        // grows with the picture count.
        viewPager.setOffscreenPageLimit(pictures.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The listener parameter shadows the field, so the assignment must be qualified.
                AttachmentImgPreviewActivity.this.position = position;
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The listener is added after setCurrentItem and only reacts to later changes, so the
        // first title is set here, e.g. 1/5 for position 0 of five pictures.
        updateTitle();
    }

    /**
     * 更新标题
     */
    private void updateTitle() {
        // Shows a one-based counter: position 2 of four pictures reads 3/4.
        titleView.setText((position + 1) + "/" + pictures.size());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.down) {
            // Already saved images only report their path. Other images are downloaded from
            // headUrl plus the formatted path, or from the picture address when headUrl is empty.
            String url = pictures.get(position);
            if (AttachImageUtil.isDownloaded(url)) {
                String path = AttachImageUtil.getSavedPath(url);
                ToastUtil.getInstance().show("保存在" + path);
            } else {
                String show = TextUtils.isEmpty(headUrl) ? url : headUrl + ParseUtils.formatPath(url);
                String uri = ContentUtils.getRealUrl(show);
                FileDownloadHelper.download(this, uri, url, null);
            }
        } else if (id == R.id.forward) {
            // Reads the index from the pager rather than from the position field.
            int index = viewPager.getCurrentItem();
            if(index < 0) {
                return;
            }
            // With no names, forwarding does nothing. Each picture's name is read from the same
            // index in fileNames.
            if(fileNames == null || fileNames.size() == 0) {
                return;
            }
            String name = fileNames.get(index);
            // entId, fileId and title are all parsed from one name string. An empty fileId shows
            // an error toast instead of forwarding.
            String entId = AttachmentInfoParser.getEntId(name);
            String fileId = AttachmentInfoParser.getFileId(name);
            String title = AttachmentInfoParser.getFileName(name);
            if(TextUtils.isEmpty(fileId)) {
                ToastUtil.getInstance().show("附件信息获取失败，稍后重试。");
            } else {
                ShareMsgEntity shareMsgEntity = new ShareMsgEntity();
                shareMsgEntity.setmType(4);
                // Drops everything up to and including the first underscore, so a_b.png becomes
                // b.png. With no underscore, indexOf returns -1 and the full title is kept.
                shareMsgEntity.setmTitle(title.substring(title.indexOf("_") + 1));
                shareMsgEntity.setmFileId(fileId);
                shareMsgEntity.setmFrom("detail");
                ARouter.getInstance().build("/chat/ChatAddressListActivity")
                        .withParcelable("entity", shareMsgEntity)
                        .withString("entId", entId)
                        .navigation();
            }
        }
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }
}
