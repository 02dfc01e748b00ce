/*
 * Lists label items for the left column of a dropdown menu, reusing each row view through a Holder
 * kept in its tag. Setting a selected position stores it and redraws the list, so getView can
 * colour the selected row differently. getChildList exposes a label's child items to the menu base
 * class.
 */
package com.altano.coreflow.info.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.coreflow.R;
import com.altano.coreflow.info.model.LabelItemBean;
import com.galveza.fontlib.IconTextView;
import com.wk.dropdownmenulib.adapter.BaseMenuAdapter;

import java.util.List;

public class InfoLabelLeftAdapter extends BaseMenuAdapter<LabelItemBean> {
  public InfoLabelLeftAdapter(Context context) {
    super(context);
  }

  @Override
  public void setSelectedPosition(int position) {
    // The field is inherited; notifyDataSetChanged makes every visible row rerun getView, so the
    // old selection loses its highlight.
    this.selectedPosition = position;
    this.notifyDataSetChanged();
  }

  @Override
  public List getChildList(int position) {
    return ((LabelItemBean) getItem(position)).getChild();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Holder view;
    // A row is inflated only when no view is offered for reuse; the holder travels in the tag so
    // later calls skip the view lookups.
    if (convertView == null) {
      convertView = View.inflate(parent.getContext(), R.layout.item_info_label_left, null);
      view = new Holder(convertView);
      convertView.setTag(view);
    } else {
      view = (Holder) convertView.getTag();
    }
    LabelItemBean bean = (LabelItemBean) getItem(position);
    view.nameTv.setText(bean.getName());
    // Text and background colours are both set in each branch because a recycled row still carries
    // the colours of its previous position.
    if (selectedPosition == position) {
      view.nameTv.setTextColor(context.getResources().getColor(R.color.head_bg));
      convertView.setBackgroundColor(parent.getResources().getColor(R.color.info_label_left_bg_unselect));
    } else {
      view.nameTv.setTextColor(context.getResources().getColor(R.color.label_name));
      convertView.setBackgroundColor(parent.getResources().getColor(R.color.info_label_left_bg_select));
    }
    return convertView;
  }

  public static class Holder {

    @BindView(R.id.item_info_label_name)
    public TextView nameTv;
    @BindView(R.id.item_info_label_more)
    public IconTextView moreImg;

    public Holder(View view) {
      ButterKnife.bind(this, view);
    }
  }


}
