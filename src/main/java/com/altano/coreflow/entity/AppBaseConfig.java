/*
 * A plain bean holding an app's base settings, each with a getter and setter: untyped base info
 * and open-service objects, a jump type, a custom jump URL and a custom-app flag.
 */
package com.altano.coreflow.entity;

public class AppBaseConfig {
    /**
     * Typed as Object, so callers must cast it to whatever type they stored.
     */
    private Object appBaseInfo;
    /**
     * 跳转类型
     */
    private String jumpType;
    /**
     * 打开服务
     */
    private Object openService;
    /**
     * 自定义跳转中的 URL
     */
    private String url;
    /**
     * 是否属于定制应用
     */
    private boolean isCustom=false;

    public Object getAppBaseInfo() {
        return appBaseInfo;
    }

    public String getJumpType() {
        return jumpType;
    }

    public Object getOpenService() {
        return openService;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The flag follows boolean bean naming (isCustom and setCustom) over the isCustom field, which
     * starts as false.
     */
    public boolean isCustom() {
        return isCustom;
    }

    public void setAppBaseInfo(Object appBaseInfo) {
        this.appBaseInfo = appBaseInfo;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setOpenService(Object openService) {
        this.openService = openService;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
