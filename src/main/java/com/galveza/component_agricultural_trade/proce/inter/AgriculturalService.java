/*
 * Declares the HTTP endpoints for the trade screens as a Retrofit interface, with each call
 * returning the raw response body as an RxJava Observable<String> that the caller parses. Lookups,
 * payment QR-code and barcode requests, payment queries and cancellations send their parameters
 * through @QueryMap. For the POST methods among them, this puts the parameters in the URL query
 * string rather than in a request body. Order master records are created with a form-encoded POST
 * and updated with a form-encoded PUT addressed by record id. Slave (detail) rows are posted under
 * the master record id taken from the path.
 */
package com.galveza.component_agricultural_trade.proce.inter;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Paths are relative and are resolved against the base URL of whichever Retrofit instance creates
 * this service. The search endpoint behind getMerchantName is generic: the table and app ids in
 * the query map decide what it returns. No method parses or checks the status field, so every
 * caller must read the JSON envelope itself.
 */
public interface AgriculturalService
{
    /**
     * 获取商户名称
     */
    @GET("api2/view/data/information/search/isMobile/android")
    Observable<String> getMerchantName(@QueryMap Map<String,String> params);

    /**
     * 获取菜品列表
     */
    @GET("napi/custom/nongmao/getCategory")
    Observable<String> getDishesId(@QueryMap Map<String, String> params);

    /**
     * 获取全部图片资源对象
     */
    @GET("api2/view/data/information/label/isMobile/android")
    Observable<String> getAllPicture(@QueryMap Map<String,String> params);

    /**
     * 获取支付宝二维码
     */
    @POST("api/zhihui/alipay/qrcode")
    Observable<String> getAliPayQrCode(@QueryMap Map<String, String> params);

    /**
     * 获取微信二维码
     */
    @POST("api/zhihui/wechatpay/native")
    Observable<String> getWxPayQrCode(@QueryMap Map<String, String> params);

    /**
     * 支付宝付款码支付
     */
    @POST("api/zhihui/alipay/barcode")
    Observable<String> getAliPayBarCode(@QueryMap Map<String, String> params);

    /**
     * 微信付款码支付
     */
    @POST("api/zhihui/wechatpay/barcode")
    Observable<String> getWxPayBarCode(@QueryMap Map<String, String> params);

    /**
     * 获取订单信息
     */
    @GET("api/information/data/record/dingdanjiesuan/{recordId}")
    Observable<String> getOrderDetail(@Path("recordId") String recordId);

    /**
     * 查询支付宝支付结果
     */
    @POST("api/zhihui/alipay/query")
    Observable<String> getAliPayQuery(@QueryMap Map<String, String> params);

    /**
     * 取消支付宝支付
     */
    @POST("api/zhihui/alipay/cancel")
    Observable<String> cancelAliPay(@QueryMap Map<String, String> params);

    /**
     * 查询微信支付结果
     */
    @POST("api/zhihui/wechatpay/query")
    Observable<String> getWxPayQuery(@QueryMap Map<String, String> params);

    /**
     * 取消微信支付
     */
    @POST("api/zhihui/wechatpay/cancel")
    Observable<String> cancelWxPay(@QueryMap Map<String, String> params);

    /**
     * 上传订单
     */
    @FormUrlEncoded
    @POST("api/information/data/dingdanjiesuan/")
    Observable<String> submitOrderMasterTable(@FieldMap Map<String, String> params);

    /**
     * 更新订单
     */
    @FormUrlEncoded
    @PUT("api/information/data/dingdanjiesuan/{recordId}")
    Observable<String> editOrder(@Path("recordId") String recordId, @FieldMap Map<String, String> params);

    /**
     * 上传订单信息(从表)
     */
    @FormUrlEncoded
    @POST("api2/data/slave/information/DingDanJiaoYi/{masterRecordId}")
    Observable<String> submitOrderSlaveTable(@Path("masterRecordId") String masterRecordId, @FieldMap Map<String, String> params);

    /**
     * 获取订单信息（从表）
     */
    @GET("api/information/data/slave/dingdanjiesuan/isMobile/android")
    Observable<String> getOrderSlaveDetail(@QueryMap Map<String, String> params);
}
