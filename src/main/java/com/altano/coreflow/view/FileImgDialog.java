package com.altano.coreflow.view;

import android.app.Activity;

public class FileImgDialog {
    public static String getCameraImgPath() {
        return null;
    }

    public static void takePhoto(Activity p0, int p1) {
    }

    public static void choosePic(Activity p0, int p1) {
    }

    public static Object createImageDialog(Activity p0, Object p1, int p2, int p3, int p4, boolean p5) {
        return null;
    }

}
