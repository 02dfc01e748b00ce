/*
 * Holds one configuration record as a plain mutable bean: nine record-level fields come first,
 * then a long run of String settings grouped under comments by module, each with a get/set pair
 * that only reads or writes its own field. Every field after qiyeid carries a fastjson @JSONField
 * defaultValue, so its defaults live in annotations that fastjson reads, not in field
 * initializers. A plain new instance therefore has null in every field until a setter or fastjson
 * fills it. Two static constants build a cache key name from a shared prefix. No method calls
 * another, so there is no required call order and no state beyond the fields themselves.
 */
package com.galveza.component_agricultural_trade.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * configs配置信息使用
 */
public class InterfaceConfigsEntity {
    /**
     * Shared prefix for cache key names. It is a compile-time constant, so classes that use it get
     * the value inlined, and a change here only reaches them after they are recompiled.
     */
    public static final String HEAD = "CacheKey_";
    /**
     * A constant expression: the prefix plus this name gives "CacheKey_InterfaceConfigsEntityKey",
     * and like the prefix it is inlined into any class that uses it.
     */
    public static final String InterfaceConfigsEntityKey = HEAD + "InterfaceConfigsEntityKey";

    private String id;

    /**
     * owner, modifier, last_modified and modified_method are independent strings. Setting one
     * never updates another, so each has to be set on its own.
     */
    private String owner;
    private String modifier;
    /**
     * Kept as a raw String with no date parsing, so whatever format is supplied is stored and
     * returned unchanged.
     */
    private String last_modified;
    private String modified_method;
    private String app_key;
    private String app_extend_key;
    /**
     * Held as a String rather than a boolean, and nothing in this class interprets its value.
     */
    private String disable;
    private String qiyeid;

//    1.应用【菜品维护模块】 菜品维护表
    @JSONField(defaultValue = "CaiPinXinXiWeiHu")
    private String caipinweihuappid;
//    2.菜品维护表id
    @JSONField(defaultValue = "caipinxinxiweihu")
    private String caipinweihutableid;
//    3.菜品维护 - 从表id
    @JSONField(defaultValue = "caipinweihuxiangqing")
    private String caipinweihuslaveid;


    //    1.**应用【商品小类模块】** 商品菜品表
    @JSONField(defaultValue = "ShangPinXiaoLei")
    private String shangpinleibieappid;
//    2.**表单【商品小类】** 商品名字id
    @JSONField(defaultValue = "shangpinxiaolei")
    private String shangpinleibietabid;

   //1.应用【档口信息】
    @JSONField(defaultValue ="DangKouXinXi")
    private String dangkouxinxiappid;
//    档口信息表单
    @JSONField(defaultValue ="dangkouxinxi")
    private String dangkouxinxitableid;

    //1.应用【订单交易模块】 订单交易表
    @JSONField(defaultValue = "DingDanJiaoYi")
    private String dingdanjiaoyiappid;
//    2.订单交易表id
    @JSONField(defaultValue = "dingdanxiangqing")
    private String dingdanjiaoyislaid;



//  1.应用【商户信息表】
    @JSONField(defaultValue = "shanghuxinxibiao")
    private String shanghuxinxitableid;

//  *应用【订单结算】 dingdanjiesuan
    @JSONField(defaultValue = "dingdanjiesuan")
    private String dingdanjiesuantablei;


    //商户名称id
    @JSONField(defaultValue = "shanghumingcheng")
    private String caishangmingchengid;
    //市场名称id
    @JSONField(defaultValue = "shichangmingcheng")
    private String caishimingchengid;
    //档口名称id
    @JSONField(defaultValue = "dangkoumingchen1")
    private String caidangmingchengid;
    //小类明称id
    @JSONField(defaultValue = "xiaoleimingcheng")
    private String caixiaoleimingid;


    //商户名称id
    @JSONField(defaultValue = "shanghumingcheng")
    private String dingshangmingchengi;
    //市场名称id
    @JSONField(defaultValue = "shichangmingcheng")
    private String dingshimingchengid;

    //总价id
    @JSONField(defaultValue = "zongjia")
    private String dingzongjiaid;
//    支付状态id
    @JSONField(defaultValue = "zhifuzhuangtai")
    private String dingzhifuzhuangtaii;
    //    支付描述id
    @JSONField(defaultValue = "dingdanmiaoshu")
    private String dingzhifumiaoshuid;
//    订单标题
    @JSONField(defaultValue = "农贸市场")
    private String dingdingdanbiaotizh;
//    订单标题id
    @JSONField(defaultValue = "dingdanbiaoti")
    private String dingdingdanbiaotiid;
//    门店编号
    @JSONField(defaultValue = "7391")
    private String dingmendianbianhao;
//    门店名称
    @JSONField(defaultValue = "农贸菜场")
    private String dingmendianmingchen;
//    设备编号
    @JSONField(defaultValue = "2495")
    private String dingshebeibianhao;
//    支付描述值
    @JSONField(defaultValue = "蔬菜肉类")
    private String zhifumiaoshuzhi;
//    商户
    @JSONField(defaultValue = "shanghu")
    private String dingshanghuid;
//    支付方式
    @JSONField(defaultValue = "fukuanfangshi")
    private String dingfukuanfangshiid;
//    收款日期
    @JSONField(defaultValue = "shoukuanriqi")
    private String dingshoukuanriqiid;
//    货名
    @JSONField(defaultValue = "huopinmingcheng")
    private String dinghuomingid;
//    单价
    @JSONField(defaultValue = "danjia")
    private String dingdanjiaid;
//    数量
    @JSONField(defaultValue = "shuliang")
    private String dingshuliangid;
//    小计
    @JSONField(defaultValue = "xiaoji")
    private String dingxiaojiid;
//    交易流水id
    @JSONField(defaultValue = "duifangjiaoyiliushui")
    private String dingjiaoyiliushuiid;
//    实收金额
    @JSONField(defaultValue = "shishoujine")
    private String dingshishoujineid;
//    订单编号i
    @JSONField(defaultValue = "dingdanbianhao")
    private String dingdingdanbianhaoi;





/*    支付宝配置        支付宝应用id    商户RSA私钥 支付宝RSA公钥 */
//  支付宝应用id
@JSONField(defaultValue = "yingyongid")
private String zhifubaoyingyongid;
//    商户RSA私钥
@JSONField(defaultValue = "siyuezhifubao")
private String zhifubaosiyueid;
//    支付宝公钥
@JSONField(defaultValue = "gongyuezhifubao")
private String zhifubaogongyueid;


/* 微信    应用秘钥    appid    商户ID */
//  应用秘钥
@JSONField(defaultValue = "key3c")
private String keyid;
//  应用appid
@JSONField(defaultValue = "yingyongidweixin")
private String weixinid;
//  商户ID
@JSONField(defaultValue = "mchid")
private String mchid;









    //    门店编号
    @JSONField(defaultValue = "mendianbianhao")
    private String mendianbianhaoid;
//    设备编号
    @JSONField(defaultValue = "shebeibianhao")
    private String shebeibianhaoid;
//    门店名称
    @JSONField(defaultValue = "mendianmingcheng")
    private String mendianmingchengid;
//    档口状态
    @JSONField(defaultValue = "dangkouzhuangta")
    private String dangkouzhuangtaiid;

    /**
     * Like every accessor in this class, this getter returns the field exactly as stored. The
     * annotation default is not applied here, so it returns null until the field has been set.
     */
    public String getMendianbianhaoid() {
        return mendianbianhaoid;
    }

    /**
     * Setters copy the reference without any check, so null or empty strings are accepted and
     * overwrite any earlier value, including one filled from an annotation default.
     */
    public void setMendianbianhaoid(String mendianbianhaoid) {
        this.mendianbianhaoid = mendianbianhaoid;
    }

    public String getShebeibianhaoid() {
        return shebeibianhaoid;
    }

    public void setShebeibianhaoid(String shebeibianhaoid) {
        this.shebeibianhaoid = shebeibianhaoid;
    }

    public String getMendianmingchengid() {
        return mendianmingchengid;
    }

    public void setMendianmingchengid(String mendianmingchengid) {
        this.mendianmingchengid = mendianmingchengid;
    }

    public String getDangkouzhuangtaiid() {
        return dangkouzhuangtaiid;
    }

    public void setDangkouzhuangtaiid(String dangkouzhuangtaiid) {
        this.dangkouzhuangtaiid = dangkouzhuangtaiid;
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
     * The bean property name derived from getLast_modified is last_modified, which matches the
     * field, so the underscore survives name-based mapping such as fastjson's. The same holds for
     * modified_method, app_key and app_extend_key.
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

    public String getDisable() {
        return disable;
    }

    public void setDisable(String disable) {
        this.disable = disable;
    }


    public String getQiyeid() {
        return qiyeid;
    }

    public void setQiyeid(String qiyeid) {
        this.qiyeid = qiyeid;
    }

    /**
     * The single-line accessors from here on behave exactly like the multi-line ones above: the
     * layout differs, not the logic.
     */
    public String getCaipinweihuappid() { return caipinweihuappid;}

    public void setCaipinweihuappid(String caipinweihuappid) {this.caipinweihuappid = caipinweihuappid;}

    public String getCaipinweihutableid() {return caipinweihutableid;}

    public void setCaipinweihutableid(String caipinweihutableid) {this.caipinweihutableid = caipinweihutableid;}

    public String getCaipinweihuslaveid() { return caipinweihuslaveid;}

    public void setCaipinweihuslaveid(String caipinweihuslaveid) {this.caipinweihuslaveid = caipinweihuslaveid; }

    public String getShangpinleibieappid() {return shangpinleibieappid; }

    public void setShangpinleibieappid(String shangpinleibieappid) {this.shangpinleibieappid = shangpinleibieappid; }

    public String getShangpinleibietabid() { return shangpinleibietabid;}

    public void setShangpinleibietabid(String shangpinleibietabid) { this.shangpinleibietabid = shangpinleibietabid; }

    public String getDangkouxinxiappid() {  return dangkouxinxiappid;  }

    public void setDangkouxinxiappid(String dangkouxinxiappid) { this.dangkouxinxiappid = dangkouxinxiappid; }

    public String getDangkouxinxitableid() { return dangkouxinxitableid;  }

    public void setDangkouxinxitableid(String dangkouxinxitableid) {  this.dangkouxinxitableid = dangkouxinxitableid;  }

    /**
     * dingdanjiaoyiappid and dingdanjiaoyislaid form one group, like the two preceding app/table
     * pairs. Each field is read and written independently, so changing one never changes its
     * partner.
     */
    public String getDingdanjiaoyiappid() {return dingdanjiaoyiappid; }

    public void setDingdanjiaoyiappid(String dingdanjiaoyiappid) { this.dingdanjiaoyiappid = dingdanjiaoyiappid; }

    public String getDingdanjiaoyislaid() { return dingdanjiaoyislaid;}

    public void setDingdanjiaoyislaid(String dingdanjiaoyislaid) { this.dingdanjiaoyislaid = dingdanjiaoyislaid; }

    public String getShanghuxinxitableid() { return shanghuxinxitableid; }

    public void setShanghuxinxitableid(String shanghuxinxitableid) { this.shanghuxinxitableid = shanghuxinxitableid;}

    public String getDingdanjiesuantablei() { return dingdanjiesuantablei; }

    public void setDingdanjiesuantablei(String dingdanjiesuantablei) { this.dingdanjiesuantablei = dingdanjiesuantablei;}

    /**
     * caishangmingchengid and dingshangmingchengi have the same annotation default, and so do
     * caishimingchengid and dingshimingchengid. They are still separate fields, so setting one
     * leaves its twin untouched, and a changed default has to be edited in both annotations.
     */
    public String getCaishangmingchengid() {return caishangmingchengid;}

    public void setCaishangmingchengid(String caishangmingchengid) {this.caishangmingchengid = caishangmingchengid;}

    public String getCaishimingchengid() { return caishimingchengid; }

    public void setCaishimingchengid(String caishimingchengid) { this.caishimingchengid = caishimingchengid;}

    /**
     * The annotation default of caidangmingchengid is the same text as the name of the
     * dangkoumingchen1 field in MarketInfo.
     */
    public String getCaidangmingchengid() {return caidangmingchengid;}

    public void setCaidangmingchengid(String caidangmingchengid) {this.caidangmingchengid = caidangmingchengid;}

    public String getCaixiaoleimingid() {  return caixiaoleimingid;  }

    public void setCaixiaoleimingid(String caixiaoleimingid) { this.caixiaoleimingid = caixiaoleimingid; }

    public String getDingshangmingchengi() { return dingshangmingchengi; }

    public void setDingshangmingchengi(String dingshangmingchengi) { this.dingshangmingchengi = dingshangmingchengi;}

    public String getDingshimingchengid() { return dingshimingchengid;}

    public void setDingshimingchengid(String dingshimingchengid) {  this.dingshimingchengid = dingshimingchengid; }

    public String getDingzongjiaid() { return dingzongjiaid; }

    public void setDingzongjiaid(String dingzongjiaid) {  this.dingzongjiaid = dingzongjiaid; }

    public String getDingzhifuzhuangtaii() { return dingzhifuzhuangtaii; }

    public void setDingzhifuzhuangtaii(String dingzhifuzhuangtaii) { this.dingzhifuzhuangtaii = dingzhifuzhuangtaii; }

    public String getDingzhifumiaoshuid() { return dingzhifumiaoshuid;  }

    public void setDingzhifumiaoshuid(String dingzhifumiaoshuid) { this.dingzhifumiaoshuid = dingzhifumiaoshuid;}

    public String getZhifumiaoshuzhi() {return zhifumiaoshuzhi;}

    public void setZhifumiaoshuzhi(String zhifumiaoshuzhi) { this.zhifumiaoshuzhi = zhifumiaoshuzhi; }

    /**
     * The annotation defaults of dingmendianbianhao and dingshebeibianhao are digit strings, but
     * both fields stay String and nothing here parses them. Leading zeros or non-digit text
     * therefore pass through unchanged.
     */
    public String getDingmendianbianhao() {  return dingmendianbianhao;}

    public void setDingmendianbianhao(String dingmendianbianhao) {  this.dingmendianbianhao = dingmendianbianhao; }

    public String getDingshebeibianhao() { return dingshebeibianhao; }

    public void setDingshebeibianhao(String dingshebeibianhao) {  this.dingshebeibianhao = dingshebeibianhao; }

    public String getDingmendianmingchen() { return dingmendianmingchen; }

    public void setDingmendianmingchen(String dingmendianmingchen) { this.dingmendianmingchen = dingmendianmingchen; }

    public String getDingshishoujineid() { return dingshishoujineid; }

    public void setDingshishoujineid(String dingshishoujineid) {this.dingshishoujineid = dingshishoujineid; }

    public String getDingdingdanbiaotiid() {  return dingdingdanbiaotiid;}

    public void setDingdingdanbiaotiid(String dingdingdanbiaotiid) {  this.dingdingdanbiaotiid = dingdingdanbiaotiid;}

    /**
     * dingdingdanbiaotizh, dingmendianmingchen and zhifumiaoshuzhi default to Chinese text instead
     * of the lowercase ASCII identifiers used by most neighbouring fields. Code reading them must
     * not assume the ASCII form.
     */
    public String getDingdingdanbiaotizh() { return dingdingdanbiaotizh;}

    public void setDingdingdanbiaotizh(String dingdingdanbiaotizh) {this.dingdingdanbiaotizh = dingdingdanbiaotizh; }

    public String getDingshanghuid() { return dingshanghuid;}

    public void setDingshanghuid(String dingshanghuid) { this.dingshanghuid = dingshanghuid;}

    public String getDingfukuanfangshiid() { return dingfukuanfangshiid; }

    public void setDingfukuanfangshiid(String dingfukuanfangshiid) { this.dingfukuanfangshiid = dingfukuanfangshiid; }

    public String getDingshoukuanriqiid() { return dingshoukuanriqiid;}

    public void setDingshoukuanriqiid(String dingshoukuanriqiid) { this.dingshoukuanriqiid = dingshoukuanriqiid;}

    public String getDinghuomingid() { return dinghuomingid; }

    public void setDinghuomingid(String dinghuomingid) {  this.dinghuomingid = dinghuomingid;}

    public String getDingdanjiaid() {return dingdanjiaid;}

    public void setDingdanjiaid(String dingdanjiaid) { this.dingdanjiaid = dingdanjiaid; }

    public String getDingshuliangid() {  return dingshuliangid;}

    public void setDingshuliangid(String dingshuliangid) {  this.dingshuliangid = dingshuliangid;}

    public String getDingxiaojiid() {return dingxiaojiid;}

    public void setDingxiaojiid(String dingxiaojiid) { this.dingxiaojiid = dingxiaojiid;  }

    public String getDingjiaoyiliushuiid() {  return dingjiaoyiliushuiid;  }

    public void setDingjiaoyiliushuiid(String dingjiaoyiliushuiid) {  this.dingjiaoyiliushuiid = dingjiaoyiliushuiid; }

    public String getDingdingdanbianhaoi() {return dingdingdanbianhaoi;}

    public void setDingdingdanbianhaoi(String dingdingdanbianhaoi) {this.dingdingdanbianhaoi = dingdingdanbianhaoi;}

    /**
     * The three fields from here, and keyid, weixinid and mchid after them, each default to a
     * short ASCII name. Their setters store whatever is passed, with no format or length check.
     */
    public String getZhifubaoyingyongid() {  return zhifubaoyingyongid; }

    public void setZhifubaoyingyongid(String zhifubaoyingyongid) {  this.zhifubaoyingyongid = zhifubaoyingyongid; }

    public String getZhifubaosiyueid() {return zhifubaosiyueid; }

    public void setZhifubaosiyueid(String zhifubaosiyueid) {  this.zhifubaosiyueid = zhifubaosiyueid; }

    public String getZhifubaogongyueid() {return zhifubaogongyueid;}

    public void setZhifubaogongyueid(String zhifubaogongyueid) {  this.zhifubaogongyueid = zhifubaogongyueid;  }

    public String getKeyid() {  return keyid;   }

    public void setKeyid(String keyid) { this.keyid = keyid;   }

    public String getWeixinid() { return weixinid;  }

    public void setWeixinid(String weixinid) {  this.weixinid = weixinid;   }

    /**
     * Last accessor pair. The class overrides none of equals, hashCode or toString, so two
     * instances with identical field values are still unequal and hash differently.
     */
    public String getMchid() {  return mchid;  }

    public void setMchid(String mchid) {  this.mchid = mchid;   }
}
