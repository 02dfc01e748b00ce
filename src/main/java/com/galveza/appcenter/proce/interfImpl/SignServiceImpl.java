/*
 * Sends one sign-in record. sign builds a form of indexed name/value pairs (user name, a
 * timestamp, address, attachment path and a derived file name), posts it to the base URL plus a
 * fixed data path, and maps the reply to an empty string when status is 200. getFileName returns
 * its argument unchanged, so the attachment value is the path as given.
 */
package com.galveza.appcenter.proce.interfImpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.httplib.param.RequestParams;
import com.altano.base.httplib.rx.RxHttpManager;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 提交签到
 */
public class SignServiceImpl {
    public static void sign(String name, String address, String path, AyResponseCallback<String> callback) {
        try {
            //获取签到时间
            Date now = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The zone is fixed at GMT+8, so the timestamp text does not depend on the device's
            // time zone.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            String time = sdf.format(now);
            String fName;
            if (getFileName(path).contains("_")) {
                // Takes the text after the first underscore: for "12_a_b.jpg" indexOf gives 2, so
                // fName is "a_b.jpg"; without an underscore the whole value is used.
                int lastIndex = getFileName(path).indexOf("_") + 1;
                fName = getFileName(path).substring(lastIndex);
            } else {
                fName = getFileName(path);
            }
            //传递签到数据到后台
            RequestParams params = new RequestParams();
            // Each field is sent as a name entry and a value entry that share an index; indices 0
            // and 3 to 6 are used here.
            params.add("params[appId]", "QianDaoc9d");
            params.add("params[data][0][name]", "yonghuqiandao_yonghuming");
            params.add("params[data][0][value]", name);
            params.add("params[data][3][name]", "yonghuqiandao_qiandaoshijian");
            params.add("params[data][3][value]", time);
            params.add("params[data][4][name]", "yonghuqiandao_diliweizhi");
            params.add("params[data][4][value]", address);
            params.add("params[data][5][name]", "yonghuqiandao_fujian");
            params.add("params[data][5][value][]", getFileName(path));
            params.add("params[data][6][name]", "yonghuqiandao_filename");
            params.add("params[data][6][value]", fName);
            String url = RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api/information/data/yonghuqiandao/";
            Rx.req(RxHttpManager.post(url, params), new Function<String, String>() {
                @Override
                public String apply(@NonNull String s) throws Exception {
                    JSONObject reply = JSON.parseObject(s);
                    if (reply.getIntValue("status") != 200) {
                        throw new ApiException("签到失败");
                    } else {
                        return "";
                    }
                }
            }).subscribe(callback);

        } catch (Exception e) {
            // If building the request throws, the error is only printed and the callback is not
            // invoked.
            e.printStackTrace();
        }
    }

    private static String getFileName(String path) {
        return path;
    }
}
