/*
 * Both open methods build a postcard that carries the file and its hasFav flag, then hand it to
 * navigate. navigate chooses between the caller's activity and the context saved in init.
 */
package com.galveza.fileimage.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galveza.db.entity.AyFile;
import com.galveza.export.fileimage.IFileImageRouterService;

/**
 * Opens a file's screens: its detail (/fileImagePath/fileDetail: download, open with another app)
 * and the web preview of a url (/fileImagePath/PreViewWeb). With no activity (a broadcast) the
 * screen starts in a new task from the application.
 */
@Route(path = "/fileImagePath/api/fileImage")
public class FileImageRouterServiceImpl implements IFileImageRouterService {
    /**
     * The context ARouter passes to init, used only when no activity is given.
     */
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void openFileDetail(Activity activity, boolean hasFav, AyFile file, int requestCode) {
        Postcard postcard = ARouter.getInstance().build("/fileImagePath/fileDetail")
                .withSerializable("file", file).withBoolean("hasFav", hasFav);
        // requestCode reaches the screen only when an activity is given; when starting from the
        // context no result comes back.
        navigate(postcard, activity, requestCode);
    }

    @Override
    public void previewH5(Activity activity, boolean hasFav, String url, AyFile file, int requestCode, Object extra) {
        Postcard postcard = ARouter.getInstance().build("/fileImagePath/PreViewWeb").withString("URL", url)
                .withString("linkName", file == null ? null : file.getFileName())
                .withSerializable("file", file).withBoolean("hasFav", hasFav);
        if (extra instanceof Bundle) {
            postcard.with((Bundle) extra);
        }
        navigate(postcard, activity, requestCode);
    }

    private void navigate(Postcard postcard, Activity activity, int requestCode) {
        if (activity == null) {
            postcard.navigation(context);
        } else {
            postcard.navigation(activity, requestCode);
        }
    }
}
