/*
 * Shows text cut down to a set number of lines or characters, ending with an ellipsis and a
 * colored, clickable label that reports taps through a callback. Every setText stores the full
 * text and calls truncateContent. That method first displays the full text so the layout can
 * measure it, then swaps in the shortened version during a one-shot pre-draw pass. A flag keeps
 * the swap from happening twice for the same text, and getText always returns the stored full text
 * rather than what is on screen. Settings come from XML attributes, and non-positive counts fall
 * back to defaults.
 */
package com.android.altano.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.android.altano.R;

public class ReadMoreTextView extends TextView {

    /**
     * Values for truncateMode; any other value matches no case, so the full text stays shown.
     */
    private static final int MODE_LINES = 0;
    private static final int MODE_CHARS = 1;

    private static final int DEFAULT_MAX_LINES = 5;
    private static final int DEFAULT_MAX_CHARS = 340;
    private static final int DEFAULT_COLOR = 0xffff0000;

    private static final String ELLIPSIS = "....";

    private static final String DEFAULT_EXPAND_TEXT = "全部";


    /**
     * Untruncated text as last passed to setText; it is the source of every truncated version and
     * the value getText returns.
     */
    private CharSequence fullText;
    private BufferType bufferType;

    private int truncateMode;
    private int collapsedLines;
    private int collapsedChars;
    private int moreColor;
    private String moreText;
    /**
     * True once truncated text has been applied for the current fullText.
     */
    private boolean contentApplied = false;

    private MoreClickCallback moreClickCallback;

    public ReadMoreTextView(Context context) {
        this(context, null);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReadMoreTextView);

        moreText = typedArray.getString(R.styleable.ReadMoreTextView_moreText);
        truncateMode = typedArray.getInt(R.styleable.ReadMoreTextView_truncateMode, MODE_LINES);
        collapsedLines = typedArray.getInt(R.styleable.ReadMoreTextView_collapsedLines, DEFAULT_MAX_LINES);
        collapsedChars = typedArray.getInt(R.styleable.ReadMoreTextView_collapsedChars, DEFAULT_MAX_CHARS);
        moreColor = typedArray.getColor(R.styleable.ReadMoreTextView_moreColor, DEFAULT_COLOR);
        typedArray.recycle();

        // Attribute counts of zero or less, and a missing moreText, are replaced by the defaults.
        ensureCollapsedLines();
        ensureCollapsedChars();
        ensureMoreText();

        // Truncate once the first layout has finished
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = getViewTreeObserver();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // The listener removes itself first, so it runs only after the first layout.
                    // The older removal method is used below API 16, where the newer one does not
                    // exist.
                    obs.removeOnGlobalLayoutListener(this);
                } else {
                    obs.removeGlobalOnLayoutListener(this);
                }
                truncateContent();
            }
        });
    }

    private void ensureCollapsedLines() {
        if (collapsedLines <= 0) {
            collapsedLines = DEFAULT_MAX_LINES;
        }
    }

    private void ensureCollapsedChars() {
        if (collapsedChars <= 0) {
            collapsedChars = DEFAULT_MAX_CHARS;
        }
    }

    private void ensureMoreText() {
        if (moreText == null) {
            moreText = DEFAULT_EXPAND_TEXT;
        }
    }

    public final void truncateContent() {
        // Registered before the full text is set below, so the pre-draw pass sees a layout of the
        // full text and can read its line count.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                // Removed at once, so each truncateContent call measures at most once.
                getViewTreeObserver().removeOnPreDrawListener(this);

                try {
                    switch (truncateMode) {
                        case MODE_LINES: {
                            ensureCollapsedLines();
                            int linesCount = getLineCount();
                            // Text with fewer lines than the limit is shown whole; text with
                            // exactly the limit is still cut.
                            if (linesCount <= 0 || linesCount < collapsedLines) {
                                setTextContent(fullText);
                            } else {
                                // contentApplied keeps a later pass from truncating again;
                                // setText resets it for new text.
                                if (!contentApplied) {
                                    contentApplied = !contentApplied;
                                    Layout layout = getLayout();
                                    // getLineEnd gives the character offset just past the last
                                    // allowed line. findTruncatePosition then steps back far
                                    // enough to make room for the suffix on that line.
                                    int lineEnd = findTruncatePosition(layout.getLineEnd(collapsedLines - 1));
                                    CharSequence display = buildTruncatedText(lineEnd);
                                    setTextContent(display);
                                }
                            }
                        }
                        break;
                        case MODE_CHARS: {
                            ensureCollapsedChars();
                            int length = fullText.length();
                            // length() is the length of the displayed text, which at this point is
                            // the full text set at the end of truncateContent.
                            int lengthDisplay = length();
                            if (lengthDisplay <= 0 || length <= collapsedChars) {
                                setTextContent(fullText);
                            } else {
                                if (!contentApplied) {
                                    contentApplied = !contentApplied;
                                    // The cut leaves room for the suffix so the result is exactly
                                    // collapsedChars long, e.g. 340 - 4 - 2 = 334 kept characters
                                    // plus "...." and a two-character label.
                                    CharSequence display = buildTruncatedText(collapsedChars - ELLIPSIS.length() - moreText.length());
                                    setTextContent(display);
                                }
                            }
                        }
                        break;
                    }

                } catch (Exception e) {
                    setTextContent(fullText);
                    e.printStackTrace();
                }

                // Returning true lets the current draw go ahead with the new text.
                return true;
            }
        });

        // Shows the full text now; the pre-draw pass above may replace it.
        setTextContent(fullText);
    }

    /**
     * Walks backwards from start, adding characters until their measured width reaches that of the
     * ellipsis plus label. It returns that index, so the removed tail is about as wide as the
     * suffix; e.g. if the six characters before offset 120 are the first to be wide enough, it
     * returns 114.
     */
    private int findTruncatePosition(int start) {
        Paint p = getPaint();
        float width = p.measureText(ELLIPSIS + moreText);
        StringBuilder reverse = new StringBuilder();
        // Last index examined; stays at start when nothing precedes it
        int position = start;
        for (int i = start - 1; i >= 0; i--) {
            position = i;
            reverse.insert(0, fullText.charAt(i));
            float tailWidth = p.measureText(reverse.toString());
            if (tailWidth >= width) {
                return i;
            }
        }
        return position;
    }

    private CharSequence buildTruncatedText(int endPos) {
        SpannableStringBuilder sb = new SpannableStringBuilder(fullText, 0, endPos);
        sb.append(ELLIPSIS);
        sb.append(moreText);
        if (!TextUtils.isEmpty(moreText)) {
            int endLen = sb.length();
            int startLen = endLen - moreText.length();
            MoreClickSpan span = new MoreClickSpan(moreColor);
            // The callback is captured when the span is built, so setMoreClickCallback must be
            // called before truncation for the label to report taps.
            span.setCallback(moreClickCallback);
            sb.setSpan(span, startLen, endLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    private void setTextContent(CharSequence content) {
        // Calls the superclass directly, bypassing the overridden setText, so fullText keeps the
        // untruncated text.
        super.setText(content, bufferType);
        // LinkMovementMethod routes touches on the text to the ClickableSpan.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Every text change, including plain setText(CharSequence) calls, lands here: the full
        // text is stored and a new truncation starts.
        fullText = text;
        bufferType = type;
        contentApplied = false;
        truncateContent();
    }

    @Override
    public CharSequence getText() {
        return fullText;
    }

    /**
     * Reset content text when it changed
     */
    public void setContent(CharSequence content) {
        // Clearing the flag lets the new text be truncated; setText clears it as well.
        contentApplied = false;
        setText(content);
    }

    public ReadMoreTextView setMoreText(String moreText) {
        this.moreText = moreText;
        return this;
    }

    /**
     * Truncate mode, MODE_LINES or MODE_CHARS
     *
     * @param truncateMode MODE_LINES or MODE_CHARS
     */
    public ReadMoreTextView setTruncateMode(int truncateMode) {
        this.truncateMode = truncateMode;
        return this;
    }

    /**
     * Non-positive values are replaced by the default when truncation next runs.
     */
    public ReadMoreTextView setCollapsedLines(int collapsedLines) {
        this.collapsedLines = collapsedLines;
        return this;
    }

    public ReadMoreTextView setCollapsedChars(int collapsedChars) {
        this.collapsedChars = collapsedChars;
        return this;
    }

    public ReadMoreTextView setMoreColor(int moreColor) {
        this.moreColor = moreColor;
        return this;
    }

    public void setMoreClickCallback(MoreClickCallback moreClickCallback) {
        this.moreClickCallback = moreClickCallback;
    }


    /**
     * MoreClickCallback
     */
    public static interface MoreClickCallback {
        public void moreClick();
    }


    /**
     * SpannableString of "More"
     */
    public static class MoreClickSpan extends ClickableSpan {

        /**
         * Copied from moreClickCallback when the span is built; a null callback makes taps do
         * nothing.
         */
        private MoreClickCallback callback;
        private int color;

        public MoreClickSpan(int color) {
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false); //去除超链接的下划线
        }

        @Override
        public void onClick(View widget) {
            if (callback != null) {
                callback.moreClick();
            }
        }

        public void setCallback(MoreClickCallback callback) {
            this.callback = callback;
        }
    }
}
