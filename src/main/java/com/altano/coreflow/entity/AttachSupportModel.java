/*
 * Pairs a table id and a field id with a list of strings. It is packed into and out of a Parcel as
 * one object.
 */
package com.altano.coreflow.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AttachSupportModel implements Parcelable {
  private String tableId;
  private String fieldId;
  private List<String> supports;

  public AttachSupportModel() {
  }

  public String getTableId() {
    return tableId;
  }

  public void setTableId(String tableId) {
    this.tableId = tableId;
  }

  public String getFieldId() {
    return fieldId;
  }

  public void setFieldId(String fieldId) {
    this.fieldId = fieldId;
  }

  /**
   * Returns the stored list itself, so changes made by a caller show in this model.
   */
  public List<String> getSupports() {
    return supports;
  }

  public void setSupports(List<String> supports) {
    this.supports = supports;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order (tableId, fieldId, supports) must match the read order in the Parcel
    // constructor.
    dest.writeString(this.tableId);
    dest.writeString(this.fieldId);
    // Android writes a null list as a marker, and createStringArrayList turns that marker back
    // into null, so a missing list stays missing after a round trip.
    dest.writeStringList(this.supports);
  }

  protected AttachSupportModel(Parcel in) {
    this.tableId = in.readString();
    this.fieldId = in.readString();
    // Reading creates a new ArrayList, so the restored object never shares its list with the
    // sender.
    this.supports = in.createStringArrayList();
  }

  public static final Creator<AttachSupportModel> CREATOR = new Creator<AttachSupportModel>() {
    @Override
    public AttachSupportModel createFromParcel(Parcel source) {
      return new AttachSupportModel(source);
    }

    @Override
    public AttachSupportModel[] newArray(int size) {
      return new AttachSupportModel[size];
    }
  };
}
