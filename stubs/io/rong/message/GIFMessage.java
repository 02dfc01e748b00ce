/*
 * Stand-in for the RongCloud IM SDK (io.rong.message.GIFMessage). Written from the project's callers; encodes to JSON.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

@MessageTag(value = "RC:GIFMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GIFMessage extends MediaMessageContent {
    /**
     * Width and height are not written by the inherited toJson, so both come back 0 after encode
     * or parceling; the SDK's GIFMessage encodes them.
     */
    private int width;
    private int height;

    public Uri getLocalUri() { return localPath; }
    public void setLocalUri(Uri uri) { this.localPath = uri; }
    public Uri getRemoteUri() { return mediaUrl; }
    public void setRemoteUri(Uri uri) { this.mediaUrl = uri; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }

    public GIFMessage() {
    }

    public GIFMessage(byte[] data) {
        fromJson(parse(data));
    }

    public static final Creator<GIFMessage> CREATOR = new Creator<GIFMessage>() {
        @Override
        public GIFMessage createFromParcel(Parcel in) { return new GIFMessage(in.createByteArray()); }

        @Override
        public GIFMessage[] newArray(int size) { return new GIFMessage[size]; }
    };
}
