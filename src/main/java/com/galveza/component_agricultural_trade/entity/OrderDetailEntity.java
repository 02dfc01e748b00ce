/*
 * Carries a flat record of thirty-three String fields, one boolean, two access lists and a list of
 * OrderSlaveDetailEntity items. Each field is private and is read and written only through its
 * matching getter and setter. Nothing is computed, validated or copied: a setter stores the exact
 * value or list reference it receives, and the getter hands back that same value, so every holder
 * of the object shares its state. No constructor is declared, so a new instance starts with every
 * reference null and the boolean false.
 */
package com.galveza.component_agricultural_trade.entity;

import java.util.List;

public class OrderDetailEntity {
    /**
     * The first seven fields, id through app_extend_key, have the same names and types as the
     * leading fields of TabEntity. The two classes share that header shape without a common
     * superclass, so a change to one is not reflected in the other.
     */
    private String id;
    private String owner;
    private String modifier;
    /**
     * Kept as a String, and nothing here parses or orders it, so any comparison or conversion is
     * left to the caller.
     */
    private String last_modified;
    private String modified_method;
    private String app_key;
    private String app_extend_key;
    /**
     * From here on, every field is a raw String that no setter trims, parses or checks. An empty
     * string and null stay distinct, and both pass through unchanged.
     */
    private String shanghumingcheng;
    private String shoukuanriqi;
    private String zongjia;
    private String fukuanfangshi;
    private String xiaopiaobianhao;
    private String zhifuzhuangtai;
    private String shichangmingcheng;
    private String dingdanbianhao;
    private String dingdanshijian;
    private String duifangjiaoyiliushui;
    private String mendianmingcheng;
    private String dingdanbiaoti;
    private String mendianbianhao;
    private String shebeibianhao;
    private String dingdanmiaoshu;
    /**
     * Like the fields above, these values are stored and returned verbatim, with no encoding or
     * format applied by this class.
     */
    private String siyue;
    private String gongyue;
    private String yingyongidzhifubao;
    private String yingyongidweixin;
    private String gongyuezhifubao;
    private String siyuezhifubao;
    private String mchid;
    private String key3c;
    /**
     * shifujine and shishoujine are independent fields, and this class enforces no link between
     * them. Setting one never updates the other or any other field.
     */
    private String shifujine;
    private String shishoujine;
    /**
     * A primitive boolean, so it defaults to false and cannot hold null, unlike the other fields.
     * Its getter uses the is prefix instead of get.
     */
    private boolean access_deleteable;
    private String owner_name;
    /**
     * Held by reference: the list passed to the setter is stored directly, so later changes the
     * caller makes to that list show up through the getter. Null is also accepted.
     */
    private List<String> access_changeable;
    /**
     * The wildcard element type lets the setter accept a list of any element type. The getter
     * exposes elements only as Object, so readers must cast them.
     */
    private List<?> access_button;
    /**
     * Child items attached to this record. Like the other lists, it starts null, so code that
     * iterates it must check for null first.
     */
    private List<OrderSlaveDetailEntity> slaveDetailEntityList;

    /**
     * Returns whatever setShishoujine last stored, with no default substituted, so it returns null
     * until that setter is called.
     */
    public String getShishoujine() {
        return shishoujine;
    }

    public void setShishoujine(String shishoujine) {
        this.shishoujine = shishoujine;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this object's children directly.
     */
    public List<OrderSlaveDetailEntity> getSlaveDetailEntityList() {
        return slaveDetailEntityList;
    }

    /**
     * Replaces the whole child list reference. Passing null clears it, and the previous list is no
     * longer referenced by this object.
     */
    public void setSlaveDetailEntityList(List<OrderSlaveDetailEntity> slaveDetailEntityList) {
        this.slaveDetailEntityList = slaveDetailEntityList;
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

    /**
     * Accessor names keep the underscores of the fields, so bean-style property lookup sees
     * last_modified rather than lastModified.
     */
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

    public String getShanghumingcheng() {
        return shanghumingcheng;
    }

    public void setShanghumingcheng(String shanghumingcheng) {
        this.shanghumingcheng = shanghumingcheng;
    }

    public String getShoukuanriqi() {
        return shoukuanriqi;
    }

    public void setShoukuanriqi(String shoukuanriqi) {
        this.shoukuanriqi = shoukuanriqi;
    }

    public String getZongjia() {
        return zongjia;
    }

    public void setZongjia(String zongjia) {
        this.zongjia = zongjia;
    }

    public String getFukuanfangshi() {
        return fukuanfangshi;
    }

    public void setFukuanfangshi(String fukuanfangshi) {
        this.fukuanfangshi = fukuanfangshi;
    }

    public String getXiaopiaobianhao() {
        return xiaopiaobianhao;
    }

    public void setXiaopiaobianhao(String xiaopiaobianhao) {
        this.xiaopiaobianhao = xiaopiaobianhao;
    }

    public String getZhifuzhuangtai() {
        return zhifuzhuangtai;
    }

    public void setZhifuzhuangtai(String zhifuzhuangtai) {
        this.zhifuzhuangtai = zhifuzhuangtai;
    }

    public String getShichangmingcheng() {
        return shichangmingcheng;
    }

    public void setShichangmingcheng(String shichangmingcheng) {
        this.shichangmingcheng = shichangmingcheng;
    }

    public String getDingdanbianhao() {
        return dingdanbianhao;
    }

    public void setDingdanbianhao(String dingdanbianhao) {
        this.dingdanbianhao = dingdanbianhao;
    }

    public String getDingdanshijian() {
        return dingdanshijian;
    }

    public void setDingdanshijian(String dingdanshijian) {
        this.dingdanshijian = dingdanshijian;
    }

    public String getDuifangjiaoyiliushui() {
        return duifangjiaoyiliushui;
    }

    public void setDuifangjiaoyiliushui(String duifangjiaoyiliushui) {
        this.duifangjiaoyiliushui = duifangjiaoyiliushui;
    }

    public String getMendianmingcheng() {
        return mendianmingcheng;
    }

    public void setMendianmingcheng(String mendianmingcheng) {
        this.mendianmingcheng = mendianmingcheng;
    }

    public String getDingdanbiaoti() {
        return dingdanbiaoti;
    }

    public void setDingdanbiaoti(String dingdanbiaoti) {
        this.dingdanbiaoti = dingdanbiaoti;
    }

    public String getMendianbianhao() {
        return mendianbianhao;
    }

    public void setMendianbianhao(String mendianbianhao) {
        this.mendianbianhao = mendianbianhao;
    }

    public String getShebeibianhao() {
        return shebeibianhao;
    }

    public void setShebeibianhao(String shebeibianhao) {
        this.shebeibianhao = shebeibianhao;
    }

    public String getDingdanmiaoshu() {
        return dingdanmiaoshu;
    }

    public void setDingdanmiaoshu(String dingdanmiaoshu) {
        this.dingdanmiaoshu = dingdanmiaoshu;
    }

    public String getSiyue() {
        return siyue;
    }

    public void setSiyue(String siyue) {
        this.siyue = siyue;
    }

    public String getGongyue() {
        return gongyue;
    }

    public void setGongyue(String gongyue) {
        this.gongyue = gongyue;
    }

    public String getYingyongidzhifubao() {
        return yingyongidzhifubao;
    }

    public void setYingyongidzhifubao(String yingyongidzhifubao) {
        this.yingyongidzhifubao = yingyongidzhifubao;
    }

    public String getYingyongidweixin() {
        return yingyongidweixin;
    }

    public void setYingyongidweixin(String yingyongidweixin) {
        this.yingyongidweixin = yingyongidweixin;
    }

    public String getGongyuezhifubao() {
        return gongyuezhifubao;
    }

    public void setGongyuezhifubao(String gongyuezhifubao) {
        this.gongyuezhifubao = gongyuezhifubao;
    }

    public String getSiyuezhifubao() {
        return siyuezhifubao;
    }

    public void setSiyuezhifubao(String siyuezhifubao) {
        this.siyuezhifubao = siyuezhifubao;
    }

    public String getMchid() {
        return mchid;
    }

    public void setMchid(String mchid) {
        this.mchid = mchid;
    }

    public String getKey3c() {
        return key3c;
    }

    public void setKey3c(String key3c) {
        this.key3c = key3c;
    }

    public String getShifujine() {
        return shifujine;
    }

    public void setShifujine(String shifujine) {
        this.shifujine = shifujine;
    }

    /**
     * The isAccess_deleteable name lets bean-style tools see a boolean property called
     * access_deleteable.
     */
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

    /**
     * Hands out the stored list directly, so callers that need an unchanging view must copy it
     * themselves.
     */
    public List<String> getAccess_changeable() {
        return access_changeable;
    }

    public void setAccess_changeable(List<String> access_changeable) {
        this.access_changeable = access_changeable;
    }

    public List<?> getAccess_button() {
        return access_button;
    }

    /**
     * Any List<?> fits here, for example a List<String> or a List<Integer>. Once stored, the
     * element type is lost to readers of getAccess_button.
     */
    public void setAccess_button(List<?> access_button) {
        this.access_button = access_button;
    }
}
