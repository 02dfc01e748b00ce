/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib.model.MediaMessageContent). Written from the project's callers; encodes to JSON.
 */
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

/** Content with a local file and a remote URL; the stand-in's message types keep their fields in JSON. */
public abstract class MediaMessageContent extends MessageContent {
    protected Uri localPath;
    protected Uri mediaUrl;
    protected String name;

    public Uri getLocalPath() { return localPath; }
    public void setLocalPath(Uri localPath) { this.localPath = localPath; }
    public Uri getMediaUrl() { return mediaUrl; }
    public void setMediaUrl(Uri mediaUrl) { this.mediaUrl = mediaUrl; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    protected JSONObject toJson() {
        JSONObject o = new JSONObject();
        if (localPath != null) o.put("localPath", localPath.toString());
        if (mediaUrl != null) o.put("remoteUrl", mediaUrl.toString());
        o.put("name", name);
        o.put("extra", extra);
        return o;
    }

    protected void fromJson(JSONObject o) {
        if (o == null) return;
        localPath = o.getString("localPath") == null ? null : Uri.parse(o.getString("localPath"));
        mediaUrl = o.getString("remoteUrl") == null ? null : Uri.parse(o.getString("remoteUrl"));
        name = o.getString("name");
        extra = o.getString("extra");
    }

    /**
     * Only the media fields, name and extra go into this JSON, and userInfo and mentionedInfo are
     * left out, whereas SDK message types write the user info into their JSON too.
     */
    @Override
    public byte[] encode() {
        return toJson().toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    protected static JSONObject parse(byte[] data) {
        try {
            return data == null ? null : JSONObject.parseObject(new String(data, java.nio.charset.StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int describeContents() { return 0; }

    /**
     * Only the encoded bytes go into the Parcel, so userInfo, mentionedInfo and the destruct
     * settings are lost when a message is parceled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
