/*
 * Stores the post's scalar fields as one DBFlow row keyed by id. Pictures, comments and likes are
 * marked @ColumnIgnore, so they live only in memory, in the Parcel and in Java serialization.
 * writeToParcel and the Parcel constructor walk the fields in one shared order and send the three
 * lists through writeSerializable. Callbacks go into a transient list that register appends to and
 * getCall searches by type. That list is neither parcelled nor serialized, so a copy on another
 * screen starts with none.
 */
package com.galveza.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.galveza.db.AyDatabase;
import com.galveza.db.provider.ICall;
import com.galveza.db.provider.IPostProvider;
import com.galveza.db.provider.IProvider;
import com.raizlabs.android.dbflow.annotation.ColumnIgnore;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A work-circle post: text, pictures, a link or a file, with its comments and likes. Views register
 * their callbacks on it (IProvider) and its postType picks the poster UI (IPostProvider). It travels
 * between screens as a Parcelable; the callbacks stay behind.
 */
@Table(database = AyDatabase.class)
public class PostItem extends BaseModel implements Serializable, Parcelable, IProvider, IPostProvider {

    @PrimaryKey
    private String id;
    private String userid;
    private String realName;
    private String avatar;
    private String content;
    private String createTime;
    private String originCreateTime;
    private String linkTitle;
    private String linkUrl;
    private String postType;
    private String status;
    private int action;
    private int praiseStatus;
    private int commentCount;
    private double latitude;
    private double longitude;
    private String location;
    private String fileName;
    private long fileSize;
    private String fileUrl;
    /**
     * Not a column of the post row, so a PostItem loaded from the database has null here until
     * setPics is called.
     */
    @ColumnIgnore
    private ArrayList<PictureEntity> pics;
    @ColumnIgnore
    private ArrayList<Comment> comment;
    @ColumnIgnore
    private ArrayList<Praise> praise;
    /**
     * transient keeps callbacks out of Java serialization, and the Parcel code skips the field
     * too. After either kind of copy the list is null until register runs.
     */
    private transient List<ICall> calls;

    public PostItem() {
    }

    /**
     * Covers the unchecked casts of readSerializable's result to the typed lists below.
     */
    @SuppressWarnings("unchecked")
    protected PostItem(Parcel in) {
        id = in.readString();
        userid = in.readString();
        realName = in.readString();
        avatar = in.readString();
        content = in.readString();
        createTime = in.readString();
        originCreateTime = in.readString();
        linkTitle = in.readString();
        linkUrl = in.readString();
        postType = in.readString();
        status = in.readString();
        action = in.readInt();
        praiseStatus = in.readInt();
        commentCount = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        location = in.readString();
        fileName = in.readString();
        fileSize = in.readLong();
        fileUrl = in.readString();
        // A list written as null comes back null. Each element is rebuilt through Java
        // serialization, not through PictureEntity's CREATOR.
        pics = (ArrayList<PictureEntity>) in.readSerializable();
        comment = (ArrayList<Comment>) in.readSerializable();
        praise = (ArrayList<Praise>) in.readSerializable();
    }

    public static final Creator<PostItem> CREATOR = new Creator<PostItem>() {
        @Override
        public PostItem createFromParcel(Parcel in) {
            return new PostItem(in);
        }

        @Override
        public PostItem[] newArray(int size) {
            return new PostItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor field for field: twenty scalar fields, then the
        // three lists. Inserting a field in only one of the two shifts every value read after it.
        dest.writeString(id);
        dest.writeString(userid);
        dest.writeString(realName);
        dest.writeString(avatar);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeString(originCreateTime);
        dest.writeString(linkTitle);
        dest.writeString(linkUrl);
        dest.writeString(postType);
        dest.writeString(status);
        dest.writeInt(action);
        dest.writeInt(praiseStatus);
        dest.writeInt(commentCount);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(location);
        dest.writeString(fileName);
        dest.writeLong(fileSize);
        dest.writeString(fileUrl);
        // Each list goes out through Java serialization, so every element must be Serializable;
        // PictureEntity and Comment both implement it.
        dest.writeSerializable(pics);
        dest.writeSerializable(comment);
        dest.writeSerializable(praise);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOriginCreateTime() {
        return originCreateTime;
    }

    public void setOriginCreateTime(String originCreateTime) {
        this.originCreateTime = originCreateTime;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(int praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this post.
     */
    public ArrayList<PictureEntity> getPics() {
        return pics;
    }

    /**
     * Copies into a new ArrayList, so later edits to the caller's list do not reach this post. The
     * field also stays an ArrayList, which writeSerializable can send. The copy is shallow,
     * sharing the picture objects, and null stays null.
     */
    public void setPics(List<PictureEntity> pics) {
        this.pics = pics == null ? null : new ArrayList<>(pics);
    }

    public ArrayList<Comment> getComment() {
        return comment;
    }

    /**
     * Same copy and null rule as setPics.
     */
    public void setComment(List<Comment> comment) {
        this.comment = comment == null ? null : new ArrayList<>(comment);
    }

    public ArrayList<Praise> getPraise() {
        return praise;
    }

    /**
     * Same copy and null rule as setPics.
     */
    public void setPraise(List<Praise> praise) {
        this.praise = praise == null ? null : new ArrayList<>(praise);
    }

    /**
     * Reports postType as the poster kind; both getters read the same field.
     */
    @Override
    public String getPosterType() {
        return postType;
    }

    @Override
    public void register(ICall call) {
        // Created on first register, so a post nobody registered on, or one just rebuilt from a
        // Parcel, holds null here.
        if (calls == null) {
            calls = new ArrayList<>();
        }
        // Duplicates are kept: registering one callback twice stores it twice. This class has no
        // method that removes an entry.
        calls.add(call);
    }

    @Override
    public <T extends ICall> T getCall(Class<T> type) {
        // Searches in registration order and returns the first callback that is an instance of
        // type, subtypes included. After register(a) then register(b), both matching, it returns
        // a. It returns null when nothing matches or nothing was registered.
        if (calls != null) {
            for (ICall call : calls) {
                if (type.isInstance(call)) {
                    // isInstance followed by type.cast narrows to T without an unchecked cast.
                    return type.cast(call);
                }
            }
        }
        return null;
    }
}
