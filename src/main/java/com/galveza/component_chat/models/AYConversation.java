/*
 * Holds one server-side conversation's id, name and type string, and turns that string into an IM
 * conversation type; apart from that one mapping, each member is a plain getter or setter.
 */
package com.galveza.component_chat.models;

import io.rong.imlib.model.Conversation;

/**
 * A server-side conversation (discussion) as api2/conversation/conversation lists it.
 */
public class AYConversation {
    private String conversationId;
    private String conversationName;
    /** The RongCloud conversation type, by its number or its name; a discussion when absent. */
    private String conversationType;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationName() {
        return conversationName;
    }

    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }

    public String getConversationType() {
        return conversationType;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    /**
     * Walks every ConversationType and returns the first whose name matches the string ignoring
     * case, or whose numeric value printed as text equals it; a string that matches no type also
     * falls back to DISCUSSION, so a row never yields null.
     */
    public Conversation.ConversationType getConversationTypeToRongCloud() {
        if (conversationType == null || conversationType.isEmpty()) {
            return Conversation.ConversationType.DISCUSSION;
        }
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (type.getName().equalsIgnoreCase(conversationType) || String.valueOf(type.getValue()).equals(conversationType)) {
                return type;
            }
        }
        return Conversation.ConversationType.DISCUSSION;
    }
}
