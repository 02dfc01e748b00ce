/*
 * Stand-in for the RongCloud IM SDK (io.rong.message.LocationMessage). Written from the project's callers; encodes to JSON.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

@MessageTag(value = "RC:LBSMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class LocationMessage extends MediaMessageContent {
    private double lat;
    private double lng;
    private String poi;
    private Uri imgUri;

    /**
     * imgUri is kept only in memory: toJson writes no image, so a copy rebuilt from bytes or a
     * Parcel has a null imgUri, unlike the SDK message, which carries the map thumbnail as base64
     * "content".
     */
    public static LocationMessage obtain(double lat, double lng, String poi, Uri imgUri) {
        LocationMessage m = new LocationMessage();
        m.lat = lat;
        m.lng = lng;
        m.poi = poi;
        m.imgUri = imgUri;
        return m;
    }

    public double getLat() { return lat; }
    public double getLng() { return lng; }
    public String getPoi() { return poi; }
    public Uri getImgUri() { return imgUri; }

    @Override
    protected JSONObject toJson() {
        JSONObject o = super.toJson();
        o.put("latitude", lat);
        o.put("longitude", lng);
        o.put("poi", poi);
        return o;
    }

    @Override
    protected void fromJson(JSONObject o) {
        super.fromJson(o);
        if (o == null) return;
        lat = o.getDoubleValue("latitude");
        lng = o.getDoubleValue("longitude");
        poi = o.getString("poi");
    }

    public LocationMessage() {
    }

    public LocationMessage(byte[] data) {
        fromJson(parse(data));
    }

    public static final Creator<LocationMessage> CREATOR = new Creator<LocationMessage>() {
        @Override
        public LocationMessage createFromParcel(Parcel in) { return new LocationMessage(in.createByteArray()); }

        @Override
        public LocationMessage[] newArray(int size) { return new LocationMessage[size]; }
    };
}
