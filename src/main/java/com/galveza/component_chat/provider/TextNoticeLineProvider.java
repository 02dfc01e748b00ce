/*
 * Base for notice messages shown as a centred caption: each row is a small gray TextView holding
 * the notice content, and the summary is that same content. NewMemberMessageProvider and
 * UpdateNoticeMessageProvider add only their @ProviderTag.
 */
package com.galveza.component_chat.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveza.component_chat.models.TextNoticeMessage;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * A group event as one gray centred line (a new member, an updated group notice); nothing to tap.
 */
public abstract class TextNoticeLineProvider<T extends TextNoticeMessage> extends IContainerItemProvider.MessageProvider<T> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        TextView line = new TextView(context);
        line.setGravity(Gravity.CENTER);
        line.setTextColor(0xff999999);
        // The size is in scaled pixels, the unit of the single-argument setTextSize.
        line.setTextSize(12);
        line.setPadding(24, 8, 24, 8);
        return line;
    }

    @Override
    public void bindView(View view, int position, T data, UIMessage message) {
        ((TextView) view).setText(data.getContent());
    }

    @Override
    public Spannable getContentSummary(T data) {
        // A null content yields an empty summary.
        return new SpannableString(data.getContent() == null ? "" : data.getContent());
    }

    /**
     * Taps on the line are ignored.
     */
    @Override
    public void onItemClick(View view, int position, T data, UIMessage message) {
    }
}
