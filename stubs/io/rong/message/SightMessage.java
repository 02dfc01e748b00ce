/*
 * Stand-in for the RongCloud IM SDK (io.rong.message.SightMessage). Written from the project's callers; encodes to JSON.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

@MessageTag(value = "RC:SightMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class SightMessage extends MediaMessageContent {
    private Uri thumbUri;
    private int duration;
    private long size;

    public static SightMessage obtain(Uri localUri, int duration) {
        SightMessage m = new SightMessage();
        m.localPath = localUri;
        m.duration = duration;
        return m;
    }

    public Uri getThumbUri() { return thumbUri; }
    public void setThumbUri(Uri thumbUri) { this.thumbUri = thumbUri; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }

    /**
     * thumbUri is never encoded, so a copy rebuilt from bytes or a Parcel has a null thumbnail,
     * unlike the SDK message, which carries the thumbnail as base64 "content".
     */
    @Override
    protected JSONObject toJson() {
        JSONObject o = super.toJson();
        o.put("duration", duration);
        o.put("size", size);
        return o;
    }

    @Override
    protected void fromJson(JSONObject o) {
        super.fromJson(o);
        if (o == null) return;
        duration = o.getIntValue("duration");
        size = o.getLongValue("size");
    }

    public SightMessage() {
    }

    public SightMessage(byte[] data) {
        fromJson(parse(data));
    }

    public static final Creator<SightMessage> CREATOR = new Creator<SightMessage>() {
        @Override
        public SightMessage createFromParcel(Parcel in) { return new SightMessage(in.createByteArray()); }

        @Override
        public SightMessage[] newArray(int size) { return new SightMessage[size]; }
    };
}
