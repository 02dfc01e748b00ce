/*
 * Binds eight views of DataSourceActivity by id: the search field, clear and magnifier icons, the
 * swipe list, search and edit labels, and the selected-options block with its account text.
 * Construction fills the activity's fields; unbind clears them and drops this binder's own
 * reference, after which a second unbind throws.
 */
package com.altano.coreflow.workflow;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

public class DataSourceActivity_ViewBinding implements Unbinder {
  private DataSourceActivity target;

  public DataSourceActivity_ViewBinding(DataSourceActivity target) {
    // Uses the window's decor view as the search root, which only finds the views once the
    // activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public DataSourceActivity_ViewBinding(DataSourceActivity target, View source) {
    this.target = target;

    // This id is the plain search, unlike the workflow_datasource prefix of the other ids, so it
    // must match that exact id in the layout.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", EditText.class);
    target.clear_button = Utils.findRequiredViewAsType(source, R.id.workflow_datasource_search_head_clearBtn, "field 'clear_button'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.workflow_datasource_listview, "field 'listView'", AYSwipeRecyclerView.class);
    target.search_button = Utils.findRequiredViewAsType(source, R.id.workflow_datasource_search_head_textview, "field 'search_button'", TextView.class);
    target.edit_button = Utils.findRequiredViewAsType(source, R.id.workflow_datasource_edit_btn, "field 'edit_button'", TextView.class);
    target.magnifierImgView = Utils.findRequiredViewAsType(source, R.id.workflow_datasource_magnifier_img, "field 'magnifierImgView'", ImageView.class);
    // Any missing or wrongly typed view among these throws during construction, naming the field
    // in the message.
    target.selected_layout = Utils.findRequiredViewAsType(source, R.id.workflow_datasource_selected_options, "field 'selected_layout'", RelativeLayout.class);
    target.selected_account = Utils.findRequiredViewAsType(source, R.id.workflow_datasource_selected_account, "field 'selected_account'", TextView.class);
  }

  @Override
  public void unbind() {
    DataSourceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is nulled before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.searchView = null;
    target.clear_button = null;
    target.listView = null;
    target.search_button = null;
    target.edit_button = null;
    target.magnifierImgView = null;
    target.selected_layout = null;
    target.selected_account = null;
  }
}
