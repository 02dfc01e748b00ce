/*
 * Binds the search field, the result list, a text view and a clear button of
 * InfoSearchListActivity to its fields by id, and nulls those fields in unbind. No click listeners
 * are installed here, so unbind only clears fields, and a second call throws.
 */
package com.altano.coreflow.info;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

public class InfoSearchListActivity_ViewBinding implements Unbinder {
  private InfoSearchListActivity target;

  /**
   * Binds against the window's decor view, which holds the activity's content. The content must
   * already be set, or the required lookups fail.
   */
  public InfoSearchListActivity_ViewBinding(InfoSearchListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InfoSearchListActivity_ViewBinding(InfoSearchListActivity target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.activity_info_searchlist_edittext, "field 'searchView'", EditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.activity_info_searchlist_listview, "field 'mListView'", AYSwipeRecyclerView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.activity_info_searchlist_textview, "field 'textView'", TextView.class);
    target.clear_button = Utils.findRequiredViewAsType(source, R.id.activity_info_searchlist_clearBtn, "field 'clear_button'", ImageView.class);
  }

  @Override
  public void unbind() {
    InfoSearchListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Once target is nulled, any later unbind call throws instead of clearing the fields again.
    this.target = null;

    target.searchView = null;
    target.mListView = null;
    target.textView = null;
    target.clear_button = null;
  }
}
