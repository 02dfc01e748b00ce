/*
 * Fills six view fields of the work-world activity by id: the news notice, the failed-resend bar,
 * the swipe list, the input box, the face panel and the container. unbind clears all six again.
 * The target reference is held only until unbind, which sets it to null.
 */
package com.galveza.work_world.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.work_world.R;
import com.galveza.work_world.view.InputBoxView;
import com.galveza.work_world.view.InputFaceView;
import com.galveza.work_world.view.WorkworldNewsNotifyView;
import com.galveza.work_world.view.WorkworldNewsSendFailedView;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

public class WorkWorldActivity_ViewBinding implements Unbinder {
    private WorkWorldActivity target;

    @UiThread
    public WorkWorldActivity_ViewBinding(WorkWorldActivity target) {
        // With no source view given, lookups start from the window's decor view, so all six ids
        // must be found within the activity's whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkWorldActivity_ViewBinding(WorkWorldActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and names the
        // field in the message, so a layout change fails during binding rather than later.
        target.newsView = Utils.findRequiredViewAsType(source, R.id.activity_workworld_news_notfify, "field 'newsView'", WorkworldNewsNotifyView.class);
        target.failedView = Utils.findRequiredViewAsType(source, R.id.activity_workworld_failed_resend, "field 'failedView'", WorkworldNewsSendFailedView.class);
        target.mSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_workworld_listview, "field 'mSwipeRecyclerView'", AYSwipeRecyclerView.class);
        target.inputBox = Utils.findRequiredViewAsType(source, R.id.activity_postdetail_inputbox, "field 'inputBox'", InputBoxView.class);
        target.inputFace = Utils.findRequiredViewAsType(source, R.id.activity_postdetail_inputface, "field 'inputFace'", InputFaceView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.activity_workworld_container, "field 'container'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkWorldActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so a second call hits the check above and
        // throws.
        this.target = null;

        target.newsView = null;
        target.failedView = null;
        target.mSwipeRecyclerView = null;
        target.inputBox = null;
        target.inputFace = null;
        target.container = null;
    }
}
