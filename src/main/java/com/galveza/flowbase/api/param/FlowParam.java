/*
 * A mutable holder: the constructor fixes the context and the app key, and every other field is
 * set one at a time and read back by whoever opens the record. The class is Serializable, but the
 * context is transient, so a copy that went through serialization comes back with a null context.
 */
package com.galveza.flowbase.api.param;

import android.content.Context;

import java.io.Serializable;

/**
 * Which workflow app and record to open, for IAppConfigManagerService.
 * action: 1 = new record, 2 = an existing one (instanceId).
 */
public class FlowParam implements Serializable {

    /**
     * Not serialized, so it is only valid on the object built in this process.
     */
    private final transient Context context;
    private final String appKey;
    private String entId;
    private String labelId;
    private String instanceId;
    private String nodeId;
    private String scId;
    private String stepId;
    private String title;
    /**
     * Left unset it is 0, which matches neither documented value, so callers must set it.
     */
    private int action;
    private String real_handler;

    /**
     * Any other field stays null until its setter is called.
     */
    public FlowParam(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getScId() {
        return scId;
    }

    public void setScId(String scId) {
        this.scId = scId;
    }

    public String getStepId() {
        return stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getReal_handler() {
        return real_handler;
    }

    public void setReal_handler(String real_handler) {
        this.real_handler = real_handler;
    }
}
