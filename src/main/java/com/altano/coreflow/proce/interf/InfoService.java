package com.altano.coreflow.proce.interf;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit endpoints for information management apps; every call emits the raw response body as a
 * String, so parsing is left to the caller.
 */
public interface InfoService {

    /**
     * Query map entries are sent as URL query parameters; null values are not allowed by Retrofit.
     */
    @GET("napi/form/app/link")
    Observable<String> getAssociateAppData(@QueryMap Map<String, String> paramsMap);

    /**
     * 获取关联数据
     *
     * @param module
     * @param appId
     * @param recordId
     * @return
     */
    @GET("api2/app/associated_data/{module}/{appId}/{recordId}")
    Observable<String> getAssociatedData(@Path("module") String module, @Path("appId") String appId, @Path("recordId") String recordId);

    /**
     * 获取信息管理应用基本信息
     *
     * @param appId
     * @return
     */
    @GET("api2/uiengine/config/information/{appId}/mobile")
    Observable<String> getBasicData(@Path("appId") String appId);

    /**
     * 获取信息看板配置
     *
     * @param module
     * @param appId
     * @param labelId
     * @return
     */
    @GET("api2/uiengine/view/boardapp/{module}/{appId}")
    Observable<String> getBoards(@Path("module") String module, @Path("appId") String appId, @Query("labelId") String labelId);

    /**
     * 获得日历数据
     *
     * @param module
     * @param appId
     * @param type
     * @return
     */
    @GET("api2/uiengine/view/calendarapp/{module}/{appId}")
    Observable<String> getCalendar(@Path("module") String module, @Path("appId") String appId, @Query("labelId") String type);

    /**
     * 获取卡片配置
     *
     * @param module
     * @param appId
     * @return
     */

    @GET("api2/uiengine/config/appcard/{module}/{appId}")
    Observable<String> getCardConfigure(@Path("module") String module, @Path("appId") String appId);

    /**
     * 获取评论状态
     *
     * @param path
     * @return
     */

    @GET("api/comments/config/{path}")
    Observable<String> getCommentStatus(@Path("path") String path);

    /**
     * 获取日历标记
     */
    @GET("api/information/data/GetCalendarCount/label/isMobile/android")
    Observable<String> getDFCalendarMarker(@QueryMap Map<String, String> paramsMap);

    /**
     * 获取信息管理记录的权限
     *
     * @param tableId
     * @param recordId
     * @return
     */

    @GET("api2/dataflow/access/{tableId}/{recordId}")
    Observable<String> getInfoAccess(@Path("tableId") String tableId, @Path("recordId") String recordId);


    /**
     * Returns the form's field groups; the parameters go in the query string.
     */
    @GET("api/form/form/group")
    Observable<String> getInfoBlock(@QueryMap Map<String, String> paramsMap);

    /**
     * 获取信息管理列表数据
     *
     * @param paramsMap
     * @return
     */
    @GET("api2/view/data/information/label/isMobile/android")
    Observable<String> getInfoData(@QueryMap Map<String, String> paramsMap);

    /**
     * 获取规则配置
     *
     * @param appId
     * @return
     */
    @GET("api2/dataflow/remind_app/{appId}")
    Observable<String> getInfoRemind(@Path("appId") String appId);

    /**
     * 操作历史
     *
     * @param appId
     * @param tableId
     * @param recordId
     * @return
     */
    @GET("api2/dataflow/history/{appId}/{tableId}/{recordId}")
    Observable<String> getRecordHistory(@Path("appId") String appId, @Path("tableId") String tableId, @Path("recordId") String recordId);


    /**
     * 唯一标识（一维条码）获取主表记录 仅定位主表时可用
     * @param appId
     * @param tableId
     * @param field
     * @param value
     * @return
     */
    @GET("api/information/data/identifier/{tableId}/{appId}")
    Observable<String> getSingleDataByIdentifier(@Path("tableId") String tableId, @Path("appId") String appId, @Query("identifier[field]") String field, @Query("identifier[value]") String value);


    /**
     * 获取单个记录详细数据(信息管理)
     *
     * @param tableId
     * @param recId
     * @param appId
     * @param entId
     * @return
     */
    @GET("api/form/information/data/qrRecord/{tableId}/{recordId}/{appId}/{entId}")
    Observable<String> getSingleInfoData(@Path("tableId") String tableId, @Path("recordId") String recId, @Path("appId") String appId, @Path("entId") String entId);

    /**
     * 从关联主字段导入子字段
     *
     * @param paramsMap
     * @return
     */

    @GET("api2/data/autoimport")
    Observable<String> importSlaves(@QueryMap Map<String, String> paramsMap);

    /**
     * 当前用户是否有看板权限
     *
     * @param module
     * @param appId
     * @return
     */
    @GET("api2/uiengine/view/isuse/{module}/{appId}")
    Observable<String> isHasBoards(@Path("module") String module, @Path("appId") String appId);

    /**
     * 重命名筛选标签
     *
     * @param module
     * @param appId
     * @param fieldMap
     * @return
     */
    @FormUrlEncoded
    @POST("api2/uiengine/label/custom/{module}/{appId}")
    Observable<String> renameInfoLabel(@Path("module") String module, @Path("appId") String appId, @FieldMap Map<String, String> fieldMap);

    /**
     * 重置卡片配置
     * @param module
     * @param appId
     * @param label
     * @return
     */
    @GET("api2/uiengine/config/appcarddefault/{module}/{appId}")
    Observable<String> resetCardConfigure(@Path("module") String module, @Path("appId") String appId,@Query("type") String label);

    /**
     * 保存卡片配置
     *
     * @param paramsMap
     * @return
     */
    @FormUrlEncoded
    @POST("api2/uiengine/config/saveappcard")
    Observable<String> saveCardConfigure(@FieldMap Map<String, String> paramsMap);

    /**
     * This is a GET although it stores the user's default view, so the type goes in the query
     * string and not a form body.
     */
    @GET("api2/uiengine/view/savedefaultview/{module}/{appId}")
    Observable<String> saveDefaultView(@Path("module") String module, @Path("appId") String appId, @Query("type") String type);

    /**
     * 设置默认筛选
     *
     * @param paramsMap
     * @return
     */
    @GET("api2/uiengine/label/user")
    Observable<String> setDefaultCustomFilter(@QueryMap Map<String, String> paramsMap);

    /**
     * 获取子表记录
     * @param id
     * @param params
     * @return
     */
    @GET("api/information/data/slave/{masterTableId}/isMobile/android")
    Observable<String> slaveTableData(@Path("masterTableId") String id, @QueryMap Map<String, String> params);

    /**
     * 批量生成模块
     * @param paramsMap
     * @return
     */
    @FormUrlEncoded
    @POST("api2/data/autoimport/batch")
    Observable<String> batchGeneration(@FieldMap Map<String, String> paramsMap);

    /**
     * 详情打印
     *
     * @param formApp
     * @param dataId
     * @param recordId
     * @return
     */
    @GET("api2/data/mobileprinter/dFDetailPrint/{appId}/{tableId}/{recordId}")
    Observable<String> dFDetailPrint(@Path("appId") String formApp, @Path("tableId") String dataId, @Path("recordId") String recordId);

    /**
     * 删除信息管理的标签
     *
     * @param id
     * @return
     */
    @DELETE("api2/uiengine/label/{labelId}")
    Observable<String> deleteInfoLabel(@Path("labelId") String id);

}
