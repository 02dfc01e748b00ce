/*
 * Plain mutable bean for one record of six String fields, each with a get/set pair that stores and
 * returns the value unchanged. There is no validation, default or derived value, so unset fields
 * read as null.
 */
package com.galveza.component_agricultural_trade.entity;

/**
 * 档口信息表
 */
public class MarketInfo {

    private String id;
//  档口名称
    private String dangkoumingchen1;

    /**
     * Separate from dangkoumingchen1 above: nothing keeps the two in step, so writing one leaves
     * the other as it was.
     */
    private String dangkoumingcheng;

//    商户名称
    private String shanghumingcheng;

//    市场名称
    private String caichangmingcheng;

//    档口状态
    private String dangkouzhuangtai;

    public String getDangkouzhuangtai() {
        return dangkouzhuangtai;
    }

    public void setDangkouzhuangtai(String dangkouzhuangtai) {
        this.dangkouzhuangtai = dangkouzhuangtai;
    }

    public String getDangkoumingchen1() {
        return dangkoumingchen1;
    }

    public void setDangkoumingchen1(String dangkoumingchen1) {
        this.dangkoumingchen1 = dangkoumingchen1;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDangkoumingcheng() {
        return dangkoumingcheng;
    }

    public void setDangkoumingcheng(String dangkoumingcheng) {
        this.dangkoumingcheng = dangkoumingcheng;
    }

    public String getShanghumingcheng() {
        return shanghumingcheng;
    }

    public void setShanghumingcheng(String shanghumingcheng) {
        this.shanghumingcheng = shanghumingcheng;
    }

    public String getCaichangmingcheng() {
        return caichangmingcheng;
    }

    public void setCaichangmingcheng(String caichangmingcheng) {
        this.caichangmingcheng = caichangmingcheng;
    }


}
