package com.altano.appresource.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The search box of the search screens; shake() nudges it when the search text is missing.
 */
public class WorkBenchSearchClearEditText extends AppCompatEditText {

    public WorkBenchSearchClearEditText(Context context) {
        super(context);
    }

    public WorkBenchSearchClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WorkBenchSearchClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void shake() {
        // Shifts up to 10 px to the right. CycleInterpolator(5) makes five back-and-forth swings
        // in 1000 ms, about 200 ms each, ending at the start position.
        Animation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(5));
        animation.setDuration(1000);
        startAnimation(animation);
    }
}
