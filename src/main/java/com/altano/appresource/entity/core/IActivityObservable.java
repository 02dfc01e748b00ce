package com.altano.appresource.entity.core;

import android.content.Intent;

/**
 * A screen that forwards its activity results to the parts (observers) that started them.
 */
public interface IActivityObservable {

    void addObserver(IActivityObserver observer);

    /**
     * Takes the same three arguments the screen's onActivityResult receives, to pass on to each
     * added observer.
     */
    void notifyAllObserver(int requestCode, int resultCode, Intent data);
}
