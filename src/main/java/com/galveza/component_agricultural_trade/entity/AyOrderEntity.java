/*
 * Carries one order record as 29 String fields and lets it pass between Android components as a
 * Parcelable. Every field is text, so amounts, times and status values are copied as given, with
 * no parsing or checks here. writeToParcel and the Parcel constructor walk the same fields in the
 * same order, and CREATOR hands incoming parcels to that constructor. That shared order is the
 * whole wire format; the parcel holds no field names and no version.
 */
package com.galveza.component_agricultural_trade.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AyOrderEntity implements Parcelable {

    /**
     * Declaration order does not shape the parcel. Only the write and read sequences below do,
     * which is why shishoujine, declared further down, can go last.
     */
    private String fukuanfangshi;
    private String dingdanbiaoti;
    private String id;
    private String shichangmingcheng;
    private String app_key;
    private String dingdanshijian;
    private String mendianmingcheng;
    private String zhifuzhuangtai;
    private String xiaopiaobianhao;
    private String mchid;
    private String shoukuanriqi;
    private String yingyongidzhifubao;
    private String last_modified;
    private String modified_method;
    private String mendianbianhao;
    private String shifujine;
    private String siyuezhifubao;
    private String dingdanbianhao;
    private String owner_name;
    private String dingdanmiaoshu;
    private String yingyongidweixin;
    private String owner;
    private String duifangjiaoyiliushui;
    private String gongyuezhifubao;
    private String shanghumingcheng;
    private String shebeibianhao;
    private String modifier;
    private String zongjia;

    /**
     * These accessors come before shishoujine's declaration; Java allows that because fields are
     * visible throughout the class body.
     */
    public String getShishoujine() {
        return shishoujine;
    }

    public void setShishoujine(String shishoujine) {
        this.shishoujine = shishoujine;
    }

    /**
     * A plain instance field like the others. It is the last value written to and read from the
     * parcel.
     */
    private String shishoujine;

    public String getFukuanfangshi() {
        return fukuanfangshi;
    }

    public void setFukuanfangshi(String fukuanfangshi) {
        this.fukuanfangshi = fukuanfangshi;
    }

    public String getDingdanbiaoti() {
        return dingdanbiaoti;
    }

    public void setDingdanbiaoti(String dingdanbiaoti) {
        this.dingdanbiaoti = dingdanbiaoti;
    }

    /**
     * id is just another string here; nothing in this class checks that it is set or unique.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShichangmingcheng() {
        return shichangmingcheng;
    }

    public void setShichangmingcheng(String shichangmingcheng) {
        this.shichangmingcheng = shichangmingcheng;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getDingdanshijian() {
        return dingdanshijian;
    }

    public void setDingdanshijian(String dingdanshijian) {
        this.dingdanshijian = dingdanshijian;
    }

    public String getMendianmingcheng() {
        return mendianmingcheng;
    }

    public void setMendianmingcheng(String mendianmingcheng) {
        this.mendianmingcheng = mendianmingcheng;
    }

    public String getZhifuzhuangtai() {
        return zhifuzhuangtai;
    }

    public void setZhifuzhuangtai(String zhifuzhuangtai) {
        this.zhifuzhuangtai = zhifuzhuangtai;
    }

    public String getXiaopiaobianhao() {
        return xiaopiaobianhao;
    }

    public void setXiaopiaobianhao(String xiaopiaobianhao) {
        this.xiaopiaobianhao = xiaopiaobianhao;
    }

    public String getMchid() {
        return mchid;
    }

    public void setMchid(String mchid) {
        this.mchid = mchid;
    }

    public String getShoukuanriqi() {
        return shoukuanriqi;
    }

    public void setShoukuanriqi(String shoukuanriqi) {
        this.shoukuanriqi = shoukuanriqi;
    }

    public String getYingyongidzhifubao() {
        return yingyongidzhifubao;
    }

    public void setYingyongidzhifubao(String yingyongidzhifubao) {
        this.yingyongidzhifubao = yingyongidzhifubao;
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

    public String getMendianbianhao() {
        return mendianbianhao;
    }

    public void setMendianbianhao(String mendianbianhao) {
        this.mendianbianhao = mendianbianhao;
    }

    public String getShifujine() {
        return shifujine;
    }

    public void setShifujine(String shifujine) {
        this.shifujine = shifujine;
    }

    public String getSiyuezhifubao() {
        return siyuezhifubao;
    }

    public void setSiyuezhifubao(String siyuezhifubao) {
        this.siyuezhifubao = siyuezhifubao;
    }

    public String getDingdanbianhao() {
        return dingdanbianhao;
    }

    public void setDingdanbianhao(String dingdanbianhao) {
        this.dingdanbianhao = dingdanbianhao;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getDingdanmiaoshu() {
        return dingdanmiaoshu;
    }

    public void setDingdanmiaoshu(String dingdanmiaoshu) {
        this.dingdanmiaoshu = dingdanmiaoshu;
    }

    public String getYingyongidweixin() {
        return yingyongidweixin;
    }

    public void setYingyongidweixin(String yingyongidweixin) {
        this.yingyongidweixin = yingyongidweixin;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getDuifangjiaoyiliushui() {
        return duifangjiaoyiliushui;
    }

    public void setDuifangjiaoyiliushui(String duifangjiaoyiliushui) {
        this.duifangjiaoyiliushui = duifangjiaoyiliushui;
    }

    public String getGongyuezhifubao() {
        return gongyuezhifubao;
    }

    public void setGongyuezhifubao(String gongyuezhifubao) {
        this.gongyuezhifubao = gongyuezhifubao;
    }

    public String getShanghumingcheng() {
        return shanghumingcheng;
    }

    public void setShanghumingcheng(String shanghumingcheng) {
        this.shanghumingcheng = shanghumingcheng;
    }

    public String getShebeibianhao() {
        return shebeibianhao;
    }

    public void setShebeibianhao(String shebeibianhao) {
        this.shebeibianhao = shebeibianhao;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getZongjia() {
        return zongjia;
    }

    public void setZongjia(String zongjia) {
        this.zongjia = zongjia;
    }

    /**
     * Leaves every field null until the setters fill it. A field still null is written with
     * writeString and read back as null.
     */
    public AyOrderEntity() {

    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field once with writeString, in a fixed order; flags is not used. A new field
     * must be appended here and in the Parcel constructor at the same position, or every later
     * value shifts. For example, a value written after id but not read there would land in
     * shichangmingcheng, and each later field would be off by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fukuanfangshi);
        dest.writeString(this.dingdanbiaoti);
        dest.writeString(this.id);
        dest.writeString(this.shichangmingcheng);
        dest.writeString(this.app_key);
        dest.writeString(this.dingdanshijian);
        dest.writeString(this.mendianmingcheng);
        dest.writeString(this.zhifuzhuangtai);
        dest.writeString(this.xiaopiaobianhao);
        dest.writeString(this.mchid);
        dest.writeString(this.shoukuanriqi);
        dest.writeString(this.yingyongidzhifubao);
        dest.writeString(this.last_modified);
        dest.writeString(this.modified_method);
        dest.writeString(this.mendianbianhao);
        dest.writeString(this.shifujine);
        dest.writeString(this.siyuezhifubao);
        dest.writeString(this.dingdanbianhao);
        dest.writeString(this.owner_name);
        dest.writeString(this.dingdanmiaoshu);
        dest.writeString(this.yingyongidweixin);
        dest.writeString(this.owner);
        dest.writeString(this.duifangjiaoyiliushui);
        dest.writeString(this.gongyuezhifubao);
        dest.writeString(this.shanghumingcheng);
        dest.writeString(this.shebeibianhao);
        dest.writeString(this.modifier);
        dest.writeString(this.zongjia);
        dest.writeString(this.shishoujine);
    }

    /**
     * Reads the 29 strings back in exactly the writer's order. Because it is protected, code
     * outside the package and subclasses gets instances from a parcel through CREATOR.
     */
    protected AyOrderEntity(Parcel in) {
        this.fukuanfangshi = in.readString();
        this.dingdanbiaoti = in.readString();
        this.id = in.readString();
        this.shichangmingcheng = in.readString();
        this.app_key = in.readString();
        this.dingdanshijian = in.readString();
        this.mendianmingcheng = in.readString();
        this.zhifuzhuangtai = in.readString();
        this.xiaopiaobianhao = in.readString();
        this.mchid = in.readString();
        this.shoukuanriqi = in.readString();
        this.yingyongidzhifubao = in.readString();
        this.last_modified = in.readString();
        this.modified_method = in.readString();
        this.mendianbianhao = in.readString();
        this.shifujine = in.readString();
        this.siyuezhifubao = in.readString();
        this.dingdanbianhao = in.readString();
        this.owner_name = in.readString();
        this.dingdanmiaoshu = in.readString();
        this.yingyongidweixin = in.readString();
        this.owner = in.readString();
        this.duifangjiaoyiliushui = in.readString();
        this.gongyuezhifubao = in.readString();
        this.shanghumingcheng = in.readString();
        this.shebeibianhao = in.readString();
        this.modifier = in.readString();
        this.zongjia = in.readString();
        this.shishoujine = in.readString();
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the protected
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<AyOrderEntity> CREATOR = new Creator<AyOrderEntity>() {
        @Override
        public AyOrderEntity createFromParcel(Parcel source) {
            return new AyOrderEntity(source);
        }

        @Override
        public AyOrderEntity[] newArray(int size) {
            return new AyOrderEntity[size];
        }
    };
}
