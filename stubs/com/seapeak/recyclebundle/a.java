/*
 * Stand-in for com.seapeak.recyclebundle (a RecyclerView helper library that no registry serves):
 * the obfuscated name (as written by its callers) of the library's row holder.
 * Written from the callers in the tree; members they use only.
 */
package com.seapeak.recyclebundle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class a extends RecyclerView.ViewHolder {

    public View mView;

    public a(View itemView) {
        super(itemView);
        this.mView = itemView;
    }

    public View getMainView() {
        return mView;
    }
}
