/*
 * Finds MessageSearchActivity's views under a root view and assigns them to its fields; unbind
 * sets them all back to null. Each lookup is required, and its description string names the field
 * in the error raised when the id is missing or has the wrong type. No listeners are attached
 * here, so unbind only clears fields and releases the target.
 */
package com.galveza.component_chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.altano.appresource.view.SearchSuperView;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

public class MessageSearchActivity_ViewBinding implements Unbinder {
  private MessageSearchActivity target;

  public MessageSearchActivity_ViewBinding(MessageSearchActivity target) {
    // With only an activity, the window's decor view is the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public MessageSearchActivity_ViewBinding(MessageSearchActivity target, View source) {
    this.target = target;

    target.searchView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", SearchSuperView.class);
    target.listView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.activity_ayprivate_search_listview, "field 'listView'", AYSwipeRecyclerView.class);
    // backgroundView and lastDivider are bound as plain View with no type check, so any view type
    // under those ids is accepted.
    target.backgroundView = butterknife.internal.Utils.findRequiredView(source, R.id.activity_ayprivate_search_bg, "field 'backgroundView'");
    target.topTips = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.top_tips, "field 'topTips'", TextView.class);
    target.lastDivider = butterknife.internal.Utils.findRequiredView(source, R.id.last_divider, "field 'lastDivider'");
    target.tipLink = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tip_link, "field 'tipLink'", TextView.class);
    target.tipFile = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tip_file, "field 'tipFile'", TextView.class);
    target.tipImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tip_image, "field 'tipImage'", TextView.class);
    target.tipAt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tip_at, "field 'tipAt'", TextView.class);
    target.tipPlacard = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tip_placard, "field 'tipPlacard'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageSearchActivity target = this.target;
    // Reading target into a local first lets the field be nulled at once; a repeated call finds it
    // null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.listView = null;
    target.backgroundView = null;
    target.topTips = null;
    target.lastDivider = null;
    target.tipLink = null;
    target.tipFile = null;
    target.tipImage = null;
    target.tipAt = null;
    target.tipPlacard = null;
  }
}
