/*
 * Shows a delegation tip as a centered line of colored text inside a layout inflated for each
 * item. newView inflates the layout, binds a ViewHolder to it and stores the holder as the view's
 * tag; bindView reads the tag back, so a view must come from newView. getMsgSpannable colors a
 * fixed prefix and the quoted title. getContentSummary returns a fixed gray summary.
 */
package com.galveza.component_chat.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galveza.component_chat.R;
import com.galveza.component_chat.models.FlowCommissionedTipChatMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = FlowCommissionedTipChatMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class FlowCommissionedTipMessageProvider extends IContainerItemProvider.MessageProvider<FlowCommissionedTipChatMessage> {
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // The holder is kept in the tag so bindView can reach contentTv without looking it up
        // again.
        View view = View.inflate(context, R.layout.item_flow_refuse_or_accept_message, null);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int position, FlowCommissionedTipChatMessage data, UIMessage message) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();


        // The title's highlight color comes from the head_bg color resource; the surrounding text
        // uses a fixed gray.
        int color = view.getContext().getResources().getColor(R.color.head_bg);
        Spannable spannableString = getMsgSpannable(color, "对方委托你工作", data.getTitle());
        viewHolder.contentTv.setText(spannableString);
    }

    private Spannable getMsgSpannable(int color, String firstText, String msgContent) {
        Spannable spannableString = new SpannableString(firstText + "\"" + msgContent + "\"");

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#808080"));
        // Text is prefix + quote + title + quote. For a 7-character prefix and title "Report", the
        // length is 15, start is 8 and end is 14. Gray covers [0,8), the highlight covers [8,14)
        // and gray covers [14,15).
        int start = firstText.length() + 1;
        spannableString.setSpan(foregroundColorSpan, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        foregroundColorSpan = new ForegroundColorSpan(color);
        // The last character is always the closing quote, so end marks where the title stops.
        int end = spannableString.length() - 1;
        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#808080"));
        spannableString.setSpan(foregroundColorSpan, end, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public Spannable getContentSummary(FlowCommissionedTipChatMessage tipMessage) {
        return getSumaryContent(tipMessage, false);
    }

    /**
     * Returns one fixed summary string, colored gray over its whole length.
     */
    public static Spannable getSumaryContent(FlowCommissionedTipChatMessage tipMessage, boolean isPhone) {
        String content = "[工作提醒]委托一项工作给你";
        Spannable spannableString = new SpannableString(content);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#808080"));
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onItemClick(View view, int position, FlowCommissionedTipChatMessage tipMessage, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int position, FlowCommissionedTipChatMessage tipMessage, UIMessage message) {

    }


    public static class ViewHolder {
        @BindView(R.id.item_flow_refuse_or_accept_message_msg)
        TextView contentTv;

        ViewHolder(final View view) {
            ButterKnife.bind(this, view);
        }
    }
}
