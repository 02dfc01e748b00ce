/*
 * Names the player's two display sizes: small and full screen.
 */
package com.galveza.component_aliyunplayer.widget;

public enum AliyunScreenMode {
    /**
     * 小屏模式
     */
    Small,
    /**
     * 全屏模式
     */
    Full,
}
