/*
 * Registers the three sealManager activity routes (SealBindActivity, SealUnbindActivity,
 * SealUseActivity) into the atlas map passed in. ARouter fills its route table this way when a
 * path in this group is first requested, so none of these routes is known before that.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galveza.sealmanager.activity.SealBindActivity;
import com.galveza.sealmanager.activity.SealUnbindActivity;
import com.galveza.sealmanager.activity.SealUseActivity;

import java.util.Map;

public class ARouter$$Group$$sealManager implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key keeps the mixed-case path, but the path and group stored in the entry are lower
    // case. The null means no declared parameters, and -1 and Integer.MIN_VALUE are ARouter's
    // default priority and extras.
    atlas.put("/sealManager/SealBindActivity", RouteMeta.build(RouteType.ACTIVITY, SealBindActivity.class, "/sealmanager/sealbindactivity", "sealmanager", null, -1, Integer.MIN_VALUE));
    atlas.put("/sealManager/SealUnbindActivity", RouteMeta.build(RouteType.ACTIVITY, SealUnbindActivity.class, "/sealmanager/sealunbindactivity", "sealmanager", null, -1, Integer.MIN_VALUE));
    atlas.put("/sealManager/SealUseActivity", RouteMeta.build(RouteType.ACTIVITY, SealUseActivity.class, "/sealmanager/sealuseactivity", "sealmanager", null, -1, Integer.MIN_VALUE));
  }
}
