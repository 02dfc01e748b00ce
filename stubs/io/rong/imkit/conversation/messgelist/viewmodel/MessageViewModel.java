/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit.conversation.messgelist.viewmodel.
 * MessageViewModel, 5.x API): the conversation screen's rows, shared with its helpers through
 * ViewModelProvider. Written from the project's callers; whoever shows the conversation fills the
 * list.
 */
package io.rong.imkit.conversation.messgelist.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UiMessage;

public class MessageViewModel extends ViewModel {
    private final List<UiMessage> uiMessages = new ArrayList<>();

    public List<UiMessage> getUiMessages() {
        return uiMessages;
    }
}
