/*
 * ButterKnife binding that fills ChatSearchActivity's searchView, listView and backgroundView
 * fields by id under a root view, and clears them on unbind. unbind nulls its own target reference
 * as well as the fields, so calling it a second time throws IllegalStateException.
 */
package com.galveza.component_chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.component_chat.view.SearchSuperView;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

public class ChatSearchActivity_ViewBinding implements Unbinder {
	private ChatSearchActivity target;

	@UiThread
	public ChatSearchActivity_ViewBinding(ChatSearchActivity target) {
		// Without an explicit root, views are looked up from the window's decor view, so the
		// activity's content view must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ChatSearchActivity_ViewBinding(ChatSearchActivity target, View source) {
		this.target = target;

		target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", SearchSuperView.class);
		target.listView = Utils.findRequiredViewAsType(source, R.id.activity_ayprivate_search_listview, "field 'listView'", AYSwipeRecyclerView.class);
		target.backgroundView = Utils.findRequiredView(source, R.id.activity_ayprivate_search_bg, "field 'backgroundView'");
	}

	@Override
	@CallSuper
	public void unbind() {
		ChatSearchActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.searchView = null;
		target.listView = null;
		target.backgroundView = null;
	}
}
