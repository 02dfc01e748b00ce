/*
 * Data holder that fastjson fills from a reply, taking the app list from the reply's "result"
 * field.
 */
package com.galveza.appcenter.models;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AppCenterAppEntity {
    @JSONField(name = "result")
    private List<AppCenterAppItemEntity> appList;

    public List<AppCenterAppItemEntity> getAppList() {
        return appList;
    }

    public void setAppList(List<AppCenterAppItemEntity> appList) {
        this.appList = appList;
    }
}
