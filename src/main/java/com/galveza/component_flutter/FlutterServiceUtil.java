/*
 * Static helpers that open FlutterMainActivity through ARouter. Each one puts the Flutter route
 * into the "fPath" extra, with "?" plus a query appended when a query is present. The Map
 * overloads serialize the map to JSON first, and the callback variant starts the page through
 * RxResult so the callback gets its result.
 */
package com.galveza.component_flutter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSON;
import com.alibaba.android.arouter.launcher.ARouter;
import com.wkjack.rxresultx.RxResult;
import com.wkjack.rxresultx.RxResultCallback;

import java.util.Map;

public class FlutterServiceUtil {

    /**
     * 打开新的flutter页面
     */
    public static void open(Context context,@NonNull String path,@Nullable String query){
        if(!TextUtils.isEmpty(query)){
            // Example: path "post_detail" and query "{\"id\":5}" give fPath
            // "post_detail?{\"id\":5}".
            path= path+"?"+query;
        }
        ARouter.getInstance().build(FlutterRouterTable.PATH_PAGE_FLUTTER_MAIN).withString("fPath",path).navigation();
    }

    public static void open(Context context,@NonNull String path,@Nullable Map<String,Object> query){
        open(context,path,JSON.toJSONString(query));
    }

    public static void open(Context context,@NonNull String path,@Nullable Map<String,Object> query,RxResultCallback callback){
        // Same path building as the String overload, inlined here because the Postcard is needed
        // for RxResult.
        String queryString = JSON.toJSONString(query);
        if (!TextUtils.isEmpty(queryString)) {
            path = path + "?" + queryString;
        }
        Postcard post = ARouter.getInstance().build(FlutterRouterTable.PATH_PAGE_FLUTTER_MAIN).withString("fPath", path);
        // The context must be a FragmentActivity; any other Context throws ClassCastException on
        // this cast.
        RxResult.in((FragmentActivity) context).start(post,callback);
    }
}
