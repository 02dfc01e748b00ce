/*
 * A LinearLayout for attachments that declares the callbacks an attachment row raises, each with
 * the file's path: delete, play, preview, download and forward.
 */
package com.altano.coreflow.workflow.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AttachmentView extends android.widget.LinearLayout {
    public AttachmentView(android.content.Context context) {
        super(context);
    }

    public AttachmentView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public interface AttachmentActionListener {
        void onDelete(String path);
        void onPlay(String path);
        void onPreview(String path);
        void onDownload(String path);
        void onForward(String path);
    }

}
