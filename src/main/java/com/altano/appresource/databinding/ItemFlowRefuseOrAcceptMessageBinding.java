/*
 * Binds a layout whose root must be a LinearLayout and which holds one required TextView. Either
 * inflate overload builds the view tree and hands it to bind, which finds the child and wraps root
 * and child in an immutable holder. Callers reach the root through getRoot and the text view
 * through its public field.
 */
package com.altano.appresource.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.altano.appresource.R;

public final class ItemFlowRefuseOrAcceptMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemFlowRefuseOrAcceptMessageMsg;

  private ItemFlowRefuseOrAcceptMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemFlowRefuseOrAcceptMessageMsg) {
    this.rootView = rootView;
    this.itemFlowRefuseOrAcceptMessageMsg = itemFlowRefuseOrAcceptMessageMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlowRefuseOrAcceptMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlowRefuseOrAcceptMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets a non-null parent supply layout params while attachment is
    // deferred to the explicit addView below, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_flow_refuse_or_accept_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlowRefuseOrAcceptMessageBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.item_flow_refuse_or_accept_message_msg;
      TextView itemFlowRefuseOrAcceptMessageMsg = rootView.findViewById(id);
      if (itemFlowRefuseOrAcceptMessageMsg == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ItemFlowRefuseOrAcceptMessageBinding((LinearLayout) rootView,
          itemFlowRefuseOrAcceptMessageMsg);
    }
    // Only reached through the break, so id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
