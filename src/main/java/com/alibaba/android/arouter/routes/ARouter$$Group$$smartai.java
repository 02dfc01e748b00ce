/*
 * Adds the only route of the smartai group, mapping "/smartai/SmartAiActivity" to SmartAiActivity
 * as an activity; the stored path is the lower-case form of that key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.android.ayplatform.smartai.SmartAiActivity;

import java.util.Map;

public class ARouter$$Group$$smartai implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/smartai/SmartAiActivity", RouteMeta.build(RouteType.ACTIVITY, SmartAiActivity.class, "/smartai/smartaiactivity", "smartai", null, -1, Integer.MIN_VALUE));
  }
}
