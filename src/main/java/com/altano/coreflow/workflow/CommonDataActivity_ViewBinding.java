/*
 * Binds four views of CommonDataActivity by id (search field, clear icon, swipe list and search
 * label) and sets the fields back to null on unbind. The one-argument constructor searches the
 * activity window's decor view, so the activity's layout must already be in place when it runs.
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

public class CommonDataActivity_ViewBinding implements Unbinder {
  private CommonDataActivity target;

  public CommonDataActivity_ViewBinding(CommonDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonDataActivity_ViewBinding(CommonDataActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all four.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.workflow_common_data_search, "field 'searchView'", EditText.class);
    target.clear_button = Utils.findRequiredViewAsType(source, R.id.workflow_common_data_search_head_clearBtn, "field 'clear_button'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.workflow_common_data_listview, "field 'listView'", AYSwipeRecyclerView.class);
    target.search_button = Utils.findRequiredViewAsType(source, R.id.workflow_common_data_search_head_textview, "field 'search_button'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonDataActivity target = this.target;
    // Unbind works once; any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.clear_button = null;
    target.listView = null;
    target.search_button = null;
  }
}
