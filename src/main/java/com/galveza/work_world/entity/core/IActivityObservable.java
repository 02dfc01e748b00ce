/*
 * Registers observers and passes activity results (request code, result code, intent) on to them.
 */
package com.galveza.work_world.entity.core;

import android.content.Intent;

public interface IActivityObservable {
    void addObserver(IActivityObserver observer);

    void notifyAllObserver(int requestCode, int resultCode, Intent data);
}
