/*
 * Connects a CardConfigureListFragment to its layout. When the fragment's initView calls
 * ButterKnife.bind, the constructor finds nineteen views in source and assigns them to the
 * fragment's @BindView fields. It then hooks five tappable areas to the fragment's click method
 * through debounced listeners. unbind undoes both steps by nulling every field and removing every
 * listener, and it may be called only once. The fragment's setupViews and showFieldTitle depend on
 * these fields, so they may run only after construction and before unbind.
 */
package com.altano.coreflow.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.galveza.fontlib.DynamicIconTextView;
import com.galveza.fontlib.IconTextView;

public class CardConfigureListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind clears it first and treats null as already unbound.
   */
  private CardConfigureListFragment target;

  /**
   * The five click areas are held only so unbind can detach their listeners; the fragment has no
   * fields for them.
   */
  private View mainFieldAreaView;

  private View firstFieldAreaView;

  private View secondFieldAreaView;

  private View thirdFieldAreaView;

  private View resetFieldView;

  public CardConfigureListFragment_ViewBinding(final CardConfigureListFragment target,
      View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id, or a view of another class, throws with the quoted
    // field name in the message. Each class passed here must match the fragment's field type, for
    // example DynamicIconTextView for moreView.
    target.mainFieldText = Utils.findRequiredViewAsType(source, R.id.card_configure_main_field_text, "field 'mainFieldText'", TextView.class);
    target.mainFieldIcon = Utils.findRequiredViewAsType(source, R.id.card_configure_main_field_icon, "field 'mainFieldIcon'", IconTextView.class);
    target.firstFieldText = Utils.findRequiredViewAsType(source, R.id.card_configure_first_field_text, "field 'firstFieldText'", TextView.class);
    target.firstFieldIcon = Utils.findRequiredViewAsType(source, R.id.card_configure_first_field_icon, "field 'firstFieldIcon'", IconTextView.class);
    target.secondFieldText = Utils.findRequiredViewAsType(source, R.id.card_configure_second_field_text, "field 'secondFieldText'", TextView.class);
    target.secondFieldIcon = Utils.findRequiredViewAsType(source, R.id.card_configure_second_field_icon, "field 'secondFieldIcon'", IconTextView.class);
    target.thirdFieldText = Utils.findRequiredViewAsType(source, R.id.card_configure_third_field_text, "field 'thirdFieldText'", TextView.class);
    target.thirdFieldIcon = Utils.findRequiredViewAsType(source, R.id.card_configure_third_field_icon, "field 'thirdFieldIcon'", IconTextView.class);
    target.defaultPic = Utils.findRequiredViewAsType(source, R.id.card_configure_default_pic, "field 'defaultPic'", ImageView.class);
    target.mainFieldTv = Utils.findRequiredViewAsType(source, R.id.item_flow_list_mainField, "field 'mainFieldTv'", TextView.class);
    target.firstFieldTv = Utils.findRequiredViewAsType(source, R.id.item_flow_list_firstField, "field 'firstFieldTv'", TextView.class);
    target.secondFieldTv = Utils.findRequiredViewAsType(source, R.id.item_flow_list_secondField, "field 'secondFieldTv'", TextView.class);
    target.thirdFieldTv = Utils.findRequiredViewAsType(source, R.id.item_flow_list_thirdField, "field 'thirdFieldTv'", TextView.class);
    target.moreView = Utils.findRequiredViewAsType(source, R.id.item_flow_list_more, "field 'moreView'", DynamicIconTextView.class);
    target.previewPic = Utils.findRequiredViewAsType(source, R.id.preview_default_pic, "field 'previewPic'", ImageView.class);
    target.controlLayout = Utils.findRequiredViewAsType(source, R.id.item_flow_list_controlLayout, "field 'controlLayout'", LinearLayout.class);
    target.attributeText1 = Utils.findRequiredViewAsType(source, R.id.item_flow_list_attributeText1, "field 'attributeText1'", TextView.class);
    target.attributeText2 = Utils.findRequiredViewAsType(source, R.id.item_flow_list_attributeText2, "field 'attributeText2'", TextView.class);
    target.attributeText3 = Utils.findRequiredViewAsType(source, R.id.item_flow_list_attributeText3, "field 'attributeText3'", TextView.class);
    // The description reads "method 'click'" because this view feeds the click handler rather than
    // a field.
    view = Utils.findRequiredView(source, R.id.card_configure_main_field_area, "method 'click'");
    mainFieldAreaView = view;
    // All five listeners call the same click, which branches on v.getId(). The debounce drops taps
    // that arrive before the previous tap's re-enable post runs, so a double tap on a slot is
    // handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_configure_first_field_area, "method 'click'");
    firstFieldAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_configure_second_field_area, "method 'click'");
    secondFieldAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_configure_third_field_area, "method 'click'");
    thirdFieldAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The reset area starts the fragment's network reload. Debouncing therefore also keeps a
    // double tap from starting two requests.
    view = Utils.findRequiredView(source, R.id.card_configure_reset_field, "method 'click'");
    resetFieldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    CardConfigureListFragment target = this.target;
    // A repeat call throws here rather than failing later on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are cleared the fragment's view fields are null, so none of its view code may run
    // after unbind.
    target.mainFieldText = null;
    target.mainFieldIcon = null;
    target.firstFieldText = null;
    target.firstFieldIcon = null;
    target.secondFieldText = null;
    target.secondFieldIcon = null;
    target.thirdFieldText = null;
    target.thirdFieldIcon = null;
    target.defaultPic = null;
    target.mainFieldTv = null;
    target.firstFieldTv = null;
    target.secondFieldTv = null;
    target.thirdFieldTv = null;
    target.moreView = null;
    target.previewPic = null;
    target.controlLayout = null;
    target.attributeText1 = null;
    target.attributeText2 = null;
    target.attributeText3 = null;

    // Both the fields and the listeners are cleared, because each anonymous listener captures
    // target and would keep the fragment reachable from the views.
    mainFieldAreaView.setOnClickListener(null);
    mainFieldAreaView = null;
    firstFieldAreaView.setOnClickListener(null);
    firstFieldAreaView = null;
    secondFieldAreaView.setOnClickListener(null);
    secondFieldAreaView = null;
    thirdFieldAreaView.setOnClickListener(null);
    thirdFieldAreaView = null;
    resetFieldView.setOnClickListener(null);
    resetFieldView = null;
  }
}
