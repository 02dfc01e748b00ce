package com.galveza.appcenter.proce.interfImpl;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galveza.export.appcenter.IAppConfigManagerService;
import com.galveza.flowbase.api.param.FlowParam;
import com.galveza.flowbase.api.param.InfoParam;

/**
 * Opens a workflow or information app (/appcenter/appConfigService): its list or one record, on
 * the coreflow routes, with the FlowParam or InfoParam and the link it was opened from.
 */
public class AppConfigManagerServiceImpl implements IAppConfigManagerService {
    /**
     * Must match the coreflow pages' routes exactly, or navigation finds no page.
     */
    static final String FLOW_LIST = "/coreflow/flow";
    static final String FLOW_DETAIL = "/coreflow/flow/detail";
    static final String INFO_LIST = "/coreflow/info";
    static final String INFO_DETAIL = "/coreflow/info/detail";

    /**
     * Nothing to set up.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void navigateViewPage(FlowParam param, String url) {
        // Both overloads share navigate; the route still follows the param's runtime type.
        navigate(param, url, FLOW_LIST, INFO_LIST);
    }

    @Override
    public void navigateViewPage(InfoParam param, String url) {
        navigate(param, url, FLOW_LIST, INFO_LIST);
    }

    @Override
    public void navigateDetailPage(FlowParam param, String url) {
        navigate(param, url, FLOW_DETAIL, INFO_DETAIL);
    }

    @Override
    public void navigateDetailPage(InfoParam param, String url) {
        navigate(param, url, FLOW_DETAIL, INFO_DETAIL);
    }

    /** The route for the param's kind, or null when it is neither a flow nor an information app. */
    static String routeOf(Object param, String flowPath, String infoPath) {
        if (param instanceof FlowParam) {
            return flowPath;
        }
        if (param instanceof InfoParam) {
            return infoPath;
        }
        return null;
    }

    private void navigate(Object param, String url, String flowPath, String infoPath) {
        String path = routeOf(param, flowPath, infoPath);
        // Any other kind, or a null param, opens nothing.
        if (path == null) {
            return;
        }
        // The extra key follows the kind ("flowParam" or "infoParam"); the param must be
        // Serializable or the cast throws.
        ARouter.getInstance().build(path)
                .withSerializable(param instanceof FlowParam ? "flowParam" : "infoParam", (java.io.Serializable) param)
                .withString("url", url)
                .navigation();
    }
}
