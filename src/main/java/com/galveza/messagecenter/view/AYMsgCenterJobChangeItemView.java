/*
 * Renders one message-centre item as either a new-user welcome notice or a job-change notice.
 * setText stores the entity and calls refresh, which picks a branch from the entity's app value.
 * For "register" it shows the news layout and fills it through fillRegisterContent. For any other
 * value it shows the sub layout and sorts the "before" and "after" arrays in the app config JSON
 * into new, kept and removed jobs. Both branches fill the shared avatar, sender-name and time
 * views, and use bold type when status is 0; refresh and fillRegisterContent read the entity
 * field, so setText must run first.
 */
package com.galveza.messagecenter.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altano.appresource.entity.MessageCenterDataItemEntity;
import com.galveza.messagecenter.R;
import com.galveza.view.ScaleImageView.FbImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于消息中心人事变动
 *
 */
public class AYMsgCenterJobChangeItemView extends LinearLayout {
    private FbImageView img;// 头像
    private TextView name;// 头像姓名
    private TextView time;// 时间
    /**
     * newView is the label shown and hidden together with newJobView; currentView lists jobs
     * present both before and after; oldView lists removed jobs and is drawn struck through.
     */
    private TextView newView, newJobView, currentView, oldView;
    /**
     * Null until setText is called; every rendering step reads it.
     */
    private MessageCenterDataItemEntity entity;
    private RelativeLayout subLayout;
    /**
     * Looked up in fillRegisterContent on each call rather than in the constructor, so they stay
     * null until a register item is rendered.
     */
    private TextView newUserView, newsView, newTimeView;
    private RelativeLayout newsLayout;

    public AYMsgCenterJobChangeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates with this view as the root, so the layout's children attach here and the
        // findViewById calls below can reach them.
        View.inflate(context, R.layout.messagecenter_item_view_jobchange, this);
        img = (FbImageView) findViewById(R.id.ay_message_item_view_jobchange_img);
        name = (TextView) findViewById(R.id.ay_message_item_view_jobchange_username);
        time = (TextView) findViewById(R.id.ay_message_item_view_jobchange_time);
        newView = (TextView) findViewById(R.id.ay_message_item_view_jobchange_new_job_name);
        newJobView = (TextView) findViewById(R.id.ay_message_item_view_jobchange_new_job);
        currentView = (TextView) findViewById(R.id.ay_message_item_view_jobchange_current_job);
        oldView = (TextView) findViewById(R.id.ay_message_item_view_jobchange_past_job);
        subLayout = (RelativeLayout) findViewById(R.id.ay_message_item_view_jobchange_sub_layout);
        newsLayout = (RelativeLayout) findViewById(R.id.news_layout);

    }

    /**
     * Fills the register news views from the entity. It builds no spannable and returns null, and
     * refresh ignores the result.
     */
    private SpannableStringBuilder fillRegisterContent() {
        newUserView = (TextView) findViewById(R.id.new_user);
        newsView = (TextView) findViewById(R.id.tv_news);
        newTimeView = (TextView) findViewById(R.id.new_time);

        // getApp and getTo_user are called with equals, so a null value throws.
        String type = entity.getApp();
        String new_user_name = entity.getNew_user_name();
        String to_user = entity.getTo_user();
        String new_user = entity.getNew_user();
        int status = entity.getStatus();
        // Shows the raw new-user name first; a register item then overwrites it with a fixed
        // heading below.
        newUserView.setText(new_user_name);
        if (!TextUtils.isEmpty(entity.getCreated_time())) {
            newTimeView.setText(entity.getCreated_time());
        }
        // 设置样式
        if (status == 0) {
            // Status 0 gets bold name and message text, and any other status gets normal weight,
            // so a reused view never keeps the previous item's weight.
            newUserView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            newsView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            newUserView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            newsView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        //根据不同的类型设置不同类型消息的内容
        if (type.equals("register")) {
            // When the recipient is the new user, the message is a personal greeting built from
            // the name. Otherwise Html.fromHtml turns the font tags into colour spans so the new
            // colleague's name stands out.
            if (to_user.equals(new_user)) {
                newUserView.setText("欢迎新用户");
                newsView.setText(new_user_name + "您好，欢迎加入企业云，我们将竭诚为您服务！");
            } else {
                newUserView.setText("欢迎新用户");
                newsView.setText(Html.fromHtml("您的新同事" + "<font color='#4680ff'>" + new_user_name + "</font>" + "<font color='#808080'>已加入，快去结识吧！</font>"));
            }
        }
        return null;
    }

    /**
     * Needs a non-null entity with a non-null app value. It swaps the two layouts' visibility so a
     * reused view shows only the layout for the current kind.
     */
    public void refresh() {
        if (this.entity.getApp().equals("register")) {
            newsLayout.setVisibility(View.VISIBLE);
            subLayout.setVisibility(View.GONE);
            String sendUserName = this.entity.getSend_user_name();
            // Drops the first 5 and the last 3 characters of the created time, so a string of 11
            // characters keeps characters 5 to 7. A non-empty value shorter than 8 characters throws.
            String createdTime = this.entity.getCreated_time();
            String time = TextUtils.isEmpty(createdTime) ? createdTime : createdTime.substring(5, createdTime.length() - 3);
            img.setImageURI(this.entity.getAvatar_url());
            name.setText(sendUserName);
            this.time.setText(time);
            // An empty sender name hides the avatar, name and time together; otherwise all three
            // are shown again.
            if (TextUtils.isEmpty(sendUserName)) {
                img.setVisibility(View.GONE);
                name.setVisibility(View.GONE);
                this.time.setVisibility(View.GONE);
            } else {
                img.setVisibility(View.VISIBLE);
                name.setVisibility(View.VISIBLE);
                this.time.setVisibility(View.VISIBLE);
            }
            fillRegisterContent();
        } else {
            subLayout.setVisibility(View.VISIBLE);
            newsLayout.setVisibility(View.GONE);
            String before = null;
            String after;
            // The app config is parsed as a JSON object with optional "before" and "after"
            // entries. A parse error leaves both null, so every job list stays empty.
            String appConfig = this.entity.getAppConfig();
            String[] beforeAppconfig = null, afterAppConfig = null;
            try {
                JSONObject appconfigJsonObject;
                appconfigJsonObject = new JSONObject(appConfig);
                // getString returns the entry as text, so an array entry arrives as its JSON text,
                // for example ["A","B"].
                before = appconfigJsonObject.has("before") ? appconfigJsonObject.getString("before") : null;
                after = appconfigJsonObject.has("after") ? appconfigJsonObject.getString("after") : null;
            } catch (JSONException e) {
                after = null;
                e.printStackTrace();
            }
            // Length above 2 rules out an empty "[]". Dropping the brackets and splitting on
            // commas turns ["A","B"] into the pieces "A" and "B", each still wrapped in quotes.
            if ((before != null) && (!before.equals(""))
                    && (!before.equals("null")) && before.length() > 2) {
                beforeAppconfig = before.substring(1, before.length() - 1)
                        .split(",");
            }
            if ((after != null) && (!after.equals("")) && (!after.equals("null"))
                    && (after.length() > 2)) {
                afterAppConfig = after.substring(1, after.length() - 1)
                        .split(",");
            }
            List<String> beforeList = new ArrayList<String>();
            List<String> afterList = new ArrayList<String>();
            if (beforeAppconfig != null) {
                for (int i = 0; i < beforeAppconfig.length; i++) {
                    if (beforeAppconfig[i].length() > 0) {
                        // Drops the first and last character of each piece, which removes its
                        // quotes: "A" with quotes becomes A. Empty pieces are skipped.
                        beforeList.add(beforeAppconfig[i].substring(1, beforeAppconfig[i].length() - 1));
                    }
                }
            }
            if (afterAppConfig != null) {
                for (int i = 0; i < afterAppConfig.length; i++) {
                    if (afterAppConfig[i].length() > 0) {
                        afterList.add(afterAppConfig[i].substring(1, afterAppConfig[i].length() - 1));
                    }
                }
            }
            int status = this.entity.getStatus();
            StringBuilder newJob = new StringBuilder();
            StringBuilder currentJob = new StringBuilder();
            StringBuilder oldJob = new StringBuilder();
            // With only a before list, every entry is a removed job.
            if ((beforeList.size() > 0) && (afterList.size() == 0)) {
                for (int i = 0; i < beforeList.size(); i++) {
                    oldJob.append(beforeList.get(i));
                    oldJob.append(" ");
                }
            }
            // With only an after list, every entry is a new job.
            if ((afterList.size() > 0) && (beforeList.size() == 0)) {
                for (int i = 0; i < afterList.size(); i++) {
                    newJob.append(afterList.get(i));
                    newJob.append(" ");
                }
            }

            // With both lists, a before entry also found after is kept and goes to currentJob; any
            // other before entry is removed and goes to oldJob.
            if ((beforeList.size() > 0) && (afterList.size() > 0)) {
                for (int i = 0; i < beforeList.size(); i++) {
                    String beforedata = beforeList.get(i);
                    if (afterList.contains(beforedata)) {
                        currentJob.append(beforedata);
                        currentJob.append(" ");
                    } else if (!afterList.contains(beforedata)) {
                        oldJob.append(beforedata);
                        oldJob.append(" ");
                    }
                }
            }
            // After entries missing from before are new. For example, before [A, B] and after [B,
            // C] give current "B ", old "A " and new "C ". Each entry is followed by a space.
            if (beforeList.size() > 0 && afterList.size() > 0) {
                for (int i = 0; i < afterList.size(); i++) {
                    String afterData = afterList.get(i);
                    if (!beforeList.contains(afterData)) {
                        newJob.append(afterData);
                        newJob.append(" ");
                    }
                }
            }
            // An empty builder hides its views, so a section only appears when it has at least one
            // job.
            if (newJob.toString().equals("")) {
                newView.setVisibility(View.GONE);
                newJobView.setVisibility(View.GONE);
            } else {
                newView.setVisibility(View.VISIBLE);
                newJobView.setVisibility(View.VISIBLE);
            }
            if (currentJob.toString().equals("")) {
                currentView.setVisibility(View.GONE);
            } else {
                currentView.setVisibility(View.VISIBLE);
            }
            if (oldJob.toString().equals("")) {
                oldView.setVisibility(View.GONE);
            } else {
                oldView.setVisibility(View.VISIBLE);
            }
            //人事变动
            subLayout.setVisibility(View.VISIBLE);
            // Texts and weights are set only for the "jobchange" notice type; for other types the
            // views keep their earlier text and only the visibility above changes.
            if (this.entity.getNotice_type().equals("jobchange")) {
                newJobView.setText(newJob);
                currentView.setText(currentJob);
                this.oldView.setText(oldJob);
                if (status == 0) {
                    newView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    newJobView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    currentView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    this.oldView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                } else {
                    newView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    newJobView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    currentView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    this.oldView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                // setFlags replaces the paint's whole flag set with the strike-through flag rather
                // than adding to it.
                this.oldView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
      /*通用模块*/
            String sendUserName = this.entity.getSend_user_name();
            String sendUserId = this.entity.getSend_user();
            // Uses the same trimming as the register branch, but without the empty check, so a
            // null or short created time throws here.
            String time = this.entity.getCreated_time().substring(5, this.entity.getCreated_time().length() - 3);
            img.setImageURI(this.entity.getAvatar_url());
            name.setText(sendUserName);
            this.time.setText(time);
            // In this branch the avatar, name and time are always shown, whatever the sender name
            // holds.
            img.setVisibility(View.VISIBLE);
            name.setVisibility(View.VISIBLE);
            this.time.setVisibility(View.VISIBLE);
        }
        // postInvalidate queues a redraw and can be called from off the UI thread.
        postInvalidate();
    }

    /**
     * Returns the entity last passed to setText, or null before that.
     */
    public MessageCenterDataItemEntity getText() {
        return entity;
    }

    /**
     * Entry point for binding an item: storing the entity and refreshing right away keeps the
     * views in step with it.
     */
    public void setText(MessageCenterDataItemEntity entity) {
        this.entity = entity;
        refresh();
    }

    public TextView getUserName() {
        return name;
    }
}
