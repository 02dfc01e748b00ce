/*
 * Base holder for portal components: it finds the view with id `component` in the item layout and
 * exposes it, typed as the holder's component view.
 */
package com.android.altano.activity.portal.basecomponent;

import android.view.View;

import com.android.altano.R;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentView;
import com.seapeak.recyclebundle.BaseHolder;

public abstract class BasePortalViewHolder<T extends BaseComponentView> extends BaseHolder{
    public T component;

    public BasePortalViewHolder(View itemView) {
        super(itemView);
        component = itemView.findViewById(R.id.component);
    }

}
