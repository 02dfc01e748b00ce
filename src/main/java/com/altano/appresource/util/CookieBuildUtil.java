/*
 * Builds a CURRENT_ENT cookie string for the given domain and path /, valued with the enterprise
 * id cached under CacheKey_USER_ENT_ID, or an empty value when none is cached.
 */
package com.altano.appresource.util;

import android.text.TextUtils;

import com.altano.base.cache.Cache;

import okhttp3.Cookie;

/**
 * Description：cookie 工具
 */
public class CookieBuildUtil {

    /**
     * 获取当前 企业的 cookie
     * @param domain cookie 的域名
     */
    public static String getCurrentEntCookie(String domain){
        Cookie.Builder builder = new Cookie.Builder();
        builder.name("CURRENT_ENT");
        builder.value(getEntId());
        builder.domain(domain);
        builder.path("/");
        // No expiry is set, so the result is a session cookie, rendered by OkHttp's toString in
        // Set-Cookie header form.
        return builder.build().toString();
    }

    public static String getEntId(){
        String entId = (String) Cache.get("CacheKey_USER_ENT_ID");
        if(TextUtils.isEmpty(entId)){
            entId = "";
        }
        return entId;
    }

}
