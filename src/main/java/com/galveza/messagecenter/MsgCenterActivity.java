package com.galveza.messagecenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.BaseActivity;
import com.galveza.messagecenter.view.AYItemMessageView;

import java.util.HashMap;

/**
 * 消息中心：委托、@我的、抄送、岗位变动、系统消息、我的评论六行，每行带未读角标，点开进入该类消息列表。
 * 未读数由调用方以 "unReadMsg"（状态码 -> 未读数）传入；返回时把同一个表带回。
 */
@Route(path = "/messagecenter/MsgCenterActivity")
public class MsgCenterActivity extends BaseActivity implements View.OnClickListener {

    /** 每行对应的消息类别（api2/message/notice/data/{workType}）与推送状态码。 */
    public static final String TYPE_CONSIGN = "consign";
    public static final String TYPE_AT = "at";
    public static final String TYPE_CC = "cc";
    public static final String TYPE_JOB_CHANGE = "jobchange";
    public static final String TYPE_SYSTEM = "system";
    public static final String TYPE_COMMENT = "comment";

    /**
     * Keys of unReadMsg; each row reads and clears only its own key.
     */
    public static final int STATUS_CONSIGN = 5701;
    public static final int STATUS_AT = 5702;
    public static final int STATUS_CC = 5703;
    public static final int STATUS_JOB_CHANGE = 5704;
    public static final int STATUS_SYSTEM = 5705;
    public static final int STATUS_COMMENT = 5706;

    AYItemMessageView consignView;
    AYItemMessageView altView;
    AYItemMessageView ccView;
    AYItemMessageView jobChangeView;
    AYItemMessageView sysMsgView;
    AYItemMessageView myCommentView;

    private Unbinder unbinder;
    private HashMap<Integer, Integer> unReadMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagecenter_activity_msgcenter);
        unbinder = new MsgCenterActivity_ViewBinding(this);
        // A missing extra gives an empty map, so every badge is hidden and back returns an empty
        // map.
        unReadMsg = (HashMap<Integer, Integer>) getIntent().getSerializableExtra("unReadMsg");
        if (unReadMsg == null) {
            unReadMsg = new HashMap<>();
        }
        View back = findViewById(R.id.messagecenter_back);
        if (back != null) {
            back.setOnClickListener(this);
        }
        initRow(consignView, "\ue6a5", "#4680ff", getString(R.string.org_msgcenter_consign));
        initRow(altView, "\ue6a6", "#ff9b2e", getString(R.string.org_msgcenter_at));
        initRow(ccView, "\ue6a7", "#1cc49a", getString(R.string.org_msgcenter_cc));
        initRow(jobChangeView, "\ue6a8", "#9b6cff", getString(R.string.org_msgcenter_job_change));
        initRow(sysMsgView, "\ue6a9", "#ff6060", getString(R.string.org_msgcenter_system));
        initRow(myCommentView, "\ue6aa", "#2eaaff", getString(R.string.org_msgcenter_comment));
        showUnread();
    }

    private void initRow(AYItemMessageView row, String icon, String color, String label) {
        row.setPrePhoto(icon, color);
        row.setLabelText(label);
        row.setOnClickListener(this);
    }

    /**
     * 角标显示该行状态码的未读数，没有未读时隐藏。
     */
    void showUnread() {
        showUnread(consignView, STATUS_CONSIGN);
        showUnread(altView, STATUS_AT);
        showUnread(ccView, STATUS_CC);
        showUnread(jobChangeView, STATUS_JOB_CHANGE);
        showUnread(sysMsgView, STATUS_SYSTEM);
        showUnread(myCommentView, STATUS_COMMENT);
    }

    private void showUnread(AYItemMessageView row, int status) {
        Integer count = unReadMsg.get(status);
        // No entry, or a count of zero or less, hides the badge.
        if (count == null || count <= 0) {
            row.getPostPhotoView().setVisibility(View.GONE);
        } else {
            row.getPostPhotoView().setVisibility(View.VISIBLE);
            // Counts above 99 are capped for display: 120 shows "99+", 99 shows "99".
            row.getPostPhotoView().setTitleText(count > 99 ? "99+" : String.valueOf(count));
        }
    }

    @Override
    public void onClick(View v) {
        // The back button goes through onBackPressed, so the unread map is still returned.
        if (v.getId() == R.id.messagecenter_back) {
            onBackPressed();
            return;
        }
        Intent intent = new Intent();
        if (v == jobChangeView) {
            // The count is dropped when the list opens, before it is read, and the badges are
            // redrawn at once.
            unReadMsg.remove(STATUS_JOB_CHANGE);
            intent.setClass(this, MessageCenterJobChangeActivity.class);
        } else if (v == sysMsgView) {
            unReadMsg.remove(STATUS_SYSTEM);
            intent.setClass(this, MessageCenterSystemMessageActivity.class);
        } else {
            String type;
            String title;
            if (v == consignView) {
                type = TYPE_CONSIGN;
                title = getString(R.string.org_msgcenter_consign);
                unReadMsg.remove(STATUS_CONSIGN);
            } else if (v == altView) {
                type = TYPE_AT;
                title = getString(R.string.org_msgcenter_at);
                unReadMsg.remove(STATUS_AT);
            } else if (v == ccView) {
                type = TYPE_CC;
                title = getString(R.string.org_msgcenter_cc);
                unReadMsg.remove(STATUS_CC);
            } else {
                type = TYPE_COMMENT;
                title = getString(R.string.org_msgcenter_comment);
                unReadMsg.remove(STATUS_COMMENT);
            }
            intent.setClass(this, MessageCenterNoticeListActivity.class);
            intent.putExtra("workType", type);
            intent.putExtra("title", title);
        }
        showUnread();
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Leaving by back always returns RESULT_OK with the map, minus the counts cleared here.
        Intent data = new Intent();
        data.putExtra("unReadMsg", unReadMsg);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy; the unbinder is null if onCreate never bound the views.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
