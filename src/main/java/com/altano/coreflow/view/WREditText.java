/*
 * Wraps a TextView and an EditText in one FrameLayout and shows only one of them at a time. Every
 * appearance setter writes to both children, so a mode switch through setOnlyRead keeps the text,
 * hint, colour, lines and gravity. The constructor chain ends in the three-argument constructor,
 * which builds both children, sends TextView clicks through enableClick and readClickListener, and
 * starts in edit mode.
 */
package com.altano.coreflow.view;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A form value that is either read (a TextView, clickable for pickers and editors) or written
 * (an EditText). setOnlyRead switches between them; the text, hint, lines, gravity and colour
 * apply to both.
 */
public class WREditText extends FrameLayout {
    private final TextView readTv;
    private final EditText writeEdt;
    private boolean onlyRead;
    private boolean enableClick = true;
    private OnClickListener readClickListener;

    public WREditText(Context context) {
        this(context, null);
    }

    public WREditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WREditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readTv = new TextView(context);
        writeEdt = new EditText(context);
        // Clearing the EditText's background lets it sit in the frame without its default
        // background drawable.
        writeEdt.setBackground(null);
        addView(readTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(writeEdt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        readTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is given the WREditText itself rather than the inner TextView;
                // clicks are dropped while enableClick is false or no listener is set.
                if (enableClick && readClickListener != null) {
                    readClickListener.onClick(WREditText.this);
                }
            }
        });
        // This sets the visibilities from the start: the TextView is GONE and the EditText shown.
        setOnlyRead(false);
    }

    public TextView getReadTv() {
        return readTv;
    }

    public EditText getWriteEdt() {
        return writeEdt;
    }

    public boolean isOnlyRead() {
        return onlyRead;
    }

    /**
     * Read mode shows the text in the TextView and hides the editor; the text moves across.
     */
    public void setOnlyRead(boolean onlyRead) {
        // The text is read before onlyRead changes, so getWrText still reads the view that was
        // visible. setWrText then copies it into both views as a plain String, which drops any
        // spans.
        String text = getWrText();
        this.onlyRead = onlyRead;
        readTv.setVisibility(onlyRead ? VISIBLE : GONE);
        writeEdt.setVisibility(onlyRead ? GONE : VISIBLE);
        setWrText(text);
    }

    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
        // Making the TextView unclickable stops the click at the view itself, on top of the
        // enableClick check in the listener.
        readTv.setClickable(enableClick);
    }

    public void setReadClickListener(OnClickListener listener) {
        this.readClickListener = listener;
    }

    public String getWrText() {
        if (writeEdt == null) {
            return "";
        }
        // The text comes from whichever view the mode shows; a null text becomes "".
        CharSequence text = onlyRead ? readTv.getText() : writeEdt.getText();
        return text == null ? "" : text.toString();
    }

    public void setWrText(String text) {
        String value = text == null ? "" : text;
        readTv.setText(value);
        writeEdt.setText(value);
        // When the editor has focus, the cursor moves to the end of the new text, so "abc" puts it
        // at 3. An empty value skips setSelection.
        if (!TextUtils.isEmpty(value) && writeEdt.hasFocus()) {
            writeEdt.setSelection(value.length());
        }
    }

    /**
     * Unlike the String overload, this one keeps spans, maps nothing to "" and leaves the cursor
     * where it is.
     */
    public void setWrText(Spanned text) {
        readTv.setText(text);
        writeEdt.setText(text);
    }

    public void setWrHint(String hint) {
        readTv.setHint(hint);
        writeEdt.setHint(hint);
    }

    public void setWrTextColor(int color) {
        readTv.setTextColor(color);
        writeEdt.setTextColor(color);
    }

    public void setWrMaxLines(int maxLines) {
        readTv.setMaxLines(maxLines);
        writeEdt.setMaxLines(maxLines);
    }

    public void setWrMinLines(int minLines) {
        readTv.setMinLines(minLines);
        writeEdt.setMinLines(minLines);
    }

    public void setWrGravity(int gravity) {
        readTv.setGravity(gravity);
        writeEdt.setGravity(gravity);
    }
}
