/*
 * Binds four views of a FlowSearchListActivity by id: the search box, the list, a text view and
 * the clear icon. Each view is type-checked and stored in an activity field, with no click
 * handling; unbind sets those fields to null again.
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

public class FlowSearchListActivity_ViewBinding implements Unbinder {
  private FlowSearchListActivity target;

  /**
   * Searches the window's decor view, so it only finds the views once the activity has set its
   * content view; before that, the first missing id throws.
   */
  public FlowSearchListActivity_ViewBinding(FlowSearchListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FlowSearchListActivity_ViewBinding(FlowSearchListActivity target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.activity_workflow_searchlist_edittext, "field 'searchView'", EditText.class);
    // The list is checked against AYSwipeRecyclerView, so the layout must use that widget type,
    // not a plain RecyclerView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.activity_workflow_searchlist_listview, "field 'mListView'", AYSwipeRecyclerView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.activity_workflow_searchlist_textview, "field 'textView'", TextView.class);
    target.clear_button = Utils.findRequiredViewAsType(source, R.id.activity_workflow_searchlist_clearBtn, "field 'clear_button'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A binding can be cleared only once; the null target marks it as cleared, and a second call
    // throws.
    FlowSearchListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.searchView = null;
    target.mListView = null;
    target.textView = null;
    target.clear_button = null;
  }
}
