/*
 * Adds the only route of the tnn group, mapping "/tnn/FaceDetectorActivity" to
 * FaceDetectorActivity as an activity; the stored path is the lower-case form of that key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galveza.component.tnn.FaceDetectorActivity;

import java.util.Map;

public class ARouter$$Group$$tnn implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/tnn/FaceDetectorActivity", RouteMeta.build(RouteType.ACTIVITY, FaceDetectorActivity.class, "/tnn/facedetectoractivity", "tnn", null, -1, Integer.MIN_VALUE));
  }
}
