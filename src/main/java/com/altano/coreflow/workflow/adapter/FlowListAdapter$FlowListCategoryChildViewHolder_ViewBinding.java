/*
 * Fills the view fields of a FlowListAdapter child-row holder by looking up each one by resource
 * id under the row's root view, and clears them again in unbind. The constructor does every lookup
 * once and keeps the holder, so that unbind can null those same fields. A second unbind call finds
 * the reference already cleared and throws. The holder's constructor reaches this class through
 * ButterKnife.bind, so every id listed here must exist in the inflated row layout.
 */
package com.altano.coreflow.workflow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.galveza.fontlib.DynamicIconTextView;
import com.galveza.view.ScaleImageView.FbImageView;

public class FlowListAdapter$FlowListCategoryChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are written here; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private FlowListAdapter.FlowListCategoryChildViewHolder target;

  public FlowListAdapter$FlowListCategoryChildViewHolder_ViewBinding(
      FlowListAdapter.FlowListCategoryChildViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view is not of the requested class,
    // and the quoted description names the field in the error. A layout edit that drops or retypes
    // one of these views therefore breaks row creation instead of leaving a null field.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.item_flow_list_Layout, "field 'mainLayout'", LinearLayout.class);
    // checkLayout, checkLine and divider are plain View fields, so their lookups need no class
    // argument.
    target.checkLayout = Utils.findRequiredView(source, R.id.item_flow_list_checkLayout, "field 'checkLayout'");
    target.checkLine = Utils.findRequiredView(source, R.id.item_flow_list_checkLine, "field 'checkLine'");
    target.checkView = Utils.findRequiredViewAsType(source, R.id.item_flow_list_check, "field 'checkView'", ImageView.class);
    target.unreadView = Utils.findRequiredViewAsType(source, R.id.item_flow_list_unread, "field 'unreadView'", ImageView.class);
    // previewPic must be the library's FbImageView, because onBindViewHolder calls
    // setImageUriWithHttp on it.
    target.previewPic = Utils.findRequiredViewAsType(source,
        R.id.item_flow_preview_default_pic, "field 'previewPic'", FbImageView.class);
    target.mainFieldTv = Utils.findRequiredViewAsType(source, R.id.item_flow_list_mainField, "field 'mainFieldTv'", TextView.class);
    target.firstFieldTv = Utils.findRequiredViewAsType(source, R.id.item_flow_list_firstField, "field 'firstFieldTv'", TextView.class);
    target.secondFieldTv = Utils.findRequiredViewAsType(source, R.id.item_flow_list_secondField, "field 'secondFieldTv'", TextView.class);
    target.thirdFieldTv = Utils.findRequiredViewAsType(source, R.id.item_flow_list_thirdField, "field 'thirdFieldTv'", TextView.class);
    target.controlLayout = Utils.findRequiredViewAsType(source, R.id.item_flow_list_controlLayout, "field 'controlLayout'", LinearLayout.class);
    target.firstFieldLayout = Utils.findRequiredViewAsType(source, R.id.item_flow_list_firstFieldLayout, "field 'firstFieldLayout'", LinearLayout.class);
    target.secondFieldLayout = Utils.findRequiredViewAsType(source, R.id.item_flow_list_secondFieldLayout, "field 'secondFieldLayout'", LinearLayout.class);
    target.attributeText1 = Utils.findRequiredViewAsType(source, R.id.item_flow_list_attributeText1, "field 'attributeText1'", TextView.class);
    target.attributeText2 = Utils.findRequiredViewAsType(source, R.id.item_flow_list_attributeText2, "field 'attributeText2'", TextView.class);
    target.attributeText3 = Utils.findRequiredViewAsType(source, R.id.item_flow_list_attributeText3, "field 'attributeText3'", TextView.class);
    target.moreView = Utils.findRequiredViewAsType(source, R.id.item_flow_list_more, "field 'moreView'", DynamicIconTextView.class);
    target.operateLayout = Utils.findRequiredViewAsType(source, R.id.item_flow_operate_layout, "field 'operateLayout'", RelativeLayout.class);
    target.operateBtn1 = Utils.findRequiredViewAsType(source, R.id.item_flow_operate_button1, "field 'operateBtn1'", TextView.class);
    target.operateBtn2 = Utils.findRequiredViewAsType(source, R.id.item_flow_operate_button2, "field 'operateBtn2'", TextView.class);
    target.attributeLayout = Utils.findRequiredViewAsType(source, R.id.item_flow_list_attribute_layout, "field 'attributeLayout'", RelativeLayout.class);
    target.divider = Utils.findRequiredView(source, R.id.item_flow_operate_divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    FlowListAdapter.FlowListCategoryChildViewHolder target = this.target;
    // Reading target and then clearing it before touching the fields makes unbind one-shot: a
    // second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These lines clear each field the constructor set, in the same order; a field added to the
    // constructor needs a matching null assignment here.
    target.mainLayout = null;
    target.checkLayout = null;
    target.checkLine = null;
    target.checkView = null;
    target.unreadView = null;
    target.previewPic = null;
    target.mainFieldTv = null;
    target.firstFieldTv = null;
    target.secondFieldTv = null;
    target.thirdFieldTv = null;
    target.controlLayout = null;
    target.firstFieldLayout = null;
    target.secondFieldLayout = null;
    target.attributeText1 = null;
    target.attributeText2 = null;
    target.attributeText3 = null;
    target.moreView = null;
    target.operateLayout = null;
    target.operateBtn1 = null;
    target.operateBtn2 = null;
    target.attributeLayout = null;
    target.divider = null;
  }
}
