/*
 * Reports which build flavor is active by comparing the cached "flavor" value with fixed names,
 * and chooses the screen orientation from the screen size class.
 */
package com.altano.appresource.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.altano.base.cache.Cache;

public class TradeUtils {

    /**
     * 判断是否trade
     */
    public static boolean isTrade() {
        // Calling equals on the literal gives false when the value is missing; the other checks
        // cast the cached value to String first.
        return "trade".equals(Cache.get("flavor"));
    }

    public static boolean isGalveza() {
        String flavor = (String) Cache.get("flavor");
        return flavor != null && flavor.equals("galveza");
    }

    public static boolean isBuy() {
        String flavor = (String) Cache.get("flavor");
        return flavor != null && flavor.equals("buy");
    }

    public static boolean isIot() {
        String flavor = (String) Cache.get("flavor");
        return flavor != null && flavor.equals("iot");
    }

    public static boolean isSafety() {
        String flavor = (String) Cache.get("flavor");
        return flavor != null && flavor.equals("safety");
    }
    /**
     * 新工版本
     */
    public static boolean isXinGong() {
        String flavor = (String) Cache.get("flavor");
        return flavor != null && flavor.equals("xingong");
    }

    public static boolean isChain() {
        String flavor = (String) Cache.get("flavor");
        return flavor != null && flavor.equals("chain");
    }

    public static boolean isTJQSE() {
        String flavor = (String) Cache.get("flavor");
        // Matches only the all-upper and all-lower spellings; a mixed case such as "Tjqhse"
        // returns false.
        return flavor != null&&(flavor.equals("TJQHSE") || flavor.equals("tjqhse"));
    }

    /**
     * 是否是大屏设备 判断方式:屏幕尺寸类别>=LARGE
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean isPad(Context context) {
        // Masks out the size bits of screenLayout; LARGE and XLARGE count as pads, while SMALL,
        // NORMAL and undefined sizes do not.
        return (context.getResources().getConfiguration().screenLayout
            & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 自动设置横竖屏
     */
    public static void setOrientationAuto(Activity activity) {
        // Pads are locked to landscape and all other devices to portrait, so the orientation never
        // follows the sensor.
        activity.setRequestedOrientation(
            isPad(activity) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 自动设置横竖屏
     * 添加了需要trade的保护
     */
    public static void setOrientationAutoForTrade(Activity activity) {
        // Landscape needs both a large screen and the trade flavor; a pad of any other flavor is
        // forced to portrait.
        activity.setRequestedOrientation(
                isPad(activity)&&isTrade() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
