package com.galveza.export.component_map;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The map part's location provider (route key only). */
public interface GetLocationService extends IProvider {
}
