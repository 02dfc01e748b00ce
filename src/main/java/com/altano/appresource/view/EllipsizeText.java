package com.altano.appresource.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

/**
 * A text that is cut to a few lines (3 unless set) and tells its listener whether it was cut, so the
 * row can show an "expand" control; links in it go to the listener too.
 */
public class EllipsizeText extends AYTextView {

    public interface EllipsizeListener {
        void ellipsizeStateChanged(boolean ellipsized);

        void ellipsizeStateUrlClick(String key, String value, int type);
    }

    private EllipsizeListener ellipsizeListener;
    private int maxLinesShown = 3;

    public EllipsizeText(Context context) {
        super(context);
    }

    public EllipsizeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEllipsizeListener(final EllipsizeListener listener) {
        this.ellipsizeListener = listener;
        setAvi(listener == null ? null : new AYTextViewInterface() {
            @Override
            public void ayUrlClick(String key, String value, int type) {
                // A mention comes as "id(kind)"; the cards take the id alone as the login id.
                listener.ellipsizeStateUrlClick(key, type == TYPE_MENTION ? value.split("\\(")[0] : value, type);
            }
        });
    }

    public void setMaxLinesShown(int lines) {
        this.maxLinesShown = lines;
    }

    public void setEllipsizeText(String text) {
        setMaxLines(maxLinesShown);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
        setmText(text);
        post(new Runnable() {
            @Override
            public void run() {
                if (ellipsizeListener == null) {
                    return;
                }
                Layout layout = getLayout();
                boolean cut = layout != null && layout.getLineCount() > 0
                        && layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
                ellipsizeListener.ellipsizeStateChanged(cut);
            }
        });
    }
}
