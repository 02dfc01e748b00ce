package com.galveza.flowbase.api;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The forms engine's provider (route key only). */
public interface ICoreFlowService extends IProvider {
}
