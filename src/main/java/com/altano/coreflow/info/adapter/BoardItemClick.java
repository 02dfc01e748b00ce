package com.altano.coreflow.info.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Card taps on a board column: the served draglistview's DragItemAdapter reports a tap only to its
 * ViewHolder (onItemClicked), so the board card adapters pass it on to this listener.
 */
public interface BoardItemClick {

    /**
     * Gets the tapped card's view, its position in the column and its holder.
     */
    interface OnItemClickListener {
        void onItemClick(View itemView, int position, RecyclerView.ViewHolder holder);
    }

    void setOnItemClickListener(OnItemClickListener listener);
}
