package com.galveza.component_chat.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altano.appresource.BaseActivity;
import com.galveza.component_chat.R;

/**
 * Search bar that inflates its layout into itself and switches between a collapsed and an expanded
 * state through the field's focus listener. Gaining focus, or losing it while text remains,
 * expands it: the field takes the remaining width, cancel appears and the status listener receives
 * true. Losing focus with empty text collapses it and the listener receives false. The cancel
 * button and close() both clear the text and focus, hide the progress bar and close the keyboard
 * through the host activity, so the context must be a BaseActivity. isOpen reports the state set
 * by the most recent focus change.
 */
public class SearchSuperView extends LinearLayout implements TextView.OnEditorActionListener {

    public EditText editText;
    public TextView cancel;
    public LinearLayout linear;
    public LinearLayout root;
    /**
     * Written only by the focus listener, so it can lag until the field's focus actually changes.
     */
    private boolean isOpen = false;
    /**
     * When false, focus changes leave the cancel view's visibility untouched.
     */
    private boolean cancelViewVisible = true;
    public ContentLoadingProgressBar searchingProgress;
    private OnStatusChangeListener onStatusChangeListener;

    private Context context;

    public SearchSuperView(Context context) {
        super(context);
        this.context=context;
        init(inflate(getContext(), R.layout.view_search_super, this));
    }

    public SearchSuperView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init(inflate(getContext(), R.layout.view_search_super, this));
    }

    public SearchSuperView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init(inflate(getContext(), R.layout.view_search_super, this));
    }

    public SearchSuperView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context=context;
        init(inflate(getContext(), R.layout.view_search_super, this));
    }

    public interface OnStatusChangeListener {
        void onChange(boolean isOpen);
    }

    public void setOnStatusChangeListener(OnStatusChangeListener onStatusChangeListener) {
        this.onStatusChangeListener = onStatusChangeListener;
    }

    private void init(View view) {

        editText = (EditText) view.findViewById(R.id.edit);
        cancel = (TextView) view.findViewById(R.id.cancel);
        linear = (LinearLayout) view.findViewById(R.id.linear);
        root = (LinearLayout) view.findViewById(R.id.search_layout);
        searchingProgress = (ContentLoadingProgressBar) view.findViewById(R.id.searching_progress);
        editText.setOnEditorActionListener(this);

        linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the bar does nothing if the field is already focused or holds text.
                if (editText.isFocused()) {
                    return;
                }
                if (editText.getText().length() > 0) {
                    return;
                }
                editText.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focusing first makes the later clearFocus fire a focus loss with empty text,
                // which collapses the bar.
                editText.requestFocus();
                editText.setText("");
                searchingProgress.setVisibility(View.GONE);
                ((BaseActivity)context).closeSoftKeyboard();
                editText.clearFocus();
            }
        });

        // expand the input while focused or non-empty, collapse it otherwise
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Collapses only when focus is lost with empty text; losing focus with "abc" keeps
                // the bar expanded and calls onChange(true) again.
                if (!hasFocus && editText.getText().length() <= 0) {
                    LayoutParams layoutParams = (LayoutParams) editText.getLayoutParams();
                    layoutParams.width = LayoutParams.WRAP_CONTENT;
                    layoutParams.weight = 0;
                    editText.setLayoutParams(layoutParams);
                    if (cancelViewVisible)
                        cancel.setVisibility(View.GONE);
                    searchingProgress.setVisibility(View.GONE);
                    // The listener is called on every focus change, even when the state it reports
                    // has not changed.
                    if (onStatusChangeListener != null)
                        onStatusChangeListener.onChange(false);
                    isOpen = false;
                } else {
                    LayoutParams layoutParams = (LayoutParams) editText.getLayoutParams();
                    layoutParams.width = 0;
                    layoutParams.weight = 1;
                    editText.setLayoutParams(layoutParams);
                    if (cancelViewVisible)
                        cancel.setVisibility(View.VISIBLE);
                    if (onStatusChangeListener != null)
                        onStatusChangeListener.onChange(true);
                    isOpen = true;
                }
            }
        });
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void showSearching() {
        searchingProgress.setVisibility(View.VISIBLE);
    }

    public void hideSearching() {
        searchingProgress.setVisibility(View.GONE);
    }

    /**
     * Same as a tap on the bar but without its checks, so it also runs when the field already has
     * text.
     */
    public void open() {
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Clearing the text before clearFocus makes the focus listener collapse the bar and report
     * false.
     */
    public void close() {
        editText.requestFocus();
        editText.setText("");
        editText.clearFocus();
        searchingProgress.setVisibility(View.GONE);
        ((BaseActivity)context).closeSoftKeyboard();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action closes the keyboard, yet returning true consumes every editor
        // action.
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            ((BaseActivity) context).closeSoftKeyboard();
        }
        return true;
    }

    /**
     * Affects only later focus changes; the cancel view keeps its current visibility until then.
     */
    public void setCancelVisible(boolean cancelViewVisible) {
        this.cancelViewVisible=cancelViewVisible;
    }

}
