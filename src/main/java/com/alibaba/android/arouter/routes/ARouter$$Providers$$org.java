/*
 * Indexes OrgStructureServiceImpl under the full name of IOrgStructureService for lookup by type.
 * Its path lives in the organizationstructure group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.galveza.organizationstructure.api.OrgStructureServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$org implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.galveza.export.org.IOrgStructureService", RouteMeta.build(RouteType.PROVIDER, OrgStructureServiceImpl.class, "/organizationstructure/api/orgstructure", "organizationstructure", null, -1, Integer.MIN_VALUE));
  }
}
