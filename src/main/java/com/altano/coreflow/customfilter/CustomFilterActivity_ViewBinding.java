/*
 * Finds and assigns CustomFilterActivity's two views by resource id. Binding fails at once if
 * either view is missing or of the wrong type, and unbind clears both references and can be called
 * only once.
 */
package com.altano.coreflow.customfilter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class CustomFilterActivity_ViewBinding implements Unbinder {
    private CustomFilterActivity target;

    @UiThread
    public CustomFilterActivity_ViewBinding(CustomFilterActivity target) {
        // Searches the activity's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomFilterActivity_ViewBinding(CustomFilterActivity target, View source) {
        this.target = target;

        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.activity_custom_filter_expListView, "field 'expandableListView'", ExpandableListView.class);
        target.submit_btn = Utils.findRequiredViewAsType(source, R.id.activity_custom_filter_submit, "field 'submit_btn'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CustomFilterActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expandableListView = null;
        target.submit_btn = null;
    }
}
