package com.altano.coreflow.workflow.core.models.metadata;

public class ZoneMode extends com.altano.coreflow.workflow.core.models.metadata.MetaDataMode {
    private String defaultX;
    public String getDefaultX() {
        return defaultX;
    }

}
