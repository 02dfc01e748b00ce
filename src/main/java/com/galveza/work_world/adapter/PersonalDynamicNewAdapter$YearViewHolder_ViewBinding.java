/*
 * Finds the single year TextView of a year row by id in the given root view and stores it in
 * PersonalDynamicNewAdapter.YearViewHolder; unbind clears it once.
 */
package com.galveza.work_world.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.work_world.R;

public class PersonalDynamicNewAdapter$YearViewHolder_ViewBinding implements Unbinder {
   private PersonalDynamicNewAdapter.YearViewHolder target;

   public PersonalDynamicNewAdapter$YearViewHolder_ViewBinding(final PersonalDynamicNewAdapter.YearViewHolder target, View view) {
      this.target = target;
      // Required lookup: a missing id or a non-TextView throws IllegalStateException from Butter
      // Knife's Utils.
      target.itemPersonalDynamicNewYearTv = Utils.findRequiredViewAsType(view, R.id.item_personal_dynamic_new_year_tv, "field 'itemPersonalDynamicNewYearTv'", TextView.class);
   }

   /**
    * Throws on a second call because the held reference is already null.
    */
   @Override
   public void unbind() {
      PersonalDynamicNewAdapter.YearViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.itemPersonalDynamicNewYearTv = null;
      }
   }
}
