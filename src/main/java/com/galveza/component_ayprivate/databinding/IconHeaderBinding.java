/*
 * Holds typed references to the views of one row whose root is a FrameLayout, so callers read
 * fields instead of repeating id lookups. The static bind call resolves each child by id once and
 * passes them to the constructor, and getRoot and getRootFrame both return that same root.
 */
package com.galveza.component_ayprivate.databinding;

import android.view.View;

import com.galveza.component_ayprivate.R;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galveza.fontlib.IconTextView;

public final class IconHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final IconTextView iconText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @Override
  @NonNull
  public View getRoot() {
    return rootFrame;
  }

  public IconHeaderBinding(@NonNull FrameLayout rootFrame, @NonNull FrameLayout contentFrame,
      @NonNull IconTextView iconText, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView trailingText) {
    this.rootFrame = rootFrame;
    this.contentFrame = contentFrame;
    this.iconText = iconText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    // The trailing parameter is stored in valueText. bind fills it from the main-job id, while the
    // selected-mark id goes to subtitleText.
    this.valueText = trailingText;
  }

  @NonNull
  public FrameLayout getRootFrame() {
    return rootFrame;
  }

  /**
   * Binds the enterprise row (item_ent_job): icon, name, selection mark and main-job text.
   */
  @NonNull
  public static IconHeaderBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless rootView is a FrameLayout. findViewById returns
    // null for an id absent from the layout, so every id must exist under this root.
    return new IconHeaderBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.ayp_ent_job_content),
        rootView.findViewById(R.id.ayp_ent_job_icon),
        rootView.findViewById(R.id.ayp_ent_job_name),
        rootView.findViewById(R.id.ayp_ent_job_selected_mark),
        rootView.findViewById(R.id.ayp_ent_job_main_job));
  }
}
