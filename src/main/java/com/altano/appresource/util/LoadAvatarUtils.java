/*
 * Builds avatar URLs from BaseInfo.REQ_USER_LOAD_PHOTO, the user id and an enterprise id.
 * Overloads take the enterprise id from the cache or add a timestamp query.
 */
package com.altano.appresource.util;

import com.altano.appresource.config.BaseInfo;
import com.altano.base.cache.Cache;

/**
 * Description：加载用户头像
 */
public class LoadAvatarUtils {

    public static String getAvatarUrlWithTime(String userId){
        String entId = (String) Cache.get("CacheKey_USER_ENT_ID");
        return getLoadAvatarUrl(userId,entId,true);
    }

    public static String getLoadAvatarUrl(String userId){
        String entId = (String) Cache.get("CacheKey_USER_ENT_ID");
        return getLoadAvatarUrl(userId,entId);
    }

    /**
     * 获取加载头像的地址
     * @param userId 用户的id
     * @param entId 用户归属的企业的id
     */
    public static String getLoadAvatarUrl(String userId,String entId){
        return getLoadAvatarUrl(userId,entId,false);
    }


    /**
     * 获取加载头像的地址
     * @param userId 用户id
     * @param entId 用户的所属企业id
     * @param autoToken 是否拼接时间戳参数
     */
    public static String getLoadAvatarUrl(String userId,String entId,boolean autoToken){
        // The millisecond timestamp is appended after UrlUtil.replaceUrl, so each call yields a
        // different URL, and a cache treats it as a new address.
        String url = UrlUtil.replaceUrl(BaseInfo.REQ_USER_LOAD_PHOTO + userId + "/" + entId);
        if (autoToken) {
            url += "?" + System.currentTimeMillis();
        }
        return url;
    }

}
