/*
 * Wraps the registration completion layout, a LinearLayout root with one required button, nextBtn.
 * inflate builds the tree and bind checks that the button is there before it builds the holder.
 */
package com.galveza.component_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galveza.component_login.R;

/**
 * View binding for qy_login_fragment_register_step_complete.xml; every listed view is required and bind fails on the first one absent.
 */
public final class QyLoginFragmentRegisterStepCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button nextBtn;

  private QyLoginFragmentRegisterStepCompleteBinding(@NonNull LinearLayout rootView, @NonNull Button nextBtn) {
    this.rootView = rootView;
    this.nextBtn = nextBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QyLoginFragmentRegisterStepCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QyLoginFragmentRegisterStepCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root stays the layout's own LinearLayout; when
    // attachToParent is true, a non-null parent receives it through addView.
    View root = inflater.inflate(R.layout.qy_login_fragment_register_step_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QyLoginFragmentRegisterStepCompleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one lookup is needed here; if next_btn is absent, id still holds it, so the error
      // message names it.
      id = R.id.next_btn;
      Button nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      return new QyLoginFragmentRegisterStepCompleteBinding((LinearLayout) rootView, nextBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
