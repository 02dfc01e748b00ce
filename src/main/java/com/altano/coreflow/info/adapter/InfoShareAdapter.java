/*
 * Shows each share entry's name and a single right label. When right is 修改 each row is driven by
 * the entry's edit flag, and for any other value by its read flag. Each bind writes the name and
 * the label and sets the label's selected state and text colour from that flag.
 */
package com.altano.coreflow.info.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altano.coreflow.R;
import com.altano.coreflow.info.model.InfoShare;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

/**
 * The people a record is shared with, each with one right ("查看" or "修改", as the page passes
 * it) shown ticked or not; a tap on a row goes to the page's listener.
 */
public class InfoShareAdapter extends BaseRecyclerAdapter<InfoShareAdapter.Holder> {
    private final Context context;
    private final List<InfoShare> shares;
    private final String right;

    public InfoShareAdapter(Context context, List<InfoShare> shares, String right) {
        this.context = context;
        this.shares = shares;
        this.right = right;
    }

    /**
     * Only the exact text "修改" maps to the edit flag, so "查看" or any other label shows the read
     * flag.
     */
    private boolean granted(InfoShare share) {
        return "修改".equals(right) ? share.isEdit() : share.isRead();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's XML layout params are not applied
        // against the RecyclerView.
        return new Holder(View.inflate(context, R.layout.item_info_share, null));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        InfoShare share = shares.get(position);
        holder.name.setText(share.getName());
        holder.right.setText(right);
        // The selected state and the colour follow the same flag, so a granted row gets the first
        // colour and the others the second; the label text is the same on every row.
        holder.right.setSelected(granted(share));
        holder.right.setTextColor(granted(share) ? 0xff4a90e2 : 0xffbbbbbb);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return shares == null ? 0 : shares.size();
    }

    public static class Holder extends BaseHolder {
        final TextView name;
        final TextView right;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_info_share_name);
            right = itemView.findViewById(R.id.item_info_share_right);
        }
    }
}
