/*
 * Stand-in for com.seapeak.recyclebundle (a RecyclerView helper library that no registry serves):
 * a row click callback.
 * Written from the callers in the tree; members they use only.
 */
package com.seapeak.recyclebundle.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener extends com.seapeak.recyclebundle.ItemClickSupport.OnItemClickListener {

    void onItemClick(View itemView, int position, RecyclerView.ViewHolder holder);
}
