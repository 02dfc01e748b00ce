/*
 * Binds the colleague-search screen's views to the activity's fields and clears them again. Both
 * constructors look up three views by id under a root view, which defaults to the window's decor
 * view. unbind nulls those fields once.
 */
package com.galveza.component_chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.appresource.view.SearchSuperView;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

public class ColleagueSearchActivity_ViewBinding implements Unbinder {
  private ColleagueSearchActivity target;

  public ColleagueSearchActivity_ViewBinding(ColleagueSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ColleagueSearchActivity_ViewBinding(ColleagueSearchActivity target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", SearchSuperView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.activity_ayprivate_search_listview, "field 'listView'", AYSwipeRecyclerView.class);
    target.backgroundView = Utils.findRequiredView(source, R.id.activity_ayprivate_search_bg, "field 'backgroundView'");
  }

  @Override
  public void unbind() {
    ColleagueSearchActivity target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.listView = null;
    target.backgroundView = null;
  }
}
