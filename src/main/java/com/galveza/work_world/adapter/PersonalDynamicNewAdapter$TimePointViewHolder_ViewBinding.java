/*
 * Looks up the child views of one time-point row by resource id inside the supplied root view and
 * stores each one in a field of a PersonalDynamicNewAdapter.TimePointViewHolder, then clears those
 * fields again on unbind. It follows the same pattern as the timeline row binder, with added day
 * and month text fields and time-point versions of the row and line containers; the post body
 * views share the same ids. The constructor does every lookup at once, and the kept holder
 * reference marks whether unbind may still run, so the two calls must come in that order and
 * unbind only once.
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

public class PersonalDynamicNewAdapter$TimePointViewHolder_ViewBinding implements Unbinder {
   /**
    * Non-null while bound; unbind sets it to null, and a later unbind call uses that null to
    * detect the repeat.
    */
   private PersonalDynamicNewAdapter.TimePointViewHolder target;

   /**
    * Each lookup is required, so Butter Knife's Utils throws IllegalStateException if the inflated
    * row lacks any of these ids or one of them has a different widget class. The quoted field text
    * is used only in that error message.
    */
   public PersonalDynamicNewAdapter$TimePointViewHolder_ViewBinding(PersonalDynamicNewAdapter.TimePointViewHolder target, View view) {
      this.target = target;
      target.itemPersonalDynamicNewTimePointLayout = Utils.findRequiredViewAsType(view, R.id.item_personal_new_timepoint_layout, "field 'itemPersonalDynamicNewTimePointLayout'", LinearLayout.class);
      // The untyped findRequiredView yields a plain View, so any widget class in the layout is
      // accepted for the two line fields.
      target.itemPersonalDynamicPostTimePointLineLayout = Utils.findRequiredView(view, R.id.item_personal_dynamic_post_time_point_line_line_layout, "field 'itemPersonalDynamicPostTimePointLineLayout'");
      // Day and month labels are separate TextView lookups that both must be present; nothing here
      // links their contents, which is left to whatever code fills the holder.
      target.itemPersonalDynamicNewDayTv = Utils.findRequiredViewAsType(view, R.id.item_personal_dynamic_new_day_tv, "field 'itemPersonalDynamicNewDayTv'", TextView.class);
      target.itemPersonalDynamicNewMonthTv = Utils.findRequiredViewAsType(view, R.id.item_personal_dynamic_new_month_tv, "field 'itemPersonalDynamicNewMonthTv'", TextView.class);
      target.itemPersonalDynamicPostTimePointLineView = Utils.findRequiredView(view, R.id.item_personal_dynamic_post_time_point_line_view, "field 'itemPersonalDynamicPostTimePointLineView'");
      // These post body ids are the same ones the timeline row binder uses, so both row layouts
      // must define them.
      target.itemPostTextTv = Utils.findRequiredViewAsType(view, R.id.item_post_text_tv, "field 'itemPostTextTv'", AYTextView.class);
      target.itemPostTextLayout = Utils.findRequiredViewAsType(view, R.id.item_post_text_layout, "field 'itemPostTextLayout'", LinearLayout.class);
      // The image grid and the image-with-text block are found together, so the time-point layout
      // must include both whichever the adapter displays for a post.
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
      target.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", AYTextView.class);
      target.typeIcon = Utils.findRequiredViewAsType(view, R.id.typeIcon, "field 'typeIcon'", FbImageView.class);
      target.itemPostAttachLayout = Utils.findRequiredViewAsType(view, R.id.item_post_attach_layout, "field 'itemPostAttachLayout'", LinearLayout.class);
      target.itemPersonalDynamicPostTimePointLayout = Utils.findRequiredViewAsType(view, R.id.item_personal_dynamic_post_time_point_layout, "field 'itemPersonalDynamicPostTimePointLayout'", LinearLayout.class);
      target.itemPostImageCountTv = Utils.findRequiredViewAsType(view, R.id.item_post_image_count_tv, "field 'itemPostImageCountTv'", TextView.class);
   }

   /**
    * Keeps a local copy so the holder's fields can still be cleared after this.target is reset to
    * null. A second call sees null and throws IllegalStateException, so unbind is single-use.
    * Afterwards every view field of the holder is null, and filling this holder with data again
    * would fail.
    */
   @Override
   public void unbind() {
      PersonalDynamicNewAdapter.TimePointViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Resetting the reference before the fields means a repeated call is rejected even if the
         // clearing below were interrupted.
         this.target = null;
         // Field list matches the constructor entry for entry; a field added there needs a
         // matching null here, or the holder keeps a reference to that view.
         target.itemPersonalDynamicNewTimePointLayout = null;
         target.itemPersonalDynamicPostTimePointLineLayout = null;
         target.itemPersonalDynamicNewDayTv = null;
         target.itemPersonalDynamicNewMonthTv = null;
         target.itemPersonalDynamicPostTimePointLineView = null;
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
         target.itemPersonalDynamicPostTimePointLayout = null;
         target.itemPostImageCountTv = null;
      }
   }
}
