/*
 * Indexes LegoOfflineResourceServiceImpl under the full name of ILegoOfflineResourceService for
 * lookup by type. Its path is "/lego/LegoOfflineResource" in the lego group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.galveza.hybrid.offline.LegoOfflineResourceServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$lego implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.galveza.export.lego.ILegoOfflineResourceService", RouteMeta.build(RouteType.PROVIDER, LegoOfflineResourceServiceImpl.class, "/lego/LegoOfflineResource", "lego", null, -1, Integer.MIN_VALUE));
  }
}
