package com.altano.appresource.entity.core;

import android.content.Intent;

/**
 * Receives the activity results its screen (an IActivityObservable) forwards.
 */
public interface IActivityObserver {

    /**
     * The arguments are those of Activity.onActivityResult. requestCode tells which started
     * request this result answers.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
