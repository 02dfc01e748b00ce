/*
 * Shows WuLianAlarmSendMessage items as centred chat rows and opens a detail screen on tap.
 * newView inflates the row and binds a ViewHolder through ButterKnife, stored as the view's tag;
 * bindView reads it back to fill title, company, time and an icon picked from the message's type
 * string. onItemClick forwards content fields plus the message id to a routed detail activity.
 */
package com.galveza.component_chat.provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galveza.component_chat.R;
import com.galveza.component_chat.R2;
import com.galveza.component_chat.models.WuLianAlarmSendMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Rows are centred horizontally, show no portrait, and their summary appears without the sender
 * name.
 */
@ProviderTag(messageContent = WuLianAlarmSendMessage.class, centerInHorizontal = true, showPortrait = false, showSummaryWithName = false)
public class WuLianAlarmSendProvider extends IContainerItemProvider.MessageProvider<WuLianAlarmSendMessage> {

    private Context context;
    private Intent intent;

    /**
     * Replaced on every bindView call, so it reflects whichever row was bound last rather than a
     * particular row.
     */
    private WuLianAlarmSendMessage content;

    /**
     * The ViewHolder constructor binds its annotated fields to this view, so the tag holds ready
     * views for bindView.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        intent = new Intent();
        View view = View.inflate(context, R.layout.item_wulian_alarm_send, null);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View v, int position, WuLianAlarmSendMessage content, UIMessage uiMessage) {
        this.content = content;
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        viewHolder.alarmTitle.setText(content.getTitle());
        viewHolder.alarmCompany.setText(content.getCompanyName());
        viewHolder.alarmTime.setText(content.getTime());
        String alarmSendStatus = content.getStatus();
        // Chooses the icon by exact, case-sensitive match of the type against nine known values;
        // the type must be non-null because equals is called on it.
        String iconType = content.getType();
        if (iconType.equals("fengsu")) {
            viewHolder.alarmIcon.setImageResource(R.drawable.wulian_fengsu);
        } else if (iconType.equals("fengxiang")) {
            viewHolder.alarmIcon.setImageResource(R.drawable.wulian_fengxiang);
        } else if (iconType.equals("fire")) {
            viewHolder.alarmIcon.setImageResource(R.drawable.wulian_fire);
        } else if (iconType.equals("nengjiandu")) {
            viewHolder.alarmIcon.setImageResource(R.drawable.wulian_nengjiandu);
        } else if (iconType.equals("nongdu")) {
            viewHolder.alarmIcon.setImageResource(R.drawable.wulian_nongdu);
        } else if (iconType.equals("shidu")) {
            viewHolder.alarmIcon.setImageResource(R.drawable.wulian_shidu);
        } else if (iconType.equals("yali")) {
            viewHolder.alarmIcon.setImageResource(R.drawable.wulian_yali);
        } else if (iconType.equals("yewei")) {
            viewHolder.alarmIcon.setImageResource(R.drawable.wulian_yewei);
        } else if (iconType.equals("wendu")) {
            viewHolder.alarmIcon.setImageResource(R.drawable.wulian_wendu);
        } else {
            // Any other type falls back to the wulian_moren icon.
            viewHolder.alarmIcon.setImageResource(R.drawable.wulian_moren);
        }
    }

    /**
     * Joins company name and title with no separator: company "A" and title "B" give "AB".
     */
    @Override
    public Spannable getContentSummary(WuLianAlarmSendMessage data) {
        return new SpannableString(data.getCompanyName() + data.getTitle());
    }

    /**
     * Navigates by route path; the int message id travels as a string, e.g. 42 becomes "42",
     * beside five text fields of the content.
     */
    @Override
    public void onItemClick(View view, int position, WuLianAlarmSendMessage content, UIMessage message) {
        int messageId = message.getMessageId();
        ARouter.getInstance().build("/iot/WuLianAlarmSendDetailActivity")
                .withString("title", content.getTitle())
                .withString("titleId", content.getTitleId())
                .withString("companyName", content.getCompanyName())
                .withString("time", content.getTime())
                .withString("categoryId", content.getCategoryId())
                .withString("messageId", String.valueOf(messageId))
                .navigation();
    }

    /**
     * Fields stay package-private so the binding class can assign them when the constructor calls
     * ButterKnife.bind.
     */
    public static class ViewHolder {
        @BindView(R2.id.wulian_alarmsend_name_item)
        RelativeLayout item;
        @BindView(R2.id.item_alarmsend_status)
        TextView alarmStatus;
        @BindView(R2.id.item_wulian_alarmsend_name)
        TextView alarmCompany;
        @BindView(R2.id.item_wulian_alarmsend_name_img)
        ImageView alarmIcon;
        @BindView(R2.id.item_wulian_alarmsend_people)
        TextView alarmTitle;
        @BindView(R2.id.item_alarmsend_creat_time)
        TextView alarmTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
