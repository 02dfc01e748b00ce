/*
 * Stand-in for com.seapeak.recyclebundle (a RecyclerView helper library that no registry serves):
 * the load-more row at a list's end, in one of four states.
 * Written from the callers in the tree; members they use only.
 */
package com.seapeak.recyclebundle;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class LoadingFooter extends TextView {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private State state = State.Normal;

    public LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    public State getState() {
        return state;
    }

    /** Shows the text for the state; Normal with no text hides the row's text. */
    public void setState(State state, String text) {
        this.state = state;
        setText(text == null ? "" : text);
    }
}
