package com.altano.appresource.util;

import com.altano.appresource.config.BaseInfo;
import com.altano.base.cache.Cache;

/**
 * The link of a user's avatar picture on the server (in the current enterprise).
 */
public class UserAvatarUtil {

    public static String getImageUrlByUserId(String userId) {
        String entId = (String) Cache.get("CacheKey_USER_ENT_ID", "");
        return UrlUtil.replaceUrl(BaseInfo.REQ_USER_LOAD_PHOTO + userId + "/" + entId);
    }
}
