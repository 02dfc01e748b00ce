/*
 * Builds share requests for the share SDK, choosing per target how text, image and link are
 * packed. shareText, the two shareImage overloads, shareTextImage and shareUrl each map their
 * inputs onto a url, title, text and UMImage according to the SHARE_MEDIA value, then pass them to
 * share, which assembles a ShareAction and starts it. Targets other than the five handled ones
 * return early, without sharing and without calling the listener. Results arrive through the
 * UMShareListener passed in, which share registers as the action's callback.
 */
package com.galveza.component_share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.altano.appresource.config.BaseInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtil {
    public static void shareText(Activity activity, SHARE_MEDIA share_media, String text, UMShareListener listener){
        UMImage image = null;
        final String finalTitle;
        final String finalText;
        final String url;
        // For the four non-QQ targets only plain text is sent: url and title stay null, so share
        // skips the link branch and attaches no media.
        switch(share_media){
            case SINA:
            case QZONE:
            case WEIXIN:
            case WEIXIN_CIRCLE:
                 url = null;
                 finalTitle = null;
                 finalText = text;
                break;
            case QQ:
                // QQ shares the text as the title of a web link
                url = BaseInfo.URL;
                // The small logo becomes the link thumbnail; text goes into the title and
                // finalText is null, so share adds no separate text.
                image = new UMImage(activity, R.drawable.logo_small);
                finalTitle = text;
                finalText = null;
                break;
            default:
                return;
        }
        share(activity, share_media, url, finalTitle, finalText, image, listener);
    }

    public static void shareImage(Activity activity, SHARE_MEDIA share_media, String imgUrl, UMShareListener listener){
        UMImage image = null;
        switch(share_media){
            case SINA:
                image = new UMImage(activity, BitmapFactory.decodeFile(imgUrl));
                break;
            case QZONE:
                image = new UMImage(activity, "file://"+imgUrl);
                break;
            case QQ:
                image = new UMImage(activity, "file://"+imgUrl);
                break;
            case WEIXIN:
                image = new UMImage(activity, BitmapFactory.decodeFile(imgUrl));
                break;
            case WEIXIN_CIRCLE:
                image = new UMImage(activity, BitmapFactory.decodeFile(imgUrl));
                break;
            default:
                return;
        }
        // With url, title and text all null, share takes its image-only branch.
        share(activity, share_media, null, null, null, image, listener);
    }

    /**
     * Every handled target wraps the same in-memory bitmap; the switch only filters out the other
     * targets.
     */
    public static void shareImage(Activity activity, SHARE_MEDIA share_media, Bitmap bitmap, UMShareListener listener){
        UMImage image = null;
        switch(share_media){
            case SINA:
                image = new UMImage(activity, bitmap);
                break;
            case QZONE:
                image = new UMImage(activity, bitmap);
                break;
            case QQ:
                image = new UMImage(activity, bitmap);
                break;
            case WEIXIN:
                image = new UMImage(activity, bitmap);
                break;
            case WEIXIN_CIRCLE:
                image = new UMImage(activity,bitmap);
                break;
            default:
                return;
        }
        share(activity, share_media, null, null, null, image, listener);
    }

    /**
     * Same per-target image handling as shareImage with a path, but the text reaches only SINA;
     * the other four send the image alone, and url stays null so no link is built.
     */
    public static void shareTextImage(Activity activity, SHARE_MEDIA share_media, String text, String imgUrl, UMShareListener listener){
        UMImage image = null;
        String url = null;
        String finalText = null;
        switch(share_media){
            case SINA:
                image = new UMImage(activity, BitmapFactory.decodeFile(imgUrl));
                finalText = text;
                break;
            case QZONE:
                image = new UMImage(activity, "file://"+imgUrl);
                break;
            case QQ:
                image = new UMImage(activity, "file://"+imgUrl);
                break;
            case WEIXIN:
                image = new UMImage(activity, BitmapFactory.decodeFile(imgUrl));
                break;
            case WEIXIN_CIRCLE:
                image = new UMImage(activity, BitmapFactory.decodeFile(imgUrl));
                break;
            default:
                return;
        }
        share(activity, share_media, url, null, finalText, image, listener);
    }

    public static void shareUrl(Activity activity,  SHARE_MEDIA share_media, String url, String title, UMShareListener listener){
        // Uses title as both title and text, with the bundled logo as thumbnail.
        shareUrl(activity, share_media, url, title, title, R.drawable.logo, listener);
    }

    public static void shareUrl(Activity activity,  SHARE_MEDIA share_media, String url, String title, String text, int resId, UMShareListener listener){
        // resId is wrapped as an image resource and becomes the link thumbnail in share.
        UMImage image = new UMImage(activity, resId);
        String finalTitle, finalText;
        switch(share_media){
            // SINA gets the title as text and no title; the other four get both as given. With
            // title 'Report' and text 'Q3', SINA sends text 'Report' with the link, the others
            // title 'Report' and text 'Q3'.
            case SINA:
                finalTitle = null;
                finalText = title;
                break;
            case QQ:
            case QZONE:
            case WEIXIN:
            case WEIXIN_CIRCLE:
                 finalText = text;
                 finalTitle = title;
                break;
            default:
                return;
        }
        share(activity, share_media, url, finalTitle, finalText, image, listener);
    }

    /**
     * Attaches the link (with an optional title and the image as its thumbnail), or else the image,
     * and then the text; null or empty parts are skipped.
     */
    public static void share(Activity activity, SHARE_MEDIA share_media, String url, String title, String text, UMImage image, UMShareListener listener){
        ShareAction action = new ShareAction(activity);
        action.setPlatform(share_media).setCallback(listener);
        // A non-empty url takes precedence: the image then serves only as the link thumbnail, not
        // as separate media.
        if(!TextUtils.isEmpty(url)){
            UMWeb web = new UMWeb(url);
            if(!TextUtils.isEmpty(title)){
                web.setTitle(title);
            }
            if(!TextUtils.isEmpty(text)){
                action.withText(text);
            }
            if(image != null){
                web.setThumb(image);
            }
            action.withMedia(web);
        } else if(image != null){
            action.withMedia(image);
        }

        if(!TextUtils.isEmpty(text)){
            action.withText(text);
        }
        // Starts the target's share flow; success, failure or cancel comes back through the
        // callback set above.
        action.share();
    }
}
