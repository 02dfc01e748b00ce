/*
 * Stand-in for com.seapeak.recyclebundle (a RecyclerView helper library that no registry serves):
 * the row click callback shared by the adapters and AYSwipeRecyclerView.
 * Written from the callers in the tree; members they use only.
 */
package com.seapeak.recyclebundle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemClickSupport {

    public interface OnItemClickListener {

        void onItemClick(View itemView, int position, RecyclerView.ViewHolder holder);
    }

    public interface OnItemLongClickListener {

        boolean onItemLongClick(View itemView, int position);
    }
}
