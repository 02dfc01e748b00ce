/*
 * Indexes DashBoardService under the full name of IDashboardService for lookup by type. Its path
 * is "/dashboard/api/dashboardService" in the dashboard group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.galveza.dashboard.DashBoardService;

import java.util.Map;

public class ARouter$$Providers$$dashboard implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.galveza.export.dashboard.IDashboardService", RouteMeta.build(RouteType.PROVIDER, DashBoardService.class, "/dashboard/api/dashboardService", "dashboard", null, -1, Integer.MIN_VALUE));
  }
}
