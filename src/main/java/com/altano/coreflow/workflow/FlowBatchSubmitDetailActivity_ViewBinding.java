/*
 * Binds FlowBatchSubmitDetailActivity's list and its cancel and next-step buttons, sending clicks
 * on both buttons to the activity's click method. The two debounced listeners share that one
 * method, so it has to branch on the clicked view. Separate references to the button views let
 * unbind remove the listeners once the activity's fields are cleared.
 */
package com.altano.coreflow.workflow;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class FlowBatchSubmitDetailActivity_ViewBinding implements Unbinder {
  private FlowBatchSubmitDetailActivity target;

  /**
   * Kept apart from target.cancelButton so the listener can be removed in unbind.
   */
  private View cancelButtonView;

  private View nextStepButtonView;

  public FlowBatchSubmitDetailActivity_ViewBinding(FlowBatchSubmitDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FlowBatchSubmitDetailActivity_ViewBinding(final FlowBatchSubmitDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.batch_submit_detail_recycleView, "field 'recycleView'", RecyclerView.class);
    // Looked up as a plain View for the listener, then checked by castView to be a Button.
    view = Utils.findRequiredView(source, R.id.cancel_Button, "field 'cancelButton' and method 'click'");
    target.cancelButton = Utils.castView(view, R.id.cancel_Button, "field 'cancelButton'", Button.class);
    cancelButtonView = view;
    // Debounced, so a second click during the debounce window does not reach click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextStep_Button, "field 'nextStepButton' and method 'click'");
    target.nextStepButton = Utils.castView(view, R.id.nextStep_Button, "field 'nextStepButton'", Button.class);
    nextStepButtonView = view;
    // Shares the handler with cancel; click receives the next-step view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    FlowBatchSubmitDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.cancelButton = null;
    target.nextStepButton = null;

    // Clearing the listeners stops the views from reaching the activity after unbind.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    nextStepButtonView.setOnClickListener(null);
    nextStepButtonView = null;
  }
}
