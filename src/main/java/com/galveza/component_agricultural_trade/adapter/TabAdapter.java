/*
 * Shows tab names as single-select RecyclerView rows. A Boolean list kept in parallel with the
 * names marks which row is checked. A checked row is drawn as white text on black, and every other
 * row as black text on white. A click first calls the click callback and then marks that row as
 * the only selected one, which redraws all rows. setSelectedPosition does the same selection
 * without a click. The checkState list belongs to the caller and is changed in place, so it must
 * have an entry for every name.
 */
package com.galveza.component_agricultural_trade.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveza.component_agricultural_trade.R;
import com.galveza.component_agricultural_trade.callback.OnClickCallback;
import com.galveza.component_agricultural_trade.callback.OnItemClickListener;
import com.galveza.component_agricultural_trade.entity.TabEntity;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TabEntity> nameList;
    private Context context;
    private RecyclerView recyclerView;

    private OnClickCallback onClickCallback;

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setOnClickCallback(listener == null ? null : listener::onItemClick);
    }

    /**
     * Lets the caller pick a tab in code, running the same selection as a click but without
     * calling the click callback.
     */
    public void setSelectedPosition(int position) {
        setSelectPositionStateTrue(position);
    }

    /**
     * Read by position in onBindViewHolder, so each entry must be non-null: unboxing a null entry
     * throws NullPointerException.
     */
    private List<Boolean> checkState;
    public TabAdapter(List<TabEntity> nameList, Context context, List<Boolean> checkState, RecyclerView recyclerView) {
        this.nameList = nameList;
        this.context = context;
        this.checkState = checkState;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rcv_tab_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
         viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection only changes when a callback is set, so with no callback a click does
                // nothing. The callback runs before checkState is updated, so it still sees the
                // earlier selection.
                if (onClickCallback != null) {
                    onClickCallback.onItemClick(position,recyclerView);
                    setSelectPositionStateTrue(position);
                }
            }
        });
         String name = nameList.get(position).getXiaoleimingcheng();
        viewHolder.tv_tab.setText(name);
        // Both colors are read again on each bind and swapped between text and background
        // depending on the row's state.
        int whiteColor = context.getResources().getColor(R.color.white);
        int blackColor = context.getResources().getColor(R.color.black_button_color);
        if (checkState.get(position)) {
            viewHolder.tv_tab.setTextColor(whiteColor);
            holder.itemView.setBackgroundColor(blackColor);
        }else {
            viewHolder.tv_tab.setTextColor(blackColor);
            holder.itemView.setBackgroundColor(whiteColor);
        }
    }

    @Override
    public int getItemCount() {
        return nameList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_tab;

        ViewHolder(View itemView) {
            super(itemView);
            tv_tab =itemView.findViewById(R.id.tv);
        }
    }

    /**
     * Leaves exactly one true entry when the position is in range. For example, a size of 3 and
     * position 1 give [false, true, false], while position -1 matches no index and clears them
     * all. notifyDataSetChanged then redraws every row, so both the old and the new selection are
     * repainted.
     */
    public void setSelectPositionStateTrue(int position) {
        for (int i = 0; i < checkState.size(); i++) {
            if (i == position) {
                checkState.set(i, true);
            }else {
                checkState.set(i, false);
            }
        }
        notifyDataSetChanged();
    }
}
