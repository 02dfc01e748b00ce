/*
 * The dialog builds its whole layout in code: a white vertical column of title, message, extra
 * message, forward text, a 120dp image and an input line, over a row of two equal-width buttons.
 * Every part starts hidden and only appears when a setter gives it content. Text parts go through
 * show(), which hides them again for empty text. Because the constructor ends by calling show(),
 * every setter updates a dialog that is already on screen.
 */
package com.galveza.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's confirm dialog. It shows itself when built; callers then fill in the message and the
 * buttons. A button with no listener just closes the dialog; a button with a listener leaves the
 * closing to it. An input line (isVisible(true)) takes text read back with getMsg().
 */
public class AlertDialog extends Dialog {

    /**
     * Each view is created once in the constructor; afterwards only its text, colour, visibility
     * and click listener change.
     */
    private final TextView titleView;
    private final TextView messageView;
    private final TextView messageExtraView;
    private final TextView forwardTextView;
    private final ImageView imageView;
    private final EditText contentView;
    private final TextView negativeButton;
    private final TextView positiveButton;

    public AlertDialog(Context context) {
        this(context, true);
    }

    /**
     * @param cancelable false keeps the dialog up on back and outside touches
     */
    public AlertDialog(Context context, boolean cancelable) {
        super(context);
        // Back-press and outside-touch cancelling follow the same flag, and setCannotCancel later
        // turns both off.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // dp(16) is 16dp in pixels at the screen density, e.g. 32 px at density 2.
        int pad = dp(context, 16);
        root.setPadding(pad, pad, pad, pad);

        titleView = text(context, 17, Color.parseColor("#333333"));
        messageView = text(context, 15, Color.parseColor("#333333"));
        messageExtraView = text(context, 13, Color.parseColor("#999999"));
        forwardTextView = text(context, 14, Color.parseColor("#666666"));
        imageView = new ImageView(context);
        imageView.setVisibility(View.GONE);
        contentView = new EditText(context);
        contentView.setVisibility(View.GONE);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(messageExtraView);
        root.addView(forwardTextView);
        // The image has a fixed 120dp square box and only becomes visible after setImage receives
        // a non-null URI.
        root.addView(imageView, new LinearLayout.LayoutParams(dp(context, 120), dp(context, 120)));
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // The positive button is grey and added first, so it sits on the left; the blue negative
        // button sits on the right.
        positiveButton = button(context, Color.parseColor("#666666"));
        negativeButton = button(context, Color.parseColor("#4680FF"));
        // A width of 0 with weight 1 splits the row evenly between the buttons, and a button left
        // GONE gives the other the whole row.
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, dp(context, 44), 1));
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, dp(context, 44), 1));
        root.addView(buttons);
        setContentView(root);
        if (getWindow() != null) {
            // The window background is made transparent, so the white root column is the only
            // visible backdrop.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Showing here makes the dialog appear as soon as it is constructed, before any message or
        // button is set.
        show();
    }

    private static int dp(Context context, int dp) {
        // The cast truncates toward zero, so 1dp at density 1.5 gives 1 px rather than 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    private static TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.GONE);
        return view;
    }

    private TextView button(Context context, int color) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setTextColor(color);
        view.setVisibility(View.GONE);
        return view;
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        // Null or empty text hides the view, so passing "" to a setter removes that part again.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        show(titleView, title);
    }

    public void setMessage(CharSequence message) {
        show(messageView, message);
    }

    public void setMessageExtra(CharSequence message) {
        show(messageExtraView, message);
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getMessageExtraView() {
        return messageExtraView;
    }

    public void setTipTextGravity(int gravity) {
        // Only the main message's gravity changes; the other texts stay centred.
        messageView.setGravity(gravity);
    }

    public void setCannotCancel() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows or hides the input line.
     */
    public void isVisible(boolean visible) {
        // Only visibility changes: text typed earlier is kept, and getMsg still returns it after
        // the line is hidden.
        contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public EditText getContentView() {
        return contentView;
    }

    public String getMsg() {
        return contentView.getText().toString();
    }

    public void setMsg(String msg) {
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(msg);
        // Moves the cursor to the end of the new text, so typing continues after it.
        if (msg != null) {
            contentView.setSelection(contentView.getText().length());
        }
    }

    public void setHint(String hint) {
        contentView.setVisibility(View.VISIBLE);
        contentView.setHint(hint);
    }

    public void setContentHint(String hint) {
        setHint(hint);
    }

    public void setMaxLength(int maxLength) {
        // Replaces every existing filter on the input with a single length cap.
        contentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setImage(Uri uri) {
        // A null URI hides the image view and clears its picture.
        imageView.setVisibility(uri == null ? View.GONE : View.VISIBLE);
        imageView.setImageURI(uri);
    }

    public void setImage(String uri) {
        // A null or empty string counts as no image.
        setImage(TextUtils.isEmpty(uri) ? null : Uri.parse(uri));
    }

    public void setMessageForwardWithImage(Uri uri) {
        setImage(uri);
    }

    public void setMessageForwardWithText(String text) {
        show(forwardTextView, text);
    }

    private void bind(TextView button, CharSequence text, final View.OnClickListener listener) {
        show(button, text);
        // Each call installs a new click handler that replaces the earlier one. When a listener is
        // given, the dialog stays open until that listener dismisses it.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    dismiss();
                } else {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setNegativeButton(String text) {
        bind(negativeButton, text, null);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        bind(negativeButton, text, listener);
    }

    public void setNegativeButton(String text, int color, View.OnClickListener listener) {
        // The colour is applied before bind and stays set even if the text leaves the button
        // hidden.
        negativeButton.setTextColor(color);
        bind(negativeButton, text, listener);
    }

    public void setNegativeButton(String text, String color, View.OnClickListener listener) {
        // Color.parseColor throws IllegalArgumentException for an unreadable colour text, before
        // the button is touched.
        setNegativeButton(text, Color.parseColor(color), listener);
    }

    public void setPositiveButton(String text) {
        bind(positiveButton, text, null);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        bind(positiveButton, text, listener);
    }

    public void setPositiveButton(String text, int color, View.OnClickListener listener) {
        positiveButton.setTextColor(color);
        bind(positiveButton, text, listener);
    }

    public TextView getNegativeButton() {
        return negativeButton;
    }

    public TextView getPositiveButton() {
        return positiveButton;
    }
}
