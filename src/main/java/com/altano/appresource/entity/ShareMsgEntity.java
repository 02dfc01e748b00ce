/*
 * Carries one forwarded item between components as a Parcelable. The Parcel constructor, used by
 * CREATOR, must read the eight fields in exactly the order writeToParcel writes them. Strings and
 * the Uri travel as typed entries, while the two Object fields go through writeValue and
 * readValue, so what they hold must be a kind of value Parcel can marshal. Every reference field
 * may be null, and mType starts at 0.
 */
package com.altano.appresource.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What is forwarded into a chat: its type (0 image, 1 text, 2 file, 3 link...), the text or title,
 * the image, the stored file (id, or the chat file message itself) and where the share started.
 */
public class ShareMsgEntity implements Parcelable {

    private int mType;
    private String mText;
    private String mTitle;
    private Uri mImageUri;
    private String mFileId;
    private String mFrom;
    private Object mFileNetMessage;
    private Object shareObject;

    public ShareMsgEntity() {
    }

    /**
     * Mirrors writeToParcel field by field; a new field must be added at the same position in both
     * methods, or every later read takes the wrong bytes.
     */
    protected ShareMsgEntity(Parcel in) {
        mType = in.readInt();
        mText = in.readString();
        mTitle = in.readString();
        mImageUri = in.readParcelable(Uri.class.getClassLoader());
        mFileId = in.readString();
        mFrom = in.readString();
        // readValue rebuilds parcelable or serializable values with this class's loader, so the
        // stored object's class must be loadable by it on the receiving side.
        mFileNetMessage = in.readValue(ShareMsgEntity.class.getClassLoader());
        shareObject = in.readValue(ShareMsgEntity.class.getClassLoader());
    }

    public static final Creator<ShareMsgEntity> CREATOR = new Creator<ShareMsgEntity>() {
        @Override
        public ShareMsgEntity createFromParcel(Parcel in) {
            return new ShareMsgEntity(in);
        }

        @Override
        public ShareMsgEntity[] newArray(int size) {
            return new ShareMsgEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeString(mText);
        dest.writeString(mTitle);
        // writeParcelable also records the Uri's class, and a null Uri is written as null and read
        // back as null by readParcelable.
        dest.writeParcelable(mImageUri, flags);
        dest.writeString(mFileId);
        dest.writeString(mFrom);
        // writeValue throws at runtime for an object Parcel has no type code for, so only
        // parcelable, serializable or basic values can be put in these two fields before
        // parcelling.
        dest.writeValue(mFileNetMessage);
        dest.writeValue(shareObject);
    }

    @Override
    public int describeContents() {
        // No file descriptors are flattened into the parcel, so the content mask is 0.
        return 0;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public String getmText() {
        return mText;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public Uri getmImageUri() {
        return mImageUri;
    }

    public void setmImageUri(Uri mImageUri) {
        this.mImageUri = mImageUri;
    }

    public String getmFileId() {
        return mFileId;
    }

    public void setmFileId(String mFileId) {
        this.mFileId = mFileId;
    }

    public String getmFrom() {
        return mFrom;
    }

    public void setmFrom(String mFrom) {
        this.mFrom = mFrom;
    }

    public Object getmFileNetMessage() {
        return mFileNetMessage;
    }

    public void setmFileNetMessage(Object mFileNetMessage) {
        this.mFileNetMessage = mFileNetMessage;
    }

    public Object getShareObject() {
        return shareObject;
    }

    public void setShareObject(Object shareObject) {
        this.shareObject = shareObject;
    }
}
