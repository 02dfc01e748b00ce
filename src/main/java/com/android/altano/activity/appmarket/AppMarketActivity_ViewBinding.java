/*
 * Connects AppMarketActivity's web layout and progress bar fields to their views by id, and clears
 * them again. The one-argument constructor searches the window's decor view, and each lookup is
 * required and typed. unbind nulls both fields and may run only once.
 */
package com.android.altano.activity.appmarket;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.altano.R;
import com.galveza.view.AYWebLayout;

public class AppMarketActivity_ViewBinding implements Unbinder {
    private AppMarketActivity target;

    public AppMarketActivity_ViewBinding(AppMarketActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AppMarketActivity_ViewBinding(AppMarketActivity target, View source) {
        this.target = target;

        target.ayWebLayout = Utils.findRequiredViewAsType(source, R.id.activity_appmarket_webview, "field 'ayWebLayout'", AYWebLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.activity_appmarket_progressbar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        AppMarketActivity target = this.target;
        // target is cleared just below, so a second unbind fails here instead of clearing fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ayWebLayout = null;
        target.progressBar = null;
    }
}
