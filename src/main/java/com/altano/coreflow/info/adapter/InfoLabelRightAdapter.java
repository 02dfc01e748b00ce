/*
 * Extends the left label list for the right-hand column. Each row may show a "more" icon whose
 * click opens a LabelMenuDialog with default, rename and delete actions. getView uses the label's
 * type and the module type to decide whether the icon appears and which menu it opens. The dialog
 * then calls back into deleteLabel, renameLabel or applyDefaultLabel, which update the list or
 * default id, post a ListLabelMoreOperateEvent on the default EventBus, and redraw. The context
 * passed in must be a BaseActivity, because showLabelMenu casts it.
 */
package com.altano.coreflow.info.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.BaseAppFragment;
import com.altano.appresource.entity.event.ListLabelMoreOperateEvent;
import com.altano.base.utils.ClickUtils;
import com.altano.base.utils.ParseUtils;
import com.altano.coreflow.R;
import com.altano.coreflow.info.model.InfoLabel;
import com.altano.coreflow.info.model.LabelItemBean;
import com.altano.coreflow.info.view.LabelMenuDialog;
import com.galveza.fontlib.IconFontManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InfoLabelRightAdapter extends InfoLabelLeftAdapter implements LabelMenuDialog.LabelMenuListener {

  /**
   * Id of the current default label; a row whose label id equals it opens the menu with "取消默认"
   * instead of "设为默认".
   */
  private String defaultId;
  /**
   * Fragment handed to every LabelMenuDialog as its host.
   */
  private BaseAppFragment popupHost;

  /**
   * When false, getView never shows the more icon, whatever the label type.
   */
  private boolean moreEnabled = true;
  private String moduleType;
  private String formId;
  private String viewId;

  public InfoLabelRightAdapter(Context context, BaseAppFragment host) {
    super(context);

    this.popupHost = host;
  }

  public InfoLabelRightAdapter setDefaultId(String defaultId) {

    this.defaultId = defaultId;
    return this;

  }

  public InfoLabelRightAdapter setFormId(String formId) {

    this.formId = formId;
    return this;

  }

  public InfoLabelRightAdapter setViewId(String viewId) {

    this.viewId = viewId;
    return this;

  }

  public InfoLabelRightAdapter setModuleType(String moduleType) {

    this.moduleType = moduleType;
    return this;

  }

  public InfoLabelRightAdapter setMoreEnabled(boolean enabled) {

    this.moreEnabled = enabled;
    return this;

  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Holder holder;
    if (convertView == null) {
      convertView = View.inflate(parent.getContext(), R.layout.item_info_label_right, null);
      holder = new Holder(convertView);

      convertView.setTag(holder);
    } else {
      holder = (Holder) convertView.getTag();
    }
    LabelItemBean item = (LabelItemBean) getItem(position);
    // The icon is hidden on every bind, so a recycled row shows it only if this position's label
    // qualifies below.
    holder.moreImg.setVisibility(View.GONE);

    holder.moreImg.setText(IconFontManager.getInstance().getIcon("更多横"));

    if (moreEnabled) {

      InfoLabel label = item.getLabel();
      if (label != null) {
        // label.id must not be null here or equals throws; a null defaultId simply yields false.
        boolean isDefault = label.id.equals(defaultId);
        // The type string is parsed to an int with 0 as the fallback argument.
        int inLabelType = ParseUtils.parseInt(label.type, 0);

        // For "information", types 4 and 14 get clickType 1, 3 gets 0 and 0 gets 2. For other
        // modules, 13 and 14 get 1, 1 to 3 and 6 get 0, and 0 gets 2. Any other type leaves the
        // icon hidden, and showLabelMenu adds rename and delete only for clickType 1.
        if ("information".equals(moduleType)) {
          if (inLabelType == 4 || inLabelType == 14) { // 可重命名、删除

            holder.moreImg.setVisibility(View.VISIBLE);
            holder.moreImg.setOnClickListener(new MyOnClickListener(moduleType, label, position, 1, isDefault));

          } else if (inLabelType == 3) { // 只可以设为默认
            holder.moreImg.setVisibility(View.VISIBLE);
            holder.moreImg.setOnClickListener(new MyOnClickListener(moduleType, label, position, 0, isDefault));
          } else if (inLabelType == 0) { // 只可以设为默认
            holder.moreImg.setVisibility(View.VISIBLE);

            holder.moreImg.setOnClickListener(new MyOnClickListener(moduleType, label, position, 2, isDefault));
          }
        } else {
          if (inLabelType == 13 || inLabelType == 14) { // 可重命名、删除

            holder.moreImg.setVisibility(View.VISIBLE);
            holder.moreImg.setOnClickListener(new MyOnClickListener(moduleType, label, position, 1, isDefault));

          } else if ((inLabelType > 0 && inLabelType < 4) || inLabelType == 6) { // 只可以设为默认
            holder.moreImg.setVisibility(View.VISIBLE);
            holder.moreImg.setOnClickListener(new MyOnClickListener(moduleType, label, position, 0, isDefault));
          } else if (inLabelType == 0) { // 只可以设为默认
            holder.moreImg.setVisibility(View.VISIBLE);

            holder.moreImg.setOnClickListener(new MyOnClickListener(moduleType, label, position, 2, isDefault));
          }
        }
      }

    }

    holder.nameTv.setText(item.getName());

    // Unlike the parent, this does not change the row background; only the name colour marks the
    // selection.
    holder.nameTv.setTextColor((selectedPosition == position) ? context.getResources().getColor(R.color.head_bg) : context.getResources().getColor(R.color.label_name));

    return convertView;
  }

  /**
   * Captures the row's label, position, menu type and default flag at bind time, so a click opens
   * the menu for the state the row had when it was last drawn.
   */
  class MyOnClickListener implements View.OnClickListener {
    private String moduleType;
    private InfoLabel label;
    private int position;
    private int clickType; //clickType(1: 设为默认、重命名、删除)(其他: 只有设为默认)
    private boolean selected;

    public MyOnClickListener(String moduleType, InfoLabel label, int position, int clickType, boolean isDefault) {
      this.moduleType = moduleType;
      this.label = label;
      this.position = position;
      this.clickType = clickType;
      this.selected = isDefault;
    }

    @OnClick({R.id.item_info_label_name, R.id.item_info_label_more})
    @Override
    public void onClick(View v) {
      // Clicks that ClickUtils reports as too fast are ignored, on top of the binding's
      // debouncing.
      if (!ClickUtils.isFastClick()) { // 防止快速击打
        showLabelMenu(label, position, clickType, selected);
      }
    }

  }

  private void showLabelMenu(InfoLabel label, int position, int clickType, boolean isDefault) {
    List<String> types = new ArrayList<>();
    // The first entry toggles: "取消默认" for the default label, otherwise "设为默认".
    String defaultStr = isDefault ? "取消默认" : "设为默认";
    types.add(defaultStr);

    if (clickType == 1) {
      types.add("重命名");
      types.add("删除");

    }
    // The check comes after the list is built, so a null label opens nothing and the built list is
    // discarded.
    if(label == null){  // 如果label为null,则Dialog无法显示

      return;
    }

    // The cast throws ClassCastException if the adapter was built with a non-BaseActivity Context;
    // the adapter registers itself as the dialog's listener.
    new LabelMenuDialog((BaseActivity) context, popupHost, types, label.id, label.name, position)
        .setFormId(formId)
        .setModuleType(moduleType)
        .setViewId(viewId)
        .setListener(this)
        .show();


  }

  /**
   * 删除
   * @param position
   */
  @Override
  public void deleteLabel(int position) {

    // Nothing happens when getItem returns null for the position.
    LabelItemBean item = (LabelItemBean) getItem(position);
    if(item == null){

      return;
    }

    // Removes the item by index from the inherited list; its label is then read through the local
    // reference.
    dataList.remove(position);

    InfoLabel label = item.getLabel();
    if(label != null){

      // A delete event carries no name; receivers identify the label only by its id.
      ListLabelMoreOperateEvent event = new ListLabelMoreOperateEvent("delete", label.id, null);
      EventBus.getDefault().post(event);

    }

    notifyDataSetChanged();
  }

  /**
   * 重命名
   * @param position
   * @param name
   */
  @Override
  public void renameLabel(int position, String name) {

    LabelItemBean item = (LabelItemBean) getItem(position);
    if(item == null){

      return;
    }

    // Both the row's display name and the label's name are updated, so a dialog opened later from
    // this row shows the new name.
    item.setName(name);

    InfoLabel label = item.getLabel();
    if(label != null){

      label.name = name;
      ListLabelMoreOperateEvent event = new ListLabelMoreOperateEvent("rename", label.id, name);
      EventBus.getDefault().post(event);
    }

    notifyDataSetChanged();
  }

  /**
   * 设置为默认
   * @param labelId
   */
  @Override
  public void applyDefaultLabel(String labelId) {
    // Only the id is stored here; the redraw makes getView compare each label id with it again and
    // rebuild each row's listener with the new default flag.
    defaultId = labelId;

    ListLabelMoreOperateEvent event = new ListLabelMoreOperateEvent("default", labelId, null);
    EventBus.getDefault().post(event);

    notifyDataSetChanged();
  }

}
