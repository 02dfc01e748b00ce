package com.altano.coreflow.workflow.core.models.metadata;

public class IdentifierMode extends com.altano.coreflow.workflow.core.models.metadata.MetaDataMode {
    private String displayable;
    public String getDisplayable() {
        return displayable;
    }

}
