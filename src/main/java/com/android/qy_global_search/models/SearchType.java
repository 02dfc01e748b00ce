/*
 * Describes one search category or suggestion item as a name, a mode type string and an optional
 * icon given as either a resource id or a string. Each constructor fills only its own subset of
 * fields, so unset strings and wrapped beans stay null and resId stays 0; callers must know which
 * constructor built an instance. The SEARCH_MODE constants are the type values, and an instance
 * can also wrap one autocomplete app or staff entry.
 */
package com.android.qy_global_search.models;

/**
 * @description :搜索类型 （通讯录/搜索引擎/流程/应用）
 */
public class SearchType {
    /**
     * Stays 0 unless set by the int constructor or setResId.
     */
    private int resId; //资源图片
    private String name;
    private String type;
    private String resStr;

    public static final String SEARCH_MODE_ALL = "all";
    /**
     * 文档搜索
     */
    public static final String SEARCH_MODE_DOCUMENT = "docSearch";
    /**
     * 应用列表搜索
     */
    public static final String SEARCH_MODE_APP = "appSearch";
    /**
     * 消息
     */
    public static final String SEARCH_MODE_MESSAGE = "msg";
    /**
     * 通讯录搜索
     */
    public static final String SEARCH_MODE_STAFF = "colleagueSearch";
    /**
     * 报表
     */
    public static final String SEARCH_MODE_ANALYSE_CHART = "tableSearch";
    /**
     * 流程
     */
    public static final String SEARCH_MODE_BUSINESS_DATA = "flowSearch";
    /**
     * 搜索历史
     */
    public static final String SEARCH_MODE_HISTORY = "document";
    public static final String SEARCH_MODE_BIZDATA = "bizdata";

    public SearchType(String name, String resStr, String type) {
        this.name = name;
        this.resStr = resStr;
        this.type = type;
    }

    public SearchType(String name, int resId, String type) {
        this.name = name;
        this.resId = resId;
        this.type = type;
    }

    private AutoCompleteBean.AutoCompleteAppBean app;
    private AutoCompleteBean.AutoCompleteStaffBean staff;

    /**
     * Leaves name, resStr and resId unset, so getName returns null for instances built this way;
     * the text lives only in the wrapped app entry.
     */
    public SearchType(AutoCompleteBean.AutoCompleteAppBean app, String type) {
        this.app = app;
        this.type = type;
    }

    public SearchType(AutoCompleteBean.AutoCompleteStaffBean staff, String type) {
        this.staff = staff;
        this.type = type;
    }

    /**
     * Neither icon form is set, so getResId returns 0 and getResStr returns null.
     */
    public SearchType(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResStr() {
        return resStr;
    }

    public void setResStr(String resStr) {
        this.resStr = resStr;
    }

    public AutoCompleteBean.AutoCompleteAppBean getApp() {
        return app;
    }

    public void setApp(AutoCompleteBean.AutoCompleteAppBean app) {
        this.app = app;
    }

    public AutoCompleteBean.AutoCompleteStaffBean getStaff() {
        return staff;
    }

    public void setStaff(AutoCompleteBean.AutoCompleteStaffBean staff) {
        this.staff = staff;
    }
}
