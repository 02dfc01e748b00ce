package com.altano.coreflow.info.model;

import com.altano.coreflow.workflow.models.FlowLabel;
import java.util.List;

public class LabelItemBean {
    private InfoLabel label;
    private String name;
    private FlowLabel flowLabel;
    private InfoLabel infoLabel;
    private List child;
    public List getChild() {
        return child;
    }

    public InfoLabel getInfoLabel() {
        return infoLabel;
    }

    public FlowLabel getFlowLabel() {
        return flowLabel;
    }

    public void setName(String p0) {
        this.name = p0;
    }

    public void setInfoLabel(InfoLabel p0) {
        this.infoLabel = p0;
    }

    public void setFlowLabel(FlowLabel p0) {
        this.flowLabel = p0;
    }

    public String getName() {
        return name;
    }

    public InfoLabel getLabel() {
        return label;
    }

}
