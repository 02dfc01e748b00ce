/*
 * Registers the "dashboard" group's one API provider and two chart screens in ARouter's shared
 * route map when a /dashboard path is first resolved.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galveza.dashboard.DashBoardService;
import com.galveza.dashboard.DashboardChartDetailActivity;
import com.galveza.dashboard.DashboardChartsActivity;

import java.util.Map;

public class ARouter$$Group$$dashboard implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The provider path keeps camel case, "/dashboard/api/dashboardService". The library creates
    // and initialises one DashBoardService on the first request and returns it to later callers.
    atlas.put("/dashboard/api/dashboardService", RouteMeta.build(RouteType.PROVIDER, DashBoardService.class, "/dashboard/api/dashboardservice", "dashboard", null, -1, Integer.MIN_VALUE));
    atlas.put("/dashboard/chartDetail", RouteMeta.build(RouteType.ACTIVITY, DashboardChartDetailActivity.class, "/dashboard/chartdetail", "dashboard", null, -1, Integer.MIN_VALUE));
    atlas.put("/dashboard/charts", RouteMeta.build(RouteType.ACTIVITY, DashboardChartsActivity.class, "/dashboard/charts", "dashboard", null, -1, Integer.MIN_VALUE));
  }
}
