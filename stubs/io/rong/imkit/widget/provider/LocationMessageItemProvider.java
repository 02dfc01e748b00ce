/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): IMKit's own bubble for location messages, which it
 * registers itself: the place's name. A tap goes first to the app's ConversationBehaviorListener (the
 * message list asks it); the stand-in has no map preview screen of its own.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.LocationMessage;

@ProviderTag(messageContent = LocationMessage.class)
public class LocationMessageItemProvider extends IContainerItemProvider.MessageProvider<LocationMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView view = new TextView(context);
        view.setTextColor(0xFF333333);
        view.setPadding(24, 12, 24, 12);
        return view;
    }

    @Override
    public void bindView(View v, int position, LocationMessage content, UIMessage message) {
        ((TextView) v).setText(content.getPoi());
    }

    @Override
    public Spannable getContentSummary(LocationMessage data) {
        return new SpannableString("[位置]");
    }

    @Override
    public void onItemClick(View view, int position, LocationMessage content, UIMessage message) {
    }
}
