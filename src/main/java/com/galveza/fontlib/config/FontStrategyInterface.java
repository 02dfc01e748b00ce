/*
 * Contract for filling a strategy's glyph map from assets through a Context.
 */
package com.galveza.fontlib.config;

import android.content.Context;

public interface FontStrategyInterface {
    void chooseFontLibrary(Context context);
}
