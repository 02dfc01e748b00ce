/*
 * Connects the browser activity's web layout and progress bar fields to their views by id, and
 * clears them again in unbind.
 */
package com.galveza.work_world.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.view.AYWebLayout;
import com.galveza.work_world.R;

public class WebBrowserActivity_ViewBinding implements Unbinder {
    private WebBrowserActivity target;

    @UiThread
    public WebBrowserActivity_ViewBinding(WebBrowserActivity target) {
        // With no source view given, lookups start from the window's decor view, which holds the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebBrowserActivity_ViewBinding(WebBrowserActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type, and names the
        // field in the message.
        target.ayWebLayout = Utils.findRequiredViewAsType(source, R.id.activity_web_browser_webview, "field 'ayWebLayout'", AYWebLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.activity_web_browser_progressbar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebBrowserActivity target = this.target;
        // A second unbind call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ayWebLayout = null;
        target.progressBar = null;
    }
}
