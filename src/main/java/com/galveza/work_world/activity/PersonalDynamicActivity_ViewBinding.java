/*
 * Binds the activity's swipe recycler view from a view tree on construction and releases it in
 * unbind, which clears the target first so that a second call throws instead of clearing twice.
 */
package com.galveza.work_world.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.work_world.R;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

public class PersonalDynamicActivity_ViewBinding implements Unbinder {
    private PersonalDynamicActivity target;

    public PersonalDynamicActivity_ViewBinding(PersonalDynamicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PersonalDynamicActivity_ViewBinding(PersonalDynamicActivity target, View source) {
        this.target = target;

        // The description string only appears in the error raised when this id is absent or is not
        // a swipe recycler view.
        target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_dynamic_login_listview, "field 'swipeRecyclerView'", AYSwipeRecyclerView.class);
    }

    @Override
    public void unbind() {
        PersonalDynamicActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.swipeRecyclerView = null;
        }
    }
}
