/*
 * Holds one associated item (an id, a string-to-string value map and a checked flag) and lets it
 * travel through an Android Parcel. writeToParcel and the Parcel constructor must use the same
 * order: the id, the map's entry count, the key/value pairs, then the flag as one byte. The
 * platform reaches that constructor through CREATOR.
 */
package com.altano.coreflow.info.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class AssociateItemData implements Parcelable {

    private String id;

    /**
     * Starts as an empty map, so a new instance has a non-null map until setValueMap replaces it.
     */
    private Map<String,String> valueMap = new HashMap<>();

    private boolean isCheck = false;

    public AssociateItemData(){}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Reads fields in the order writeToParcel wrote them. The count says how many pairs follow:
     * for example, a count of 2 means four strings are read as key, value, key, value.
     */
    protected AssociateItemData(Parcel in) {
        id = in.readString();
        int size = in.readInt();
        valueMap = new HashMap<>(size);
        for (int i = 0; i < size ; i++) {
            String k = in.readString();
            String v = in.readString();
            valueMap.put(k,v);
        }
        // Any non-zero byte reads back as true.
        isCheck = in.readByte() != 0;
    }

    public static final Creator<AssociateItemData> CREATOR = new Creator<AssociateItemData>() {
        @Override
        public AssociateItemData createFromParcel(Parcel in) {
            return new AssociateItemData(in);
        }

        @Override
        public AssociateItemData[] newArray(int size) {
            return new AssociateItemData[size];
        }
    };

    public Map<String, String> getValueMap() {
        return valueMap;
    }

    public void setValueMap(Map<String, String> valueMap) {
        this.valueMap = valueMap;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // The size is written before the entries so the reader knows how many pairs to read.
        // HashMap iteration order is not fixed, so the rebuilt map holds the same pairs but may
        // iterate them differently.
        dest.writeInt(valueMap.size());
        for (Map.Entry<String, String> entry : valueMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeByte((byte) (isCheck ? 1 : 0));
    }
}
