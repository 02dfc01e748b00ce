/*
 * The layout is built in initView, which the constructor runs just before show(): a white column
 * of title, message and content text over a row of two equal buttons. Every part stays hidden
 * until a setter gives it non-empty text. The negative button is grey on the left and the positive
 * button is blue on the right. A button without a listener calls close(), which dismisses the
 * dialog only while it is still showing.
 */
package com.galveza.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A titled confirm dialog: title, message, optional content text, and two buttons. It shows itself
 * when built; the button listeners close it (close()) when they are done. A button with no listener
 * just closes it.
 */
public class CommonDialog extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private TextView contentView;
    private TextView negativeButton;
    private TextView positiveButton;

    public CommonDialog(Context context) {
        this(context, true);
    }

    public CommonDialog(Context context, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        // Every field is assigned in initView, so each setter depends on it having run. initView
        // is public, and calling it again rebuilds the layout with new, empty views.
        initView();
        show();
    }

    public void initView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 16dp converted to pixels, e.g. 48 px at density 3.
        int pad = dp(16);
        root.setPadding(pad, pad, pad, pad);
        titleView = text(17, Color.parseColor("#333333"));
        messageView = text(15, Color.parseColor("#666666"));
        contentView = text(14, Color.parseColor("#666666"));
        root.addView(titleView);
        root.addView(messageView);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        negativeButton = text(16, Color.parseColor("#666666"));
        positiveButton = text(16, Color.parseColor("#4680FF"));
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, dp(44), 1));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, dp(44), 1));
        root.addView(buttons);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private int dp(int dp) {
        // The cast truncates toward zero, so fractional pixel results are rounded down.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    private TextView text(int sp, int color) {
        TextView view = new TextView(getContext());
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.GONE);
        return view;
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        // Null or empty text hides the view, so a setter given "" removes that part.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        show(titleView, title);
    }

    public void setMessage(CharSequence message) {
        show(messageView, message);
    }

    /** The message's gravity. */
    public void setGravity(int gravity) {
        // Only the message's gravity changes; the title and content stay centred.
        messageView.setGravity(gravity);
    }

    public void setContent(CharSequence content) {
        show(contentView, content);
    }

    /** Content with clickable spans. */
    public void setContentSpan(Spanned content) {
        show(contentView, content);
        // LinkMovementMethod lets taps reach ClickableSpans in the content; without it the spans
        // render but do not react.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getContentView() {
        return contentView;
    }

    private void bind(TextView button, CharSequence text, final View.OnClickListener listener) {
        show(button, text);
        // Each call replaces the button's earlier handler. With a listener, the dialog stays open
        // until that listener calls close().
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    close();
                } else {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        bind(negativeButton, text, listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        bind(positiveButton, text, listener);
    }

    public void close() {
        // Because of the isShowing check, a second close, such as one from a listener after the
        // dialog was already dismissed, does nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
