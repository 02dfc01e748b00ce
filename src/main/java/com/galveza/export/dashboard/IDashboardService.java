package com.galveza.export.dashboard;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The dashboard part's provider (route key; init only). */
public interface IDashboardService extends IProvider {
}
