package com.altano.appresource.entity.event;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import io.rong.imlib.model.Message;

/**
 * A message passed around the app on the event bus, with a code (left) saying what it is about.
 * Receivers read the message either as the chat message it is or as its text (the extra, e.g.
 * "sharePic" or "showShare"): {@link EventMessage} is both.
 */
public class ReceivedMessageEvent {

    /**
     * The event's message: a chat Message whose text, as a CharSequence, is its extra; it equals a
     * text with the same characters.
     */
    public static class EventMessage extends Message implements CharSequence {

        EventMessage() {
        }

        /**
         * A null extra reads as the empty text, so length() is 0 and charAt() throws for any
         * index.
         */
        private String text() {
            return getExtra() == null ? "" : getExtra();
        }

        @Override
        public int length() {
            return text().length();
        }

        @Override
        public char charAt(int index) {
            return text().charAt(index);
        }

        @NonNull
        @Override
        public CharSequence subSequence(int start, int end) {
            return text().subSequence(start, end);
        }

        @NonNull
        @Override
        public String toString() {
            return text();
        }

        @Override
        public boolean equals(Object other) {
            // Compares by characters only against CharSequences that are not EventMessages. Two
            // EventMessages compare by Message's equals. Compared the other way,
            // "text".equals(msg) is false, since String.equals accepts only Strings.
            if (other instanceof CharSequence && !(other instanceof EventMessage)) {
                return text().contentEquals((CharSequence) other);
            }
            return super.equals(other);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }

    private final EventMessage message;
    private final int left;

    public ReceivedMessageEvent(Message message, int left) {
        // A null message stays null. Any other message is turned into an EventMessage.
        this.message = message == null ? null : copy(message);
        this.left = left;
    }

    /**
     * Only the extra is set. Every other Message field keeps its default.
     */
    public ReceivedMessageEvent(Object extra, int left) {
        this.message = new EventMessage();
        // A non-null extra becomes its String.valueOf text, so 5 becomes "5". A null extra stays
        // null and reads as the empty text.
        this.message.setExtra(extra == null ? null : String.valueOf(extra));
        this.left = left;
    }

    private static EventMessage copy(Message source) {
        // An EventMessage is returned as is, not copied, so the event shares that instance with
        // the sender.
        if (source instanceof EventMessage) {
            return (EventMessage) source;
        }
        EventMessage copy = new EventMessage();
        // Copies only the non-static fields that Message declares. Values are copied by reference,
        // so the content and other objects stay shared with the source.
        for (Field field : Message.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(copy, field.get(source));
            } catch (Exception ignored) {
                // a field that cannot be copied keeps its default
            }
        }
        return copy;
    }

    public EventMessage getMessage() {
        return message;
    }

    public int getLeft() {
        return left;
    }
}
