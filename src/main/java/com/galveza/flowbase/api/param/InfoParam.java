/*
 * The same shape as FlowParam without nodeId, scId, stepId and real_handler, and with infoTitle in
 * place of title. The constructor fixes the context and the app key, and the rest are set one at a
 * time. The context is transient, so it comes back null after serialization.
 */
package com.galveza.flowbase.api.param;

import android.content.Context;

import java.io.Serializable;

/**
 * Which information app and record to open, for IAppConfigManagerService.
 * action: 1 = new record, 2 = an existing one (instanceId).
 */
public class InfoParam implements Serializable {

    private final transient Context context;
    private final String appKey;
    private String entId;
    private String labelId;
    private String instanceId;
    private String infoTitle;
    /**
     * Left unset it is 0, which matches neither documented value.
     */
    private int action;

    public InfoParam(Context context, String appKey) {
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

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
