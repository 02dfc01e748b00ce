/*
 * Connects an InfoSlaveModifyDialogActivity to its layout. Two LinearLayouts and the cancel and
 * commit Buttons go into the activity's fields, and both buttons send their clicks to the single
 * target.onClick. This class also keeps the raw button views so that unbind can detach their
 * listeners. unbind clears everything and throws if it is called a second time.
 */
package com.altano.coreflow.info;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class InfoSlaveModifyDialogActivity_ViewBinding implements Unbinder {
  private InfoSlaveModifyDialogActivity target;
  private View cancelView;
  private View commitView;

  public InfoSlaveModifyDialogActivity_ViewBinding(InfoSlaveModifyDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InfoSlaveModifyDialogActivity_ViewBinding(InfoSlaveModifyDialogActivity target, View source) {
    this.target = target;

    target.infoSlaveItemRootView = Utils.findRequiredViewAsType(source, R.id.view_slave_item_root, "field 'infoSlaveItemRootView'", LinearLayout.class);
    target.slaveDetailLayout = Utils.findRequiredViewAsType(source, R.id.info_slave_detail_layout, "field 'slaveDetailLayout'", LinearLayout.class);
    View view;
    // The view is looked up once and used twice, so the description names both uses and an error
    // for a missing id mentions the field and the method.
    view = Utils.findRequiredView(source, R.id.view_slave_modify_operate_cancel, "field 'cancelButton' and method 'onClick'");
    // castView throws if the view with this id is not a Button, so the layout and the field type
    // must agree.
    target.cancelButton = Utils.castView(view, R.id.view_slave_modify_operate_cancel, "field 'cancelButton'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_slave_modify_operate_commit, "field 'commitButton' and method 'onClick'");
    target.commitButton = Utils.castView(view, R.id.view_slave_modify_operate_commit, "field 'commitButton'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InfoSlaveModifyDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoSlaveItemRootView = null;
    target.slaveDetailLayout = null;
    target.cancelButton = null;
    target.commitButton = null;

    // Listeners come off before the references are dropped, so the views stop holding anonymous
    // listeners that capture target.
    this.cancelView.setOnClickListener(null);
    this.cancelView = null;
    this.commitView.setOnClickListener(null);
    this.commitView = null;
  }
}
