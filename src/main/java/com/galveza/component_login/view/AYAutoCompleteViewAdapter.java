/*
 * Supplies dropdown rows for the autocomplete field, each with one string and a delete icon, from
 * a list held by reference. The filter ignores the typed constraint and always returns the whole
 * list, then refreshes the adapter, so every entry is offered whenever filtering runs. Deleting is
 * left to the caller: tapping a row's icon only passes its position to the registered
 * OnItemDeleteListener, which must change the list itself.
 */
package com.galveza.component_login.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.galveza.component_login.R;
import com.galveza.fontlib.IconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * AutoCompleteTextView 适配器.
 */
public class AYAutoCompleteViewAdapter extends ArrayAdapter<String> {

  private final Context mContext;
  private List<String> mData = new ArrayList<>();
  private OnItemDeleteListener mOnItemDeleteListener;

  public AYAutoCompleteViewAdapter(Context context, List<String> data) {
    super(context, android.R.layout.simple_list_item_1, data);
    mContext = context;
    // mData keeps the caller's list itself, not a copy, so getCount and getView read whatever the
    // caller later puts in it; a notifyDataSetChanged is still needed to redraw.
    mData = data;
  }

  @Override
  public int getCount() {
    return mData.size();
  }

  public interface OnItemDeleteListener {

    void onDelete(int position);
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(mContext).inflate(R.layout.qy_login_pop_item_layout, parent, false);
    }

    TextView nameView = convertView.findViewById(R.id.login_pop_item_name);
    // The delete listener is set again on every bind so that a recycled row reports its current
    // position, not the one it was first shown at.
    IconTextView deleteView = convertView.findViewById(R.id.login_pop_item_delete);
    // Only the last row hides its divider: with three entries, position 2 gets GONE while 0 and 1
    // get VISIBLE, and since both branches set it, recycled rows are reset.
    View dividerView = convertView.findViewById(R.id.login_pop_item_divider);

    // 清除按钮点击事件
    deleteView.setOnClickListener(v -> notifyItemDelete(position, v));

    // 最后一项不需要分隔线
    dividerView.setVisibility(position == (mData.size() - 1) ? View.GONE : View.VISIBLE);
    nameView.setText(mData.get(position));
    return convertView;
  }

  public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
    mOnItemDeleteListener = onItemDeleteListener;
  }

  private void notifyItemDelete(int position, View view) {
    // With no listener registered, a tap on the delete icon does nothing.
    if (mOnItemDeleteListener != null) {
      mOnItemDeleteListener.onDelete(position);
    }
  }

  public Filter myFilter = new Filter() {
    @Override
    public CharSequence convertResultToString(Object resultValue) {
      return (CharSequence) resultValue;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
      FilterResults results = new FilterResults();
      results.values = mData;
      results.count = mData.size();
      return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
      notifyDataSetChanged();
    }
  };

  @Override
  public Filter getFilter() {
    return myFilter;
  }
}
