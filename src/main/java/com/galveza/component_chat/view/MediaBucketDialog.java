/*
 * Builds a single-choice AlertDialog from a list of MediaBucket and keeps it, so the caller can
 * close it later.
 */
package com.galveza.component_chat.view;

import android.app.AlertDialog;
import android.content.Context;

import com.galveza.component_chat.utils.album.MediaBucket;

import java.util.List;

/**
 * The media picker's album chooser: each album's name and count, the current one checked; a
 * pick goes to the listener.
 */
public class MediaBucketDialog {

    public interface OnBucketSelectedListener {
        void onBucketSelected(int position, MediaBucket selectedBucket);
    }

    private final Context context;
    private AlertDialog dialog;

    public MediaBucketDialog(Context context) {
        this.context = context;
    }

    public void showBuckets(String title, final List<MediaBucket> buckets, int checked, final OnBucketSelectedListener listener) {
        String[] names = new String[buckets.size()];
        for (int i = 0; i < names.length; i++) {
            // Each row reads name and count; for example, a bucket "Camera" with 12 items shows
            // "Camera (12)".
            names[i] = buckets.get(i).bucketName + " (" + buckets.get(i).count + ")";
        }
        // A pick reports its index and the bucket at that index but does not close the dialog; the
        // caller closes it through dismiss.
        dialog = new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(names, checked, (d, which) -> listener.onBucketSelected(which, buckets.get(which)))
                .create();
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before the first showBuckets.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
