/*
 * Attachment field settings layered on the shared field metadata, held as plain mutable properties
 * with getters and setters.
 */
package com.altano.coreflow.workflow.core.models.metadata;

import java.util.List;

public class AttachmentMode extends MetaDataMode {
    /**
     * The two constants hold "use" and "copy"; deal is an unrestricted String, so nothing here
     * enforces that it holds one of them.
     */
    public static final String DEAL_USE = "use";
    public static final String DEAL_COPY = "copy";

    /**
     * is_preview and sign are ints that read 0 when never set.
     */
    private int is_preview;
    private int sign;
    /**
     * support and data_source stay null until set, so callers must check before iterating.
     */
    private List<String> support;
    private List<AttachDatasourceConfig> data_source;
    private String deal;

    public int getIs_preview() {
        return is_preview;
    }

    public void setIs_preview(int is_preview) {
        this.is_preview = is_preview;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public List<String> getSupport() {
        return support;
    }

    public void setSupport(List<String> support) {
        this.support = support;
    }

    public List<AttachDatasourceConfig> getData_source() {
        return data_source;
    }

    public void setData_source(List<AttachDatasourceConfig> data_source) {
        this.data_source = data_source;
    }

    public String getDeal() {
        return deal;
    }

    public void setDeal(String deal) {
        this.deal = deal;
    }
}
