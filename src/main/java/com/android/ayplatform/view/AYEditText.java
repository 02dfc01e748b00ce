package com.android.ayplatform.view;

import android.content.Context;
import android.text.Selection;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.altano.appresource.util.span.LinkSpan;
import com.altano.appresource.util.span.TaskLinkSpan;

import java.util.ArrayList;
import java.util.List;

public class AYEditText extends AppCompatEditText {

    public AYEditText(Context context) {
        this(context, null);
    }

    public AYEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AYEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any selected range with text, or inserts at the cursor when nothing is selected.
     */
    public void insertText(CharSequence text) {
        int start = Math.min(Selection.getSelectionStart(getText()), Selection.getSelectionEnd(getText()));
        int end = Math.max(Selection.getSelectionStart(getText()), Selection.getSelectionEnd(getText()));


        if (start != end) {
            getText().replace(start, end, "");
        }

        // Reads the selection again because the delete above collapses it to the old start; with
        // start 2 and end 5, the insert lands at 2.
        end = Selection.getSelectionEnd(getText());
        getText().insert(end, text);
    }


    /**
     * 删除光标位置的span
     */
    public void removeSpansAtCursor() {
        if (getText().length() == 0) {
            return;
        }

        // Only the selection start is used as the cursor, so any span touching it is removed.
        // The spans are picked before any text is deleted, because a deletion shifts later spans
        // and could move an unrelated one over the cursor.
        int cursorPosition = Selection.getSelectionStart(getText());
        List<Object> spansAtCursor = new ArrayList<>();

        //移除光标位置的LinkSpan
        LinkSpan[] linkSpans = getText().getSpans(0, getText().length(), LinkSpan.class);
        if (linkSpans.length != 0) {
            for (LinkSpan span : linkSpans) {
                int spanStart = getText().getSpanStart(span);
                int spanEnd = getText().getSpanEnd(span);

                // The check includes both ends, so a cursor right after a span, such as at 8 for a
                // span from 3 to 8, still deletes the whole span.
                if (cursorPosition >= spanStart && cursorPosition <= spanEnd) {
                    spansAtCursor.add(span);
                }
            }
        }

        //移除光标位置的task
        TaskLinkSpan[] taskLinkSpans = getText().getSpans(0, getText().length(), TaskLinkSpan.class);
        if (taskLinkSpans.length != 0) {
            for (TaskLinkSpan span : taskLinkSpans) {
                int spanStart = getText().getSpanStart(span);
                int spanEnd = getText().getSpanEnd(span);

                if (cursorPosition >= spanStart && cursorPosition <= spanEnd) {
                    spansAtCursor.add(span);
                }
            }
        }

        // Deleting moves later span positions, so each span's bounds are read again right before
        // its text is deleted; a span already gone with an earlier deletion reads -1 and is skipped.
        for (Object span : spansAtCursor) {
            int spanStart = getText().getSpanStart(span);
            if (spanStart >= 0) {
                getText().delete(spanStart, getText().getSpanEnd(span));
            }
        }


    }
}
