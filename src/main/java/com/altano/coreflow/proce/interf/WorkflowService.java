package com.altano.coreflow.proce.interf;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit endpoints for workflow apps; responses come back as raw String bodies, and the relative
 * paths resolve against the base URL of the Retrofit instance that creates this service.
 */
@SuppressWarnings("ALL")
public interface WorkflowService {

    /**
     * 发表评论
     *
     * @param paramsMap
     * @return
     */
    @FormUrlEncoded
    @POST("api/comments/msg")
    Observable<String> PostComments(@FieldMap Map<String, String> paramsMap);

    /**
     * 抄送给
     *
     * @param paramsMap
     * @return
     */
    @FormUrlEncoded
    @POST("api2/workflow/instance_send_copy")
    Observable<String> carbonCopy(@FieldMap Map<String, String> paramsMap);

    /**
     * 删除子表记录
     *
     * @param paramsMap
     * @return
     */
    @DELETE("api2/data/workflow/deleteslave")
    Observable<String> deleteSlave(@QueryMap Map<String, String> paramsMap);

    /**
     * 删除流程实例
     *
     * @param workFlowId
     * @param instanceId
     * @return
     */
    @DELETE("api2/workflow/instance/{workFlowId}/{instanceId}")
    Observable<String> deleteWorkFlow(@Path("workFlowId") String workFlowId, @Path("instanceId") String instanceId);

    /**
     * 删除已上传的文件
     *
     * @param tableId
     * @param fieldId
     * @param fieldName
     * @return
     */
    @DELETE("api/datacenter/attach/0/{tableId}/{fieldId}/-1/{fieldName}")
    Observable<String> deleteWorkFlowAttach(@Path("tableId") String tableId, @Path("fieldId") String fieldId, @Path("fieldName") String fieldName);

    /**
     * 流程导出为word
     *
     * @param instanceId
     * @return
     */
    @GET("api2/data/workflow/getfilenames")
    Observable<String> exportToWord(@Query("instanceId") String instanceId);


    /**
     * 获取表单字段默认值接口
     * @param tableId
     * @param fieldId
     * @param paramsMap
     * @return
     */
    @FormUrlEncoded
    @POST("api2/datacenter/field_default/{tableId}/{fieldId}")
    Observable<String> fieldDefaultValue(@Path("tableId") String tableId, @Path("fieldId") String fieldId, @FieldMap Map<String, String> paramsMap);


    /**
     * 获取At的权限
     *
     * @param paramsMap
     * @return
     */
    @FormUrlEncoded
    @POST("api/comments/access")
    Observable<String> getAtCheckAccess(@FieldMap Map<String, String> paramsMap);

    /**
     * 获取指定记录的评论
     *
     * @param appId
     * @return
     */
    @GET("api/comments/msg")
    Observable<String> getCommentMsgInfo(@Query("appId") String appId);

    /**
     * 获取评论状态
     *
     * @param path
     * @return
     */

    @GET("api/comments/config/{path}")
    Observable<String> getCommentStatus(@Path("path") String path);

    /**
     * 获取数据源的 数据schema
     *
     * @param tableId
     * @param recId
     * @return
     */

    @GET("api/information/data/datasource/{tableId}/{recodeId}")
    Observable<String> getDatasourceSchema(@Path("tableId") String tableId, @Path("recodeId") String recId);

    /**
     * 进入实例后，调用此接口显示【更多详情】内的数据（流程和非流程应用）
     *
     * @param workflowId
     * @param instanceId
     * @return
     */
    @GET("api2/data/workflow/getfielddetaillist")
    Observable<String> getFieldDetailList(@Query("workflowId") String workflowId, @Query("instanceId") String instanceId);


    /**
     * 流程数据经过强规则，根据主表字段的值取子表记录
     * @param
     * @return
     */
    @GET("napi/form/workflow/slave/access")
    Observable<String> getFlowSlaveFieldValue(@Query("app")String app,@Query("form") String form, @Query("node") String node, @Query("table_id") String table_id, @Query("record_id") String record_id);

    /**
     * 流程操作历史
     *
     * @param url
     * @param s
     * @return
     */
    @GET
    Observable<String> getInstanceHistory(@Url String url, @Query("ismobile") String s);

    /**
     * 获取流程应用筛选标签配置
     *
     * @param appId
     * @return
     */
    @GET("api2/uiengine/config/workflow/{appId}/mobile")
    Observable<String> getLabelList(@Path("appId") String appId);

    /**
     * 获取下一个节点的处理人
     *
     * @param workFlowId
     * @param instanceId
     * @param fromData
     * @return
     */
    @FormUrlEncoded
    @POST("api2/workflow/instance_node_assert/{workFlowId}/{instanceId}/{nodeId}")
    Observable<String> getNextNodeUser(@Path("workFlowId") String workFlowId, @Path("instanceId") String instanceId, @Path("nodeId") String nodeId, @Field("form_data") String fromData);


    /**
     * 获取节点详情数据
     *
     * @param paramsMap
     * @return
     */
    @GET("api/form/workflow/getnodedetaillist")
    Observable<String> getNodeDetailList(@QueryMap Map<String, String> paramsMap);

    /**
     * 新建实例时，可能会有形如子表数据的变更，获取最最新的子表字段值
     * @param paramsMap
     * @return
     */
    @GET("api2/data/workflow/getslavefields")
    Observable<String> getSlaveFields(@QueryMap Map<String, String> paramsMap);

    /**
     * 进入实例后，调用此接口显示【详情】内的数据
     *
     * @param paramsMap
     * @return
     */
    @GET("api2/data/workflow/getnodeslavelist")
    Observable<String> getSlaveItemList(@QueryMap Map<String, String> paramsMap);

    /**
     * 查看联系人的信息
     *
     * @param userId
     * @return
     */
    @GET("api2/user/data/full/{userId}")
    Observable<String> getUserInfo(@Path("userId") String userId);

    /**
     * 流程日历应用数据标记
     *
     * @param paramsMap
     * @return
     */
    @GET("api2/data/workflow/getinstance/GetCalendarCount")
    Observable<String> getWFCalendarMarker(@QueryMap Map<String, String> paramsMap);

    /**
     * 获取浏览表单数据
     *
     * @param paramsMap
     * @return
     */
    @GET("api2/view/data/workflow")
    Observable<String> getWorkflowData(@QueryMap Map<String, String> paramsMap);

    /**
     * 获取到子表记录，然后可以根据需求来修改其中某条子表记录
     *
     * @param paramsMap
     * @return
     */
    @FormUrlEncoded
    @PUT("api2/data/workflow/editslave")
    Observable<String> modifySlaveItem(@FieldMap Map<String, String> paramsMap);

    /**
     * 新建实例. 注：1.实例在保存或提交前会有不真正新建的现象，此时instanceId和recordId是同一个值,即记录id；2.提交后会变成真正的实例，此时二者是两个值
     *
     * @param workflowId
     * @return
     */
    @GET("api2/data/workflow/newflowinstance")
    Observable<String> newFlowInstance(@Query("workflowId") String workflowId);

    /**
     * 评论已读请求
     *
     * @param appId
     * @return
     */
    @DELETE("api/comments/msg/{appId}")
    Observable<String> readComments(@Path("appId") String appId);


    /**
     * 重命名标签
     *
     * @param module
     * @param appId
     * @param fieldMap
     * @return
     */
    @FormUrlEncoded
    @POST("api2/uiengine/label/custom/{module}/{appId}")
    Observable<String> renameFlowLabel(@Path("module") String module, @Path("appId") String appId, @FieldMap Map<String, String> fieldMap);

    /**
     * 保存主表字段
     * @param paramsMap
     * @return
     */
    @FormUrlEncoded
    @POST("api2/data/workflow/submitmaster")
    Observable<String> saveMasterField(@FieldMap Map<String, String> paramsMap);

    /**
     * 搜索
     *
     * @param paramsMap
     * @return
     */
    @GET("api2/view/data/workflow/search")
    Observable<String> searchWorkflowData(@QueryMap Map<String, String> paramsMap);

    /**
     * 节点页面提交
     *
     * @param jsonStr
     * @return
     */
    @FormUrlEncoded
    @POST("api2/data/workflow/submitnode")
    Observable<String> submitNode(@Field("data") String jsonStr);

    /**
     * 子表内单条子表明细单新增/更新接口功能
     *
     * @param paramsMap
     * @return
     */

    @FormUrlEncoded
    @POST("api2/data/workflow/submitslave")
    Observable<String> submitSlave(@FieldMap Map<String, String> paramsMap);

    /**
     * 使用次数统计
     *
     * @param appId
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("api/app/usecount")
    Observable<String> useCount(@Field("appId") String appId, @Field("appType") String type);

    /**
     * 调用该接口验证锁的状态，成功则说明锁定时间未过期，接下来可以进行保存等操作
     * @param paramsMap
     * @return
     */
    @FormUrlEncoded
    @PUT("napi/datacenter/time_lock")
    Observable<String> verifyDatetimeLock(@FieldMap Map<String, String> paramsMap);

    /**
     * 流程详情打印
     *
     * @param appId
     * @param instanceId
     * @param nodeId
     * @return
     */
    @GET("api2/data/mobileprinter/wFDetailPrint/{workflowId}/{instanceId}/{nodeId}")
    Observable<String> wFDetailPrint(@Path("workflowId")String appId, @Path("instanceId") String instanceId, @Path("nodeId") String nodeId);


    /**
     * 流程统一操作接口 驳回、退回、停用、启用、退回修改、删除、版本升级接口
     *
     * @param paramsMap
     * @return
     */
    @FormUrlEncoded
    @POST("api2/workflow/instance_oprate")
    Observable<String> workflowOperate(@FieldMap Map<String, String> paramsMap);
}
