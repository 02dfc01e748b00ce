/*
 * Callback that receives an activity result's request code, result code and returned intent.
 */
package com.galveza.work_world.entity.core;

import android.content.Intent;

public interface IActivityObserver {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
