package com.altano.coreflow.info.model;

import com.altano.coreflow.workflow.models.FlowData;

import java.util.ArrayList;
import java.util.List;

/**
 * One board column's rows and the page it has loaded. The column's adapter is built on these
 * lists, so a next page is added to them in place.
 */
public class BoardCardListBean {
    private final List<FlowData> flowData = new ArrayList<>();
    private final List<InfoData> infoData = new ArrayList<>();
    /**
     * Stays 0 until it is set.
     */
    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<InfoData> getInfoData() {
        return infoData;
    }

    public void setInfoData(List<InfoData> data) {
        // Appends rather than replaces, so the adapter built on this list sees each new page.
        // Emptying it needs getInfoData().clear().
        infoData.addAll(data);
    }

    public List<FlowData> getFlowData() {
        return flowData;
    }

    public void setFlowData(List<FlowData> data) {
        // Appends like setInfoData, for the same reason.
        flowData.addAll(data);
    }
}
