/*
 * Shows selectable rows for discuss-at members, one per item, with a check mark wherever the row's
 * item is in whiteList. The adapter writes straight into that whiteList, which the caller passed
 * in and keeps, so the caller sees each toggle without any callback. Tapping a row adds or removes
 * its item and then re-reads membership to set the check box.
 */
package com.galveza.organizationstructure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.altano.appresource.entity.DiscussAtOrgItem;
import com.galveza.organizationstructure.R;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

/**
 * 讨论里 @ 组织成员的勾选列表：勾上的进 whiteList（与另一张列表共用），再点取消。
 */
public class DiscussAtOrgAdapter extends BaseRecyclerAdapter<DiscussAtOrgAdapter.Holder> {

    private final Context context;
    private final List<DiscussAtOrgItem> items;
    /**
     * The caller's list, not a copy; every tap below mutates it.
     */
    private final List<DiscussAtOrgItem> whiteList;

    public DiscussAtOrgAdapter(Context context, List<DiscussAtOrgItem> items, List<DiscussAtOrgItem> whiteList) {
        this.context = context;
        this.items = items;
        this.whiteList = whiteList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.orgstructure_item_discuss_at_org, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final DiscussAtOrgItem item = items.get(position);
        holder.name.setText(item.getName());
        // The check state is recomputed from membership on every bind, using equals through
        // contains, so a recycled row never keeps the previous item's tick.
        holder.check.setChecked(whiteList.contains(item));
        // Only the row click is handled; the check box has no listener of its own here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (whiteList.contains(item)) {
                    whiteList.remove(item);
                } else {
                    whiteList.add(item);
                }
                // The box is set from the list after the change instead of being flipped, so it
                // cannot drift from whiteList.
                holder.check.setChecked(whiteList.contains(item));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends BaseHolder {
        final TextView name;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_discuss_at_org_name);
            check = (CheckBox) itemView.findViewById(R.id.item_discuss_at_org_check);
        }
    }
}
