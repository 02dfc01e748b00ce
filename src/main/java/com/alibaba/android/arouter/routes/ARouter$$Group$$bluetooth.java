package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galveza.component_bluetooth.BluetoothSearchActivity;
import com.galveza.component_bluetooth.BluetoothServiceImpl;

import java.util.Map;

/**
 * Registers the "bluetooth" group, which has two search activities and one provider.
 */
public class ARouter$$Group$$bluetooth implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/bluetooth/BluetoothSearchActivity", RouteMeta.build(RouteType.ACTIVITY, BluetoothSearchActivity.class, "/bluetooth/bluetoothsearchactivity", "bluetooth", null, -1, Integer.MIN_VALUE));
    // /bluetooth/SensorBluetoothSearchActivity: its class (com.galveza.component.bluetooth) has no trace in
    // the tree and nothing opens the path, so it is not registered.
    // This provider path has an extra "api" segment, yet its group stays "bluetooth" because the
    // group is taken from the first segment.
    atlas.put("/bluetooth/api/IBluetoothService", RouteMeta.build(RouteType.PROVIDER, BluetoothServiceImpl.class, "/bluetooth/api/ibluetoothservice", "bluetooth", null, -1, Integer.MIN_VALUE));
  }
}
