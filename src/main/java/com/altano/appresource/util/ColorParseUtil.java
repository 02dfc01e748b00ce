package com.altano.appresource.util;

/**
 * Description：颜色值转换为 #AARRGGBB 格式的字符串
 */
public class ColorParseUtil {

    /**
     * @param colorStr 颜色值
     * @return #AARRGGBB
     */
    public static String toColorStr(int colorStr){
        // %08X keeps all eight hex digits, so alpha is included. For example, 0xFF00FF00 gives
        // "#FF00FF00" and 0x0000FF gives "#000000FF".
        return String.format("#%08X", (0xFFFFFFFF & colorStr));
    }


}
