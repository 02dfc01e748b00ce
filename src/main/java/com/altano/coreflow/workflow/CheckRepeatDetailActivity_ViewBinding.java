/*
 * Assigns CheckRepeatDetailActivity's tvTitle and tvContent from views looked up by id in its
 * layout, and sets both back to null on unbind.
 */
package com.altano.coreflow.workflow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class CheckRepeatDetailActivity_ViewBinding implements Unbinder {
    private CheckRepeatDetailActivity target;

    public CheckRepeatDetailActivity_ViewBinding(CheckRepeatDetailActivity target) {
        // Looks the views up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public CheckRepeatDetailActivity_ViewBinding(CheckRepeatDetailActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        CheckRepeatDetailActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tvTitle = null;
        target.tvContent = null;
    }
}
