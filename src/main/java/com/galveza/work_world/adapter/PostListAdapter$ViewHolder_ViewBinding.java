/*
 * Wires a PostListAdapter.ViewHolder to the views of one post row, and releases them again. The
 * constructor resolves each id in the inflated item view into the matching holder field. unbind
 * clears the stored holder first and then nulls every field, so it works once per binding.
 */
package com.galveza.work_world.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.work_world.R;
import com.galveza.work_world.view.PraiseCommentView;
import com.galveza.work_world.view.WorkworldBasicInfoView;
import com.galveza.work_world.view.WorkworldCommentView;

public class PostListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PostListAdapter.ViewHolder target;

  public PostListAdapter$ViewHolder_ViewBinding(PostListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is missing from the
    // row or the view has an unexpected class.
    target.basicInfo = Utils.findRequiredViewAsType(source, R.id.item_workworld_post_basicinfo, "field 'basicInfo'", WorkworldBasicInfoView.class);
    target.praiseComment = Utils.findRequiredViewAsType(source, R.id.item_workworld_post_pc, "field 'praiseComment'", PraiseCommentView.class);
    // commentviewLayout and contain are looked up as plain View, matching their View-typed fields.
    // The other lookups also check the view's class.
    target.commentviewLayout = Utils.findRequiredView(source, R.id.item_workworld_post_comment_layout, "field 'commentviewLayout'");
    target.commentview = Utils.findRequiredViewAsType(source, R.id.item_workworld_post_comment, "field 'commentview'", WorkworldCommentView.class);
    target.moreCommentView = Utils.findRequiredViewAsType(source, R.id.item_workworld_post_more_comment, "field 'moreCommentView'", TextView.class);
    target.contain = Utils.findRequiredView(source, R.id.item_workworld_contain, "field 'contain'");
    target.locationInfoLayout = Utils.findRequiredViewAsType(source, R.id.item_workworld_post_talking_location_rl, "field 'locationInfoLayout'", RelativeLayout.class);
    target.locationInfoTextView = Utils.findRequiredViewAsType(source, R.id.item_workworld_post_talking_location_tv, "field 'locationInfoTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PostListAdapter.ViewHolder target = this.target;
    // Because target is cleared on the next line, calling unbind a second time throws here rather
    // than nulling fields on a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.basicInfo = null;
    target.praiseComment = null;
    target.commentviewLayout = null;
    target.commentview = null;
    target.moreCommentView = null;
    target.contain = null;
    target.locationInfoLayout = null;
    target.locationInfoTextView = null;
  }
}
