/*
 * Lists companies in a RecyclerView and highlights the one whose id equals the stored selected id,
 * with blue text and a visible mark. setEntList swaps in a new list and redraws all rows, while
 * setSelectedEntId only stores the id, so the highlight moves at the next rebind. Each row's icon
 * color cycles through three colors by position, and the last row hides its divider. A click
 * reports the row's id and name to the listener if one is set.
 */
package com.galveza.component_ayprivate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.appresource.entity.EntListBean;
import com.galveza.component_ayprivate.R;
import com.galveza.fontlib.IconTextView;

import java.util.ArrayList;
import java.util.List;

public class SwitchEntAdapter extends RecyclerView.Adapter<SwitchEntAdapter.SwitchEntViewHolder> {

    /**
     * Starts empty, so no rows show until setEntList is called.
     */
    private List<EntListBean> ents = new ArrayList<>();
    private String selectedEntId;

    private OnEntSelectedListener listener;
    private Context context;

    public SwitchEntAdapter(Context context, String selectedEntId) {
        this.context = context;
        this.selectedEntId = selectedEntId;
    }

    /**
     * Does not notify the adapter; rows already on screen keep their old highlight until they are
     * bound again.
     */
    public void setSelectedEntId(String selectedEntId) {
        this.selectedEntId = selectedEntId;
    }

    /**
     * The previous list is emptied only when it is a different, non-empty list; the new list is
     * then kept by reference.
     */
    public void setEntList(List<EntListBean> ents) {
        if (this.ents != ents && !this.ents.isEmpty()) {
            this.ents.clear();
        }
        this.ents = ents;
        notifyDataSetChanged();
    }

    public void setOnEntSelectedListener(OnEntSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public SwitchEntViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_ent_layout, parent, false);
        return new SwitchEntViewHolder(view);
    }


    @Override
    public void onBindViewHolder(SwitchEntViewHolder holder, int position) {
        holder.itemSwitchEntNameTv.setText(ents.get(position).getValue());
        // The selected row gets 0xff4680ff text and a visible mark; every other row gets
        // 0xff444444 and a mark hidden with GONE.
        if (ents.get(position).getEid().equals(selectedEntId)) {
            holder.itemSwitchEntNameTv.setTextColor(0xff4680ff);
            holder.itemSwitchEntSelectedIv.setVisibility(View.VISIBLE);
        } else {
            holder.itemSwitchEntNameTv.setTextColor(0xff444444);
            holder.itemSwitchEntSelectedIv.setVisibility(View.GONE);
        }
        // With 4 items only position 3 hides the divider, so no line is drawn under the last row.
        holder.bottom_line.setVisibility(position == ents.size() - 1 ? View.GONE : View.VISIBLE);
        // Position 4 gives 4 % 3 = 1, so that row's icon uses 0xff62b7ed; the colors repeat every
        // three rows.
        switch (position % 3) {
            case 0:
                holder.iconSwitchEnt.setTextColor(0xfffe8f60);
                break;
            case 1:
                holder.iconSwitchEnt.setTextColor(0xff62b7ed);
                break;
            case 2:
                holder.iconSwitchEnt.setTextColor(0xffa094ed);
                break;
        }
        ((ViewGroup) holder.itemSwitchEntNameTv.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onEntSelected(ents.get(position).getEid(), ents.get(position).getValue());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the same value as ents.size(), including 0 for an empty list.
        return ents.isEmpty() ? 0 : ents.size();
    }

    public class SwitchEntViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_switch_ent_selected_iv)
        ImageView itemSwitchEntSelectedIv;

        @BindView(R.id.item_switch_ent_name_tv)
        TextView itemSwitchEntNameTv;
        @BindView(R.id.icon_switch_ent)
        IconTextView iconSwitchEnt;
        @BindView(R.id.bottom_line)
        View bottom_line;

        public SwitchEntViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //点击响应
    public interface OnEntSelectedListener {
        /**
         * Receives the clicked company's id and its displayed name.
         */
        void onEntSelected(String entId, String entName);
    }
}
