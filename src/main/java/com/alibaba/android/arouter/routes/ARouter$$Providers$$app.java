/*
 * Indexes two provider implementations by the fully qualified name of the interface each one
 * serves, so ARouter can return them when asked by type. GlobalMenuDialog answers for
 * IGlobalMenuService, and GlobalDegradeService answers for ARouter's own DegradeService interface.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.android.ayplatform.config.router.GlobalDegradeService;
import com.android.ayplatform.menu.GlobalMenuDialog;

import java.util.Map;

public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.altano.appresource.util.GlobalMenuUtils.IGlobalMenuService", RouteMeta.build(RouteType.PROVIDER, GlobalMenuDialog.class, "/anyuan_android/GlobalMenuService", "anyuan_android", null, -1, Integer.MIN_VALUE));
    // ARouter looks up DegradeService by type when a requested path has no route. The path here
    // matches the entry in the unsupport route group.
    providers.put("com.alibaba.android.arouter.facade.service.DegradeService", RouteMeta.build(RouteType.PROVIDER, GlobalDegradeService.class, "/unsupport/support", "unsupport", null, -1, Integer.MIN_VALUE));
  }
}
