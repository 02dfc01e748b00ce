/*
 * Indexes BluetoothServiceImpl under the full name of IBluetoothService, so asking ARouter for
 * that interface type yields it. Its path sits in the bluetooth group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.galveza.component_bluetooth.BluetoothServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$blueTooth implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.galveza.export.bluetooth.IBluetoothService", RouteMeta.build(RouteType.PROVIDER, BluetoothServiceImpl.class, "/bluetooth/api/IBluetoothService", "bluetooth", null, -1, Integer.MIN_VALUE));
  }
}
