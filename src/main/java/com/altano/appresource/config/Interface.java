package com.altano.appresource.config;

import com.altano.appresource.R;

/**
 * Shared constants of the app's lists: the square backgrounds app icons take in turn.
 */
public class Interface {

    /**
     * Four entries. Reduce any index modulo SQUARE_COLOR.length to stay in range.
     */
    public static final int[] SQUARE_COLOR = {R.drawable.appresource_square_1, R.drawable.appresource_square_2,
            R.drawable.appresource_square_3, R.drawable.appresource_square_4};
}
