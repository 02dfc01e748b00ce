/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): no registry serves it and it needs the native IM
 * library. Written from the project's callers.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.widget.provider.IContainerItemProvider;

/** Holds a message bubble; each provider's view is made once and reused. */
public class ProviderContainerView extends FrameLayout {
    private final Map<Class<?>, View> views = new HashMap<>();

    public ProviderContainerView(Context context) {
        super(context);
    }

    public ProviderContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View inflate(IContainerItemProvider provider) {
        View v = views.get(provider.getClass());
        if (v == null) {
            v = provider.newView(getContext(), this);
            views.put(provider.getClass(), v);
        }
        if (v.getParent() != this) {
            removeAllViews();
            if (v.getParent() == null) addView(v);
        }
        return v;
    }

    private void gravity(int g) {
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            lp.gravity = g;
            getChildAt(i).setLayoutParams(lp);
        }
    }

    public void containerViewLeft() { gravity(Gravity.START); }

    public void containerViewRight() { gravity(Gravity.END); }

    public void containerViewCenter() { gravity(Gravity.CENTER_HORIZONTAL); }
}
