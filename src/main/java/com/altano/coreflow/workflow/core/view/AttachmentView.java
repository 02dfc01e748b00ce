package com.altano.coreflow.workflow.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AttachmentView extends android.widget.LinearLayout {
    public AttachmentView(android.content.Context p0) {
        super(p0);
    }

    public AttachmentView(android.content.Context p0, android.util.AttributeSet p1) {
        super(p0, p1);
    }

    /**
     * Actions on one attachment; each callback gets the same single String argument.
     */
    public interface AttachmentActionListener {
        void onDelete(String p0);
        void onPlay(String p0);
        void onPreview(String p0);
        void onDownload(String p0);
        void onForward(String p0);
    }

}
