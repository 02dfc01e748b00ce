/*
 * Indexes GetLocationServiceImp under the full name of GetLocationService for lookup by type. Its
 * path sits in the "map" group, whose name differs from this index's mapX suffix.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.galveza.component_map.service.GetLocationServiceImp;

import java.util.Map;

public class ARouter$$Providers$$mapX implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.galveza.export.component_map.GetLocationService", RouteMeta.build(RouteType.PROVIDER, GetLocationServiceImp.class, "/map/api/GetLocationService", "map", null, -1, Integer.MIN_VALUE));
  }
}
