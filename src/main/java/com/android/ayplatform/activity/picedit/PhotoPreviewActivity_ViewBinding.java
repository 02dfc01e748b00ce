/*
 * Wires the activity's view fields and click handlers to the inflated layout and clears them again
 * on unbind. The constructor looks up each view by id in the given root, casting where a typed
 * field is needed, and routes clicks on the back, retake, edit, use, date and address views to the
 * activity's single onClick, which tells them apart by id. Each clickable view is also kept in a
 * field of its own so unbind can detach its listener.
 */
package com.android.ayplatform.activity.picedit;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.ayplatform.R;
import com.galveza.fontlib.IconTextView;

public class PhotoPreviewActivity_ViewBinding implements Unbinder {
  private PhotoPreviewActivity target;

  private View viewRetake;

  private View viewEdit;

  private View viewUse;

  private View viewDateLayout;

  private View viewAddressLayout;

  private View viewBack;

  public PhotoPreviewActivity_ViewBinding(PhotoPreviewActivity target) {
    // Searches from the window's decor view, so the content view must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoPreviewActivity_ViewBinding(final PhotoPreviewActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent, with the quoted description naming the field
    // and method in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_photo_preview_viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.activity_photo_preview_retake, "field 'retakeTv' and method 'onClick'");
    target.retakeTv = Utils.castView(view, R.id.activity_photo_preview_retake, "field 'retakeTv'", TextView.class);
    viewRetake = view;
    // The debouncing listener collapses rapid repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_photo_preview_edit, "field 'editTv' and method 'onClick'");
    target.editTv = Utils.castView(view, R.id.activity_photo_preview_edit, "field 'editTv'", TextView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_photo_preview_use, "field 'useTv' and method 'onClick'");
    target.useTv = Utils.castView(view, R.id.activity_photo_preview_use, "field 'useTv'", TextView.class);
    viewUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The watermark bar is bound without a listener; only its date and address rows react to taps.
    target.watermarkLayout = Utils.findRequiredView(source, R.id.activity_photo_preview_watermarkLayout, "field 'watermarkLayout'");
    view = Utils.findRequiredView(source, R.id.activity_photo_preview_dateLayout, "field 'dateLayout' and method 'onClick'");
    target.dateLayout = view;
    viewDateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dateIconTv = Utils.findRequiredViewAsType(source, R.id.activity_photo_preview_dateIconTv, "field 'dateIconTv'", IconTextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.activity_photo_preview_dateTv, "field 'dateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_photo_preview_addressLayout, "field 'addressLayout' and method 'onClick'");
    target.addressLayout = view;
    viewAddressLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addressIconTv = Utils.findRequiredViewAsType(source, R.id.activity_photo_preview_addressIconTv, "field 'addressIconTv'", IconTextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.activity_photo_preview_addressTv, "field 'addressTv'", TextView.class);
    // The back view gets only a click handler; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoPreviewActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.retakeTv = null;
    target.editTv = null;
    target.useTv = null;
    target.watermarkLayout = null;
    target.dateLayout = null;
    target.dateIconTv = null;
    target.dateTv = null;
    target.addressLayout = null;
    target.addressIconTv = null;
    target.addressTv = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    viewRetake.setOnClickListener(null);
    viewRetake = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewUse.setOnClickListener(null);
    viewUse = null;
    viewDateLayout.setOnClickListener(null);
    viewDateLayout = null;
    viewAddressLayout.setOnClickListener(null);
    viewAddressLayout = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
