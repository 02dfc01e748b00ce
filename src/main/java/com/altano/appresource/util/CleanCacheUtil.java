/*
 * Wipes shared per-user state in one pass: cookies, the cached user, user id, enterprise id, login
 * id and micro-service token keys, and the AyEntOrgAction table. It also clears the
 * GroupPlacardTips MMKV store, the Sonic web cache and the floatWeb entry.
 */
package com.altano.appresource.util;

import android.content.Context;

import com.altano.base.cache.Cache;
import com.altano.base.httplib.CookieUtil;
import com.galveza.db.entity.AyEntOrgAction;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.tencent.mmkv.MMKV;
import com.tencent.sonic.sdk.SonicEngine;

/**
 * Description：清除缓存
 */
public class CleanCacheUtil {

    /**
     * 清除共享资源区域的一些数据
     * @param context context
     */
    public static void clearShareCache(Context context) {
        //清除用户信息
        CookieUtil.clearCookies();
        Cache.delete("CacheKey_USER");
        Cache.delete("CacheKey_USER_ID");
        Cache.delete("CacheKey_USER_ENT_ID");
        Cache.delete("CacheKey_login_userid");
        Cache.delete("microServiceToken");
        //清除 DB
        Delete.table(AyEntOrgAction.class);
        //清除 mmkv
        MMKV mmkvWithID = MMKV.mmkvWithID("GroupPlacardTips");
        mmkvWithID.clear();
        mmkvWithID.apply();
        //清除 Cache
        if (SonicEngine.isGetInstanceAllowed()) {
            // Guarded so getInstance runs only when SonicEngine reports it is allowed; otherwise
            // the Sonic cache is left as is.
            SonicEngine.getInstance().cleanCache();
        }
        //清除 悬浮网页链接
        Cache.delete("floatWeb");
    }
}
