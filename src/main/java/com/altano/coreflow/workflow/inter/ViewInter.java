/*
 * Contract for a view created from a Context and then filled with data of type D.
 */
package com.altano.coreflow.workflow.inter;

import android.content.Context;
import android.view.View;

public interface ViewInter<D> {
    /**
     * 填充布局
     */
    View createView(Context context);

    /**
     * 绑定数据到布局
     */
    void bindView(D d);
}
