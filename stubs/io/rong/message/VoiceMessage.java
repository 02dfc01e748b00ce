/*
 * Stand-in for the RongCloud IM SDK (io.rong.message.VoiceMessage). Written from the project's callers; encodes to JSON.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VoiceMessage extends MediaMessageContent {
    private Uri uri;
    private int duration;

    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage m = new VoiceMessage();
        m.uri = uri;
        m.duration = duration;
        return m;
    }

    public Uri getUri() { return uri; }
    public void setUri(Uri uri) { this.uri = uri; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }

    @Override
    protected JSONObject toJson() {
        JSONObject o = super.toJson();
        // The local URI string goes under "uri", where the SDK's voice message carries the audio
        // itself as base64 "content" with the duration.
        if (uri != null) o.put("uri", uri.toString());
        o.put("duration", duration);
        return o;
    }

    @Override
    protected void fromJson(JSONObject o) {
        super.fromJson(o);
        if (o == null) return;
        uri = o.getString("uri") == null ? null : Uri.parse(o.getString("uri"));
        duration = o.getIntValue("duration");
    }

    public VoiceMessage() {
    }

    public VoiceMessage(byte[] data) {
        fromJson(parse(data));
    }

    public static final Creator<VoiceMessage> CREATOR = new Creator<VoiceMessage>() {
        @Override
        public VoiceMessage createFromParcel(Parcel in) { return new VoiceMessage(in.createByteArray()); }

        @Override
        public VoiceMessage[] newArray(int size) { return new VoiceMessage[size]; }
    };
}
