/*
 * Indexes the two coreflow service implementations by the full names of their interfaces, so
 * lookup by type returns them. The data source service and the flow service each get their own
 * path in the coreflow group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.altano.coreflow.api.CoreFlowServiceImpl;
import com.altano.coreflow.api.DataSourceServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$coreflow implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Put order does not matter here, since each key is distinct.
    providers.put("com.galveza.flowbase.api.IDataSourceService", RouteMeta.build(RouteType.PROVIDER, DataSourceServiceImpl.class, "/coreflow/api/dataSourceService", "coreflow", null, -1, Integer.MIN_VALUE));
    providers.put("com.galveza.flowbase.api.ICoreFlowService", RouteMeta.build(RouteType.PROVIDER, CoreFlowServiceImpl.class, "/coreflow/api/flowService", "coreflow", null, -1, Integer.MIN_VALUE));
  }
}
