/*
 * Wires the three annotated view fields of VertificationActivity and clears them again on unbind.
 * The one-argument constructor searches the window's decor view; the two-argument one looks each
 * id up under source and throws if a view is missing or has the wrong type.
 */
package com.android.altano.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.altano.R;

public class VertificationActivity_ViewBinding implements Unbinder{
    private VertificationActivity target;
    public VertificationActivity_ViewBinding(VertificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VertificationActivity_ViewBinding(VertificationActivity target, View source) {
        this.target = target;

        target.vCodeInput = Utils.findRequiredViewAsType(source, R.id.activity_vertification_code_edit, "field 'vCodeInput'", EditText.class);
        target.timeCountView = Utils.findRequiredViewAsType(source, R.id.activity_vertification_time, "field 'timeCountView'", TextView.class);
        target.sendCode = Utils.findRequiredViewAsType(source, R.id.activity_vertification_sendcode, "field 'sendCode'", TextView.class);
    }

    @Override
    public void unbind() {
        VertificationActivity target = this.target;
        // A second unbind throws because target is nulled after the first; the local copy still
        // lets the fields be cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vCodeInput = null;
        target.timeCountView = null;
        target.sendCode = null;
    }
}
