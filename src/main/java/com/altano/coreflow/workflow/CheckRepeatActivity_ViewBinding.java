/*
 * Connects CheckRepeatActivity's view fields to views in its layout and sends clicks on the
 * time-filter label and on the back view to activity.onViewClicked. The constructor finds each
 * view by id and assigns it to its field. For the two clickable views it also keeps a reference,
 * so unbind can later remove their listeners. unbind sets every field back to null and detaches
 * both listeners, and it may be called only once.
 */
package com.altano.coreflow.workflow;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

public class CheckRepeatActivity_ViewBinding implements Unbinder {
    private CheckRepeatActivity activity;
    private View filterTimeView;
    private View backView;

    public CheckRepeatActivity_ViewBinding(CheckRepeatActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public CheckRepeatActivity_ViewBinding(CheckRepeatActivity activity, View source) {
        this.activity = activity;

        View view;
        // The view is found once and then cast, so the field and the click listener share the same
        // instance.
        view = Utils.findRequiredView(source, R.id.tv_filter_time, "field 'tvFilterTime' and method 'onViewClicked'");
        activity.tvFilterTime = Utils.castView(view, R.id.tv_filter_time, "field 'tvFilterTime'", TextView.class);
        filterTimeView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so
        // onViewClicked does not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        activity.etSimilar = Utils.findRequiredViewAsType(source, R.id.et_similar, "field 'etSimilar'", EditText.class);
        activity.recyclerRepeat = Utils.findRequiredViewAsType(source, R.id.recycler_repeat, "field 'recyclerRepeat'", AYSwipeRecyclerView.class);
        activity.activityRepeatDrawerContent = Utils.findRequiredViewAsType(source, R.id.activity_repeat_drawerContent, "field 'activityRepeatDrawerContent'", FrameLayout.class);
        activity.activityRepeatDrawerLayout = Utils.findRequiredViewAsType(source, R.id.activity_repeat_drawerLayout, "field 'activityRepeatDrawerLayout'", DrawerLayout.class);
        activity.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);

        // The back view is not stored on the activity; it is kept here only so its listener can be
        // removed later.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CheckRepeatActivity activity = this.activity;
        // Throws on a second unbind, because the activity reference is cleared on the first.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;


        activity.tvFilterTime = null;
        activity.etSimilar = null;
        activity.recyclerRepeat = null;
        activity.activityRepeatDrawerContent = null;
        activity.activityRepeatDrawerLayout = null;
        activity.tvTotalCount = null;

        // Removing the listeners lets go of the anonymous listeners, which hold the activity.
        filterTimeView.setOnClickListener(null);
        filterTimeView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
