/*
 * Builds a seven-column grid in code: one key for each entry of a fixed face table, followed by
 * one delete key. Each key is a text view whose click reports through the listener set with
 * setFaceClickInterface; with no listener set, clicks do nothing. The table has 20 entries, so
 * with the delete key the 21 keys fill exactly three rows of seven.
 */
package com.galveza.component.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * The emoji board under an input box: a grid of faces and a delete key. A face tap hands the face
 * with true (insert it); the delete key hands "" with false (delete one character).
 */
public class InputEmojiView extends GridLayout {

    private static final String[] FACES = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE09",
            "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE1C", "\uD83D\uDE22", "\uD83D\uDE2D",
            "\uD83D\uDE31", "\uD83D\uDE21", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\u2764\uFE0F",
            "\uD83C\uDF39", "\uD83C\uDF89"};
    private static final String DELETE = "\u232B";

    public interface FaceClickInterface {
        void onFaceClick(CharSequence face, boolean insert);
    }

    private FaceClickInterface faceClickInterface;

    public InputEmojiView(Context context) {
        this(context, null);
    }

    public InputEmojiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputEmojiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setColumnCount(7);
        for (String face : FACES) {
            addKey(face, true);
        }
        addKey(DELETE, false);
    }

    public void setFaceClickInterface(FaceClickInterface faceClickInterface) {
        this.faceClickInterface = faceClickInterface;
    }

    /**
     * The text and flag are captured by the click listener. A delete key sends "" rather than its
     * own symbol, so the receiver must act on the flag, not the text.
     */
    private void addKey(final String text, final boolean insert) {
        TextView key = new TextView(getContext());
        key.setText(text);
        // setTextSize with one argument uses sp. The 8 dp padding is converted by density, for
        // example to 16 px at density 2.0.
        key.setTextSize(24);
        key.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        key.setPadding(padding, padding, padding, padding);
        key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (faceClickInterface != null) {
                    faceClickInterface.onFaceClick(insert ? text : "", insert);
                }
            }
        });
        addView(key);
    }
}
