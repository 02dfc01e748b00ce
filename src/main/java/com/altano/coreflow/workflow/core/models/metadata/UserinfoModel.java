package com.altano.coreflow.workflow.core.models.metadata;

public class UserinfoModel extends com.altano.coreflow.workflow.core.models.metadata.MetaDataMode {
    private Object chooseRange;
    private String displayable;
    private String defaultX;
    private String chooseType;
    private String belongsToUser;
    private String infoType;
    public String getInfoType() {
        return infoType;
    }

    public String getBelongsToUser() {
        return belongsToUser;
    }

    public String getChooseType() {
        return chooseType;
    }

    public String getDefaultX() {
        return defaultX;
    }

    public String getDisplayable() {
        return displayable;
    }

    public Object getChooseRange() {
        return chooseRange;
    }

}
