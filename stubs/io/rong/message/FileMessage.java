/*
 * Stand-in for the RongCloud IM SDK (io.rong.message.FileMessage). Written from the project's callers; encodes to JSON.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class FileMessage extends MediaMessageContent {
    private long size;
    private String type;

    /** A file message for a local (file:) or remote (http) file; the name is the last path part. */
    public static FileMessage obtain(Uri uri) {
        if (uri == null) return null;
        FileMessage m = new FileMessage();
        if (uri.toString().startsWith("file") || uri.getScheme() == null) {
            m.localPath = uri;
            java.io.File f = new java.io.File(uri.getPath());
            m.size = f.length();
        } else {
            m.mediaUrl = uri;
        }
        m.name = uri.getLastPathSegment();
        if (m.name != null && m.name.contains(".")) m.type = m.name.substring(m.name.lastIndexOf(".") + 1);
        return m;
    }

    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public Uri getFileUrl() { return mediaUrl; }
    public void setFileUrl(Uri uri) { this.mediaUrl = uri; }

    @Override
    protected JSONObject toJson() {
        JSONObject o = super.toJson();
        o.put("size", size);
        o.put("type", type);
        return o;
    }

    @Override
    protected void fromJson(JSONObject o) {
        super.fromJson(o);
        if (o == null) return;
        size = o.getLongValue("size");
        type = o.getString("type");
    }

    public FileMessage() {
    }

    public FileMessage(byte[] data) {
        fromJson(parse(data));
    }

    public static final Creator<FileMessage> CREATOR = new Creator<FileMessage>() {
        @Override
        public FileMessage createFromParcel(Parcel in) { return new FileMessage(in.createByteArray()); }

        @Override
        public FileMessage[] newArray(int size) { return new FileMessage[size]; }
    };

    @Override
    public java.util.List<String> getSearchableWord() {
        return getName() == null ? null : java.util.Collections.singletonList(getName());
    }
}
