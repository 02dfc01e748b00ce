/*
 * Indexes AyPrivateServiceImpl under the full name of IAyPrivateApiService for lookup by type. Its
 * group is "ayprivate", not the personalCenter suffix this index carries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.galveza.component_ayprivate.AyPrivateServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$personalCenter implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.galveza.export.ayprivate.IAyPrivateApiService", RouteMeta.build(RouteType.PROVIDER, AyPrivateServiceImpl.class, "/ayprivate/AyPrivateApiService", "ayprivate", null, -1, Integer.MIN_VALUE));
  }
}
