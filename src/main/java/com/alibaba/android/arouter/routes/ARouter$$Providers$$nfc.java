/*
 * Indexes NFCServiceImpl under the full name of INFCService, so asking ARouter for that interface
 * type returns it. Its path is in the nfc group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.galveza.qy_nfc.NFCServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$nfc implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.galveza.component.nfc.api.INFCService", RouteMeta.build(RouteType.PROVIDER, NFCServiceImpl.class, "/nfc/api/nfcService", "nfc", null, -1, Integer.MIN_VALUE));
  }
}
