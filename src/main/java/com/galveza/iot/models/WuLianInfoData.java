/*
 * Holds a three-level data structure that can be changed after creation. The top object has an int
 * status, a String msg and one ResultBean. The ResultBean has a String count and two lists. Each
 * DataBean record is a flat set of mostly String fields, plus four booleans and seven lists. No
 * method computes, validates or converts anything: each field has exactly one getter and one
 * setter that read or assign it directly, following JavaBean naming, so a bean-based tool sees one
 * read-write property per field. Objects start empty through the implicit no-argument constructors
 * and are filled field by field, so any field never set keeps its Java default. Lists and nested
 * beans are held by reference, so whoever passes them in and whoever reads them out share the same
 * objects.
 */
package com.galveza.iot.models;

import java.util.List;

/**
 * No constructor is declared, so a new instance has status 0 and a null result and msg until the
 * setters run. Readers must handle a null result before calling into it: on a fresh instance,
 * getResult().getData() throws NullPointerException.
 */
public class WuLianInfoData {

    /**
     * This is a primitive int, so a status that was never set reads 0, the same value as an
     * explicit setStatus(0). This field alone cannot tell the two apart.
     */
    private int status;
    /**
     * This is the only link to the ResultBean level. Calling setResult drops the previous subtree
     * from this object, and null is accepted because the setter does no check.
     */
    private ResultBean result;
    /**
     * Free text stored as given; empty and null are both accepted and kept distinct, so getMsg can
     * return either.
     */
    private String msg;

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int, negatives included, with no range enforced here, so any meaning of
     * particular values belongs to the calling code.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored reference itself, not a copy. A change made through the returned
     * ResultBean, such as setCount, is seen by every other holder of this WuLianInfoData.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * This is a static nested class, so new WuLianInfoData.ResultBean() works without any outer
     * instance. It keeps no link back to its holder, and the same ResultBean can be set into
     * several parents at once.
     */
    public static class ResultBean {

        /**
         * Kept as a String, not a number, and nothing ties it to data.size(): count may hold "25"
         * while data holds 10 entries. Conversion is left to the caller, where Integer.parseInt
         * would throw NumberFormatException on a non-numeric value.
         */
        private String count;
        /**
         * This list is null until set. An empty list and a null list are different states, and
         * this class does not normalise one into the other.
         */
        private List<DataBean> data;
        /**
         * The element type is a wildcard, so the getter yields elements only as Object. The
         * compiler refuses to add anything but null through a List<?> reference, so a filler must
         * use its own typed reference before calling setGis_data.
         */
        private List<?> gis_data;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        /**
         * Returns the same list object that was passed to setData, so adding or removing entries
         * through the result changes what this ResultBean holds.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * Assigns the reference without copying, so later edits the caller makes to its own list
         * show through getData; pass a fresh list to avoid that sharing.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Under JavaBeans naming, the property name is the text after get with its first letter
         * lowercased. So getGis_data and setGis_data form the read-write property gis_data, which
         * matches the field name.
         */
        public List<?> getGis_data() {
            return gis_data;
        }

        /**
         * Accepts a List of any element type, for example a List<String> or a List<Map<String,
         * Object>>, because List<?> is a supertype of every parameterised List.
         */
        public void setGis_data(List<?> gis_data) {
            this.gis_data = gis_data;
        }

        /**
         * A flat record held in ResultBean.data. Every accessor below is a plain read or
         * assignment, so no setter touches another field, and nothing is copied on the way in or
         * out.
         */
        public static class DataBean {

            /**
             * This is a primitive boolean, so it has no null state and an unset value reads false,
             * the same as an explicit false. The same rule holds for access_deleteable, is_watch
             * and is_share.
             */
            private boolean is_remind;
            /**
             * Upper-case names keep their exact spelling as bean properties. JavaBeans leaves a
             * name unchanged when its first two letters are both capitals, so getDZYX gives the
             * property DZYX, not dZYX.
             */
            private String DZYX;
            private String chuchenqileixingjish;
            private String zhuceanquangongcheng;
            private String AQFZRDZYX;
            private String quyutancebaojingqish;
            private String danweidizhi;
            private String jingdu;
            private String zhigongrenshu;
            private String youwujingdianjiedi;
            private String shibiema;
            private String farenanquanzigezheng;
            /**
             * Separate from owner below: setting one never changes the other, so code that needs
             * them to agree must set both.
             */
            private String owner_name;
            /**
             * Stored as text exactly as given and never parsed here, so its format is known only
             * to the code that sets and reads it.
             */
            private String last_modified;
            private String jingjileixingxiaolei;
            private String modified_method;
            private String shenpiyijian;
            private String youxiankongjianshuli;
            private String shenheren;
            private String modifier;
            private String quyumianjineizuoyere;
            private String shifoujianlianquangu;
            private String shifouyouweixianhuax;
            private String farenxingming;
            private String GMQK;
            /**
             * Read through isAccess_deleteable. It sits beside the list access_changeable, but
             * nothing in this class links the two values.
             */
            private boolean access_deleteable;
            private String ZYFZRDZYX;
            private String shenpiren;
            private String shenpiriqi;
            private String qiyezhujibianma;
            private String gongyileixing;
            private String ZZYJGLRYS;
            private String xingzhengquhuaxin;
            private String quyumianji;
            private String shenheyijian;
            private String pentuleibie;
            private String farenlianxidianhua;
            private String qiyezuzhijigoudaima;
            private String jingshibiaoshishulia;
            private String owner;
            private String QYLSGX;
            private String JYFW;
            private String jingjileixing;
            private String anquanbiaozhunhuazhe;
            /**
             * Independent of app_key: each has its own getter and setter, and neither is checked
             * against or derived from the other.
             */
            private String app_extend_key;
            private String shifoucunzaigaowenga;
            private String shifoulishujituangon;
            private String zhongdaweixianyuanpi;
            private String app_key;
            private String xingzhengquhua;
            private String qiyemingcheng;
            private String youwuyouxiankongjian;
            private String dianqishifoufangbao;
            private String ZYFZRYDDHHM;
            private String anquanshengchanbiaoz;
            private String zhuanzhianquanguanli;
            private String shenheriqi;
            private String youzhengbianma;
            private String zhuyaoshengchanchanp;
            private String anquanguanlirenyuanr;
            private String zhongdaweixianyuansh;
            private String shifouchuangjiananqu;
            private String xingyedalei;
            private String anquanjigoushezhiqin;
            /**
             * No uniqueness or non-null rule applies here. No equals or hashCode is declared, so
             * two DataBean objects with the same id are still unequal, and List.contains compares
             * by identity.
             */
            private String id;
            /**
             * The is prefix on its getter is a JavaBeans form for primitive boolean; stripping it
             * gives the property is_watch, which matches this field.
             */
            private boolean is_watch;
            private boolean is_share;
            private String TZZYRYSL;
            private String CLRQ;
            private String JGFL;
            private String QYZT;
            private String ZCDZ;
            private String ZCH;
            private String ZYFZR;
            private String ZYFZRGDDHHM;
            private String anquanbiaozhunhuashi;
            private String anquanfuzeren;
            private String anquanfuzerengudingd;
            private String anquanfuzerenshouji;
            private String anquanjianguanbumen;
            private String anquanxingzhengxukez;
            private String biaozhunhuadengji;
            private String danbanzuidazuoyerens;
            private String danbanzuidazuoyezong;
            private String fenchenzhonglei;
            private String lishuyangqijituanmin;
            private String panduan;
            private String pentuquyumianji;
            private String qiyeguimo;
            private String shifoucunzaifenchenz;
            private String shifoucunzaimeiqizuo;
            private String shifoucunzaipentugon;
            private String shifoucunzaiyouxiank;
            private String shifoucunzaizhiyebin;
            private String shifoucunzaizhongdaw;
            private String shifouqudeanquanxuke;
            private String weidu;
            private String xingyefenlei;
            private String youwufenleicunfang;
            private String zhongdaweixianyuande;
            /**
             * A wildcard list like gis_data: elements come out as Object, so a reader must check
             * and cast each one to the type it expects.
             */
            private List<?> qiyepingmiantu;
            private List<?> weixianhuaxuepincong;
            private List<?> xiangguanfujian;
            /**
             * Unlike the wildcard lists, this one can be filled through its own getter, as in
             * getYHPCZLZD().add("a"), provided the stored list is modifiable. On a fresh DataBean
             * the field is null, so that call throws NullPointerException until setYHPCZLZD has
             * run.
             */
            private List<String> YHPCZLZD;
            private List<String> YHPCZLJH;
            private List<?> yingjiyuan;
            /**
             * A typed String list like YHPCZLZD and YHPCZLJH. It is null by default, and an empty
             * list is kept as given, so readers must treat null and empty separately.
             */
            private List<String> access_changeable;

            /**
             * The accessors appear in a different order from the fields. Bean tools pair methods
             * with properties by name, not by position, so reordering either group changes
             * nothing.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Removing is and lowercasing the first letter of Is_remind gives is_remind, so this
             * getter and setIs_remind define one boolean property named like the field.
             */
            public boolean isIs_remind() {
                return is_remind;
            }

            public void setIs_remind(boolean is_remind) {
                this.is_remind = is_remind;
            }

            /**
             * Returns the stored String directly; a null or empty value passes through unchanged,
             * and callers decide what a missing value means.
             */
            public String getDZYX() {
                return DZYX;
            }

            public void setDZYX(String DZYX) {
                this.DZYX = DZYX;
            }

            public String getChuchenqileixingjish() {
                return chuchenqileixingjish;
            }

            public void setChuchenqileixingjish(String chuchenqileixingjish) {
                this.chuchenqileixingjish = chuchenqileixingjish;
            }

            public String getZhuceanquangongcheng() {
                return zhuceanquangongcheng;
            }

            public void setZhuceanquangongcheng(String zhuceanquangongcheng) {
                this.zhuceanquangongcheng = zhuceanquangongcheng;
            }

            /**
             * AQFZRDZYX starts with two capitals, so, as with DZYX, the bean property keeps the
             * same upper-case spelling.
             */
            public String getAQFZRDZYX() {
                return AQFZRDZYX;
            }

            public void setAQFZRDZYX(String AQFZRDZYX) {
                this.AQFZRDZYX = AQFZRDZYX;
            }

            public String getQuyutancebaojingqish() {
                return quyutancebaojingqish;
            }

            public void setQuyutancebaojingqish(String quyutancebaojingqish) {
                this.quyutancebaojingqish = quyutancebaojingqish;
            }

            public String getDanweidizhi() {
                return danweidizhi;
            }

            public void setDanweidizhi(String danweidizhi) {
                this.danweidizhi = danweidizhi;
            }

            public String getJingdu() {
                return jingdu;
            }

            public void setJingdu(String jingdu) {
                this.jingdu = jingdu;
            }

            public String getZhigongrenshu() {
                return zhigongrenshu;
            }

            public void setZhigongrenshu(String zhigongrenshu) {
                this.zhigongrenshu = zhigongrenshu;
            }

            public String getYouwujingdianjiedi() {
                return youwujingdianjiedi;
            }

            public void setYouwujingdianjiedi(String youwujingdianjiedi) {
                this.youwujingdianjiedi = youwujingdianjiedi;
            }

            public String getShibiema() {
                return shibiema;
            }

            public void setShibiema(String shibiema) {
                this.shibiema = shibiema;
            }

            public String getFarenanquanzigezheng() {
                return farenanquanzigezheng;
            }

            public void setFarenanquanzigezheng(String farenanquanzigezheng) {
                this.farenanquanzigezheng = farenanquanzigezheng;
            }

            /**
             * Underscores survive bean naming because only the first letter is lowercased:
             * Owner_name after get becomes owner_name.
             */
            public String getOwner_name() {
                return owner_name;
            }

            public void setOwner_name(String owner_name) {
                this.owner_name = owner_name;
            }

            public String getLast_modified() {
                return last_modified;
            }

            public void setLast_modified(String last_modified) {
                this.last_modified = last_modified;
            }

            public String getJingjileixingxiaolei() {
                return jingjileixingxiaolei;
            }

            public void setJingjileixingxiaolei(String jingjileixingxiaolei) {
                this.jingjileixingxiaolei = jingjileixingxiaolei;
            }

            public String getModified_method() {
                return modified_method;
            }

            public void setModified_method(String modified_method) {
                this.modified_method = modified_method;
            }

            public String getShenpiyijian() {
                return shenpiyijian;
            }

            public void setShenpiyijian(String shenpiyijian) {
                this.shenpiyijian = shenpiyijian;
            }

            public String getYouxiankongjianshuli() {
                return youxiankongjianshuli;
            }

            public void setYouxiankongjianshuli(String youxiankongjianshuli) {
                this.youxiankongjianshuli = youxiankongjianshuli;
            }

            public String getShenheren() {
                return shenheren;
            }

            public void setShenheren(String shenheren) {
                this.shenheren = shenheren;
            }

            public String getModifier() {
                return modifier;
            }

            public void setModifier(String modifier) {
                this.modifier = modifier;
            }

            public String getQuyumianjineizuoyere() {
                return quyumianjineizuoyere;
            }

            public void setQuyumianjineizuoyere(String quyumianjineizuoyere) {
                this.quyumianjineizuoyere = quyumianjineizuoyere;
            }

            public String getShifoujianlianquangu() {
                return shifoujianlianquangu;
            }

            public void setShifoujianlianquangu(String shifoujianlianquangu) {
                this.shifoujianlianquangu = shifoujianlianquangu;
            }

            public String getShifouyouweixianhuax() {
                return shifouyouweixianhuax;
            }

            public void setShifouyouweixianhuax(String shifouyouweixianhuax) {
                this.shifouyouweixianhuax = shifouyouweixianhuax;
            }

            public String getFarenxingming() {
                return farenxingming;
            }

            public void setFarenxingming(String farenxingming) {
                this.farenxingming = farenxingming;
            }

            public String getGMQK() {
                return GMQK;
            }

            public void setGMQK(String GMQK) {
                this.GMQK = GMQK;
            }

            /**
             * Reads the primitive field, so it returns false on a fresh DataBean and can never
             * return null.
             */
            public boolean isAccess_deleteable() {
                return access_deleteable;
            }

            public void setAccess_deleteable(boolean access_deleteable) {
                this.access_deleteable = access_deleteable;
            }

            public String getZYFZRDZYX() {
                return ZYFZRDZYX;
            }

            public void setZYFZRDZYX(String ZYFZRDZYX) {
                this.ZYFZRDZYX = ZYFZRDZYX;
            }

            public String getShenpiren() {
                return shenpiren;
            }

            public void setShenpiren(String shenpiren) {
                this.shenpiren = shenpiren;
            }

            public String getShenpiriqi() {
                return shenpiriqi;
            }

            public void setShenpiriqi(String shenpiriqi) {
                this.shenpiriqi = shenpiriqi;
            }

            public String getQiyezhujibianma() {
                return qiyezhujibianma;
            }

            public void setQiyezhujibianma(String qiyezhujibianma) {
                this.qiyezhujibianma = qiyezhujibianma;
            }

            public String getGongyileixing() {
                return gongyileixing;
            }

            public void setGongyileixing(String gongyileixing) {
                this.gongyileixing = gongyileixing;
            }

            public String getZZYJGLRYS() {
                return ZZYJGLRYS;
            }

            public void setZZYJGLRYS(String ZZYJGLRYS) {
                this.ZZYJGLRYS = ZZYJGLRYS;
            }

            public String getXingzhengquhuaxin() {
                return xingzhengquhuaxin;
            }

            public void setXingzhengquhuaxin(String xingzhengquhuaxin) {
                this.xingzhengquhuaxin = xingzhengquhuaxin;
            }

            public String getQuyumianji() {
                return quyumianji;
            }

            public void setQuyumianji(String quyumianji) {
                this.quyumianji = quyumianji;
            }

            public String getShenheyijian() {
                return shenheyijian;
            }

            public void setShenheyijian(String shenheyijian) {
                this.shenheyijian = shenheyijian;
            }

            public String getPentuleibie() {
                return pentuleibie;
            }

            public void setPentuleibie(String pentuleibie) {
                this.pentuleibie = pentuleibie;
            }

            public String getFarenlianxidianhua() {
                return farenlianxidianhua;
            }

            public void setFarenlianxidianhua(String farenlianxidianhua) {
                this.farenlianxidianhua = farenlianxidianhua;
            }

            public String getQiyezuzhijigoudaima() {
                return qiyezuzhijigoudaima;
            }

            public void setQiyezuzhijigoudaima(String qiyezuzhijigoudaima) {
                this.qiyezuzhijigoudaima = qiyezuzhijigoudaima;
            }

            public String getJingshibiaoshishulia() {
                return jingshibiaoshishulia;
            }

            public void setJingshibiaoshishulia(String jingshibiaoshishulia) {
                this.jingshibiaoshishulia = jingshibiaoshishulia;
            }

            /**
             * Returns owner only; it does not fall back to owner_name when owner is null.
             */
            public String getOwner() {
                return owner;
            }

            public void setOwner(String owner) {
                this.owner = owner;
            }

            public String getQYLSGX() {
                return QYLSGX;
            }

            public void setQYLSGX(String QYLSGX) {
                this.QYLSGX = QYLSGX;
            }

            public String getJYFW() {
                return JYFW;
            }

            public void setJYFW(String JYFW) {
                this.JYFW = JYFW;
            }

            public String getJingjileixing() {
                return jingjileixing;
            }

            public void setJingjileixing(String jingjileixing) {
                this.jingjileixing = jingjileixing;
            }

            public String getAnquanbiaozhunhuazhe() {
                return anquanbiaozhunhuazhe;
            }

            public void setAnquanbiaozhunhuazhe(String anquanbiaozhunhuazhe) {
                this.anquanbiaozhunhuazhe = anquanbiaozhunhuazhe;
            }

            public String getApp_extend_key() {
                return app_extend_key;
            }

            public void setApp_extend_key(String app_extend_key) {
                this.app_extend_key = app_extend_key;
            }

            public String getShifoucunzaigaowenga() {
                return shifoucunzaigaowenga;
            }

            public void setShifoucunzaigaowenga(String shifoucunzaigaowenga) {
                this.shifoucunzaigaowenga = shifoucunzaigaowenga;
            }

            public String getShifoulishujituangon() {
                return shifoulishujituangon;
            }

            public void setShifoulishujituangon(String shifoulishujituangon) {
                this.shifoulishujituangon = shifoulishujituangon;
            }

            public String getZhongdaweixianyuanpi() {
                return zhongdaweixianyuanpi;
            }

            public void setZhongdaweixianyuanpi(String zhongdaweixianyuanpi) {
                this.zhongdaweixianyuanpi = zhongdaweixianyuanpi;
            }

            /**
             * Nothing masks, trims or validates the value, so this returns exactly what setApp_key
             * last stored, or null if it was never set.
             */
            public String getApp_key() {
                return app_key;
            }

            public void setApp_key(String app_key) {
                this.app_key = app_key;
            }

            public String getXingzhengquhua() {
                return xingzhengquhua;
            }

            public void setXingzhengquhua(String xingzhengquhua) {
                this.xingzhengquhua = xingzhengquhua;
            }

            public String getQiyemingcheng() {
                return qiyemingcheng;
            }

            public void setQiyemingcheng(String qiyemingcheng) {
                this.qiyemingcheng = qiyemingcheng;
            }

            public String getYouwuyouxiankongjian() {
                return youwuyouxiankongjian;
            }

            public void setYouwuyouxiankongjian(String youwuyouxiankongjian) {
                this.youwuyouxiankongjian = youwuyouxiankongjian;
            }

            public String getDianqishifoufangbao() {
                return dianqishifoufangbao;
            }

            public void setDianqishifoufangbao(String dianqishifoufangbao) {
                this.dianqishifoufangbao = dianqishifoufangbao;
            }

            public String getZYFZRYDDHHM() {
                return ZYFZRYDDHHM;
            }

            public void setZYFZRYDDHHM(String ZYFZRYDDHHM) {
                this.ZYFZRYDDHHM = ZYFZRYDDHHM;
            }

            public String getAnquanshengchanbiaoz() {
                return anquanshengchanbiaoz;
            }

            public void setAnquanshengchanbiaoz(String anquanshengchanbiaoz) {
                this.anquanshengchanbiaoz = anquanshengchanbiaoz;
            }

            public String getZhuanzhianquanguanli() {
                return zhuanzhianquanguanli;
            }

            public void setZhuanzhianquanguanli(String zhuanzhianquanguanli) {
                this.zhuanzhianquanguanli = zhuanzhianquanguanli;
            }

            public String getShenheriqi() {
                return shenheriqi;
            }

            public void setShenheriqi(String shenheriqi) {
                this.shenheriqi = shenheriqi;
            }

            public String getYouzhengbianma() {
                return youzhengbianma;
            }

            public void setYouzhengbianma(String youzhengbianma) {
                this.youzhengbianma = youzhengbianma;
            }

            public String getZhuyaoshengchanchanp() {
                return zhuyaoshengchanchanp;
            }

            public void setZhuyaoshengchanchanp(String zhuyaoshengchanchanp) {
                this.zhuyaoshengchanchanp = zhuyaoshengchanchanp;
            }

            public String getAnquanguanlirenyuanr() {
                return anquanguanlirenyuanr;
            }

            public void setAnquanguanlirenyuanr(String anquanguanlirenyuanr) {
                this.anquanguanlirenyuanr = anquanguanlirenyuanr;
            }

            public String getZhongdaweixianyuansh() {
                return zhongdaweixianyuansh;
            }

            public void setZhongdaweixianyuansh(String zhongdaweixianyuansh) {
                this.zhongdaweixianyuansh = zhongdaweixianyuansh;
            }

            public String getShifouchuangjiananqu() {
                return shifouchuangjiananqu;
            }

            public void setShifouchuangjiananqu(String shifouchuangjiananqu) {
                this.shifouchuangjiananqu = shifouchuangjiananqu;
            }

            public String getXingyedalei() {
                return xingyedalei;
            }

            public void setXingyedalei(String xingyedalei) {
                this.xingyedalei = xingyedalei;
            }

            public String getAnquanjigoushezhiqin() {
                return anquanjigoushezhiqin;
            }

            public void setAnquanjigoushezhiqin(String anquanjigoushezhiqin) {
                this.anquanjigoushezhiqin = anquanjigoushezhiqin;
            }

            public boolean isIs_watch() {
                return is_watch;
            }

            public void setIs_watch(boolean is_watch) {
                this.is_watch = is_watch;
            }

            /**
             * Like isIs_watch, this returns the primitive field directly, defining the bean
             * property is_share.
             */
            public boolean isIs_share() {
                return is_share;
            }

            public void setIs_share(boolean is_share) {
                this.is_share = is_share;
            }

            public String getTZZYRYSL() {
                return TZZYRYSL;
            }

            public void setTZZYRYSL(String TZZYRYSL) {
                this.TZZYRYSL = TZZYRYSL;
            }

            /**
             * Two leading capitals, so the bean property stays CLRQ; the String is never parsed or
             * checked here.
             */
            public String getCLRQ() {
                return CLRQ;
            }

            public void setCLRQ(String CLRQ) {
                this.CLRQ = CLRQ;
            }

            public String getJGFL() {
                return JGFL;
            }

            public void setJGFL(String JGFL) {
                this.JGFL = JGFL;
            }

            public String getQYZT() {
                return QYZT;
            }

            public void setQYZT(String QYZT) {
                this.QYZT = QYZT;
            }

            public String getZCDZ() {
                return ZCDZ;
            }

            public void setZCDZ(String ZCDZ) {
                this.ZCDZ = ZCDZ;
            }

            public String getZCH() {
                return ZCH;
            }

            public void setZCH(String ZCH) {
                this.ZCH = ZCH;
            }

            public String getZYFZR() {
                return ZYFZR;
            }

            public void setZYFZR(String ZYFZR) {
                this.ZYFZR = ZYFZR;
            }

            public String getZYFZRGDDHHM() {
                return ZYFZRGDDHHM;
            }

            public void setZYFZRGDDHHM(String ZYFZRGDDHHM) {
                this.ZYFZRGDDHHM = ZYFZRGDDHHM;
            }

            public String getAnquanbiaozhunhuashi() {
                return anquanbiaozhunhuashi;
            }

            public void setAnquanbiaozhunhuashi(String anquanbiaozhunhuashi) {
                this.anquanbiaozhunhuashi = anquanbiaozhunhuashi;
            }

            public String getAnquanfuzeren() {
                return anquanfuzeren;
            }

            public void setAnquanfuzeren(String anquanfuzeren) {
                this.anquanfuzeren = anquanfuzeren;
            }

            public String getAnquanfuzerengudingd() {
                return anquanfuzerengudingd;
            }

            public void setAnquanfuzerengudingd(String anquanfuzerengudingd) {
                this.anquanfuzerengudingd = anquanfuzerengudingd;
            }

            public String getAnquanfuzerenshouji() {
                return anquanfuzerenshouji;
            }

            public void setAnquanfuzerenshouji(String anquanfuzerenshouji) {
                this.anquanfuzerenshouji = anquanfuzerenshouji;
            }

            public String getAnquanjianguanbumen() {
                return anquanjianguanbumen;
            }

            public void setAnquanjianguanbumen(String anquanjianguanbumen) {
                this.anquanjianguanbumen = anquanjianguanbumen;
            }

            public String getAnquanxingzhengxukez() {
                return anquanxingzhengxukez;
            }

            public void setAnquanxingzhengxukez(String anquanxingzhengxukez) {
                this.anquanxingzhengxukez = anquanxingzhengxukez;
            }

            public String getBiaozhunhuadengji() {
                return biaozhunhuadengji;
            }

            public void setBiaozhunhuadengji(String biaozhunhuadengji) {
                this.biaozhunhuadengji = biaozhunhuadengji;
            }

            public String getDanbanzuidazuoyerens() {
                return danbanzuidazuoyerens;
            }

            public void setDanbanzuidazuoyerens(String danbanzuidazuoyerens) {
                this.danbanzuidazuoyerens = danbanzuidazuoyerens;
            }

            public String getDanbanzuidazuoyezong() {
                return danbanzuidazuoyezong;
            }

            public void setDanbanzuidazuoyezong(String danbanzuidazuoyezong) {
                this.danbanzuidazuoyezong = danbanzuidazuoyezong;
            }

            public String getFenchenzhonglei() {
                return fenchenzhonglei;
            }

            public void setFenchenzhonglei(String fenchenzhonglei) {
                this.fenchenzhonglei = fenchenzhonglei;
            }

            public String getLishuyangqijituanmin() {
                return lishuyangqijituanmin;
            }

            public void setLishuyangqijituanmin(String lishuyangqijituanmin) {
                this.lishuyangqijituanmin = lishuyangqijituanmin;
            }

            public String getPanduan() {
                return panduan;
            }

            public void setPanduan(String panduan) {
                this.panduan = panduan;
            }

            public String getPentuquyumianji() {
                return pentuquyumianji;
            }

            public void setPentuquyumianji(String pentuquyumianji) {
                this.pentuquyumianji = pentuquyumianji;
            }

            public String getQiyeguimo() {
                return qiyeguimo;
            }

            public void setQiyeguimo(String qiyeguimo) {
                this.qiyeguimo = qiyeguimo;
            }

            public String getShifoucunzaifenchenz() {
                return shifoucunzaifenchenz;
            }

            public void setShifoucunzaifenchenz(String shifoucunzaifenchenz) {
                this.shifoucunzaifenchenz = shifoucunzaifenchenz;
            }

            public String getShifoucunzaimeiqizuo() {
                return shifoucunzaimeiqizuo;
            }

            public void setShifoucunzaimeiqizuo(String shifoucunzaimeiqizuo) {
                this.shifoucunzaimeiqizuo = shifoucunzaimeiqizuo;
            }

            public String getShifoucunzaipentugon() {
                return shifoucunzaipentugon;
            }

            public void setShifoucunzaipentugon(String shifoucunzaipentugon) {
                this.shifoucunzaipentugon = shifoucunzaipentugon;
            }

            public String getShifoucunzaiyouxiank() {
                return shifoucunzaiyouxiank;
            }

            public void setShifoucunzaiyouxiank(String shifoucunzaiyouxiank) {
                this.shifoucunzaiyouxiank = shifoucunzaiyouxiank;
            }

            public String getShifoucunzaizhiyebin() {
                return shifoucunzaizhiyebin;
            }

            public void setShifoucunzaizhiyebin(String shifoucunzaizhiyebin) {
                this.shifoucunzaizhiyebin = shifoucunzaizhiyebin;
            }

            public String getShifoucunzaizhongdaw() {
                return shifoucunzaizhongdaw;
            }

            public void setShifoucunzaizhongdaw(String shifoucunzaizhongdaw) {
                this.shifoucunzaizhongdaw = shifoucunzaizhongdaw;
            }

            public String getShifouqudeanquanxuke() {
                return shifouqudeanquanxuke;
            }

            public void setShifouqudeanquanxuke(String shifouqudeanquanxuke) {
                this.shifouqudeanquanxuke = shifouqudeanquanxuke;
            }

            /**
             * Kept as a String like jingdu, with no conversion or range check, so even a value
             * such as "abc" is stored and returned unchanged.
             */
            public String getWeidu() {
                return weidu;
            }

            public void setWeidu(String weidu) {
                this.weidu = weidu;
            }

            public String getXingyefenlei() {
                return xingyefenlei;
            }

            public void setXingyefenlei(String xingyefenlei) {
                this.xingyefenlei = xingyefenlei;
            }

            public String getYouwufenleicunfang() {
                return youwufenleicunfang;
            }

            public void setYouwufenleicunfang(String youwufenleicunfang) {
                this.youwufenleicunfang = youwufenleicunfang;
            }

            public String getZhongdaweixianyuande() {
                return zhongdaweixianyuande;
            }

            public void setZhongdaweixianyuande(String zhongdaweixianyuande) {
                this.zhongdaweixianyuande = zhongdaweixianyuande;
            }

            /**
             * Returns the wildcard list itself; a reader sees Object elements and cannot add to it
             * through this reference except null.
             */
            public List<?> getQiyepingmiantu() {
                return qiyepingmiantu;
            }

            /**
             * Any List can be stored here, even an empty List<Integer>, and the reference is kept
             * rather than copied.
             */
            public void setQiyepingmiantu(List<?> qiyepingmiantu) {
                this.qiyepingmiantu = qiyepingmiantu;
            }

            public List<?> getWeixianhuaxuepincong() {
                return weixianhuaxuepincong;
            }

            public void setWeixianhuaxuepincong(List<?> weixianhuaxuepincong) {
                this.weixianhuaxuepincong = weixianhuaxuepincong;
            }

            public List<?> getXiangguanfujian() {
                return xiangguanfujian;
            }

            public void setXiangguanfujian(List<?> xiangguanfujian) {
                this.xiangguanfujian = xiangguanfujian;
            }

            public List<String> getYHPCZLZD() {
                return YHPCZLZD;
            }

            /**
             * Assigns without copying, so the caller's list and the one this DataBean returns stay
             * the same object afterwards.
             */
            public void setYHPCZLZD(List<String> YHPCZLZD) {
                this.YHPCZLZD = YHPCZLZD;
            }

            public List<String> getYHPCZLJH() {
                return YHPCZLJH;
            }

            public void setYHPCZLJH(List<String> YHPCZLJH) {
                this.YHPCZLJH = YHPCZLJH;
            }

            /**
             * Follows the same rules as the other List<?> getters: null until set, the very object
             * that was stored, and elements read as Object.
             */
            public List<?> getYingjiyuan() {
                return yingjiyuan;
            }

            public void setYingjiyuan(List<?> yingjiyuan) {
                this.yingjiyuan = yingjiyuan;
            }

            /**
             * Returns the stored list with no copy, so a change a caller makes to it is seen by
             * every other holder of this DataBean.
             */
            public List<String> getAccess_changeable() {
                return access_changeable;
            }

            /**
             * Like every setter here, this stores the argument as given, including null, after
             * which getAccess_changeable returns null again.
             */
            public void setAccess_changeable(List<String> access_changeable) {
                this.access_changeable = access_changeable;
            }
        }
    }
}
