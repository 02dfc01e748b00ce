package com.galveza.export.globalsearch;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The global-search part's provider (route key only). */
public interface IGlobalSearchService extends IProvider {
}
