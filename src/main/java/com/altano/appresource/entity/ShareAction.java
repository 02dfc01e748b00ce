/*
 * Integer codes 0 to 5 naming the kind of content being shared: image, text, voice, file, network
 * file or quote.
 */
package com.altano.appresource.entity;

public class ShareAction {
    public static final int SHARE_ACTION_IMAGE=0;//分享图片
    public static final int SHARE_ACTION_TEXT=1;//分享文本
    public static final int SHARE_ACTION_VOICE=2;//分享语音
    public static final int SHARE_ACTION_FILE=3;//分享文件
    public static final int SHARE_ACTION_NET_FILE=4;//分享网络文件
    public static final int SHARE_ACTION_QUOTE=5;//引用

}
