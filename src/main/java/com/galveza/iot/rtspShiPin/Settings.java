/*
 * Shared string constants for player options: floating, debug on and off, soft and hard decode,
 * and the vod, live and mediaplayer modes.
 */
package com.galveza.iot.rtspShiPin;

public class Settings {
    public static final String FLOATING = "floating";
    public static final String DEBUGON = "debugon";
    public static final String DEBUGOFF = "debugoff";
    public static final String USESOFT = "usesoftdecode";
    public static final String USEHARD = "useharddecode";


    public static final String VOD = "vod";
    public static final String LIVE = "live";
    public static final String MEDIA_PLAYER = "mediaplayer";
}
