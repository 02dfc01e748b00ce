/*
 * A TextView that shows long text cut short with an ellipsis and a tappable label that toggles
 * between the cut and the full text. The full text is kept in a field, and each redraw rebuilds
 * the displayed text from it through getTrimmedText. In length mode the cut falls after a fixed
 * character count. In lines mode the cut point is the end of the last allowed line, read from the
 * layout by a one-shot global-layout listener that sets lineEndIndex and then redraws. A
 * ClickableSpan over the label flips readMore and redraws, which works only because
 * LinkMovementMethod is installed.
 */
package com.android.altano.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.android.altano.R;

@SuppressLint("AppCompatCustomView")
public class FoldTextView extends TextView {
    private static final int TRIM_MODE_LINES = 0;
    private static final int TRIM_MODE_LENGTH = 1;
    private static final int DEFAULT_TRIM_LENGTH = 340;
    private static final int DEFAULT_TRIM_LINES = 5;
    private static final String ELLIPSIZE = "... ";
    private static final boolean DEFAULT_SHOW_TRIM_EXPANDED_TEXT = true;
    /**
     * The full, untrimmed text last passed to setText, from which every displayed version is
     * rebuilt.
     */
    private CharSequence text;
    private BufferType bufferType;
    /**
     * true means the collapsed version is shown; the label span flips it.
     */
    private boolean readMore = true;
    private int trimLength, trimLines;
    private CharSequence trimCollapsedText;
    private CharSequence trimExpandedText;
    private boolean showTrimExpandedText;
    private int colorClickableText;
    private int trimMode;
    /**
     * Character offset just past the last line kept in lines mode, or 0 while no layout has been
     * measured for the current text.
     */
    private int lineEndIndex;
    private ReadMoreClickableSpan viewMoreSpan;

    public FoldTextView(Context context) {
        this(context, null);
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Any attribute missing from the XML falls back to the defaults above, for example 340
        // characters or 5 lines.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FoldTextView);
        trimLength = a.getInt(R.styleable.FoldTextView_trimLength, DEFAULT_TRIM_LENGTH);
        int trimCollapsedTextId = a.getResourceId(R.styleable.FoldTextView_trimCollapsedText, R.string.read_more);
        int trimExpandedTextId = a.getResourceId(R.styleable.FoldTextView_trimExpandedText, R.string.read_less);

        trimCollapsedText = getResources().getString(trimCollapsedTextId);
        trimExpandedText = getResources().getString(trimExpandedTextId);
        trimLines = a.getInt(R.styleable.FoldTextView_trimLines, DEFAULT_TRIM_LINES);
        colorClickableText = a.getColor(R.styleable.FoldTextView_colorClickableText, ContextCompat.getColor(context, R.color.accent));

        showTrimExpandedText = a.getBoolean(R.styleable.FoldTextView_showTrimExpandedText, DEFAULT_SHOW_TRIM_EXPANDED_TEXT);
        trimMode = a.getInt(R.styleable.FoldTextView_trimMode, TRIM_MODE_LINES);
        // The TypedArray must be recycled after the last read and must not be read afterwards.
        a.recycle();
        viewMoreSpan = new ReadMoreClickableSpan();
        // The layout listener is registered only when the mode is lines. A later
        // setTrimMode(TRIM_MODE_LINES) registers none, so lineEndIndex stays 0 and nothing
        // is cut until the next setText.
        onGlobalLayoutLineEndIndex();
    }

    /**
     * Rebuilds the shown text from the stored full text. LinkMovementMethod routes taps to the
     * ClickableSpan, and the transparent highlight hides the tap background.
     */
    private void setText() {
        super.setText(getDisplayableText(), bufferType);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    private CharSequence getDisplayableText() {
        return getTrimmedText(text);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        bufferType = type;
        // Clears the previous text's cut point so it is never applied to text of a different
        // length.
        lineEndIndex = 0;
        onGlobalLayoutLineEndIndex();
        setText();
    }

    private CharSequence getTrimmedText(CharSequence text) {
        try {
            if (trimMode == TRIM_MODE_LENGTH) {
                // In length mode, text of at most trimLength characters is shown whole, with no
                // label.
                if (text != null && text.length() > trimLength) {
                    if (readMore) {
                        return updateCollapsedText();
                    } else {
                        return updateExpandedText();
                    }
                }
            } else if (trimMode == TRIM_MODE_LINES) {
                getLineCount();
                // getLineCount is 0 before any layout, so with a positive trimLines the cut is
                // skipped at first.
                if (getLineCount() >= trimLines) {
                    // lineEndIndex stays 0 until the layout after setText has run
                    // refreshLineEndIndex, so until then the text is shown uncut.
                    if (text != null && lineEndIndex > 0) {
                        if (readMore) {
                            return updateCollapsedText();
                        } else {
                            return updateExpandedText();
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no cut applies or when building the cut text throws, so failures show the
        // full text.
        return text;
    }

    private CharSequence updateCollapsedText() {
        int trimEndIndex = text.length();
        switch (trimMode) {
            case TRIM_MODE_LINES:
                // The cut leaves room for the ellipsis and label inside the kept lines. For
                // example, lineEndIndex 120, ELLIPSIZE length 4 and a 9-character label give
                // trimEndIndex 107.
                trimEndIndex = lineEndIndex - (ELLIPSIZE.length() + trimCollapsedText.length());
                if (trimEndIndex < 0) {
                    // If ellipsis plus label is longer than the kept lines, it falls back to the
                    // length-mode cut; text shorter than that makes the builder throw, and
                    // getTrimmedText then shows the full text.
                    trimEndIndex = trimLength + 1;
                }
                break;
            case TRIM_MODE_LENGTH:
                // Keeps trimLength + 1 characters, for example indices 0 to 340 when trimLength is
                // 340, before the ellipsis and label.
                trimEndIndex = trimLength + 1;
                break;
            default:
                break;
        }
        return addClickableSpan(new SpannableStringBuilder(text, 0, trimEndIndex)
                .append(ELLIPSIZE)
                .append(trimCollapsedText), trimCollapsedText);
    }

    private CharSequence updateExpandedText() {
        if (showTrimExpandedText) {
            // The expanded label is appended directly after the text, with no separator.
            return addClickableSpan(new SpannableStringBuilder(text, 0, text.length())
                    .append(trimExpandedText), trimExpandedText);
        }
        // With the expanded label hidden there is no span to tap, so the text cannot be collapsed
        // again until readMore changes some other way.
        return text;
    }

    private CharSequence addClickableSpan(SpannableStringBuilder builder, CharSequence trimText) {
        try {
            // The span covers only the trailing label. The start > 0 test requires at least one
            // character of text before it, and an empty label gives start equal to endIndex, so no
            // span is set.
            int start = builder.length() - trimText.length();
            int endIndex = builder.length();
            if (start > 0 && endIndex > 0 && start < endIndex) {
                builder.setSpan(viewMoreSpan, start, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                return builder;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    /**
     * Set the length of text to trim
     *
     * @param trimLength text length to trim
     */
    public void setTrimLength(int trimLength) {
        // Redraws at once, unlike the other setters below.
        this.trimLength = trimLength;
        setText();
    }

    /**
     * Set the Clickable text color
     *
     * @param colorClickableText Color for clickable text
     */
    public void setColorClickableText(int colorClickableText) {
        // Read in updateDrawState, so the new color shows the next time the span is drawn.
        this.colorClickableText = colorClickableText;
    }

    /**
     * Set the trimmed text to be shown
     *
     * @param trimCollapsedText Trim text to shown when text is collapsed
     */
    public void setTrimCollapsedText(CharSequence trimCollapsedText) {
        // Used the next time the text is rebuilt; nothing is redrawn here.
        this.trimCollapsedText = trimCollapsedText;
    }

    /**
     * Set the trimmed text to be shown
     *
     * @param trimExpandedText Trim text to shown when text is expanded
     */
    public void setTrimExpandedText(CharSequence trimExpandedText) {
        this.trimExpandedText = trimExpandedText;
    }

    /**
     * No layout listener is registered here, so a switch to lines mode takes effect only after the
     * next setText.
     */
    public void setTrimMode(int trimMode) {
        this.trimMode = trimMode;
    }

    public void setTrimLines(int trimLines) {
        this.trimLines = trimLines;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    private void onGlobalLayoutLineEndIndex() {
        if (trimMode == TRIM_MODE_LINES) {
            // The listener is one-shot: it removes itself on the next layout, so line ends are
            // computed once per text, for the width at that time.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewTreeObserver obs = getViewTreeObserver();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Removing the listener before calling setText matters, because setText
                        // triggers another layout that would otherwise call this again.
                        obs.removeOnGlobalLayoutListener(this);
                    } else {
                        obs.removeGlobalOnLayoutListener(this);
                    }
                    refreshLineEndIndex();
                    // Redraws with the measured cut point; until now the text was shown uncut.
                    setText();
                }
            });
        }
    }

    private class ReadMoreClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            // The toggle keeps lineEndIndex, so collapsing again reuses the same cut point without
            // a new layout.
            readMore = !readMore;
            setText();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the color is set, so the underline that ClickableSpan draws by default is not
            // applied.
            ds.setColor(colorClickableText);
        }
    }

    private void refreshLineEndIndex() {
        try {
            if (trimLines == 0) {
                // trimLines 0 keeps just the first line.
                lineEndIndex = getLayout().getLineEnd(0);
            } else if (trimLines > 0 && getLineCount() >= trimLines) {
                // getLineEnd is zero-based, so trimLines 5 reads the end of line index 4, the
                // fifth line.
                lineEndIndex = getLayout().getLineEnd(trimLines - 1);
            } else {
                // Text with fewer lines than trimLines, or a negative trimLines, keeps everything
                // up to the end of the last line.
                lineEndIndex = getLayout().getLineEnd(getLayout().getLineCount() - 1);
            }
        } catch (Exception e) {
            // A missing layout throws, which is caught here and leaves lineEndIndex unchanged.
            e.printStackTrace();
        }
    }
}
