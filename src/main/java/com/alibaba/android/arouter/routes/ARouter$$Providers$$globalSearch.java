/*
 * Indexes GlobalSearchServiceImpl under the full name of IGlobalSearchService for lookup by type.
 * Its path lives in the global_search group, whose name contains an underscore, unlike the other
 * group names.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.galveza.component.globalsearch.GlobalSearchServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$globalSearch implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.galveza.export.globalsearch.IGlobalSearchService", RouteMeta.build(RouteType.PROVIDER, GlobalSearchServiceImpl.class, "/global_search/api/globalSearchService", "global_search", null, -1, Integer.MIN_VALUE));
  }
}
