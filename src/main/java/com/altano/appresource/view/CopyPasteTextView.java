/*
 * Provides a text view that, on showCopyMenu, greys its own background and shows a small popup
 * just above itself. Tapping the popup's copy entry puts the given text on the clipboard. The
 * popup is built on first use and reused after that, with copyText holding the text from the
 * latest call. Dismissing the popup, by tapping outside or after copying, restores the background
 * colour, white unless setDefaultBackGroundColor changed it.
 */
package com.altano.appresource.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altano.appresource.R;
import com.altano.base.utils.DensityUtils;

public class CopyPasteTextView extends AYTextView {

    private PopupWindow popupWindow;
    /**
     * Must be a string that Color.parseColor accepts, such as #RRGGBB. Otherwise restoring the
     * background throws IllegalArgumentException.
     */
    private String defaultBackgroundColor = "#FFFFFF";
    private String copyText;

    public CopyPasteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CopyPasteTextView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CopyPasteTextView(Context context) {
        this(context,null);
    }

    @Override
    public void reset() {

    }

    public void setDefaultBackGroundColor(String color){
        defaultBackgroundColor = color;
    }

    public void showCopyMenu(final String text) {
        // The highlight stays until the popup is dismissed or the copy entry is tapped.
        setBackgroundColor(Color.parseColor("#CCCCCC"));
        showCopyPopupWindow(text);
    }


    private void showCopyPopupWindow(final String text) {
        // The popup and its click listener are built only once; the listener reads the text
        // stored by the latest call.
        copyText = text;
        if (popupWindow == null) {
            View popupWindowView = View.inflate(getContext(),R.layout.work_world_copy_view,null);
            TextView copyTextView = popupWindowView.findViewById(R.id.copy);
            popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            copyTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(copyText);
                    // The dismiss listener sets the same colour again when dismiss runs just
                    // below.
                    setBackgroundColor(Color.parseColor(defaultBackgroundColor));
                    popupWindow.dismiss();
                }
            });
        }
        // Set on every show, which replaces the previous listener, so only one is ever attached.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundColor(Color.parseColor(defaultBackgroundColor));
            }
        });
        int[] location = new int[2];
        getLocationOnScreen(location);
        // x is the view's left edge and y is 48dp above its top. For example, a view whose top is
        // at 600px on a 3x density screen puts the popup at 600-144=456px.
        popupWindow.showAtLocation(CopyPasteTextView.this,Gravity.NO_GRAVITY,location[0],location[1]-DensityUtils.dpToPx(getContext(),48.0F));
    }


}
