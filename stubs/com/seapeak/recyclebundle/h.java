/*
 * Stand-in for com.seapeak.recyclebundle (a RecyclerView helper library that no registry serves):
 * the obfuscated name (as written by its callers) of the header and footer helper for a list wrapped in d.
 * Written from the callers in the tree; members they use only.
 */
package com.seapeak.recyclebundle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class h {

    /** Sets the list's header view. */
    public static void a(RecyclerView recyclerView, View header) {
        d adapter = d.of(recyclerView);
        if (adapter != null) {
            adapter.setHeader(header);
        }
    }

    /** Sets the list's footer view (the empty view, or the load-more row). */
    public static void b(RecyclerView recyclerView, View footer) {
        d adapter = d.of(recyclerView);
        if (adapter != null) {
            adapter.setFooter(footer);
        }
    }

    /** Removes the footer view. */
    public static void b(RecyclerView recyclerView) {
        b(recyclerView, null);
    }

    /** Removes the header view. */
    public static void c(RecyclerView recyclerView) {
        a(recyclerView, null);
    }
}
