package com.galveza.work_world.provider;

import android.app.Activity;
import android.view.View;

import com.galveza.db.provider.IProvider;

/**
 * Post 渲染接口
 */
public interface IPosterUI {
    <T extends View> T buildUI(Activity activity, View userDetailTextInfo, IProvider provider);
}
