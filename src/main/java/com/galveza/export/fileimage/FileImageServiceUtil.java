package com.galveza.export.fileimage;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.galveza.export.RouterHelper;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;
import com.galveza.export.fileimage.bean.MediaItem;
import com.wkjack.rxresultx.RxResultCallback;

import java.util.ArrayList;

/**
 * The file and image part's screens (group /fileImagePath) and providers.
 */
public class FileImageServiceUtil {

    public static IFileImageRouterService getFileImageJumpService() {
        return RouterHelper.service(IFileImageRouterService.class);
    }

    public static ImageViewerService getImageViewerService() {
        return RouterHelper.service(ImageViewerService.class);
    }

    /**
     * The media picker, started for requestCode; the picked list comes back as the "data"
     * extra (MediaItem list), or to the callback when one is given.
     */
    public static void navigateChooseMedia(Activity activity, ArrayList<String> selected, boolean supportVideo, boolean supportGif,
                                           boolean showOrigin, int max, int requestCode, RxResultCallback callback) {
        Postcard postcard = RouterHelper.build("/fileImagePath/chooseMedia").withBoolean("supportVideo", supportVideo)
                .withBoolean("supportGif", supportGif).withBoolean("showOrigin", showOrigin).withInt("max", max);
        // With no selected list, "selected_list" is left out entirely rather than sent empty.
        if (selected != null) {
            postcard.withStringArrayList("selected_list", selected);
        }
        // With a callback, requestCode is not used and the picked list goes to the callback
        // instead of onActivityResult.
        if (callback != null) {
            AyPrivateServiceUtil.startForResult(activity, postcard, callback);
        } else {
            postcard.navigation(activity, requestCode);
        }
    }

    /**
     * Previews the picked media; the result ("send", "selectList") goes to the callback.
     */
    public static void navigatePreviewMedia(Context context, ArrayList<MediaItem> list, ArrayList<MediaItem> selected, int position,
                                            String sendText, RxResultCallback callback) {
        Postcard postcard = RouterHelper.build("/fileImagePath/previewMedia").withParcelableArrayList("list", list)
                .withParcelableArrayList("selectList", selected).withInt("position", position).withString("sendText", sendText);
        // Unlike the picker, there is no request-code route here. The keys match those
        // GalleryPhotoActivity reads for its list form.
        AyPrivateServiceUtil.startForResult(context, postcard, callback);
    }
}
