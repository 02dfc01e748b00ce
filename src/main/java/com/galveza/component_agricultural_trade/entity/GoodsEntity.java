/*
 * Holds one goods record as plain mutable fields, mostly strings plus four boolean flags, two
 * string lists and two doubles, each reached through its own getter and setter. Records move
 * between Android components as Parcelables. writeToParcel flattens every field in one fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence. clone makes a shallow copy, so scalar fields can be changed on the copy alone, but the
 * copy and the original share the same list objects.
 */
package com.galveza.component_agricultural_trade.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Implementing Cloneable is what lets the inherited Object.clone succeed, and Parcelable requires
 * both writeToParcel and the static CREATOR field below.
 */
public class GoodsEntity implements Parcelable,Cloneable{

    /**
     * No field is validated or defaulted by a setter, so any of these strings may be null. A
     * record built with the no-argument constructor keeps them null until set.
     */
    private String id;
    private String owner;
    private String modifier;
    private String last_modified;
    private String modified_method;
    private String app_key;
    private String app_extend_key;
    private String shangpinfenlei;
    private String jiliangdanwei;
    private String danjia;
    private String shijian;
    private String daleimingcheng;
    private String xiaolei;
    /**
     * Each of these four flags is stored in a parcel as one byte rather than as a boolean.
     */
    private boolean access_deleteable;
    private String owner_name;
    private boolean is_watch;
    private boolean is_remind;
    private boolean is_share;
    private String calendar_current_date;
    /**
     * Both lists are held by reference. A setter stores the caller's list itself, and a getter
     * hands back that same list, so changes made through either side show in this record.
     */
    private List<String> fujian;
    private List<String> access_changeable;
    /**
     * These two are primitive doubles, so a record that never had them set reports 0.0 rather than
     * null.
     */
    private double calculatePrice;
    private double goodsWeight;
    private String leibie;
    private String daleimingcheng1;//大类
    private String xiaoleimingcheng;//小类
    private String shanghumingcheng;//商户
    private String shichangmingcheng;//市场
    private String suozaishi;//所在市

    private String suozaiqu;//所在区
    private String zhongliangkg;//重量

    private String shangpinmingcheng;//商品
    private String danjiayuankg;//单价（原）
    private String danjiayuankgfuzhi;
    private String shanghumingchengfuzh;//商户名称

    /**
     * Object.clone copies each field value as it stands. Strings are immutable, so sharing them
     * between copies is harmless, but the fujian and access_changeable lists end up shared between
     * the copy and the original. Because the class is Cloneable, the checked exception is not
     * raised here, yet callers must still catch or declare it.
     */
    @Override
    public GoodsEntity clone() throws CloneNotSupportedException {
        return (GoodsEntity) super.clone();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getLast_modified() {
        return last_modified;
    }

    public void setLast_modified(String last_modified) {
        this.last_modified = last_modified;
    }

    public String getModified_method() {
        return modified_method;
    }

    public void setModified_method(String modified_method) {
        this.modified_method = modified_method;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getApp_extend_key() {
        return app_extend_key;
    }

    public void setApp_extend_key(String app_extend_key) {
        this.app_extend_key = app_extend_key;
    }

    public String getShangpinfenlei() {
        return shangpinfenlei;
    }

    public void setShangpinfenlei(String shangpinfenlei) {
        this.shangpinfenlei = shangpinfenlei;
    }

    public String getJiliangdanwei() {
        return jiliangdanwei;
    }

    public void setJiliangdanwei(String jiliangdanwei) {
        this.jiliangdanwei = jiliangdanwei;
    }

    public String getDanjia() {
        return danjia;
    }

    public void setDanjia(String danjia) {
        this.danjia = danjia;
    }

    public String getShijian() {
        return shijian;
    }

    public void setShijian(String shijian) {
        this.shijian = shijian;
    }

    public String getDaleimingcheng() {
        return daleimingcheng;
    }

    public void setDaleimingcheng(String daleimingcheng) {
        this.daleimingcheng = daleimingcheng;
    }

    public String getXiaolei() {
        return xiaolei;
    }

    public void setXiaolei(String xiaolei) {
        this.xiaolei = xiaolei;
    }

    public boolean isAccess_deleteable() {
        return access_deleteable;
    }

    public void setAccess_deleteable(boolean access_deleteable) {
        this.access_deleteable = access_deleteable;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public boolean isIs_watch() {
        return is_watch;
    }

    public void setIs_watch(boolean is_watch) {
        this.is_watch = is_watch;
    }

    public boolean isIs_remind() {
        return is_remind;
    }

    public void setIs_remind(boolean is_remind) {
        this.is_remind = is_remind;
    }

    public boolean isIs_share() {
        return is_share;
    }

    public void setIs_share(boolean is_share) {
        this.is_share = is_share;
    }

    public String getCalendar_current_date() {
        return calendar_current_date;
    }

    public void setCalendar_current_date(String calendar_current_date) {
        this.calendar_current_date = calendar_current_date;
    }

    public List<String> getFujian() {
        return fujian;
    }

    public void setFujian(List<String> fujian) {
        this.fujian = fujian;
    }

    public List<String> getAccess_changeable() {
        return access_changeable;
    }

    public void setAccess_changeable(List<String> access_changeable) {
        this.access_changeable = access_changeable;
    }

    /**
     * The primitive field is autoboxed into a new Double on each call, so the result is never
     * null, even before any setter has run.
     */
    public Double getCalculatePrice() {
        return calculatePrice;
    }

    public void setCalculatePrice(double calculatePrice) { this.calculatePrice = calculatePrice; }

    /**
     * Unlike getCalculatePrice, this returns the primitive double.
     */
    public double getGoodsWeight() { return goodsWeight; }

    public void setGoodsWeight(double goodsWeight) { this.goodsWeight = goodsWeight; }


    public String getLeibie() {
        return leibie;
    }

    public void setLeibie(String leibie) {
        this.leibie = leibie;
    }

    /**
     * Leaves every field at its Java default: strings and lists null, flags false, and both
     * doubles 0.0.
     */
    public GoodsEntity() {
    }

    public String getDaleimingcheng1() {
        return daleimingcheng1;
    }

    public void setDaleimingcheng1(String daleimingcheng1) {
        this.daleimingcheng1 = daleimingcheng1;
    }

    public String getXiaoleimingcheng() {
        return xiaoleimingcheng;
    }

    public void setXiaoleimingcheng(String xiaoleimingcheng) {
        this.xiaoleimingcheng = xiaoleimingcheng;
    }

    public String getShanghumingcheng() {
        return shanghumingcheng;
    }

    public void setShanghumingcheng(String shanghumingcheng) {
        this.shanghumingcheng = shanghumingcheng;
    }

    public String getShichangmingcheng() {
        return shichangmingcheng;
    }

    public void setShichangmingcheng(String shichangmingcheng) {
        this.shichangmingcheng = shichangmingcheng;
    }

    public String getSuozaishi() {
        return suozaishi;
    }

    public void setSuozaishi(String suozaishi) {
        this.suozaishi = suozaishi;
    }

    public String getSuozaiqu() {
        return suozaiqu;
    }

    public void setSuozaiqu(String suozaiqu) {
        this.suozaiqu = suozaiqu;
    }

    public String getZhongliangkg() {
        return zhongliangkg;
    }

    public void setZhongliangkg(String zhongliangkg) {
        this.zhongliangkg = zhongliangkg;
    }

    public String getShangpinmingcheng() {
        return shangpinmingcheng;
    }

    public void setShangpinmingcheng(String shangpinmingcheng) {
        this.shangpinmingcheng = shangpinmingcheng;
    }

    public String getDanjiayuankg() {
        return danjiayuankg;
    }

    public void setDanjiayuankg(String danjiayuankg) {
        this.danjiayuankg = danjiayuankg;
    }

    public String getDanjiayuankgfuzhi() {
        return danjiayuankgfuzhi;
    }

    public void setDanjiayuankgfuzhi(String danjiayuankgfuzhi) {
        this.danjiayuankgfuzhi = danjiayuankgfuzhi;
    }

    public String getShanghumingchengfuzh() {
        return shanghumingchengfuzh;
    }

    public void setShanghumingchengfuzh(String shanghumingchengfuzh) {
        this.shanghumingchengfuzh = shanghumingchengfuzh;
    }


    /**
     * Returning 0 tells the parcel system that no file descriptors are written by writeToParcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel keeps no field names, only positions. Every write here must match a read in the
     * Parcel constructor at the same position and with the same type. Inserting, removing or
     * reordering a field on one side alone shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.owner);
        dest.writeString(this.modifier);
        dest.writeString(this.last_modified);
        dest.writeString(this.modified_method);
        dest.writeString(this.app_key);
        dest.writeString(this.app_extend_key);
        dest.writeString(this.shangpinfenlei);
        dest.writeString(this.jiliangdanwei);
        dest.writeString(this.danjia);
        dest.writeString(this.shijian);
        dest.writeString(this.daleimingcheng);
        dest.writeString(this.xiaolei);
        // A boolean goes out as byte 1 or 0. The reader treats any non-zero byte as true.
        dest.writeByte(this.access_deleteable ? (byte) 1 : (byte) 0);
        dest.writeString(this.owner_name);
        dest.writeByte(this.is_watch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_remind ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_share ? (byte) 1 : (byte) 0);
        dest.writeString(this.calendar_current_date);
        // writeStringList writes a length followed by each string. A null list is written as
        // length -1, and createStringArrayList later turns that back into null.
        dest.writeStringList(this.fujian);
        dest.writeStringList(this.access_changeable);
        // Doubles are written as raw 8-byte values, so a weight such as 12.5 comes back as exactly
        // 12.5.
        dest.writeDouble(this.calculatePrice);
        dest.writeDouble(this.goodsWeight);
        dest.writeString(this.leibie);
        dest.writeString(this.daleimingcheng1);
        dest.writeString(this.xiaoleimingcheng);
        dest.writeString(this.shanghumingcheng);
        dest.writeString(this.shichangmingcheng);
        dest.writeString(this.suozaishi);
        dest.writeString(this.suozaiqu);
        dest.writeString(this.zhongliangkg);
        dest.writeString(this.shangpinmingcheng);
        dest.writeString(this.danjiayuankg);
        dest.writeString(this.danjiayuankgfuzhi);
        dest.writeString(this.shanghumingchengfuzh);
    }

    /**
     * Only CREATOR, subclasses and code in this package can call this. It must read fields in
     * exactly the order writeToParcel wrote them. For example, the single byte read for
     * access_deleteable sits between the string xiaolei and the string owner_name, as it does on
     * the write side.
     */
    protected GoodsEntity(Parcel in) {
        this.id = in.readString();
        this.owner = in.readString();
        this.modifier = in.readString();
        this.last_modified = in.readString();
        this.modified_method = in.readString();
        this.app_key = in.readString();
        this.app_extend_key = in.readString();
        this.shangpinfenlei = in.readString();
        this.jiliangdanwei = in.readString();
        this.danjia = in.readString();
        this.shijian = in.readString();
        this.daleimingcheng = in.readString();
        this.xiaolei = in.readString();
        // A byte of 1 gives true here and 0 gives false.
        this.access_deleteable = in.readByte() != 0;
        this.owner_name = in.readString();
        this.is_watch = in.readByte() != 0;
        this.is_remind = in.readByte() != 0;
        this.is_share = in.readByte() != 0;
        this.calendar_current_date = in.readString();
        // Rebuilds each list as a new ArrayList, whatever List type was written. An empty list
        // comes back empty, and a null list comes back as null.
        this.fujian = in.createStringArrayList();
        this.access_changeable = in.createStringArrayList();
        this.calculatePrice = in.readDouble();
        this.goodsWeight = in.readDouble();
        this.leibie = in.readString();
        this.daleimingcheng1 = in.readString();
        this.xiaoleimingcheng = in.readString();
        this.shanghumingcheng = in.readString();
        this.shichangmingcheng = in.readString();
        this.suozaishi = in.readString();
        this.suozaiqu = in.readString();
        this.zhongliangkg = in.readString();
        this.shangpinmingcheng = in.readString();
        this.danjiayuankg = in.readString();
        this.danjiayuankgfuzhi = in.readString();
        // This is the last read, matching the last write in writeToParcel. Any new field must be
        // appended on both sides together.
        this.shanghumingchengfuzh = in.readString();
    }

    /**
     * Android finds this through the public static field named CREATOR when it unparcels a
     * GoodsEntity. Each call to createFromParcel builds a fresh record from the parcel's current
     * read position.
     */
    public static final Creator<GoodsEntity> CREATOR = new Creator<GoodsEntity>() {
        @Override
        public GoodsEntity createFromParcel(Parcel source) {
            return new GoodsEntity(source);
        }

        // Returns an array of the given size with every slot null. The parcel system fills the
        // slots itself when it reads typed arrays.
        @Override
        public GoodsEntity[] newArray(int size) {
            return new GoodsEntity[size];
        }
    };
}
