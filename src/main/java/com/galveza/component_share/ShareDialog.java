package com.galveza.component_share;

/**
 * The share panel under the names the app market page uses: a tap on a platform is handed to the
 * OnShareItemClickListener.
 */
public class ShareDialog extends SharePanelFragment {

    public static ShareDialog newInstance() {
        return new ShareDialog();
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        // Forwards to setShareClickListener; a null listener is passed on as null.
        setShareClickListener(listener == null ? null : listener::onItemClick);
    }

    public interface OnShareItemClickListener {
        void onItemClick(ShareItem item);
    }
}
