package com.galveza.component_chat.event;

import io.rong.imkit.model.UIMessage;

/**
 * Voice-to-text progress of one voice message row: posted when recognition starts and when it has
 * finished (with or without text).
 */
public class VoiceToTextEvent {
    /**
     * position is the row's index when the event was posted.
     */
    public final int position;
    public final UIMessage message;
    /**
     * false when recognition starts; true once it ends, whether or not text came back.
     */
    public final boolean finished;

    public VoiceToTextEvent(int position, UIMessage message, boolean finished) {
        this.position = position;
        this.message = message;
        this.finished = finished;
    }
}
