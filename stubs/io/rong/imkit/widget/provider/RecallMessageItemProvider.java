/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): IMKit's own row for a recalled message, which it
 * registers itself: a centred line naming who recalled it ("你" for the user). Written from the
 * project's callers.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RecallNotificationMessage;

@ProviderTag(messageContent = RecallNotificationMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class RecallMessageItemProvider extends IContainerItemProvider.MessageProvider<RecallNotificationMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView view = new TextView(context);
        view.setTextColor(0xFF999999);
        view.setPadding(24, 12, 24, 12);
        return view;
    }

    @Override
    public void bindView(View v, int position, RecallNotificationMessage content, UIMessage message) {
        ((TextView) v).setText(getContentSummary(content));
    }

    @Override
    public Spannable getContentSummary(RecallNotificationMessage data) {
        UserInfo operator = RongContext.getInstance().getUserInfoFromCache(data.getOperatorId());
        String who = TextUtils.equals(data.getOperatorId(), RongIM.getInstance().getCurrentUserId()) ? "你"
                : operator == null ? data.getOperatorId() : operator.getName();
        return new SpannableString(who + RongContext.getInstance().getString(io.rong.imkit.R.string.rc_recalled_message));
    }

    @Override
    public void onItemClick(View view, int position, RecallNotificationMessage content, UIMessage message) {
    }
}
