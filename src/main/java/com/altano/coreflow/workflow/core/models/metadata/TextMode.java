package com.altano.coreflow.workflow.core.models.metadata;

public class TextMode extends com.altano.coreflow.workflow.core.models.metadata.MetaDataMode {
    private String rich;
    private String defaultX;
    public String getDefaultX() {
        return defaultX;
    }

    public String getRich() {
        return rich;
    }

}
