/*
 * Binds the more-information layout, a LinearLayout with three MenuView rows for birthday, space
 * and work world. Both inflate methods end in bind, which checks the rows in that order and either
 * constructs the binding or throws naming the first missing row.
 */
package com.galveza.component_ayprivate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galveza.component_ayprivate.R;
import com.galveza.view.MenuView;

/**
 * View binding for qy_ayprivate_activity_more_information.xml; every listed view is required and bind fails on the first one absent.
 */
public final class ActivityMoreInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MenuView birthdayItem;

  @NonNull
  public final MenuView spaceItem;

  @NonNull
  public final MenuView workWorldItem;

  /**
   * Private: instances come from bind only, after each row was found.
   */
  private ActivityMoreInformationBinding(@NonNull LinearLayout rootView, @NonNull MenuView birthdayItem, @NonNull MenuView spaceItem, @NonNull MenuView workWorldItem) {
    this.rootView = rootView;
    this.birthdayItem = birthdayItem;
    this.spaceItem = spaceItem;
    this.workWorldItem = workWorldItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qy_ayprivate_activity_more_information, parent, false);
    // Only valid with a non-null parent. The inflated root is added after inflation rather than by
    // LayoutInflater, so the root, not parent, reaches bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreInformationBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's ID for the error path after the labeled block.
    int id;
    missingId: {
      id = R.id.ayp_more_birthday;
      MenuView birthdayItem = rootView.findViewById(id);
      if (birthdayItem == null) {
        break missingId;
      }

      id = R.id.ayp_more_space;
      MenuView spaceItem = rootView.findViewById(id);
      if (spaceItem == null) {
        break missingId;
      }

      id = R.id.ayp_more_work_world;
      MenuView workWorldItem = rootView.findViewById(id);
      if (workWorldItem == null) {
        break missingId;
      }

      return new ActivityMoreInformationBinding((LinearLayout) rootView, birthdayItem, spaceItem, workWorldItem);
    }
    // Example: with ayp_more_space missing, the birthday lookup succeeds, the space lookup breaks,
    // and the message names ayp_more_space; ayp_more_work_world is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
