/*
 * Typed view binding for the activity_qr_scan layout. The inflate overloads create the view tree
 * and pass it to bind, which looks up the back button, scanner view, title and title background by
 * id. bind returns a binding whose fields are all non-null, or throws if any view is missing.
 */
package com.galveza.qy_qrcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.altano.appresource.view.AYZXingView;
import com.galveza.fontlib.IconTextView;
import com.galveza.qy_qrcode.R;

public final class ActivityQrScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconTextView back;

  @NonNull
  public final AYZXingView scannerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBg;

  private ActivityQrScanBinding(@NonNull FrameLayout rootView, @NonNull IconTextView back,
      @NonNull AYZXingView scannerView, @NonNull TextView title, @NonNull RelativeLayout titleBg) {
    this.rootView = rootView;
    this.back = back;
    this.scannerView = scannerView;
    this.title = title;
    this.titleBg = titleBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qr_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before searching, so a break out of this block leaves id pointing at the
    // first view that was not found.
    missingId: {
      id = R.id.back;
      IconTextView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.scanner_view;
      AYZXingView scannerView = rootView.findViewById(id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bg;
      RelativeLayout titleBg = rootView.findViewById(id);
      if (titleBg == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, which requires the layout's root element to be a
      // FrameLayout.
      return new ActivityQrScanBinding((FrameLayout) rootView, back, scannerView, title, titleBg);
    }
    // Turns the missing id into its resource name, so the exception names the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
