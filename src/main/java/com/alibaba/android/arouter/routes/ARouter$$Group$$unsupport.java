/*
 * Registers GlobalDegradeService as a provider under the path "/unsupport/support", so it can be
 * fetched by path. The same path appears on its DegradeService entry in the app provider index,
 * which serves lookup by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.android.ayplatform.config.router.GlobalDegradeService;

import java.util.Map;

public class ARouter$$Group$$unsupport implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/unsupport/support", RouteMeta.build(RouteType.PROVIDER, GlobalDegradeService.class, "/unsupport/support", "unsupport", null, -1, Integer.MIN_VALUE));
  }
}
