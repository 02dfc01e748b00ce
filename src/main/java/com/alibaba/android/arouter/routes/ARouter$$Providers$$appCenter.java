/*
 * Indexes the two appcenter service implementations, AppCenterApiServiceImpl and
 * AppConfigManagerServiceImpl, by the full names of the interfaces they implement, so lookup by
 * interface type returns them. Both entries also carry paths in the appcenter group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.galveza.appcenter.proce.interfImpl.AppCenterApiServiceImpl;
import com.galveza.appcenter.proce.interfImpl.AppConfigManagerServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$appCenter implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Lookup by type uses only this key string, so if the interface is renamed or moved without
    // updating the key, that lookup finds nothing.
    providers.put("com.galveza.export.appcenter.IAppCenterApiService", RouteMeta.build(RouteType.PROVIDER, AppCenterApiServiceImpl.class, "/appcenter/appCenterApiService", "appcenter", null, -1, Integer.MIN_VALUE));
    providers.put("com.galveza.export.appcenter.IAppConfigManagerService", RouteMeta.build(RouteType.PROVIDER, AppConfigManagerServiceImpl.class, "/appcenter/appConfigService", "appcenter", null, -1, Integer.MIN_VALUE));
  }
}
