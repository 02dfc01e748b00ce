/*
 * Lists the attachment values of one datasource record for the inner list, showing a file icon, a
 * name without its prefix, and a check icon for each value. Values and selections are added once
 * through the chained addItems and addSelectedItems, and nothing removes them, so the outer
 * adapter builds a new instance for each bind. A row shows as checked when its full, unstripped
 * value is in the selected list.
 */
package com.altano.coreflow.workflow.datasource.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.base.utils.CollectionUtils;
import com.altano.coreflow.R;
import com.altano.coreflow.utils.AttachImageUtil;
import com.galveza.fontlib.IconTextView;
import com.seapeak.recyclebundle.BaseHolder;

import java.util.ArrayList;
import java.util.List;

public class AttachDatasourceChooseLvAdapter extends BaseAdapter {
    private List<String> items = new ArrayList<>();
    private List<String> selectedItems = new ArrayList<>();

    private Context context;

    public AttachDatasourceChooseLvAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends the values and returns this, so addSelectedItems can be chained.
     */
    public AttachDatasourceChooseLvAdapter addItems(List<String> items) {
        if (!CollectionUtils.isEmpty(items)) {
            this.items.addAll(items);
        }

        return this;
    }

    public AttachDatasourceChooseLvAdapter addSelectedItems(List<String> items) {
        if (!CollectionUtils.isEmpty(items)) {
            selectedItems.addAll(items);
        }

        return this;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id because the values carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        // A recycled row reuses the holder stored in its tag, so inflation happens only when no
        // view is passed in.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_attach_datasource_choose_lv, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        String text = (String) getItem(position);
        String name = stripPrefix(text);

        // The icon is chosen from the stripped name and drawn before the text.
        holder.nameTv.setCompoundDrawablesWithIntrinsicBounds(AttachImageUtil.getFileIcon(name), 0, 0, 0);
        holder.nameTv.setText(name);

        // Matching uses the full value, not the stripped name, because selections are stored as
        // full values.
        boolean selected = selectedItems.contains(text);
        holder.checkView.setImageResource(selected ? R.drawable.info_selected : R.drawable.info_unselected);

        return convertView;
    }

    /**
     * Removes everything up to and including the first underscore. For example, "a_b_c.pdf"
     * becomes "b_c.pdf". A value with no underscore is returned unchanged, and null or empty input
     * gives an empty string.
     */
    private String stripPrefix(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        } else {
            if (value.contains("_")) {
                return value.substring(value.indexOf("_") + 1);
            }
        }

        return value;
    }

    public static class Holder extends BaseHolder {

        @BindView(3683)
        ImageView checkView;
        @BindView(3684)
        IconTextView nameTv;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
