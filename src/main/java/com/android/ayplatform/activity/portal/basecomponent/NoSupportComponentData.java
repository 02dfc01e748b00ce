/*
 * Data for a component type this app cannot show. loadFromUI is empty, so no request is made and
 * the state is not changed.
 */
package com.android.ayplatform.activity.portal.basecomponent;

import android.content.Context;

/**
 * 当前App版本不支持的组件
 */
public class NoSupportComponentData extends BaseComponentData {
    @Override
    public void loadFromUI(Context context, ComponentAdapter adapter, int position) {
    }
}
