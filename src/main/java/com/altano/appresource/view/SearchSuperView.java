/*
 * Builds a search bar in code. A rounded grey box holds an optional scope label, a hint text and
 * an input that take turns filling the same space, plus a 16 dp spinner and a clear button; a
 * cancel button sits outside the box. The private flag open drives the bar: openSearch swaps the
 * hint for the input and shows cancel, and closeSearch empties and hides the input and brings the
 * hint back. The text watcher reads the same flag to decide on the clear button. Progress is
 * separate state, and only showProgress and hideSearching report it to the listener.
 */
package com.altano.appresource.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The search bar of the list screens: a hint row that opens into an input (openSearch), with a clear
 * button, a cancel button that closes it again (closeSearch), a scope label and a busy spinner while a
 * search runs. The listener hears when the bar opens or closes and when a search starts or ends.
 */
public class SearchSuperView extends LinearLayout {

    public interface OnStatusChangeListener {
        /** The bar opened (true) or closed. */
        default void onStatusChange(boolean open) {
        }

        /** A search started (true) or ended. */
        default void onSearchStatusChange(boolean searching) {
        }
    }

    public final LinearLayout searchLayout;
    public final EditText editText;
    /** The same input as editText. */
    public final EditText searchEdit;
    public final TextView searchHint;
    public final TextView searchScopeTap;
    public final TextView clearBtn;
    public final TextView cancel;
    /** The same button as cancel. */
    public final TextView cancelView;
    private final ProgressBar progressBar;
    private OnStatusChangeListener listener;
    /**
     * True only between openSearch and closeSearch; the text watcher reads it, so the clear button
     * never shows on a closed bar.
     */
    private boolean open;

    public SearchSuperView(Context context) {
        this(context, null);
    }

    public SearchSuperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchSuperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp, reused for the bar's padding, the box's sides and the gap to the left of cancel.
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);

        searchLayout = new LinearLayout(context);
        searchLayout.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F2F2F2"));
        background.setCornerRadius(dp(4));
        searchLayout.setBackground(background);
        searchLayout.setPadding(pad, 0, pad, 0);

        searchScopeTap = new TextView(context);
        // Hidden by default; no method here shows it, so callers set its text and visibility
        // through the public field.
        searchScopeTap.setVisibility(GONE);
        searchHint = new TextView(context);
        searchHint.setText(android.R.string.search_go);
        searchHint.setTextColor(Color.parseColor("#999999"));
        editText = new EditText(context);
        editText.setBackground(null);
        editText.setSingleLine(true);
        editText.setVisibility(GONE);
        searchEdit = editText;
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        clearBtn = new TextView(context);
        clearBtn.setText("\u00d7");
        clearBtn.setVisibility(GONE);
        cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setPadding(pad, 0, 0, 0);
        cancel.setVisibility(GONE);
        cancelView = cancel;

        searchLayout.addView(searchScopeTap);
        // Hint and input both have weight 1, but only one is visible at a time, so the visible one
        // takes the free width.
        searchLayout.addView(searchHint, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        searchLayout.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        searchLayout.addView(progressBar, new LayoutParams(dp(16), dp(16)));
        searchLayout.addView(clearBtn);
        // Width 0 with weight 1 lets the box take all the width left beside cancel; the height is
        // fixed at 36 dp.
        addView(searchLayout, new LayoutParams(0, dp(36), 1));
        addView(cancel);

        searchHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });
        clearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text runs afterTextChanged, which then hides this button.
                editText.setText("");
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shown only while open and with some text: typing "a" shows it, and deleting back
                // to nothing hides it.
                clearBtn.setVisibility(open && !TextUtils.isEmpty(s) ? VISIBLE : GONE);
            }
        });
    }

    private int dp(int dp) {
        // Example: dp(8) on a density-2.0 screen is 16 px; any fraction is dropped by the int
        // cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        this.listener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    /** Opens the input with the keyboard. */
    public void openSearch() {
        open = true;
        searchHint.setVisibility(GONE);
        editText.setVisibility(VISIBLE);
        cancel.setVisibility(VISIBLE);
        // Focus comes first, because InputMethodManager shows the keyboard only for a focused
        // view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
        if (listener != null) {
            listener.onStatusChange(true);
        }
    }

    /** Clears and closes the input. */
    public void closeSearch() {
        // open goes false before the text is cleared, so the watcher keeps the clear button
        // hidden.
        open = false;
        editText.setText("");
        editText.setVisibility(GONE);
        clearBtn.setVisibility(GONE);
        cancel.setVisibility(GONE);
        searchHint.setVisibility(VISIBLE);
        // Hides the spinner without calling onSearchStatusChange; hideSearching is the call that
        // also reports the end of a search.
        hideProgress();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the input's window token, which is still valid after the input is set to GONE.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        if (listener != null) {
            listener.onStatusChange(false);
        }
    }

    public void setEditable(boolean editable) {
        // A disabled view fires no click listener, so tapping the hint no longer opens the bar;
        // openSearch can still be called directly.
        editText.setEnabled(editable);
        searchHint.setEnabled(editable);
    }

    public void showProgress() {
        progressBar.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onSearchStatusChange(true);
        }
    }

    public void hideProgress() {
        progressBar.setVisibility(GONE);
    }

    /**
     * Same as showProgress, including the listener call.
     */
    public void showLoading() {
        showProgress();
    }

    public void hideLoading() {
        hideProgress();
    }

    /** The search finished. */
    public void hideSearching() {
        hideProgress();
        if (listener != null) {
            listener.onSearchStatusChange(false);
        }
    }
}
