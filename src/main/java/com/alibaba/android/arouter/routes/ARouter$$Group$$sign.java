/*
 * Adds the only route of the sign group, mapping "/sign/AYCameraSignActivity" to
 * AYCameraSignActivity as an activity, with ARouter's default priority and extras and no declared
 * parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galveza.sign.AYCameraSignActivity;

import java.util.Map;

public class ARouter$$Group$$sign implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/sign/AYCameraSignActivity", RouteMeta.build(RouteType.ACTIVITY, AYCameraSignActivity.class, "/sign/aycamerasignactivity", "sign", null, -1, Integer.MIN_VALUE));
  }
}
