/*
 * A search bar view that inflates its own layout and widens its text field while it is in use.
 * Focus changes on the field drive one state switch. When the field is focused or non-empty, the
 * bar is expanded: the field stretches, cancel shows, the listener gets true and isOpen becomes
 * true. Otherwise it collapses and hides the progress indicator. open(), the row click, cancel and
 * close() only move focus and text, and leave the layout change to that focus listener. The
 * hosting context is cast to BaseActivity to close the keyboard, so it must be one.
 */
package com.galveza.organizationstructure.view;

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
import com.galveza.organizationstructure.R;

public class SearchSuperView extends LinearLayout implements TextView.OnEditorActionListener {
    public EditText editText;
    public TextView cancel;
    public LinearLayout linear;
    public LinearLayout root;
    public ContentLoadingProgressBar searchingProgress;

    /**
     * Mirrors the last state reported by the focus listener; it starts false, and only that
     * listener sets it.
     */
    private boolean isOpen = false;

    private Context context;

    public interface OnStatusChangeListener {
        void onChange(boolean isOpen);
    }

    private OnStatusChangeListener onStatusChangeListener;

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        onStatusChangeListener = listener;
    }
    public SearchSuperView(Context context) {
        super(context);
        this.context = context;
        // Inflating with this as root attaches the layout as children and returns this, so init
        // searches this view's own children.
        init(View.inflate(getContext(), R.layout.orgstructure_view_search_super, this));
    }

    public SearchSuperView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(View.inflate(getContext(), R.layout.orgstructure_view_search_super, this));
    }

    public SearchSuperView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(View.inflate(getContext(), R.layout.orgstructure_view_search_super, this));
    }


    public SearchSuperView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init(View.inflate(getContext(), R.layout.orgstructure_view_search_super, this));
    }

    private void init(View main) {
        editText = (EditText) main.findViewById(R.id.edit);
        cancel = (TextView) main.findViewById(R.id.cancel);
        linear = (LinearLayout) main.findViewById(R.id.linear);
        root = (LinearLayout) main.findViewById(R.id.search_layout);
        searchingProgress = (ContentLoadingProgressBar) main.findViewById(R.id.searching_progress);

        editText.setOnEditorActionListener(this);

        // A tap on the row opens the field only when the field is unfocused and empty; if text
        // remains, the tap does nothing.
        linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editText.isFocused()) {
                    if (editText.getText().length() > 0) {
                        return;
                    } else {
                        editText.requestFocus();
                        InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        mInputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                    }
                }
            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is taken first so that clearFocus really fires a focus-lost event. Text is
                // cleared before that, so the listener sees an empty field and collapses; with
                // text still present the bar would stay expanded.
                editText.requestFocus();
                editText.setText("");
                searchingProgress.setVisibility(GONE);
                ((BaseActivity) context).closeSoftKeyboard();
                editText.clearFocus();
            }
        });


        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Example: the user types "abc", then focus moves elsewhere; hasFocus is false but
                // the length is 3, so the bar stays expanded with cancel shown.
                if (hasFocus || editText.getText().length() > 0) {
                    LayoutParams param = (LayoutParams) editText.getLayoutParams();  //取控件editText当前的布局参数
                    // Width 0 with weight 1 makes the field take all the space left in the row;
                    // the collapsed branch restores wrap-content with no weight.
                    param.width = 0;
                    param.weight = 1.0f;
                    editText.setLayoutParams(param);
                    // After setCancelVisible(false), neither branch touches the cancel view's
                    // visibility.
                    if (cancelViewVisible) {
                        cancel.setVisibility(VISIBLE);
                    }
                    if (onStatusChangeListener != null) {
                        onStatusChangeListener.onChange(true);
                    }
                    isOpen = true;
                } else {
                    LayoutParams param = (LayoutParams) editText.getLayoutParams();  //取控件editText当前的布局参数
                    param.width = LayoutParams.WRAP_CONTENT;
                    param.weight = 0f;
                    editText.setLayoutParams(param);
                    if (cancelViewVisible) {
                        cancel.setVisibility(GONE);
                    }
                    searchingProgress.setVisibility(GONE);
                    if (onStatusChangeListener != null) {
                        onStatusChangeListener.onChange(false);
                    }
                    isOpen = false;
                }
            }
        });
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void showSearching() {
        searchingProgress.setVisibility(VISIBLE);
    }

    public void hideSearching() {
        searchingProgress.setVisibility(GONE);
    }

    public void open() {
        editText.requestFocus();
        InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    public void close() {
        // Same sequence as the cancel button: take focus, clear the text, then lose focus, which
        // collapses the bar through the focus listener.
        editText.requestFocus();
        editText.setText("");
        editText.clearFocus();
        searchingProgress.setVisibility(GONE);
        ((BaseActivity) context).closeSoftKeyboard();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            ((BaseActivity) context).closeSoftKeyboard();
        }
        // Returns true for every action, so the field consumes it; only DONE also closes the
        // keyboard.
        return true;
    }

    /**
     * Defaults to true and is read only by the focus listener, so a change takes effect on the
     * next focus change.
     */
    private boolean cancelViewVisible = true;
    public void setCancelVisible(boolean visible){
        this.cancelViewVisible = visible;
    }
}
