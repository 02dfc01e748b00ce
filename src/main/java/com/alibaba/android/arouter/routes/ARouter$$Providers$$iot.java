/*
 * Indexes IOTServiceImpl under the full name of IIOTService. Its path "/api/iotService" puts it in
 * a group named "api", taken from the first segment rather than the module name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.galveza.iot.IOTServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$iot implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.galveza.component.iot.api.IIOTService", RouteMeta.build(RouteType.PROVIDER, IOTServiceImpl.class, "/api/iotService", "api", null, -1, Integer.MIN_VALUE));
  }
}
