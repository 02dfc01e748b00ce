/*
 * Binds each view field of a flow list child row to the matching view in an inflated row, then
 * clears those fields on request. The constructor looks up every view under the given source by id
 * and stores it straight into the holder's package-visible fields, casting where a typed field is
 * needed. unbind nulls the same fields and the stored target. The two steps must match one to one:
 * a field added to the holder needs a lookup here and a matching null in unbind.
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

/**
 * ButterKnife.bind in the holder's constructor creates this object, so the constructor runs once
 * for each inflated flow row.
 */
public class FlowListCategoryAdapter$FlowListCategoryChildViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. It is null after unbind, and that is how a second unbind is
     * detected.
     */
    private FlowListCategoryAdapter.FlowListCategoryChildViewHolder target;

    public FlowListCategoryAdapter$FlowListCategoryChildViewHolder_ViewBinding(FlowListCategoryAdapter.FlowListCategoryChildViewHolder target, View source) {
        this.target = target;
        // Each required lookup throws IllegalStateException naming the field if the id is not
        // found under source, so a layout missing any of these views fails at bind time rather
        // than later. The quoted string is used only in that message.
        target.mainLayout = (LinearLayout)Utils.findRequiredViewAsType(source, R.id.item_flow_list_Layout, "field 'mainLayout'", LinearLayout.class);
        // checkLayout, checkLine and divider are looked up as plain View, so no cast is applied
        // and a view of any type with that id fits.
        target.checkLayout = Utils.findRequiredView(source, R.id.item_flow_list_checkLayout, "field 'checkLayout'");
        target.checkLine = Utils.findRequiredView(source, R.id.item_flow_list_checkLine, "field 'checkLine'");
        // Typed lookups also throw when the view exists but is not an instance of the given class.
        target.checkView = (ImageView)Utils.findRequiredViewAsType(source, R.id.item_flow_list_check, "field 'checkView'", ImageView.class);
        target.unreadView = (ImageView)Utils.findRequiredViewAsType(source, R.id.item_flow_list_unread, "field 'unreadView'", ImageView.class);
        target.previewPic = (FbImageView)Utils.findRequiredViewAsType(source, R.id.item_flow_preview_default_pic, "field 'previewPic'", FbImageView.class);
        target.mainFieldTv = (TextView)Utils.findRequiredViewAsType(source, R.id.item_flow_list_mainField, "field 'mainFieldTv'", TextView.class);
        target.firstFieldTv = (TextView)Utils.findRequiredViewAsType(source, R.id.item_flow_list_firstField, "field 'firstFieldTv'", TextView.class);
        target.secondFieldTv = (TextView)Utils.findRequiredViewAsType(source, R.id.item_flow_list_secondField, "field 'secondFieldTv'", TextView.class);
        target.thirdFieldTv = (TextView)Utils.findRequiredViewAsType(source, R.id.item_flow_list_thirdField, "field 'thirdFieldTv'", TextView.class);
        target.controlLayout = (LinearLayout)Utils.findRequiredViewAsType(source, R.id.item_flow_list_controlLayout, "field 'controlLayout'", LinearLayout.class);
        target.firstFieldLayout = (LinearLayout)Utils.findRequiredViewAsType(source, R.id.item_flow_list_firstFieldLayout, "field 'firstFieldLayout'", LinearLayout.class);
        target.secondFieldLayout = (LinearLayout)Utils.findRequiredViewAsType(source, R.id.item_flow_list_secondFieldLayout, "field 'secondFieldLayout'", LinearLayout.class);
        target.attributeText1 = (TextView)Utils.findRequiredViewAsType(source, R.id.item_flow_list_attributeText1, "field 'attributeText1'", TextView.class);
        target.attributeText2 = (TextView)Utils.findRequiredViewAsType(source, R.id.item_flow_list_attributeText2, "field 'attributeText2'", TextView.class);
        target.attributeText3 = (TextView)Utils.findRequiredViewAsType(source, R.id.item_flow_list_attributeText3, "field 'attributeText3'", TextView.class);
        target.attributeText4 = (TextView)Utils.findRequiredViewAsType(source, R.id.item_flow_list_attributeText4, "field 'attributeText4'", TextView.class);
        target.moreView = (DynamicIconTextView)Utils.findRequiredViewAsType(source, R.id.item_flow_list_more, "field 'moreView'", DynamicIconTextView.class);
        target.operateLayout = (RelativeLayout)Utils.findRequiredViewAsType(source, R.id.item_flow_operate_layout, "field 'operateLayout'", RelativeLayout.class);
        target.operateBtn1 = (TextView)Utils.findRequiredViewAsType(source, R.id.item_flow_operate_button1, "field 'operateBtn1'", TextView.class);
        target.operateBtn2 = (TextView)Utils.findRequiredViewAsType(source, R.id.item_flow_operate_button2, "field 'operateBtn2'", TextView.class);
        target.attributeLayout = (RelativeLayout)Utils.findRequiredViewAsType(source, R.id.item_flow_list_attribute_layout, "field 'attributeLayout'", RelativeLayout.class);
        target.divider = Utils.findRequiredView(source, R.id.item_flow_operate_divider, "field 'divider'");
    }

    public void unbind() {
        FlowListCategoryAdapter.FlowListCategoryChildViewHolder target = this.target;
        // A second call throws, because the first call cleared target.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared before its fields. Every field set in the constructor is nulled
            // here, so the holder no longer references the row's views.
            this.target = null;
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
            target.attributeText4 = null;
            target.moreView = null;
            target.operateLayout = null;
            target.operateBtn1 = null;
            target.operateBtn2 = null;
            target.attributeLayout = null;
            target.divider = null;
        }
    }
}
