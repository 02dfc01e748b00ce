package com.altano.coreflow.info.model;

import com.altano.coreflow.workflow.models.FlowData;
import java.util.List;

public class BoardCardListBean {
    private List flowData;
    private List infoData;
    private String page;
    public String getPage() {
        return page;
    }

    public List getInfoData() {
        return infoData;
    }

    public void setInfoData(List<InfoData> p0) {
        this.infoData = (List) (Object) p0;
    }

    public List getFlowData() {
        return flowData;
    }

    public void setFlowData(List<FlowData> p0) {
        this.flowData = (List) (Object) p0;
    }

    public void setPage(int p0) {
        this.page = (String) (Object) p0;
    }

}
