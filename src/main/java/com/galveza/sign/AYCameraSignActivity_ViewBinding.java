/*
 * Wires an AYCameraSignActivity to its layout. The constructor looks up each view by id under a
 * root view, casts it to the field's type and stores it on the activity. Seven of those views get
 * click listeners that all call the activity's single onViewClicked(View). The clickable views are
 * also kept in this object's own fields, so unbind() can later detach every listener and null
 * every activity field. Construction must happen after the layout exists under the root, and
 * unbind() may run only once per instance.
 */
package com.galveza.sign;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galveza.fontlib.IconTextView;

public class AYCameraSignActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind() sets it to null, which is how a second unbind() call is
     * detected.
     */
    private AYCameraSignActivity target;

    /**
     * Each of the seven view fields keeps a clickable view so unbind() can remove its listener;
     * two of them (facing and back) have no matching field on the activity.
     */
    private View viewCameraFlash;

    private View viewCameraSubmit;

    private View viewAddress;

    private View viewAddressArrow;

    private View viewJingweidu;

    private View viewCameraFacing;

    private View viewBack;

    public AYCameraSignActivity_ViewBinding(AYCameraSignActivity target) {
        // Uses the window's decor view as the search root, so every required id must already be
        // inflated into the activity's window when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public AYCameraSignActivity_ViewBinding(final AYCameraSignActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description is only used in the message of the exception raised when the id
        // is not found under source.
        view = Utils.findRequiredView(source, R.id.view_camera_flash, "field 'lightView' and method 'onViewClicked'");
        target.lightView = Utils.castView(view, R.id.view_camera_flash, "field 'lightView'", ImageView.class);
        viewCameraFlash = view;
        // A tap that follows another within the same main-loop turn is dropped, so a fast double
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ContentLoadingProgressBar.class);
        view = Utils.findRequiredView(source, R.id.view_camera_sgin_submit, "field 'submit' and method 'onViewClicked'");
        target.submit = Utils.castView(view, R.id.view_camera_sgin_submit, "field 'submit'", ImageView.class);
        viewCameraSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_work_camera_sgin_address, "field 'addressView' and method 'onViewClicked'");
        target.addressView = Utils.castView(view, R.id.activity_work_camera_sgin_address, "field 'addressView'", TextView.class);
        viewAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Stored as a plain View: no cast and no click listener.
        target.locationView = Utils.findRequiredView(source, R.id.location, "field 'locationView'");
        target.timeView = Utils.findRequiredViewAsType(source, R.id.activity_work_camera_sgin_time, "field 'timeView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.activity_work_camera_sgin_arrow, "field 'addressArrowView' and method 'onViewClicked'");
        target.addressArrowView = Utils.castView(view, R.id.activity_work_camera_sgin_arrow, "field 'addressArrowView'", IconTextView.class);
        viewAddressArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_work_camera_sgin_jingweidu, "field 'jingweiduView' and method 'onViewClicked'");
        target.jingweiduView = Utils.castView(view, R.id.activity_work_camera_sgin_jingweidu, "field 'jingweiduView'", TextView.class);
        viewJingweidu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Click-only binding: the view is not stored on the activity, so it is reached later only
        // through viewCameraFacing, and likewise viewBack below.
        view = Utils.findRequiredView(source, R.id.view_camera_facing, "method 'onViewClicked'");
        viewCameraFacing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AYCameraSignActivity t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else so the guard above trips on any later call.
        target = null;

        t.lightView = null;
        t.progressBar = null;
        t.submit = null;
        t.addressView = null;
        t.locationView = null;
        t.timeView = null;
        t.addressArrowView = null;
        t.jingweiduView = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer reach it through them.
        viewCameraFlash.setOnClickListener(null);
        viewCameraFlash = null;
        viewCameraSubmit.setOnClickListener(null);
        viewCameraSubmit = null;
        viewAddress.setOnClickListener(null);
        viewAddress = null;
        viewAddressArrow.setOnClickListener(null);
        viewAddressArrow = null;
        viewJingweidu.setOnClickListener(null);
        viewJingweidu = null;
        viewCameraFacing.setOnClickListener(null);
        viewCameraFacing = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
