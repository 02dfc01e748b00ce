/*
 * Adds user-info settings to the common MetaDataMode ones. All of them are plain strings except
 * the default, which is a DefaultBean.
 */
package com.altano.coreflow.workflow.core.models.metadata;

import com.alibaba.fastjson.annotation.JSONField;
import com.altano.coreflow.workflow.core.models.metadata.def.DefaultBean;

/**
 * Metadata of a user-info field: which user field it shows (infoType), the user field it follows, the choice mode and range, and its default.
 */
public class UserinfoModel extends MetaDataMode {
    /**
     * Kept as raw text; this class does no parsing or validation of the range.
     */
    private String chooseRange;
    /**
     * Maps the JSON key "default", a Java keyword, onto defaultX.
     */
    @JSONField(name = "default")
    private DefaultBean defaultX;
    /**
     * A string that this class does not check against any set of modes.
     */
    private String chooseType;
    private String belongsToUser;
    private String infoType;

    public String getChooseRange() {
        return chooseRange;
    }

    public void setChooseRange(String chooseRange) {
        this.chooseRange = chooseRange;
    }

    public DefaultBean getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(DefaultBean defaultX) {
        this.defaultX = defaultX;
    }

    public String getChooseType() {
        return chooseType;
    }

    public void setChooseType(String chooseType) {
        this.chooseType = chooseType;
    }

    public String getBelongsToUser() {
        return belongsToUser;
    }

    public void setBelongsToUser(String belongsToUser) {
        this.belongsToUser = belongsToUser;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }
}
