/*
 * Binds FlowBatchSubmitConfirmActivity's count text, list and two buttons, and routes clicks on
 * the submit and last-step buttons to the activity's click method. Both listeners are debounced
 * and call the same method, so click must tell the buttons apart by the view it receives. The
 * binder keeps its own references to the two button views so unbind can detach their listeners
 * after the activity's fields are cleared.
 */
package com.altano.coreflow.workflow;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class FlowBatchSubmitConfirmActivity_ViewBinding implements Unbinder {
  private FlowBatchSubmitConfirmActivity target;

  /**
   * Held separately from target.submitButton so unbind can still remove the listener after that
   * field is nulled.
   */
  private View submitButtonView;

  private View lastStepButtonView;

  public FlowBatchSubmitConfirmActivity_ViewBinding(FlowBatchSubmitConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FlowBatchSubmitConfirmActivity_ViewBinding(final FlowBatchSubmitConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    target.dataCount = Utils.findRequiredViewAsType(source, R.id.batch_submit_confirm_count, "field 'dataCount'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.batch_submit_confirm_recycleView, "field 'recycleView'", RecyclerView.class);
    // Fetched as a plain View first so the listener can be attached to it; castView then checks it
    // is a Button.
    view = Utils.findRequiredView(source, R.id.submit_Button, "field 'submitButton' and method 'click'");
    target.submitButton = Utils.castView(view, R.id.submit_Button, "field 'submitButton'", Button.class);
    submitButtonView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // debounced, so a fast double tap runs click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lastStep_Button, "field 'lastStepButton' and method 'click'");
    target.lastStepButton = Utils.castView(view, R.id.lastStep_Button, "field 'lastStepButton'", Button.class);
    lastStepButtonView = view;
    // Same handler as the submit button; the view passed in is the last-step button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    FlowBatchSubmitConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataCount = null;
    target.recycleView = null;
    target.submitButton = null;
    target.lastStepButton = null;

    // Detaching the listeners stops these views from calling into the activity through the
    // captured target.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    lastStepButtonView.setOnClickListener(null);
    lastStepButtonView = null;
  }
}
