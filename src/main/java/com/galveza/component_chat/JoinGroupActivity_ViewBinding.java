/*
 * Connects JoinGroupActivity to its layout. The constructor finds the group-name text view and the
 * join view under a root view and stores them in the activity's fields. Clicks on the join view go
 * through a debouncing listener to the activity's onClick. unbind undoes this and works once.
 */
package com.galveza.component_chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

public class JoinGroupActivity_ViewBinding implements Unbinder {
  private JoinGroupActivity target;

  /**
   * Kept so unbind can detach the click listener, because the activity's own field is nulled
   * separately.
   */
  private View joinView;

  public JoinGroupActivity_ViewBinding(JoinGroupActivity target) {
    // With only an activity, the window's decor view is the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public JoinGroupActivity_ViewBinding(final JoinGroupActivity target, View source) {
    this.target = target;

    View view;
    target.groupNameTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.activity_join_discuss_name, "field 'groupNameTv'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.activity_join_discuss_join, "field 'joinGroupView' and method 'onClick'");
    target.joinGroupView = butterknife.internal.Utils.castView(view, R.id.activity_join_discuss_join, "field 'joinGroupView'", TextView.class);
    joinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    JoinGroupActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupNameTv = null;
    target.joinGroupView = null;

    joinView.setOnClickListener(null);
    joinView = null;
  }
}
