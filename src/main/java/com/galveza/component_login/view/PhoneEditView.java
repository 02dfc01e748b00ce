/*
 * Keeps a phone number field in a grouped form and ties an optional clear button's visibility to
 * its content. A text watcher sends each edit through the static format method and writes the
 * result back only when it differs. After each change and each focus change, updateDeleteView
 * recomputes the button's visibility from hasFocus and getPhone. getPhone strips the spaces that
 * format inserted, so callers get bare digits.
 */
package com.galveza.component_login.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 手机号输入框：输入时按 3-4-4 分组显示（138 0013 8000），getPhone() 返回去掉空格的号码；
 * 绑定的删除按钮在有内容且获得焦点时显示。
 */
public class PhoneEditView extends AppCompatEditText {
    private View deleteView;
    /**
     * Set only while afterTextChanged writes the formatted text back. Replacing the Editable fires
     * afterTextChanged again, and this flag makes that nested call return at once instead of
     * formatting a second time.
     */
    private boolean formatting;

    public PhoneEditView(Context context) {
        this(context, null);
    }

    public PhoneEditView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PhoneEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String formatted = format(s.toString());
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
                updateDeleteView();
            }
        });
        // A View holds a single focus listener, so a later setOnFocusChangeListener call on this
        // field replaces this one and the delete view stops tracking focus.
        setOnFocusChangeListener((v, hasFocus) -> updateDeleteView());
    }

    /**
     * Digits only, grouped 3-4-4 with single spaces, at most 11 digits.
     */
    public static String format(String text) {
        String digits = text == null ? "" : text.replaceAll("\\D", "");
        // Extra digits are cut from the end. A pasted "+86 13800138000" strips to "8613800138000"
        // and is kept as "86138001380".
        if (digits.length() > 11) {
            digits = digits.substring(0, 11);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before the 4th and 8th digits. "13800138000" becomes "138 0013 8000",
            // and a partial "1380" becomes "138 0".
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    public String getPhone() {
        Editable text = getText();
        return text == null ? "" : text.toString().replace(" ", "");
    }

    public void setDeleteView(View deleteView) {
        this.deleteView = deleteView;
        // Syncs visibility at once. Passing null detaches the button, and updateDeleteView then
        // does nothing.
        updateDeleteView();
    }

    private void updateDeleteView() {
        if (deleteView != null) {
            deleteView.setVisibility(hasFocus() && !TextUtils.isEmpty(getPhone()) ? View.VISIBLE : View.GONE);
        }
    }
}
