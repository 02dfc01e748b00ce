/*
 * Looks up the child views of one timeline row by resource id inside the supplied root view and
 * stores each one in the matching field of a PersonalDynamicNewAdapter.TimeLineViewHolder, then
 * clears those fields again on unbind. All lookups happen eagerly in the constructor, so the
 * holder's fields are filled as soon as this binder exists. The holder is the only shared state:
 * this binder writes its fields, and the reference kept to it doubles as the flag telling unbind
 * whether it has already run, so unbind can succeed only once.
 */
package com.galveza.work_world.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.appresource.view.AYTextView;
import com.galveza.view.ScaleImageView.FbImageView;
import com.galveza.work_world.R;

public class PersonalDynamicNewAdapter$TimeLineViewHolder_ViewBinding implements Unbinder {
   /**
    * Holder whose fields this binder fills; non-null means still bound, and null means unbind has
    * already run.
    */
   private PersonalDynamicNewAdapter.TimeLineViewHolder target;

   /**
    * Every lookup is required: Butter Knife's Utils raises IllegalStateException when an id is
    * absent from view or when the found view is not of the requested class. The layout used for
    * this holder must therefore contain every id below. The quoted text only names the field in
    * that error message and plays no part in finding the view.
    */
   public PersonalDynamicNewAdapter$TimeLineViewHolder_ViewBinding(PersonalDynamicNewAdapter.TimeLineViewHolder target, View view) {
      this.target = target;
      target.itemPersonalDynamicNewTimeLineLayout = Utils.findRequiredViewAsType(view, R.id.item_personal_new_timeline_layout, "field 'itemPersonalDynamicNewTimeLineLayout'", LinearLayout.class);
      // The untyped findRequiredView returns a plain View, so these two line fields accept
      // whatever widget class the layout uses for those ids.
      target.itemPersonalDynamicPostTimeLineLineLayout = Utils.findRequiredView(view, R.id.item_personal_dynamic_post_time_line_line_layout, "field 'itemPersonalDynamicPostTimeLineLineLayout'");
      target.itemPersonalDynamicPostTimeLineView = Utils.findRequiredView(view, R.id.item_personal_dynamic_post_time_line_view, "field 'itemPersonalDynamicPostTimeLineView'");
      target.itemPostTextTv = Utils.findRequiredViewAsType(view, R.id.item_post_text_tv, "field 'itemPostTextTv'", AYTextView.class);
      target.itemPostTextLayout = Utils.findRequiredViewAsType(view, R.id.item_post_text_layout, "field 'itemPostTextLayout'", LinearLayout.class);
      // The four-cell image grid and the image-with-text variant further down are both looked up
      // unconditionally, so both sets of ids must exist in the row layout whichever one the
      // adapter ends up showing.
      target.itemPostImageLeftTopIv = Utils.findRequiredViewAsType(view, R.id.item_post_image_left_top_iv, "field 'itemPostImageLeftTopIv'", FbImageView.class);
      target.itemPostImageLeftBottomIv = Utils.findRequiredViewAsType(view, R.id.item_post_image_left_bottom_iv, "field 'itemPostImageLeftBottomIv'", FbImageView.class);
      target.itemPostImageLeftLayout = Utils.findRequiredViewAsType(view, R.id.item_post_image_left_layout, "field 'itemPostImageLeftLayout'", LinearLayout.class);
      target.itemPostImageRightTopIv = Utils.findRequiredViewAsType(view, R.id.item_post_image_right_top_iv, "field 'itemPostImageRightTopIv'", FbImageView.class);
      target.itemPostImageRightBottomIv = Utils.findRequiredViewAsType(view, R.id.item_post_image_right_bottom_iv, "field 'itemPostImageRightBottomIv'", FbImageView.class);
      target.itemPostImageRightLayout = Utils.findRequiredViewAsType(view, R.id.item_post_image_right_layout, "field 'itemPostImageRightLayout'", LinearLayout.class);
      target.itemPostImageLayout = Utils.findRequiredViewAsType(view, R.id.item_post_image_layout, "field 'itemPostImageLayout'", LinearLayout.class);
      target.itemPostImageWithTextLeftTopIv = Utils.findRequiredViewAsType(view, R.id.item_post_image_with_text_left_top_iv, "field 'itemPostImageWithTextLeftTopIv'", FbImageView.class);
      target.itemPostImageWithTextLeftBottomIv = Utils.findRequiredViewAsType(view, R.id.item_post_image_with_text_left_bottom_iv, "field 'itemPostImageWithTextLeftBottomIv'", FbImageView.class);
      target.itemPostImageWithTextLeftLayout = Utils.findRequiredViewAsType(view, R.id.item_post_image_with_text_left_layout, "field 'itemPostImageWithTextLeftLayout'", LinearLayout.class);
      target.itemPostImageWithTextRightTopIv = Utils.findRequiredViewAsType(view, R.id.item_post_image_with_text_right_top_iv, "field 'itemPostImageWithTextRightTopIv'", FbImageView.class);
      target.itemPostImageWithTextRightBottomIv = Utils.findRequiredViewAsType(view, R.id.item_post_image_with_text_right_bottom_iv, "field 'itemPostImageWithTextRightBottomIv'", FbImageView.class);
      target.itemPostImageWithTextRightLayout = Utils.findRequiredViewAsType(view, R.id.item_post_image_with_text_right_layout, "field 'itemPostImageWithTextRightLayout'", LinearLayout.class);
      target.itemPostImageWithTextContentTv = Utils.findRequiredViewAsType(view, R.id.item_post_image_with_text_content_tv, "field 'itemPostImageWithTextContentTv'", AYTextView.class);
      target.itemPostImageWithTextLayout = Utils.findRequiredViewAsType(view, R.id.item_post_image_with_text_layout, "field 'itemPostImageWithTextLayout'", LinearLayout.class);
      target.shareTitle = Utils.findRequiredViewAsType(view, R.id.shareTitle, "field 'shareTitle'", TextView.class);
      target.shareDesc = Utils.findRequiredViewAsType(view, R.id.shareDesc, "field 'shareDesc'", TextView.class);
      // AYTextView, FbImageView and TextView must each match the class declared in the layout, or
      // the typed lookup fails as described above.
      target.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", AYTextView.class);
      target.typeIcon = Utils.findRequiredViewAsType(view, R.id.typeIcon, "field 'typeIcon'", FbImageView.class);
      target.itemPostAttachLayout = Utils.findRequiredViewAsType(view, R.id.item_post_attach_layout, "field 'itemPostAttachLayout'", LinearLayout.class);
      target.itemPersonalDynamicPostTimeLineLayout = Utils.findRequiredViewAsType(view, R.id.item_personal_dynamic_post_time_line_layout, "field 'itemPersonalDynamicPostTimeLineLayout'", LinearLayout.class);
      target.itemPostImageCountTv = Utils.findRequiredViewAsType(view, R.id.item_post_image_count_tv, "field 'itemPostImageCountTv'", TextView.class);
   }

   /**
    * Copies the reference to a local before clearing it, so the holder's fields can still be reset
    * after this.target is set to null. A second call finds null and throws IllegalStateException
    * instead of quietly doing nothing. Once this returns, every view field of the holder is null,
    * so nothing may bind data into this holder afterwards.
    */
   @Override
   public void unbind() {
      PersonalDynamicNewAdapter.TimeLineViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing the reference first marks the binder as spent before any field is reset.
         this.target = null;
         // The list mirrors the constructor one to one; a field added there must also be nulled
         // here or the holder keeps a reference to that view.
         target.itemPersonalDynamicNewTimeLineLayout = null;
         target.itemPersonalDynamicPostTimeLineLineLayout = null;
         target.itemPersonalDynamicPostTimeLineView = null;
         target.itemPostTextTv = null;
         target.itemPostTextLayout = null;
         target.itemPostImageLeftTopIv = null;
         target.itemPostImageLeftBottomIv = null;
         target.itemPostImageLeftLayout = null;
         target.itemPostImageRightTopIv = null;
         target.itemPostImageRightBottomIv = null;
         target.itemPostImageRightLayout = null;
         target.itemPostImageLayout = null;
         target.itemPostImageWithTextLeftTopIv = null;
         target.itemPostImageWithTextLeftBottomIv = null;
         target.itemPostImageWithTextLeftLayout = null;
         target.itemPostImageWithTextRightTopIv = null;
         target.itemPostImageWithTextRightBottomIv = null;
         target.itemPostImageWithTextRightLayout = null;
         target.itemPostImageWithTextContentTv = null;
         target.itemPostImageWithTextLayout = null;
         target.shareTitle = null;
         target.shareDesc = null;
         target.tvContent = null;
         target.typeIcon = null;
         target.itemPostAttachLayout = null;
         target.itemPersonalDynamicPostTimeLineLayout = null;
         target.itemPostImageCountTv = null;
      }
   }
}
