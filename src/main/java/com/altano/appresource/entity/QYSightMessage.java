/*
 * Registers the parent SightMessage under the app's own tag, and the byte constructor hands its
 * bytes straight to super for decoding.
 */
package com.altano.appresource.entity;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.message.SightMessage;

/**
 * The app's short-video chat message: a SightMessage under the app's own message type.
 */
@MessageTag(value = "QY:SightMsg", flag = 3)
public class QYSightMessage extends SightMessage {

    public QYSightMessage() {
    }

    public QYSightMessage(byte[] data) {
        super(data);
    }

    /**
     * CREATOR reads a single byte array off the Parcel and decodes it through the byte
     * constructor, so the Parcel must hold the encoded message as one byte array.
     */
    public static final Creator<QYSightMessage> CREATOR = new Creator<QYSightMessage>() {
        @Override
        public QYSightMessage createFromParcel(Parcel in) {
            return new QYSightMessage(in.createByteArray());
        }

        @Override
        public QYSightMessage[] newArray(int size) {
            return new QYSightMessage[size];
        }
    };
}
