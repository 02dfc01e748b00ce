/*
 * items holds group rows and child rows in one flat list. shown is the filtered view that all
 * adapter positions index, and rebuild derives it from items and each group's expand flag. A click
 * on a group flips that flag and rebuilds. A change to a check box writes the new state into the
 * item and reports it to listener.
 */
package com.galveza.organizationstructure.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.altano.appresource.entity.RGBaseItem;
import com.altano.appresource.entity.RGChildItem;
import com.galveza.organizationstructure.R;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 角色分组的勾选列表：分组行点一下展开或收起，组内角色在分组展开时才显示；勾选一行告诉 listener。
 */
public class RoleGroupAdapter extends BaseRecyclerAdapter<RoleGroupAdapter.Holder> {

    /**
     * Public and possibly null; when it is null, checking still updates the item but reports
     * nothing.
     */
    public RoleGroupItemListener listener;
    private final List<RGBaseItem> items;
    /**
     * Derived from items by rebuild; positions and getItemCount refer to this list, not to items.
     */
    private final List<RGBaseItem> shown = new ArrayList<>();

    public RoleGroupAdapter(List<RGBaseItem> items) {
        this.items = items;
        // No notify here, since no views are bound yet when the constructor runs.
        rebuild();
    }

    /** 按展开状态重排显示的行，再刷新。 */
    public void refresh() {
        rebuild();
        notifyDataSetChanged();
    }

    /**
     * Only children whose group is collapsed are dropped; a child without a group, and every other
     * item, stays. Example: [G collapsed, c1, c2, H expanded, d1] gives [G, H, d1].
     */
    private void rebuild() {
        shown.clear();
        for (RGBaseItem item : items) {
            if (item instanceof RGChildItem) {
                RGChildItem child = (RGChildItem) item;
                if (child.getGroupItem() != null && !child.getGroupItem().isExpand()) {
                    continue;
                }
            }
            shown.add(item);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.orgstructure_item_role_group, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final RGBaseItem item = shown.get(position);
        holder.title.setText(item.getTitle());
        // The old listener is removed first, so setting the state of a recycled box does not
        // report a change for the previous item.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(item.isChecked());
        holder.check.setOnCheckedChangeListener((button, checked) -> {
            item.setChecked(checked);
            if (listener != null) {
                listener.updateWhiteList(checked, item);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Group rows expand or collapse and do not toggle their box. Other rows toggle the
                // box, which fires the listener above.
                if (item.type() == RGBaseItem.GROUP_TYPE) {
                    item.setExpand(!item.isExpand());
                    refresh();
                } else {
                    holder.check.toggle();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    public interface RoleGroupItemListener {
        void updateWhiteList(boolean isChecked, RGBaseItem item);
    }

    public static class Holder extends BaseHolder {
        final TextView title;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_role_group_title);
            check = (CheckBox) itemView.findViewById(R.id.item_role_group_check);
        }
    }
}
