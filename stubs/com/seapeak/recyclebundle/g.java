/*
 * Stand-in for com.seapeak.recyclebundle (a RecyclerView helper library that no registry serves):
 * the obfuscated name (as written by its callers) of the helper that puts the load-more row in a state.
 * Written from the callers in the tree; members they use only.
 */
package com.seapeak.recyclebundle;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class g {

    /**
     * Shows the load-more row in the list's footer with the text for the state; a tap on an error
     * row calls retry.
     */
    public static void a(Activity activity, RecyclerView recyclerView, LoadingFooter.State state, View.OnClickListener retry,
                         int backgroundColor, String normalText, String loadingText, String endText, String errorText) {
        d adapter = d.of(recyclerView);
        if (adapter == null) {
            return;
        }
        LoadingFooter footer = adapter.footer instanceof LoadingFooter ? (LoadingFooter) adapter.footer : new LoadingFooter(activity);
        footer.setBackgroundColor(backgroundColor);
        String text = state == LoadingFooter.State.Loading ? loadingText
                : state == LoadingFooter.State.TheEnd ? endText
                : state == LoadingFooter.State.NetWorkError ? errorText : normalText;
        footer.setState(state, text);
        footer.setOnClickListener(state == LoadingFooter.State.NetWorkError ? retry : null);
        if (adapter.footer != footer) {
            adapter.setFooter(footer);
        }
    }
}
