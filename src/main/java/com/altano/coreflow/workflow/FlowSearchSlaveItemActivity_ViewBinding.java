/*
 * Binds four views of a FlowSearchSlaveItemActivity by id into its fields: a swipe list, a search
 * input, a text view and a clear icon. It adds no listeners, and unbind sets the same four fields
 * to null.
 */
package com.altano.coreflow.workflow;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

public class FlowSearchSlaveItemActivity_ViewBinding implements Unbinder {
  private FlowSearchSlaveItemActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view has to be set before this
   * constructor runs.
   */
  public FlowSearchSlaveItemActivity_ViewBinding(FlowSearchSlaveItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FlowSearchSlaveItemActivity_ViewBinding(FlowSearchSlaveItemActivity target, View source) {
    this.target = target;

    target.pullRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_search_slave_item_recycleView, "field 'pullRecyclerView'", AYSwipeRecyclerView.class);
    target.search_content = Utils.findRequiredViewAsType(source, R.id.activity_search_slave_item_edittext, "field 'search_content'", EditText.class);
    // search_button is checked only as a TextView, so any TextView subclass at this id is
    // accepted.
    target.search_button = Utils.findRequiredViewAsType(source, R.id.activity_search_slave_item_textview, "field 'search_button'", TextView.class);
    target.clear_button = Utils.findRequiredViewAsType(source, R.id.activity_search_slave_item_clearBtn, "field 'clear_button'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is set to null, and a null
    // target means unbind already ran, so a second call throws.
    FlowSearchSlaveItemActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.pullRecyclerView = null;
    target.search_content = null;
    target.search_button = null;
    target.clear_button = null;
  }
}
