package com.android.ayplatform.proce.search;

import com.android.altano.activity.portal.data.ChartsData;
import com.android.altano.activity.portal.data.DataContentItem;
import com.android.altano.activity.portal.data.MessageNoticeData;
import com.android.altano.activity.portal.data.TodoAppData;
import com.android.altano.proce.interfImpl.PortalServiceImpl;
import com.android.ayplatform.activity.portal.componentdata.AppStartComponentData;
import com.android.ayplatform.activity.portal.componentdata.TodoAppComponentData;
import com.android.ayplatform.activity.portal.componentdata.WorkBenchComponentData;
import com.altano.base.httplib.callback.AyResponseCallback;

/**
 * The portal cards' and detail screens' requests, as the card classes call them. Each goes through
 * PortalServiceImpl, which parses the body. entId names the enterprise the card belongs to; the
 * requests are made in the signed-in enterprise's session, so it is not sent again.
 */
public class PortalApi {

    /** Work card: category todo / recently / started, state running / finished. */
    public static void getWorkList(String entId, String category, String state, String componentId, int page, int limit,
                                   AyResponseCallback<WorkBenchComponentData> callback) {
        // entId is not passed; category and state become the service's type and status.
        PortalServiceImpl.getWorkBenchComponentData(category, state, componentId, page, limit, callback);
    }

    /** Work card detail screen: the same list, paged. */
    public static void loadWorkBenchList(String entId, String type, String status, String componentId, int page, int limit,
                                         AyResponseCallback<WorkBenchComponentData> callback) {
        // The same request as getWorkList, under the detail screen's names.
        PortalServiceImpl.getWorkBenchComponentData(type, status, componentId, page, limit, callback);
    }

    public static void loadAppStart(String entId, String componentId, AyResponseCallback<AppStartComponentData> callback) {
        // Same request as getAppStartComponent, with a typed callback.
        PortalServiceImpl.getAppStartComponentData(componentId, callback);
    }

    public static void getAppStartComponent(String entId, String componentId, AyResponseCallback callback) {
        // Untyped callback: the caller reads the parsed body as it comes.
        PortalServiceImpl.getAppStartComponentData(componentId, callback);
    }

    public static void loadMessageNotices(String entId, String componentId, int page, int limit,
                                          AyResponseCallback<MessageNoticeData> callback) {
        // Same request as getMessageNoticeList, with a typed callback.
        PortalServiceImpl.getMessageNoticeComponentData(componentId, page, limit, callback);
    }

    public static void getMessageNoticeList(String entId, String componentId, int page, int limit, AyResponseCallback callback) {
        PortalServiceImpl.getMessageNoticeComponentData(componentId, page, limit, callback);
    }

    public static void loadDataContent(String entId, String componentId, AyResponseCallback<DataContentItem> callback) {
        PortalServiceImpl.getDataContentCompontentData(componentId, callback);
    }

    /** Chart card: fromField is the chart's type, mode its filter. */
    public static void loadChartData(String entId, String fromField, String id, String mode, AyResponseCallback<ChartsData> callback) {
        // id identifies the chart and goes through unchanged.
        PortalServiceImpl.getChartsCompontentData(fromField, id, mode, callback);
    }

    /** To-do card: action "all" lists every app with to-dos. */
    public static void getTodoList(String entId, String action, String appId, int page, int limit,
                                   AyResponseCallback<TodoAppComponentData> callback) {
        // appId takes the slot that getTodoAppComponentList fills with componentId.
        PortalServiceImpl.getTodoAppComponentData(action, appId, page, limit, callback);
    }

    public static void getTodoAppComponentList(String entId, String action, String componentId, int page, int limit,
                                               AyResponseCallback callback) {
        // the to-do card opens its detail screen without a componentId; Retrofit refuses a null query value
        PortalServiceImpl.getTodoAppComponentData(action, componentId == null ? "" : componentId, page, limit, callback);
    }

    public static void getMultipleTodoList(String entId, String action, String componentId, int page, int limit,
                                           AyResponseCallback callback) {
        // componentId is passed as given.
        PortalServiceImpl.getTodoAppComponentData(action, componentId, page, limit, callback);
    }

    /** One app's to-dos (action "app"). */
    public static void getTodoAppData(String entId, String action, String appId, int page, int limit,
                                      AyResponseCallback<TodoAppData> callback) {
        PortalServiceImpl.getTodoAppComponentItemData(action, appId, page, limit, callback);
    }
}
