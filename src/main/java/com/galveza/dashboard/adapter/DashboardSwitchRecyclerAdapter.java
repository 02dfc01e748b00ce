/*
 * Lists dashboard classifications so the user can pick one. Each row shows the entity's name,
 * clears the content line, and shows a check mark only when isSelected is true. The adapter keeps
 * the caller's list reference and reports row taps to the listener registered through
 * setOnSwitchClassificationViewHolderListener, which has to be set before a row is tapped. It
 * never changes isSelected itself, so the listener side must update the entities and refresh the
 * adapter for the mark to move.
 */
package com.galveza.dashboard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveza.dashboard.R;
import com.galveza.dashboard.models.DashBoardClassificationEntity;
import com.galveza.fontlib.IconTextView;

import java.util.List;

public class DashboardSwitchRecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<DashBoardClassificationEntity> list;
    private OnSwitchClassificationViewHolderListener onSwitchClassificationViewHolderListener;

    public DashboardSwitchRecyclerAdapter(Context context, List<DashBoardClassificationEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.dashboard_item_switch_classification, viewGroup, false);
        return new SwitchClassificationViewHolder(view);
    }

    public static class SwitchClassificationViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView content;
        private IconTextView selected;
        private RelativeLayout itemLayout;

        public SwitchClassificationViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.switch_dashboard_classification_title);
            content = itemView.findViewById(R.id.switch_dashboard_classification_content);
            selected = itemView.findViewById(R.id.switch_dashboard_classification_selected);
            itemLayout = itemView.findViewById(R.id.switch_dashboard_classification_item_layout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final SwitchClassificationViewHolder switchClassificationViewHolder = (SwitchClassificationViewHolder) viewHolder;
        DashBoardClassificationEntity dashBoardClassificationEntity = list.get(position);
        switchClassificationViewHolder.title.setText(dashBoardClassificationEntity.getName());
        // Content is cleared on every bind so a recycled row never keeps text from an earlier
        // entry.
        switchClassificationViewHolder.content.setText("");
        if (dashBoardClassificationEntity.isSelected()) {
            switchClassificationViewHolder.selected.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space reserved in unselected rows.
            switchClassificationViewHolder.selected.setVisibility(View.INVISIBLE);
        }
        // The listener is attached to the whole item layout. The position it passes on is the one
        // captured at this bind.
        switchClassificationViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSwitchClassificationViewHolderListener.onItemClick(switchClassificationViewHolder.itemLayout, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list != null ? list.size() : 0;
    }

    /**
     * Callback for row taps; view is the tapped item layout, and position indexes the adapter's
     * list.
     */
    public interface OnSwitchClassificationViewHolderListener{
        void onItemClick(View view, int position);
    }

    public void setOnSwitchClassificationViewHolderListener(OnSwitchClassificationViewHolderListener onSwitchClassificationViewHolderListener){
        this.onSwitchClassificationViewHolderListener = onSwitchClassificationViewHolderListener;
    }
}
