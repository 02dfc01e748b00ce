package com.altano.coreflow.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.coreflow.util.AttachUtil;
import com.wk.fileselectorlibrary.model.FileSelectorParam;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * How an attachment field adds files: a sheet offering "拍照" (the camera, saving to a file
 * under the attachment folder), "从相册选择" (/fileImagePath/choosePic) and "选择文件"
 * (/fileImagePath/chooseFile); each answers the given request code with the chosen paths
 * ("fileList"), or, for the camera, the photo at getCameraImgPath().
 */
public class FileImgDialog {
    /**
     * This field is static and kept in no saved state. Only the latest takePhoto path is
     * remembered, and it is lost if the process restarts while the camera is open.
     */
    private static String cameraImgPath;

    public static String getCameraImgPath() {
        return cameraImgPath;
    }

    public static void takePhoto(Activity activity, int requestCode) {
        // The millisecond timestamp in the name keeps photos taken at different moments from
        // overwriting each other.
        File photo = new File(AttachUtil.getLocalAttachDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        // The path is stored before the camera starts so the result handler can find the photo.
        cameraImgPath = photo.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, android.net.Uri.fromFile(photo));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            // A file:// output is refused where file URIs may not leave the app: the camera then
            // returns its thumbnail only, and no path is kept.
            cameraImgPath = null;
            // This retry has no output file, so any result handler must check getCameraImgPath()
            // for null.
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
        }
    }

    public static void choosePic(Activity activity, int requestCode) {
        // Each call passes a fresh FileSelectorParam with its default settings.
        ARouter.getInstance().build("/fileImagePath/choosePic").withParcelable("param", new FileSelectorParam()).navigation(activity, requestCode);
    }

    public static void chooseFile(Activity activity, int requestCode) {
        ARouter.getInstance().build("/fileImagePath/chooseFile").withParcelable("param", new FileSelectorParam()).navigation(activity, requestCode);
    }

    /** onlyImage leaves out "选择文件" (image fields). */
    public static AlertDialog createImageDialog(final Activity activity, Object title, final int takePhotoCode,
                                                final int choosePicCode, final int chooseFileCode, boolean onlyImage) {
        final List<String> items = new ArrayList<>();
        items.add("拍照");
        items.add("从相册选择");
        if (!onlyImage) {
            items.add("选择文件");
        }
        return new AlertDialog.Builder(activity)
                .setTitle(title == null ? null : String.valueOf(title))
                .setItems(items.toArray(new String[0]), (dialog, which) -> {
                    // `which` indexes the items in the order they were added. With onlyImage there
                    // are only two items, so the else branch is reached only through "选择文件".
                    if (which == 0) {
                        takePhoto(activity, takePhotoCode);
                    } else if (which == 1) {
                        choosePic(activity, choosePicCode);
                    } else {
                        chooseFile(activity, chooseFileCode);
                    }
                })
                .show();
    }
}
