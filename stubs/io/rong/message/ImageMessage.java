/*
 * Stand-in for the RongCloud IM SDK (io.rong.message.ImageMessage). Written from the project's callers; encodes to JSON.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

/**
 * Only the thumbnail URI string goes under "thumUri" here; the RongCloud SDK sends the thumbnail
 * itself as base64 image data in "content", so this stub's bytes do not match what the real
 * message encodes.
 */
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImageMessage extends MediaMessageContent {
    private Uri thumUri;
    private boolean isFull;

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage m = new ImageMessage();
        m.thumUri = thumUri;
        m.localPath = localUri;
        return m;
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        ImageMessage m = obtain(thumUri, localUri);
        m.isFull = isFull;
        return m;
    }

    public Uri getThumUri() { return thumUri; }
    public void setThumUri(Uri thumUri) { this.thumUri = thumUri; }
    public Uri getLocalUri() { return localPath; }
    public void setLocalUri(Uri localUri) { this.localPath = localUri; }
    public Uri getRemoteUri() { return mediaUrl; }
    public void setRemoteUri(Uri remoteUri) { this.mediaUrl = remoteUri; }
    public boolean isFull() { return isFull; }
    public void setIsFull(boolean full) { isFull = full; }

    @Override
    protected JSONObject toJson() {
        JSONObject o = super.toJson();
        if (thumUri != null) o.put("thumUri", thumUri.toString());
        o.put("full", isFull);
        return o;
    }

    @Override
    protected void fromJson(JSONObject o) {
        super.fromJson(o);
        if (o == null) return;
        thumUri = o.getString("thumUri") == null ? null : Uri.parse(o.getString("thumUri"));
        isFull = o.getBooleanValue("full");
    }

    public ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        fromJson(parse(data));
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel in) { return new ImageMessage(in.createByteArray()); }

        @Override
        public ImageMessage[] newArray(int size) { return new ImageMessage[size]; }
    };
}
