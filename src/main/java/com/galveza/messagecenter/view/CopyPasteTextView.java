/*
 * A text view that can highlight itself grey and show a popup just above itself with one button
 * that copies a given text to the clipboard. showCopyMenu sets the grey background and calls
 * showCopyPopup. The popup restores the colour held in defaultBackgroundColor when its button is
 * pressed or when it is dismissed. The popup and the text to copy are kept in fields across calls.
 */
package com.galveza.messagecenter.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altano.appresource.view.AYTextView;
import com.altano.base.utils.DensityUtils;
import com.galveza.messagecenter.R;

public class CopyPasteTextView extends AYTextView {

    private PopupWindow popupWindow;
    /**
     * Must be a string Color.parseColor accepts, such as "#FFFFFF", because it is parsed each time
     * the background is restored.
     */
    private String defaultBackgroundColor = "#FFFFFF";
    private String copyText;

    public CopyPasteTextView(Context context) {
        this(context, null);
    }

    public CopyPasteTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CopyPasteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDefaultBackGroundColor(String defaultBackgroundColor) {
        this.defaultBackgroundColor = defaultBackgroundColor;
    }

    /**
     * 显示复制面板
     */
    public void showCopyMenu(String contentCopy) {
        // The grey highlight stays until the copy button or the dismiss listener puts the default
        // colour back.
        setBackgroundColor(Color.parseColor("#CCCCCC"));
        showCopyPopup(contentCopy);
    }

    private void showCopyPopup(final String text) {
        // The popup and its click handler are built only on the first call and reused after that;
        // the handler copies the text of the latest call.
        copyText = text;
        if (popupWindow == null) {
            View copyView = View.inflate(getContext(), R.layout.messagecenter_copy_view, null);
            TextView copy = (TextView) copyView.findViewById(R.id.copy);
            // A focusable popup with outside touch enabled and a background drawable closes when
            // the user touches outside it or presses back.
            popupWindow = new PopupWindow(copyView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            copy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(copyText);
                    setBackgroundColor(Color.parseColor(defaultBackgroundColor));
                    popupWindow.dismiss();
                }
            });
        }
        // Set on every call, so the background returns to the default however the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundColor(Color.parseColor(defaultBackgroundColor));

            }
        });
        //在最上面显示
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        // Places the popup's top-left corner at the view's screen x and 48 dp above the view's
        // top, converted to pixels by DensityUtils.
        popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, location[0], location[1] - DensityUtils.dip2px(getContext(), 48.0F));
    }

    /** 评论内容：文字里的链接可点。 */
    public CharSequence getSpannableStringMsg(String msg) {
        // A null message is turned into an empty string before the inherited getSpannableString
        // handles it.
        return getSpannableString(msg == null ? "" : msg);
    }

    /**
     * Does nothing; it holds no state to clear.
     */
    public void reset() {
    }

}
