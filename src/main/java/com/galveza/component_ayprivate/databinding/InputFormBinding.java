/*
 * Keeps direct references to a form's LinearLayout root, its action button, a text view and an
 * edit field. There is no bind factory, so a caller must construct it from views it has already
 * found.
 */
package com.galveza.component_ayprivate.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class InputFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final EditText inputEdit;

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  // The title text is accepted but not kept as a field.
  public InputFormBinding(@NonNull LinearLayout rootLayout, @NonNull TextView titleText,
      @NonNull Button confirmButton, @NonNull TextView cancelText, @NonNull EditText inputEdit) {
    this.rootLayout = rootLayout;
    // The confirm button becomes submitButton and the cancel text becomes labelText, so these
    // field names differ from the parameters that fill them.
    this.submitButton = confirmButton;
    this.labelText = cancelText;
    this.inputEdit = inputEdit;
  }
}
