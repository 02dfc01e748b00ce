/*
 * Extends the ZXing scanner view with a white text button laid over its bottom centre; tapping it
 * forwards to a SelectImageListener, and setHasAlbumAction shows or removes it.
 */
package com.altano.appresource.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

/**
 * The app's scanner view: BGA's ZXing scanner with an album button at the bottom; the button shows
 * only when the screen allows picking a picture, and a tap asks the screen to open the album.
 */
public class AYZXingView extends ZXingView {

    /** Told when the album button is tapped. */
    public interface SelectImageListener {
        void selectImage();
    }

    private final TextView albumView;
    /**
     * Null until setSelectImageListener is called, so a tap before then does nothing.
     */
    private SelectImageListener selectImageListener;

    public AYZXingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AYZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        albumView = new TextView(context);
        albumView.setText("相册");
        albumView.setTextColor(Color.WHITE);
        // Padding is in raw pixels, not dp: 32 px on three sides and 64 px below, which lifts the
        // label off the bottom edge and widens its tap area.
        albumView.setPadding(32, 32, 32, 64);
        albumView.setOnClickListener(v -> {
            if (selectImageListener != null) {
                selectImageListener.selectImage();
            }
        });
        addView(albumView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setHasAlbumAction(boolean hasAlbumAction) {
        // The button starts visible; false takes it out of the layout with GONE.
        albumView.setVisibility(hasAlbumAction ? VISIBLE : GONE);
    }

    public void setSelectImageListener(SelectImageListener listener) {
        this.selectImageListener = listener;
    }
}
