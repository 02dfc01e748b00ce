package com.galveza.export.appcenter;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The app-centre part's API provider (route key only). */
public interface IAppCenterApiService extends IProvider {
}
