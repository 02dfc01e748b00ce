/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): no registry serves it and it needs the native IM
 * library. Written from the project's callers.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;

import io.rong.imkit.model.UIMessage;

/** An entry of a message's long-press menu. */
public class MessageItemLongClickAction {
    public String title;
    public MessageItemLongClickListener listener;
    public MessageItemLongClickActionFilter filter;
    /** Higher first in the long-press menu. */
    public int priority;

    public interface MessageItemLongClickListener {
        boolean onMessageItemLongClick(Context context, UIMessage message);
    }

    public interface MessageItemLongClickActionFilter {
        boolean filter(UIMessage message);
    }

    public boolean filter(UIMessage message) {
        return filter == null || filter.filter(message);
    }

    public String getTitle(Context context) {
        return title;
    }

    public static class Builder {
        private final MessageItemLongClickAction action = new MessageItemLongClickAction();

        public Builder title(String title) {
            action.title = title;
            return this;
        }

        public Builder actionListener(MessageItemLongClickListener listener) {
            action.listener = listener;
            return this;
        }

        public Builder priority(int priority) {
            action.priority = priority;
            return this;
        }

        public Builder showFilter(MessageItemLongClickActionFilter filter) {
            action.filter = filter;
            return this;
        }

        public MessageItemLongClickAction build() {
            return action;
        }
    }
}
