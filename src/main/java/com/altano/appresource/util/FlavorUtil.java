package com.altano.appresource.util;

import com.altano.base.cache.Cache;

/**
 * Description：风格工具类
 */
public class FlavorUtil {

    /**
     * 是否是 galveza 风格
     * @return true- 是, false - 不是
     */
    public static boolean isGalveza(){
        // The match is exact and case-sensitive. A missing flavor counts as not matching.
        String flavor = (String) Cache.get("flavor");
        return flavor != null && flavor.equals("galveza");
    }

    /**
     * 是否是 TJQHSE 风格，大小写两种写法都匹配
     * @return true - TJQHSE tjqhse
     */
    public static boolean isTJQSE() {
        String flavor = (String) Cache.get("flavor");
        // Only these two exact spellings match. Mixed case does not.
        return flavor!=null && (flavor.equals("TJQHSE") || flavor.equals("tjqhse"));
    }

    /**
     * 是否是 safety 风格
     * @return true - safety
     */
    public static boolean isSafety(){
        String flavor = (String) Cache.get("flavor");
        return flavor!=null && ( flavor.equals("safety"));
    }

    /**
     * 是否是 xingong 风格
     * @return true - xingong  , 其他都是  false
     */
    public static boolean isXinGong(){
        String flavor = (String) Cache.get("flavor");
        return flavor!=null && ( flavor.equals("xingong"));
    }
}
