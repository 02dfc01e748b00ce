package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galveza.component_flutter.FlutterMainActivity;

import java.util.Map;

/**
 * The group table ARouter's compiler would write for FlutterMainActivity's @Route (the first
 * commit has none).
 */
public class ARouter$$Group$$flutter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group "flutter" must match the path's first segment and an entry in
    // ARouter$$Root$$app.GROUPS, or the route is never loaded.
    atlas.put("/flutter/main", RouteMeta.build(RouteType.ACTIVITY, FlutterMainActivity.class, "/flutter/main", "flutter", null, -1, Integer.MIN_VALUE));
  }
}
