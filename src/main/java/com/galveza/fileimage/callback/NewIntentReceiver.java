/*
 * Broadcast receiver bound to one file: every broadcast it receives opens that file's detail
 * screen through the file-image jump service. It passes the entity and favourite flag given at
 * construction. The intent's contents are ignored.
 */
package com.galveza.fileimage.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.galveza.db.entity.AyFile;
import com.galveza.export.fileimage.FileImageServiceUtil;

public class NewIntentReceiver extends BroadcastReceiver {
    /**
     * Action string the receiver is meant to be registered for; onReceive itself does not check
     * it.
     */
    public static final String ACTION = "loadFileDetail";
    private AyFile entity;
    private boolean hasFav;

    public NewIntentReceiver(@NonNull AyFile entity, boolean hasFav) {
        this.entity = entity;
        this.hasFav = hasFav;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        FileImageServiceUtil.getFileImageJumpService().openFileDetail(null, hasFav, entity, 0);
    }
}
