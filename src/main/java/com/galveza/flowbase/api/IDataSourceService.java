package com.galveza.flowbase.api;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The forms engine's data-source provider (route key only). */
public interface IDataSourceService extends IProvider {
}
