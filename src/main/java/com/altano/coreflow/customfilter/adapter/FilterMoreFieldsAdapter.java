/*
 * Feeds a list of FilterField objects to an AdapterView, one row per field showing its title.
 * getView inflates the row layout only when no recycled view is passed in. It keeps a
 * ListViewHolder in the view's tag so later calls reuse its TextView, then writes the title of the
 * field at that position.
 */
package com.altano.coreflow.customfilter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.coreflow.R;
import com.altano.coreflow.customfilter.model.FilterField;

import java.util.ArrayList;
import java.util.List;

public class FilterMoreFieldsAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty default with the caller's own list reference, so later
     * changes to that list show up here; a null list makes getCount throw.
     */
    public List<FilterField> list = new ArrayList<>();

    private Context mContext;

    public FilterMoreFieldsAdapter(Context context, List<FilterField> fields) {
        this.mContext = context;
        this.list = fields;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FilterField getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids move when items are added or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ListViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_custom_filter_list_layout, null);
            viewHolder = new ListViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ListViewHolder) view.getTag();
        }

        viewHolder.filter_more_field.setText(list.get(i).getTitle());

        return view;
    }


    public class ListViewHolder {

        @BindView(R.id.item_filter_more_field)
        TextView filter_more_field;


        public ListViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
