package com.altano.appresource.resume;

import android.app.Activity;

/**
 * A check that a screen runs each time it comes back to the front (BaseActivity.onResume), such as
 * the cached user's security prompts.
 */
public interface ResumeListener {

    /**
     * onResume takes no arguments, so the screen reaches the check only through this call.
     */
    void bindActivity(Activity activity);

    void onResume();
}
