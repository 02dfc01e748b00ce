/*
 * Decides, using only substring checks, whether a URL is a cross-space group-request link.
 */
package com.altano.appresource.util;

import com.altano.appresource.config.BaseInfo;

/**
 * Description：跨空间链接解析
 */
public class CrossSpaceLinkUtils {

    /**
     * 判断链接是否是跨空间链接
     */
    public static boolean checkLink(String url){
        if (url.startsWith(BaseInfo.URL) && url.contains("/m/requestgroup?")) {
            return true;
        }
        // Outside the BaseInfo.URL case, a link needs requestgroup? and then either inviteCode, or
        // all three of sendId, groupId and sendName.
        if (!url.contains("requestgroup?")) {
            return false;
        }
        if (url.contains("inviteCode")){
            return true;
        }
        if (!url.contains("sendId")) {
            return false;
        }
        if (!url.contains("groupId")) {
            return false;
        }
        if (!url.contains("sendName")) {
            return false;
        }
        return true;
    }
}
