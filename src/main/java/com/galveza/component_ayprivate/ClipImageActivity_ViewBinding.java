/*
 * Binds the crop view into ClipImageActivity.cropView and fails with IllegalStateException, naming
 * the field, if the id is missing or the view is not a CropImageView; unbind nulls the field and
 * refuses a second call.
 */
package com.galveza.component_ayprivate;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.component_ayprivate.view.crop.CropImageView;

public class ClipImageActivity_ViewBinding implements Unbinder {
  private ClipImageActivity target;

  /**
   * Uses the window's decor view, so the layout must be set before binding.
   */
  public ClipImageActivity_ViewBinding(ClipImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClipImageActivity_ViewBinding(ClipImageActivity target, View source) {
    this.target = target;

    target.cropView = Utils.findRequiredViewAsType(source, R.id.activity_ayprivate_clopimage_clip, "field 'cropView'", CropImageView.class);
  }

  @Override
  public void unbind() {
    ClipImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cropView = null;
  }
}
