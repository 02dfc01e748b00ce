/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): no registry serves it and it needs the native IM
 * library. Written from the project's callers.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.model.Message;

/** The long-press actions that apply to a message. */
public class RongMessageItemLongClickActionManager {
    private static final RongMessageItemLongClickActionManager INSTANCE = new RongMessageItemLongClickActionManager();
    private final List<MessageItemLongClickAction> actions = new ArrayList<>();
    private Message longClickMessage;
    private io.rong.imkit.utilities.OptionsPopupDialog longClickDialog;

    public static RongMessageItemLongClickActionManager getInstance() { return INSTANCE; }

    public List<MessageItemLongClickAction> getMessageItemLongClickActions() { return actions; }

    public List<MessageItemLongClickAction> getMessageItemLongClickActions(UIMessage message) {
        List<MessageItemLongClickAction> list = new ArrayList<>();
        for (MessageItemLongClickAction a : actions) if (a.filter(message)) list.add(a);
        return list;
    }

    public void addMessageItemLongClickAction(MessageItemLongClickAction action) { actions.add(action); }

    public void setLongClickMessage(Message message) { longClickMessage = message; }

    public Message getLongClickMessage() { return longClickMessage; }

    /** The long-press menu on screen (null when none); a recall of its message closes it. */
    public void setLongClickDialog(io.rong.imkit.utilities.OptionsPopupDialog dialog) { longClickDialog = dialog; }

    public io.rong.imkit.utilities.OptionsPopupDialog getLongClickDialog() { return longClickDialog; }
}
