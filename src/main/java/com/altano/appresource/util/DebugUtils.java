/*
 * Process-wide singleton carrying one flag for whether log output is shown in logcat. The flag
 * starts false, and the holder class creates the instance when getInstance first touches it.
 */
package com.altano.appresource.util;

/**
 * Description：用于 debug 的一些逻辑
 */
public class DebugUtils {

    /**
     * 是否在控制台，显示 log 信息
     */
    private boolean isShowLogcat;

    private DebugUtils(){}

    public static class SingletonHolder{
        public static DebugUtils sInstance = new DebugUtils();

        private SingletonHolder(){}
    }
    public static DebugUtils getInstance(){
        return SingletonHolder.sInstance;
    }

    public boolean isShowLogcat() {
        return isShowLogcat;
    }

    public void setShowLogcat(boolean showLogcat) {
        isShowLogcat = showLogcat;
    }
}
