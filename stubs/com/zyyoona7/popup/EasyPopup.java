// Stand-in for zyyoona7 EasyPopup (JCenter era, not served): a PopupWindow built from a layout,
// with the members the app calls. Dimming lays a black overlay of the given alpha over the
// activity's decor view while the popup shows, as the library does.
package com.zyyoona7.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.PopupWindow;

public class EasyPopup {
    private Activity context;
    private int layoutId;
    private boolean dimEnable;
    private float dimValue = 0.7f;
    private boolean focusAndOutside;
    private PopupWindow window;
    private View contentView;
    private ColorDrawable dim;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContext(Activity activity) {
        this.context = activity;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        this.dimEnable = enable;
        return this;
    }

    public EasyPopup setDimValue(float value) {
        this.dimValue = value;
        return this;
    }

    public EasyPopup setContentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutside = enable;
        return this;
    }

    public EasyPopup apply() {
        contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, focusAndOutside);
        window.setOutsideTouchable(focusAndOutside);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOnDismissListener(this::clearDim);
        return this;
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }

    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        if (window == null) {
            apply();
        }
        applyDim();
        window.showAsDropDown(anchor, xOff, yOff, gravity);
    }

    private void applyDim() {
        if (!dimEnable || context == null || dim != null) {
            return;
        }
        ViewGroup parent = (ViewGroup) context.getWindow().getDecorView().getRootView();
        dim = new ColorDrawable(0xff000000);
        dim.setBounds(0, 0, parent.getWidth(), parent.getHeight());
        dim.setAlpha((int) (255 * dimValue));
        ViewGroupOverlay overlay = parent.getOverlay();
        overlay.add(dim);
    }

    private void clearDim() {
        if (dim != null && context != null) {
            ((ViewGroup) context.getWindow().getDecorView().getRootView()).getOverlay().remove(dim);
            dim = null;
        }
    }
}
