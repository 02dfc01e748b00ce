/*
 * Registers one provider route. Resolving "/api/iotService" in group "api" yields an
 * IOTServiceImpl instance, which the library creates and initialises on the first request.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galveza.iot.IOTServiceImpl;

import java.util.Map;

public class ARouter$$Group$$api implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/api/iotService", RouteMeta.build(RouteType.PROVIDER, IOTServiceImpl.class, "/api/iotservice", "api", null, -1, Integer.MIN_VALUE));
  }
}
