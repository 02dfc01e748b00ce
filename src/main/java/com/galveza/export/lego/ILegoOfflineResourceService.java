package com.galveza.export.lego;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The offline H5 package provider (route key only). */
public interface ILegoOfflineResourceService extends IProvider {
}
