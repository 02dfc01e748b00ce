/*
 * Backs a RecyclerView list of locally chosen attachments, each held as a string in items. Rows
 * are inflated from one layout; binding strips the prefix up to the first underscore for display,
 * picks a file-type icon from that shortened name, and hooks the delete icon to the registered
 * listener. Data changes come through setData or addData, which do not notify the view, so the
 * caller must trigger a refresh itself.
 */
package com.altano.coreflow.workflow.datasource.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.base.utils.CollectionUtils;
import com.altano.coreflow.R;
import com.altano.coreflow.utils.AttachImageUtil;
import com.galveza.fontlib.IconTextView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AttachLocalChooseAdapter extends BaseRecyclerAdapter {

    private Context context;
    private OnItemDeleteListener deleteListener;

    private List<String> items = new ArrayList<>();

    /**
     * Both bind overloads cast to Holder, so every row must come from createHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public AttachLocalChooseAdapter(Context context) {
        this.context = context;
    }

    public AttachLocalChooseAdapter setOnItemDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
        return this;
    }

    /**
     * Replaces the contents rather than the list reference, so the caller's list is copied in;
     * null or empty input leaves the adapter empty.
     */
    public void setData(List<String> items) {
        this.items.clear();
        if (!CollectionUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
    }

    public void addData(List<String> items) {
        if (!CollectionUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
    }

    /**
     * Returns the live backing list, so changes made through it alter the rows shown.
     */
    public List<String> getData() {
        return items;
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        return new Holder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attach_local_choose, parent, false)
        );
    }


    public void bindHolder(Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        // position must lie within items, or get throws.
        String item = items.get(position);
        String name = getDisplayName(item);
        holder.nameTv.setCompoundDrawablesWithIntrinsicBounds(AttachImageUtil.getFileTypeIcon(name), 0, 0, 0);
        holder.nameTv.setText(name);

        // The listener receives the full stored string, prefix included, not the shortened display
        // name.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onItemDelete(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Drops everything through the first underscore: "123_report.pdf" gives "report.pdf" and
     * "a_b_c.txt" gives "b_c.txt"; a name with no underscore comes back whole, and null or empty
     * gives "".
     */
    private String getDisplayName(String nameWithTimeStamp) {
        if (TextUtils.isEmpty(nameWithTimeStamp)) {
            return "";
        } else {
            return nameWithTimeStamp.contains("_") ? nameWithTimeStamp.substring(nameWithTimeStamp.indexOf("_") + 1) : nameWithTimeStamp;
        }
    }

    public static class Holder extends BaseHolder {
        @BindView(R.id.item_attach_local_choose_name)
        TextView nameTv;

        @BindView(R.id.item_attach_local_choose_delete)
        IconTextView delete;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemDeleteListener {
        void onItemDelete(String path);
    }

}
