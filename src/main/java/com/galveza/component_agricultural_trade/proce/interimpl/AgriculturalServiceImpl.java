/*
 * Wraps the trade HTTP endpoints in static helpers that build the server's bracketed parameter
 * maps, send the request, and turn the JSON envelope into a value or an ApiException. Every
 * handler first rewrites null values, then fails on any status other than 200, then extracts
 * "result" or rows of "result.data" and passes them to the supplied AyResponseCallback. Dependent
 * calls are chained with flatMap: the merchant lookup feeds the dish lookup, a new order's record
 * id feeds its detail rows, and a fetched order is completed with its detail rows. getAllPicture
 * instead fills the shared Cache with image URLs and reports nothing to its caller.
 */
package com.galveza.component_agricultural_trade.proce.interimpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.util.UrlUtil;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_agricultural_trade.entity.GoodsEntity;
import com.galveza.component_agricultural_trade.entity.OrderDetailEntity;
import com.galveza.component_agricultural_trade.entity.OrderSlaveDetailEntity;
import com.galveza.component_agricultural_trade.entity.PayMethod;
import com.galveza.component_agricultural_trade.proce.inter.AgriculturalService;
import com.galveza.component_agricultural_trade.utils.FieldUtils;
import com.galveza.util.ToastUtil;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields and keeps no state between calls. Each method asks RetrofitManager.create for
 * the service at the moment it sends its request.
 */
public class AgriculturalServiceImpl
{
    //数据流程：以用户id查询商户表->以商户名称查询菜品信息表->市场名称、商户名称

    /**
     * 获取商户名称
     *
     * @param userId 用户id
     * @param callback 回调
     */
    public static void getMerchantName(final String userId,AyResponseCallback<String[]> callback)
    {

        // Each params[condition][0][...] group describes one filter: the table, the column, the
        // value type, the value and the comparison symbol. Index 0 is the only condition, so the
        // first query matches merchant rows whose user_uid equals userId.
        final HashMap<String, String> getMerchantNameParams=new HashMap<>();

        getMerchantNameParams.put("params[condition][0][table]", "shanghuxinxibiao");
        getMerchantNameParams.put("params[condition][0][field]", "user_uid");
        getMerchantNameParams.put("params[condition][0][type]", "string");
        getMerchantNameParams.put("params[condition][0][value]", userId);
        getMerchantNameParams.put("params[condition][0][symbol]", "equal");
        getMerchantNameParams.put("params[appId]", "ShangHuXinXi88");
        getMerchantNameParams.put("params[tableId]", "shanghuxinxibiao");

        // The two requests depend on each other. map turns the first response into the second
        // query's parameters, and flatMap sends that second query only after the first has
        // succeeded. An ApiException raised at any step ends the chain and reaches callback as an
        // error.
        Rx.req(RetrofitManager.create(AgriculturalService.class).getMerchantName(getMerchantNameParams))
                .map(new Function<String, HashMap<String,String>>()
                {
                    @Override
                    public HashMap<String,String> apply(String res) throws Exception
                    {
                        // The text replacement of :null by an empty string runs before parsing. As
                        // a result, null values read back as "" rather than null. Every handler in
                        // this class repeats the same step.
                        JSONObject jsonObject = JSON.parseObject(res.replaceAll(":null", ":\"\""));
                        // The status check sits outside the try, so a non-200 status throws
                        // directly. A 200 response without result or data, or with an empty data
                        // array, fails inside the try on the null dereference or on get(0), and is
                        // rethrown as ApiException.
                        if (jsonObject.getIntValue("status") != 200) throw new ApiException();
                        try
                        {
                            //从商户表返回的第一条数据中拿取企业名称
                            String QYmerchantName=((JSONObject)jsonObject.getJSONObject("result").getJSONArray("data")
                                    .get(0)).getString("qiyemingcheng");

                            //构建第二次查询的参数，以企业名称查询菜品信息表
                            HashMap<String,String> getDishesInfoParams=new HashMap<>();
                            // The second query uses the same search endpoint against the dish
                            // table, matching shanghumingcheng to the company name found above.
                            // Only the first matching row of each query is ever used.
                            getDishesInfoParams.put("params[condition][0][table]","caipinxinxiweihu");
                            getDishesInfoParams.put("params[condition][0][field]","shanghumingcheng");
                            getDishesInfoParams.put("params[condition][0][type]","string");
                            getDishesInfoParams.put("params[condition][0][value]",QYmerchantName);
                            getDishesInfoParams.put("params[condition][0][symbol]","equal");
                            getDishesInfoParams.put("params[appId]", "CaiPinXinXiWeiHu");
                            getDishesInfoParams.put("params[tableId]", "caipinxinxiweihu");
                            return getDishesInfoParams;
                        }catch (Exception e){
                            throw new ApiException();
                        }

                    }
                })
                .flatMap(new Function<HashMap<String,String>, ObservableSource<String[]>>()
                {
                    @Override
                    public ObservableSource<String[]> apply(HashMap<String,String> dishesInfoParams) throws Exception
                    {
                        // This is the same endpoint as the first request. Only the table and app
                        // ids in dishesInfoParams make it search the dish table instead.
                        return Rx.req(RetrofitManager.create(AgriculturalService.class).getMerchantName(dishesInfoParams))
                                .map(new Function<String, String[]>()
                                {
                                    @Override
                                    public String[] apply(String s) throws Exception
                                    {
                                        JSONObject jsonObject = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                                        if (jsonObject.getIntValue("status") != 200) throw new ApiException();
                                        try
                                        {
                                            //获取市场名称和商户名称
                                            JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("data");
                                            // Both names come from the first dish row. The array
                                            // order is [market name, merchant name], and callback
                                            // receives it in that order.
                                            String marketName=((JSONObject)jsonArray.get(0)).getString("shichangmingcheng");
                                            String merchantName=((JSONObject)jsonArray.get(0)).getString("shanghumingcheng");
                                            return new String[]{marketName,merchantName};

                                        }catch (Exception e){
                                            throw new ApiException();
                                        }
                                    }
                                });
                    }
                }).subscribe(callback);

    }

    /**
     * 获取菜单列表
     *
     * @param name 蔬菜肉类蛋类信息或其他的分类
     * @param subCategoryName 分类内的小类名称
     * @param perPage 每页的数目
     * @param currentPage 当前的页数
     * @param callback 回调
     */
    public static void getDishesList(String name, String subCategoryName,int perPage,int currentPage,AyResponseCallback<JSONObject> callback){
        // start is a zero-based row offset derived from the 1-based page number. For example,
        // perPage 20 and currentPage 3 give start 20*(3-1) = 40. currentPage 1 gives 0.
        HashMap<String, String> map=new HashMap<>();
        map.put("name",name);
        map.put("perPage",perPage+"");
        map.put("start",(perPage*(currentPage-1))+"");

        // These keys carry no params[ prefix, unlike the other search requests. The single
        // condition keeps rows of caipinweihuxiangqing whose xiaoleimingcheng equals
        // subCategoryName.
        map.put("condition[0][table]","caipinweihuxiangqing");
        map.put("condition[0][field]","xiaoleimingcheng");
        map.put("condition[0][type]","string");
        map.put("condition[0][value]",subCategoryName);
        map.put("condition[0][symbol]","equal");
        //请求
        Rx.req(RetrofitManager.create(AgriculturalService.class).getDishesId(map),new Function<String, JSONObject>()
        {
            @Override
            public JSONObject apply(String s) throws Exception
            {
                // The whole parsed envelope is returned, not only result, so callback must look up
                // result and data itself.
                JSONObject jsonObject=JSON.parseObject(s.replaceAll(":null", ":\"\""));
                if (jsonObject.getIntValue("status") != 200) throw new ApiException();
                return jsonObject;
            }
        }).subscribe(callback);

    }


    /**
     * 获取Tab列表
     *
     * @param callback 回调
     */
    public static void getTabList(AyResponseCallback<String> callback)
    {

        // Fetches one page of at most 100 rows starting at row 0. No condition is set, so rows are
        // not filtered by any field.
        final HashMap<String, String> getTabListParams=new HashMap<>();
        getTabListParams.put("params[paging][perPage]","100");
        getTabListParams.put("params[paging][start]","0");
        getTabListParams.put("params[appId]","ShangPinXiaoLei");
        getTabListParams.put("params[tableId]","shangpinxiaolei");
        // The tab list is read through the same generic search endpoint as the merchant lookup,
        // chosen by the shangpinxiaolei table id.
        Rx.req(RetrofitManager.create(AgriculturalService.class).getMerchantName(getTabListParams),
                new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                JSONObject jsonObject = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                if (jsonObject.getIntValue("status") != 200) throw new ApiException();

                // result is handed over as JSON text, and callback does its own parsing.
                return jsonObject.getString("result");

            }
        }).subscribe(callback);
    }

    /**
     * 初始化全部图片资源
     */
    public static void getAllPicture(){

        // perPage is Integer.MAX_VALUE, so the whole table is requested as a single page starting
        // at 0. The method's output is the set of Cache entries written below, not a value
        // returned to any caller.
        final HashMap<String, String> getAllPictureParams=new HashMap<>();
        getAllPictureParams.put("params[paging][perPage]","2147483647");
        getAllPictureParams.put("params[paging][start]","0");
        getAllPictureParams.put("params[labelId]","224");
        getAllPictureParams.put("params[tableId]","shangpinxinxi");
        getAllPictureParams.put("params[appId]","ShangPinXinXi");
        // The mapper's return value goes to a bare AyResponseCallback on the scheduler from
        // Rx.createIOScheduler(), so the caller is never notified. Cache entries exist only after
        // this mapper has run for the response.
        Rx.req(RetrofitManager.create(AgriculturalService.class).getAllPicture(getAllPictureParams),
                new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        JSONObject jsonObject = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                        if (jsonObject.getIntValue("status") != 200) throw new ApiException();

                        String dataJson = jsonObject.getJSONObject("result").getString("data");
                        // Each element of result.data becomes one GoodsEntity. getLeibie()
                        // supplies the cache key and getFujian() supplies the attachment names.
                        List<GoodsEntity> imageDataList = JSONArray.parseArray(dataJson, GoodsEntity.class);
                        for (int i = 0; i < imageDataList.size(); i++) {
                            String imageName = imageDataList.get(i).getLeibie();
                            // Rows with an empty attachment list get no cache entry. For the rest,
                            // only the first attachment is used.
                            if (imageDataList.get(i).getFujian().size() > 0) {
                                // For a row with id 5 whose first attachment is a.png, attachUrl
                                // becomes api/datacenter/attach/0/shangpinxinxi/fujian/5/a.png.
                                String attachUrl = "api/datacenter/attach/0/shangpinxinxi/fujian/" + imageDataList.get(i).getId() +
                                        "/" + imageDataList.get(i).getFujian().get(0);

                                // The prefix is the base URL of the shared Retrofit builder,
                                // passed through UrlUtil.replaceUrl. The path is then joined to it
                                // with a single slash.
                                String url = UrlUtil.replaceUrl(RetrofitManager.getRetrofitBuilder().getBaseUrl());
                                url = url + "/" + attachUrl;

                                // For a row whose getLeibie() returns X, the full image URL is
                                // stored under the key trade_X.
                                Cache.put("trade_"+imageName,url);
                            }
                        }
                        return jsonObject.getString("result");
                    }
                }).observeOn(Rx.createIOScheduler()).subscribe(new AyResponseCallback());
    }

    /**
     * 获取支付宝二维码
     *
     * @param payId 支付ID
     * @param callback 回调
     */
    public static void getAliPayQrCode(String payId,AyResponseCallback<String> callback){
        // payId is sent under the key recordId. Because of @QueryMap, it travels in the query
        // string of the POST.
        HashMap<String,String> map = new HashMap<>();

        map.put("recordId",payId);

        Rx.req(RetrofitManager.create(AgriculturalService.class).getAliPayQrCode(map),
                new Function<String, String>()
        {
            @Override
            public String apply(String s) throws Exception
            {
                // The result string is passed on without further parsing, so its format is
                // whatever the server returns.
                JSONObject jsonObject = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                if (jsonObject.getIntValue("status") != 200) throw new ApiException();

                return jsonObject.getString("result");
            }
        }).subscribe(callback);
    }

    /**
     * 获取微信二维码
     *
     * @param payId 支付ID
     * @param callback 回调
     */
    public static void getWxPayQrCode(String payId,AyResponseCallback<String> callback){
        // Mirrors getAliPayQrCode. Only the endpoint differs, and payId is again sent as recordId.
        HashMap<String,String> map = new HashMap<>();

        map.put("recordId",payId);

        Rx.req(RetrofitManager.create(AgriculturalService.class).getWxPayQrCode(map),
                new Function<String, String>()
                {
                    @Override
                    public String apply(String s) throws Exception
                    {
                        JSONObject jsonObject = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                        if (jsonObject.getIntValue("status") != 200) throw new ApiException();
                        return jsonObject.getString("result");
                    }
                }).subscribe(callback);
    }

    /**
     * 支付宝扫码支付
     *
     * @param out_trade_no 订单id
     * @param auth_code 付款码
     * @param callback 回调
     */
    public static void getAliPayBarCode(String out_trade_no,String auth_code,AyResponseCallback<String> callback){
        // A barcode payment sends the order id as recordId together with the scanned payment code
        // as auth_code.
        HashMap<String,String> map = new HashMap<>();
        map.put("recordId",out_trade_no);
        map.put("auth_code",auth_code);

        Rx.req(RetrofitManager.create(AgriculturalService.class).getAliPayBarCode(map),
                new Function<String, String>()
                {
                    @Override
                    public String apply(String s) throws Exception
                    {
                        JSONObject jsonObject = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                        if (jsonObject.getIntValue("status") != 200) throw new ApiException();

                        return jsonObject.getString("result");
                    }
                }).subscribe(callback);
    }

    /**
     * 微信扫码支付
     *
     * @param out_trade_no 订单id
     * @param auth_code 付款码
     * @param callback 回调
     */
    public static void getWxPayBarCode(String out_trade_no,String auth_code,AyResponseCallback<String> callback){
        // Mirrors getAliPayBarCode, using the WeChat barcode endpoint with the same two keys.
        HashMap<String,String> map = new HashMap<>();
        map.put("recordId",out_trade_no);
        map.put("auth_code",auth_code);

        Rx.req(RetrofitManager.create(AgriculturalService.class).getWxPayBarCode(map),
                new Function<String, String>()
                {
                    @Override
                    public String apply(String s) throws Exception
                    {
                        JSONObject jsonObject = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                        if (jsonObject.getIntValue("status") != 200) throw new ApiException();

                        return jsonObject.getString("result");
                    }
                }).subscribe(callback);
    }

    /**
     * 获取订单详情
     *
     * @param recordId 订单id
     * @param callback 回调
     */
    public static void getOrderDetail(String recordId,AyResponseCallback<String> callback){
        // recordId is placed into the {recordId} segment of the URL path, and the response's
        // result is returned as text.
        Rx.req(RetrofitManager.create(AgriculturalService.class).getOrderDetail(recordId),
                new Function<String, String>()
                {

                    @Override
                    public String apply(String s) throws Exception
                    {
                        JSONObject jsonObject = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                        if (jsonObject.getIntValue("status") != 200) throw new ApiException();
                        return jsonObject.getString("result");
                    }
                }).subscribe(callback);
    }

    /**
     * 支付宝订单状态查询
     *
     * @param recordId 页面订单id
     * @param out_trade_no 订单号
     * @param trade_no 支付宝返回的交易流水号
     * @param callback 回调
     */
    public static void getAliPayQuery(String recordId,String out_trade_no,String trade_no,
                                      AyResponseCallback<String> callback){
        // The query identifies the payment by the order record id and the out_trade_no trade
        // number.
        HashMap<String,String> map = new HashMap<>();

        map.put("recordId",recordId);
        map.put("out_trade_no",out_trade_no);

        Rx.req(RetrofitManager.create(AgriculturalService.class).getAliPayQuery(map),
                new Function<String, String>()
                {
                    @Override
                    public String apply(String s) throws Exception
                    {
                        JSONObject jsonObject = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                        if (jsonObject.getIntValue("status") != 200) throw new ApiException();

                        return jsonObject.getString("result");
                    }
                }).subscribe(callback);
    }

    /**
     * 取消支付宝支付
     *
     * @param recordId 页面订单id
     * @param out_trade_no 订单号
     * @param trade_no 支付宝返回的交易流水号
     */
    public static void cancelAliPayQuery(String recordId,String out_trade_no, String trade_no){
        // Sends all three identifiers, including trade_no, to the cancel endpoint. The method
        // takes no callback.
        HashMap<String,String> map = new HashMap<>();
        map.put("recordId",recordId);
        map.put("out_trade_no",out_trade_no);
        map.put("trade_no",trade_no);
        // The outcome goes only to a new AyResponseCallback, so the caller cannot learn whether
        // the cancellation succeeded.
        Rx.req(RetrofitManager.create(AgriculturalService.class).cancelAliPay(map),
                new Function<String, String>()
                {
                    @Override
                    public String apply(String s) throws Exception
                    {
                        JSONObject jsonObject = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                        if (jsonObject.getIntValue("status") != 200) throw new ApiException();

                        return jsonObject.getString("result");
                    }
                }).subscribe(new AyResponseCallback<String>());
    }

    /**
     * 微信支付状态查询
     *
     * @param recordId 页面订单id
     * @param out_trade_no 设备订单id
     * @param callback 回调
     */
    public static void getWxPayQuery(String recordId,String out_trade_no,AyResponseCallback<String> callback){
        // Identical in shape to getAliPayQuery, sending recordId and out_trade_no to the WeChat
        // query endpoint.
        HashMap<String,String> map = new HashMap<>();
        map.put("recordId",recordId);
        map.put("out_trade_no",out_trade_no);

        Rx.req(RetrofitManager.create(AgriculturalService.class).getWxPayQuery(map),
                new Function<String, String>()
                {
                    @Override
                    public String apply(String s) throws ApiException
                    {
                        JSONObject jsonObject = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                        if (jsonObject.getIntValue("status") != 200) throw new ApiException();
                        return jsonObject.getString("result");
                    }
                }
        ).subscribe(callback);
    }

    /**
     * 取消微信支付
     *
     * @param recordId 页面订单id
     * @param out_trade_no 设备订单id
     * @param host 未使用
     */
    public static void cancelWxPayQuery(String recordId,String out_trade_no,String host){
        // Only recordId and out_trade_no are sent. host does not enter the request.
        HashMap<String,String> map = new HashMap<>();
        map.put("recordId",recordId);
        map.put("out_trade_no",out_trade_no);
        // The mapper returns the raw body without parsing it or checking its status, so a non-200
        // body still completes normally. The outcome is seen only by a new AyResponseCallback.
        Rx.req(RetrofitManager.create(AgriculturalService.class).cancelWxPay(map),
                new Function<String, String>()
                {
                    @Override
                    public String apply(String s)
                    {
                        return s;
                    }
                }
        ).subscribe(new AyResponseCallback<String>());

    }

    /**
     * 上传订单到表单
     *
     * @param shopName 商户名称
     * @param marketName 市场名称
     * @param totalPrice 原总价
     * @param actualtotalPrice 实际总价
     * @param payMethod 支付方式(ALIPAY：支付宝支付，ALIPAY_CODE：支付宝扫码支付，WECHATPAY：微信支付
     *                   WECHATPAY_CODE：微信扫码支付，其余按现金)
     * @param list 商品列表
     * @param callback 回调
     */
    public static void submitOrderMaster(String shopName, String marketName,String totalPrice, String actualtotalPrice,
                                         PayMethod payMethod,List<GoodsEntity> list,
                                         AyResponseCallback<String[]> callback){
        // A null payMethod shows a toast and returns before any request is made. In that case
        // callback is never invoked.
        if(payMethod==null){
            ToastUtil.getInstance().showShortToast("请选择支付方式");
            return;
        }

        // Master fields are sent as name/value pairs at consecutive indices 0 to 11. Index 12 is
        // added only for cash payments.
        final Map<String, String> map = new HashMap<>();
        map.put("params[appId]","DingDanJiaoYi");
        map.put("params[type]","add");

        //mastertable
        map.put("params[data][0][name]","dingdanjiesuan_shichangmingcheng");
        map.put("params[data][0][value]",marketName);

        map.put("params[data][1][name]","dingdanjiesuan_shanghumingcheng");
        map.put("params[data][1][value]",shopName);

        map.put("params[data][2][name]","dingdanjiesuan_zongjia");
        map.put("params[data][2][value]",totalPrice);

        map.put("params[data][3][name]","dingdanjiesuan_zhifuzhuangtai");
        // Only a CASH order is recorded as already paid (支付成功). Every other method starts as
        // pending (待支付), to be updated later by editOrderMaster or cancelOrderMaster.
        map.put("params[data][3][value]",payMethod==PayMethod.CASH?"支付成功":"待支付");

        map.put("params[data][4][name]","dingdanjiesuan_dingdanmiaoshu");
        map.put("params[data][4][value]","蔬菜肉类");

        // The store number, device number, store name and order title are fixed values here, not
        // taken from the arguments.
        map.put("params[data][5][name]","dingdanjiesuan_mendianbianhao");
        map.put("params[data][5][value]","7391");

        map.put("params[data][6][name]","dingdanjiesuan_shebeibianhao");
        map.put("params[data][6][value]","2495");

        map.put("params[data][7][name]","dingdanjiesuan_mendianmingcheng");
        map.put("params[data][7][value]","农贸菜场");

        map.put("params[data][8][name]","dingdanjiesuan_shifujine");
        map.put("params[data][8][value]",actualtotalPrice);

        map.put("params[data][9][name]","dingdanjiesuan_dingdanbiaoti");
        map.put("params[data][9][value]","农贸市场");

        // shopName is written to two master fields, at indices 1 and 10.
        map.put("params[data][10][name]","dingdanjiesuan_shanghu");
        map.put("params[data][10][value]",shopName);

        map.put("params[data][11][name]","dingdanjiesuan_fukuanfangshi");
        // The switch maps methods to display names: ALIPAY or ALIPAY_CODE gives 支付宝, and WECHATPAY
        // or WECHATPAY_CODE gives 微信. Any other constant, CASH included, keeps the default 现金.
        String payMethodString = "现金";
        switch (payMethod){
            case ALIPAY:
            case ALIPAY_CODE:
                payMethodString = "支付宝";
                break;
            case WECHATPAY:
            case WECHATPAY_CODE:
                payMethodString = "微信";
                break;
        }
        map.put("params[data][11][value]",payMethodString);
        // The collection date is the current time in epoch milliseconds as a decimal string. It is
        // sent only with the cash orders that were marked paid above.
        if(payMethod==PayMethod.CASH){
            map.put("params[data][12][name]","dingdanjiesuan_shoukuanriqi");
            map.put("params[data][12][value]",System.currentTimeMillis()+"");
        }

        // The master POST and the detail POST form a single chain passed to Rx.req. The detail
        // rows are posted only after the master record exists.
        Rx.req(RetrofitManager.create(AgriculturalService.class).submitOrderMasterTable(map)
                        .map(new Function<String, String>()
                        {
                            @Override
                            public String apply(String s) throws Exception
                            {
                                JSONObject jsonObject = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                                if (jsonObject.getIntValue("status") != 200) throw new ApiException();
                                // The master response's result is taken as the new order's record
                                // id. It becomes the {masterRecordId} path of the detail upload.
                                return jsonObject.getString("result");
                            }
                        }).flatMap(new Function<String, ObservableSource<String[]>>()
                {
                    @Override
                    public ObservableSource<String[]> apply(final String recordId) throws Exception
                    {
                        // list is read here, after the master response has arrived, not when
                        // submitOrderMaster is called. This is why the anonymous class requires
                        // the list reference to be effectively final.
                        Map<String, String> postParam = new HashMap<>();
                        postParam.put("tableId", "dingdanxiangqing");
                        for (int i = 0; i < list.size(); i++) {
                            // Each item i gets its own data[i] group of four name/value pairs. For
                            // i = 1, the keys run from data[1][0][name] to data[1][3][value]. An
                            // empty list sends only tableId.
                            postParam.put("data[" + i + "]" + "[0][name]", "dingdanxiangqing_huopinmingcheng");
                            postParam.put("data[" + i + "]" + "[0][value]", list.get(i).getShangpinfenlei());
                            postParam.put("data[" + i + "]" + "[1][name]", "dingdanxiangqing_danjia");
                            postParam.put("data[" + i + "]" + "[1][value]", list.get(i).getDanjia());
                            postParam.put("data[" + i + "]" + "[2][name]", "dingdanxiangqing_shuliang");
                            // The quantity is the item weight formatted by
                            // FieldUtils.set2Decimals. The subtotal is getCalculatePrice()
                            // converted to text by string concatenation.
                            postParam.put("data[" + i + "]" + "[2][value]", FieldUtils.set2Decimals(list.get(i).getGoodsWeight()));
                            postParam.put("data[" + i + "]" + "[3][name]", "dingdanxiangqing_xiaoji");
                            postParam.put("data[" + i + "]" + "[3][value]", "" + list.get(i).getCalculatePrice());
                        }

                        // If this detail upload fails, the master record created above remains on
                        // the server. The error only reaches callback.
                        return Rx.req(RetrofitManager.create(AgriculturalService.class).submitOrderSlaveTable(recordId,postParam),
                                new Function<String, String[]>()
                                {
                                    @Override
                                    public String[] apply(String s) throws Exception
                                    {
                                        JSONObject jsonObject = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                                        if (jsonObject.getIntValue("status") != 200) throw new ApiException();
                                        // callback receives [detail upload result, master record
                                        // id]. The id is needed later for payment queries and for
                                        // editOrderMaster or cancelOrderMaster.
                                        return new String[]{jsonObject.getString("result"),recordId};
                                    }
                                }
                                );
                    }
                })
        ).subscribe(callback);
    }

    /**
     * 更新支付结果到表单里
     *
     * @param recordId 订单id
     * @param payMethodName 支付方式
     * @param totalPrice 总价
     * @param callback 回调
     */

    public static void editOrderMaster(String recordId,String payMethodName, double totalPrice,AyResponseCallback<String> callback){
        // The edit marks the order paid (支付成功) and records the final total and the method name
        // under the same field names used at creation.
        final Map<String, String> map = new HashMap<>();
        map.put("params[appId]","DingDanJiaoYi");
        map.put("params[type]","edit");

        map.put("params[data][0][name]","dingdanjiesuan_zongjia");
        // A double concatenated with a string keeps Java's default formatting: 12.5 becomes "12.5"
        // and 10 becomes "10.0".
        map.put("params[data][0][value]",totalPrice+"");

        map.put("params[data][1][name]","dingdanjiesuan_zhifuzhuangtai");
        map.put("params[data][1][value]","支付成功");

        map.put("params[data][2][name]","dingdanjiesuan_fukuanfangshi");
        map.put("params[data][2][value]",payMethodName);

        // The record to change is chosen by recordId in the PUT path. The map carries only the
        // fields listed above.
        Rx.req(RetrofitManager.create(AgriculturalService.class).editOrder(recordId,map),
                new Function<String, String>()
                {
                    @Override
                    public String apply(String s) throws Exception
                    {
                        JSONObject jsonObject = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                        if (jsonObject.getIntValue("status") != 200) throw new ApiException();
                        return jsonObject.getString("result");
                    }
                }).subscribe(callback);
    }

    /**
     * 取消订单
     *
     * @param recordId 订单ID
     */
    public static void cancelOrderMaster(String recordId,AyResponseCallback<String> callback){
        // Sends only the status field, set to 支付取消, for the record named in the PUT path.
        final Map<String, String> map = new HashMap<>();
        map.put("params[appId]","DingDanJiaoYi");
        map.put("params[type]","edit");

        map.put("params[data][0][name]","dingdanjiesuan_zhifuzhuangtai");
        map.put("params[data][0][value]","支付取消");

        Rx.req(RetrofitManager.create(AgriculturalService.class).editOrder(recordId,map),
                new Function<String, String>()
                {
                    @Override
                    public String apply(String s) throws Exception
                    {
                        JSONObject jsonObject = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                        if (jsonObject.getIntValue("status") != 200) throw new ApiException();
                        return jsonObject.getString("result");
                    }
                }).subscribe(callback);
    }

    /**
     * 获取主表和从表的订单信息
     *
     * @param recordId 主表ID
     * @param callback 回调
     */
    public static void getOrderMasterAndSlaveDetail(final String recordId,AyResponseCallback<OrderDetailEntity> callback){

        // The master record is fetched first. Its detail rows are then fetched with flatMap, and
        // one OrderDetailEntity holding both is emitted.
        Rx.req(RetrofitManager.create(AgriculturalService.class).getOrderDetail(recordId))
                .map(new Function<String, OrderDetailEntity>()
                {
                    @Override
                    public OrderDetailEntity apply(String s) throws Exception
                    {
                        JSONObject jsonObject = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                        if (jsonObject.getIntValue("status") != 200) throw new ApiException();
                        try
                        {
                            String dataJson = jsonObject.getJSONObject("result").getString("data");
                            // Only the first row of result.data is used. An empty array or a
                            // missing result fails here and is rethrown as ApiException.
                            return JSONArray.parseArray(dataJson, OrderDetailEntity.class).get(0);
                        }catch (Exception e){
                            throw new ApiException();
                        }
                    }
                }).flatMap(new Function<OrderDetailEntity, ObservableSource<OrderDetailEntity>>()
        {
            @Override
            public ObservableSource<OrderDetailEntity> apply(final OrderDetailEntity orderDetailEntity) throws Exception
            {
                // The detail query is keyed by the recordId argument, not by any field of the
                // parsed entity. It reads only the first page of up to 100 rows.
                Map<String, String> map = new HashMap<>();
                map.put("params[appId]", "DingDanJiaoYi");
                map.put("params[slaveTableId]", "dingdanxiangqing");
                map.put("params[masterRecordId]", recordId);
                map.put("params[paging][perPage]", "100");
                map.put("params[paging][start]", "0");

                return Rx.req(RetrofitManager.create(AgriculturalService.class).getOrderSlaveDetail(map),
                        new Function<String, OrderDetailEntity>() {
                            @Override
                            public OrderDetailEntity apply(String response) throws Exception
                            {
                                JSONObject json = JSON.parseObject(response.replaceAll(":null", ":\"\""));
                                if (json.getIntValue("status") != 200) throw new ApiException();
                                try
                                {
                                    String itemData = json.getJSONObject("result").getString("data");
                                    List<OrderSlaveDetailEntity> slaveDetailEntityList = JSONArray.parseArray(itemData, OrderSlaveDetailEntity.class);
                                    // The detail list is attached to the same entity parsed in the
                                    // first step, and that entity is what callback receives.
                                    orderDetailEntity.setSlaveDetailEntityList(slaveDetailEntityList);
                                    return orderDetailEntity;
                                }catch (Exception e)
                                {
                                    throw new ApiException();
                                }
                            }
                        });
            }
        }).subscribe(callback);
    }


}
