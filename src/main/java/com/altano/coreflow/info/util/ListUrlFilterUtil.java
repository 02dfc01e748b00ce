/*
 * Reports whether a URL begins with the server base address followed by one of four fixed API
 * paths; url must be non-null.
 */
package com.altano.coreflow.info.util;

import com.altano.appresource.config.BaseInfo;

public class ListUrlFilterUtil {

    public static boolean isSpecificUrl(String url){

        return  (url.startsWith(BaseInfo.URL + "/api2/uiengine/config") ||
                url.startsWith(BaseInfo.URL + "/api2/view/data/information/label/isMobile/android") ||
                url.startsWith(BaseInfo.URL + "/api2/view/data/workflow") ||
                url.startsWith(BaseInfo.URL + "/api/form/form/group"));
    }
}
