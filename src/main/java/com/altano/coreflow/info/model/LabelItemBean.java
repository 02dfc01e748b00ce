/*
 * Models a chooser row that is either a named group with child rows or a wrapped label. The of
 * factories build label rows and take the row's name from the label. An information label is
 * stored twice, as infoLabel and label, while a workflow label is kept only in flowLabel.
 */
package com.altano.coreflow.info.model;

import com.altano.coreflow.workflow.models.FlowLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the label chooser: a group (name and its child rows) or a label of an information app
 * (infoLabel, also as label) or of a workflow app (flowLabel).
 */
public class LabelItemBean {
    private InfoLabel label;
    private String name;
    private FlowLabel flowLabel;
    private InfoLabel infoLabel;
    private List<LabelItemBean> child = new ArrayList<>();

    public LabelItemBean() {
    }

    public LabelItemBean(String name) {
        this.name = name;
    }

    /**
     * Reads label.name directly, so a null label raises a NullPointerException.
     */
    public static LabelItemBean of(InfoLabel label) {
        LabelItemBean bean = new LabelItemBean(label.name);
        bean.setInfoLabel(label);
        return bean;
    }

    public static LabelItemBean of(FlowLabel label) {
        LabelItemBean bean = new LabelItemBean(label.name);
        bean.setFlowLabel(label);
        return bean;
    }

    public List<LabelItemBean> getChild() {
        return child;
    }

    public void setChild(List<LabelItemBean> child) {
        // A null list is replaced by a fresh empty one, so getChild never returns null.
        this.child = child == null ? new ArrayList<LabelItemBean>() : child;
    }

    public InfoLabel getInfoLabel() {
        return infoLabel;
    }

    public FlowLabel getFlowLabel() {
        return flowLabel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInfoLabel(InfoLabel infoLabel) {
        this.infoLabel = infoLabel;
        // Keeps label in step with infoLabel. setLabel on its own changes only label, so after it
        // the two can differ.
        this.label = infoLabel;
    }

    public void setFlowLabel(FlowLabel flowLabel) {
        this.flowLabel = flowLabel;
    }

    public String getName() {
        return name;
    }

    public InfoLabel getLabel() {
        return label;
    }

    public void setLabel(InfoLabel label) {
        this.label = label;
    }
}
