/*
 * Connects the attach-datasource activity's view fields to views found by resource id under one
 * root view, and sends clicks on the check-all, search, upload, search-cancel and submit views to
 * the activity's single onClick method. The constructor does every lookup at once. Any missing id,
 * or a view of the wrong type, makes the Utils helper throw, and the message includes the field
 * description passed with it. unbind is meant to be called once: it nulls the ten activity fields
 * and removes the five click listeners, and a second call throws IllegalStateException.
 */
package com.altano.coreflow.workflow.datasource;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.google.android.material.tabs.TabLayout;
import com.galveza.fontlib.IconTextView;

public class AttachDatasourceActivity_ViewBinding implements Unbinder {
    private AttachDatasourceActivity target;

    /**
     * The clickable views are also kept here so unbind can still detach their listeners after it
     * has nulled the activity's fields.
     */
    private View viewCheckAll;

    private View viewSearch;

    private View viewUpload;

    private View viewSearchCancel;

    private View viewSubmit;

    public AttachDatasourceActivity_ViewBinding(AttachDatasourceActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public AttachDatasourceActivity_ViewBinding(final AttachDatasourceActivity target, View source) {
        this.target = target;

        View view;
        target.titleLayout = Utils.findRequiredView(source, R.id.activity_attach_datasource_choose_titleLayout, "field 'titleLayout'");
        // The description names both the field and the method, so a failed lookup reports
        // everything that depended on this view.
        view = Utils.findRequiredView(source, R.id.activity_attach_datasource_choose_checkAll, "field 'checkAllBtn' and method 'onClick'");
        // castView throws if the view found is not a TextView.
        target.checkAllBtn = Utils.castView(view, R.id.activity_attach_datasource_choose_checkAll, "field 'checkAllBtn'", TextView.class);
        viewCheckAll = view;
        // All five listeners call the same target.onClick, so the activity must tell the views
        // apart by the view passed in. The debouncing listener suppresses a click that follows
        // another one before it has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_attach_datasource_choose_searchBtn, "field 'searchBtn' and method 'onClick'");
        target.searchBtn = Utils.castView(view, R.id.activity_attach_datasource_choose_searchBtn, "field 'searchBtn'", IconTextView.class);
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_attach_datasource_choose_upload, "field 'uploadBtn' and method 'onClick'");
        target.uploadBtn = Utils.castView(view, R.id.activity_attach_datasource_choose_upload, "field 'uploadBtn'", TextView.class);
        viewUpload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.searchLayout = Utils.findRequiredView(source, R.id.activity_attach_datasource_choose_searchLayout, "field 'searchLayout'");
        // findRequiredViewAsType does the lookup and the type check in one call.
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.activity_attach_datasource_choose_searchEdt, "field 'searchEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.activity_attach_datasource_choose_searchCancel, "field 'searchCancelBtn' and method 'onClick'");
        // The search-cancel view is stored as a plain View, so no cast is checked for it.
        target.searchCancelBtn = view;
        viewSearchCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.activity_attach_datasource_choose_tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.activity_attach_datasource_choose_viewpager, "field 'viewpager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.activity_attach_datasource_choose_submit, "field 'submitBtn' and method 'onClick'");
        target.submitBtn = Utils.castView(view, R.id.activity_attach_datasource_choose_submit, "field 'submitBtn'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AttachDatasourceActivity target = this.target;
        // A second unbind throws instead of doing nothing, so a double release shows up as an
        // error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared first, which makes this binding unusable even if a later
        // step fails.
        this.target = null;

        target.titleLayout = null;
        target.checkAllBtn = null;
        target.searchBtn = null;
        target.uploadBtn = null;
        target.searchLayout = null;
        target.searchEdit = null;
        target.searchCancelBtn = null;
        target.tabLayout = null;
        target.viewpager = null;
        target.submitBtn = null;

        // Removing the listeners drops the anonymous listener objects, which hold a reference to
        // the activity.
        viewCheckAll.setOnClickListener(null);
        viewCheckAll = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewUpload.setOnClickListener(null);
        viewUpload = null;
        viewSearchCancel.setOnClickListener(null);
        viewSearchCancel = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
