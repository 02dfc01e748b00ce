/*
 * Wraps a FrameLayout-rooted row with direct references to its image, a badge container and two
 * text views. They are filled once through the static bind lookup and never reassigned, and
 * getRoot and getRootFrame return the same root.
 */
package com.galveza.component_ayprivate.databinding;

import android.view.View;

import com.galveza.component_ayprivate.R;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ImageHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout badgeFrame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @Override
  @NonNull
  public View getRoot() {
    return rootFrame;
  }

  public ImageHeaderBinding(@NonNull FrameLayout rootFrame, @NonNull ImageView icon,
      @NonNull FrameLayout badgeFrame, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootFrame = rootFrame;
    this.icon = icon;
    this.badgeFrame = badgeFrame;
    // bind fills titleText from the user-name id and subtitleText from the check-mark id, so
    // subtitleText refers to the check view in that row.
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public FrameLayout getRootFrame() {
    return rootFrame;
  }

  /**
   * Binds the user row (item_user): avatar, badge frame, name and check mark.
   */
  @NonNull
  public static ImageHeaderBinding bind(@NonNull View rootView) {
    // rootView must itself be the FrameLayout root or the cast fails. Each id is searched only
    // within this root, and an id missing from the layout gives null.
    return new ImageHeaderBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.ayp_user_icon),
        rootView.findViewById(R.id.ayp_user_badge),
        rootView.findViewById(R.id.ayp_user_name),
        rootView.findViewById(R.id.ayp_user_check));
  }
}
