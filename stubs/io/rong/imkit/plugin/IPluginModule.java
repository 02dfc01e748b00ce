/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): no registry serves it and it needs the native IM
 * library. Written from the project's callers.
 */
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;

/** An entry of the chat input's "+" board. */
public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment, RongExtension extension);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
