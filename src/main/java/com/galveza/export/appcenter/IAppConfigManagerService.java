package com.galveza.export.appcenter;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.galveza.flowbase.api.param.FlowParam;
import com.galveza.flowbase.api.param.InfoParam;

/**
 * Opens a workflow or information app: its list (view page) or one record (detail page).
 */
public interface IAppConfigManagerService extends IProvider {

    /**
     * The overload picked by the param type decides between a workflow app (FlowParam) and an
     * information app (InfoParam).
     */
    void navigateViewPage(FlowParam param, String url);

    void navigateViewPage(InfoParam param, String url);

    void navigateDetailPage(FlowParam param, String url);

    void navigateDetailPage(InfoParam param, String url);
}
