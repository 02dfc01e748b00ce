/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): no registry serves it and it needs the native IM
 * library. Written from the project's callers.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

/** Draws one kind of row: makes its view and binds data to it. */
public interface IContainerItemProvider<T> {
    View newView(Context context, ViewGroup group);

    void bindView(View v, int position, T data);

    /** The bubble of one message content type, registered with RongIM.registerMessageTemplate. */
    abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider<UIMessage> {

        @Override
        @SuppressWarnings("unchecked")
        public final void bindView(View v, int position, UIMessage data) {
            bindView(v, position, (K) data.getContent(), data);
        }

        public abstract void bindView(View v, int position, K content, UIMessage message);

        public abstract Spannable getContentSummary(K data);

        public Spannable getContentSummary(Context context, K data) {
            return getContentSummary(data);
        }

        public abstract void onItemClick(View view, int position, K content, UIMessage message);

        /** Called when a long-press menu action did not handle the message itself (a hook). */
        public void onItemLongClickAction(View view, int position, UIMessage message) {
        }

        public void onItemLongClick(View view, int position, K content, UIMessage message) {
        }

        public String getPushContent(Context context, UIMessage message) {
            Spannable s = getContentSummary(context, (K) message.getContent());
            return s == null ? null : s.toString();
        }
    }
}
