/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): IMKit's own bubble for image messages, which it
 * registers itself: the thumbnail (local files only in the stand-in) on a grey placeholder. A tap or
 * long press goes first to the app's ConversationBehaviorListener (the message list asks it).
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.message.ImageMessage;

@ProviderTag(messageContent = ImageMessage.class)
public class ImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        AsyncImageView view = new AsyncImageView(context);
        view.setMinimumWidth(160);
        view.setMinimumHeight(160);
        view.setBackgroundColor(0xFFDDDDDD);
        return view;
    }

    @Override
    public void bindView(View v, int position, ImageMessage content, UIMessage message) {
        ((AsyncImageView) v).setResource(content.getThumUri() != null ? content.getThumUri() : content.getLocalUri());
    }

    @Override
    public Spannable getContentSummary(ImageMessage data) {
        return new SpannableString("[图片]");
    }

    /**
     * A tap does nothing in this stub; IMKit's provider opens its picture viewer.
     */
    @Override
    public void onItemClick(View view, int position, ImageMessage content, UIMessage message) {
    }
}
