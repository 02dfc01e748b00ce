/*
 * Reuses the post-writing screen for shares by changing the incoming intent before the parent's
 * onCreate reads it: it marks the intent fromShare and, when a file comes without a url, turns the
 * file into a link. After the parent builds the screen, the file card shows the file's name and
 * formatted size, or is hidden when no file was given.
 */
package com.galveza.work_world.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galveza.view.ScaleImageView.FbImageView;

/**
 * 把一个链接、一张图、一个文件或一段文字分享到日常动态：与写动态同一个页面，发出后自己发布（不回到列表）。
 * 入参 linktitle、url、sharePic、shareTxt；文件用 fileURL、fileSize、fileName，以一张文件卡片显示，
 * 发成一条指向该文件的链接动态。
 */
@Route(path = "/workworld/SharePostActivity")
public class SharePostActivity extends WorkworldTalkingActivity {

    View shareDescLayout;
    FbImageView typeIcon;
    TextView shareTitle;
    TextView shareDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // These extras must be written before super.onCreate, which reads the intent; an explicit
        // url takes precedence over fileURL, and the file name, or the url when the file has no
        // name, becomes the link title.
        intent.putExtra("fromShare", true);
        String fileUrl = intent.getStringExtra("fileURL");
        String fileName = intent.getStringExtra("fileName");
        if (!TextUtils.isEmpty(fileUrl) && TextUtils.isEmpty(intent.getStringExtra("url"))) {
            intent.putExtra("url", fileUrl);
            intent.putExtra("linktitle", TextUtils.isEmpty(fileName) ? fileUrl : fileName);
        }
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(fileUrl)) {
            shareDescLayout.setVisibility(View.VISIBLE);
            shareTitle.setText(TextUtils.isEmpty(fileName) ? fileUrl : fileName);
            // A missing fileSize defaults to 0, which formatSize turns into empty text.
            shareDesc.setText(formatSize(intent.getLongExtra("fileSize", 0)));
        } else {
            shareDescLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 分享页的绑定只有分享用到的控件；写动态页另外要的图片、拍照与链接行在这里从同一布局取出。
     */
    @Override
    public void setContentView(int layoutID, String title) {
        super.setContentView(layoutID, title);
        // super.setContentView must run first so these views exist in the hierarchy before
        // findViewById looks them up.
        picSelect = (android.widget.ImageView) findViewById(com.galveza.work_world.R.id.activity_published_talking_pic);
        cameralSelect = (android.widget.ImageView) findViewById(com.galveza.work_world.R.id.activity_published_talking_cameral);
        linkContain = (android.widget.LinearLayout) findViewById(com.galveza.work_world.R.id.activity_published_talking_contain);
        linkTitleView = (TextView) findViewById(com.galveza.work_world.R.id.activity_published_talking_link_title);
    }

    /** 文件大小（字节）写成 B、KB、MB；没有大小时为空。 */
    static String formatSize(long size) {
        if (size <= 0) {
            return "";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Divides as a float and prints one decimal with Locale.US so the decimal separator is
            // always a dot: 1536 bytes gives "1.5KB", 3145728 gives "3.0MB", and 1023 stays
            // "1023B".
            return String.format(java.util.Locale.US, "%.1fKB", size / 1024f);
        }
        return String.format(java.util.Locale.US, "%.1fMB", size / (1024f * 1024f));
    }
}
