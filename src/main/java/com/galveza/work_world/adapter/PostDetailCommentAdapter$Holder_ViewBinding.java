/*
 * Wires a PostDetailCommentAdapter.Holder to the views of one comment row, and later releases
 * them. The constructor looks up each view by id in the row and stores it in the matching holder
 * field. unbind drops the holder and nulls those fields, and it may be called only once.
 */
package com.galveza.work_world.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.appresource.view.CopyPasteTextView;
import com.galveza.view.ScaleImageView.FbImageView;
import com.galveza.work_world.R;

public class PostDetailCommentAdapter$Holder_ViewBinding implements Unbinder {
  private PostDetailCommentAdapter.Holder target;

  public PostDetailCommentAdapter$Holder_ViewBinding(PostDetailCommentAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row or the
    // view has a different type, so the layout and the holder must agree.
    target.contain = Utils.findRequiredViewAsType(source, R.id.item_postdetail_contain, "field 'contain'", RelativeLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.item_postdetail_img, "field 'img'", FbImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.item_postdetail_username, "field 'username'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.item_postdetail_content, "field 'content'", CopyPasteTextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_postdetail_time, "field 'time'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.item_postdetail_divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    PostDetailCommentAdapter.Holder target = this.target;
    // target is cleared on the next line, so a second call to unbind reaches this throw instead of
    // touching a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contain = null;
    target.img = null;
    target.username = null;
    target.content = null;
    target.time = null;
    target.divider = null;
  }
}
