package com.android.ayplatform.utils;

import android.text.InputFilter;

/**
 * Keeps a text field to at most the given number of characters.
 */
public class InputLengthFilter extends InputFilter.LengthFilter {
    /**
     * max counts characters. Longer input is cut, and max 0 blocks all typing.
     */
    public InputLengthFilter(int max) {
        super(max);
    }
}
