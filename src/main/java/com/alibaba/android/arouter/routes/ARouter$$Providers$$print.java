/*
 * Indexes PrintServiceImpl under the full name of IPrintService, so asking ARouter for that
 * interface type returns it. Its path is "/print/api/printService" in the print group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.galveza.print.PrintServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$print implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.galveza.component.print.api.IPrintService", RouteMeta.build(RouteType.PROVIDER, PrintServiceImpl.class, "/print/api/printService", "print", null, -1, Integer.MIN_VALUE));
  }
}
