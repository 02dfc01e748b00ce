/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib.model.UnknownMessage): the content of a message
 * whose type is not registered. Written from the project's callers.
 */
package io.rong.imlib.model;

import android.os.Parcel;

public class UnknownMessage extends MessageContent {
    private byte[] data;

    public UnknownMessage() {
    }

    public UnknownMessage(byte[] data) {
        this.data = data;
    }

    @Override
    public byte[] encode() { return data; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeByteArray(data); }

    public static final Creator<UnknownMessage> CREATOR = new Creator<UnknownMessage>() {
        @Override
        public UnknownMessage createFromParcel(Parcel in) { return new UnknownMessage(in.createByteArray()); }

        @Override
        public UnknownMessage[] newArray(int size) { return new UnknownMessage[size]; }
    };
}
