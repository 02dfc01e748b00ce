/*
 * Fills the workworld route group with eight activity routes, so ARouter can resolve any of these
 * /workworld paths once the group is loaded on first use. Keys are the mixed-case paths that
 * callers pass. Each stored path is the lower-case form of its key, and every entry uses the
 * library's default priority and extras with no declared parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galveza.work_world.activity.WorkworldTalkingActivity;
import com.galveza.work_world.activity.ImageBrowserActivity;
import com.galveza.work_world.activity.MessageListActivity;
import com.galveza.work_world.activity.PersonalDynamicActivity;
import com.galveza.work_world.activity.PhotoDeleteActivity;
import com.galveza.work_world.activity.SharePostActivity;
import com.galveza.work_world.activity.WorkWorldActivity;
import com.galveza.work_world.activity.WorkWorldPostDetailActivity;

import java.util.Map;

public class ARouter$$Group$$workworld implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the class differ here: a caller asking for CreatePostActivity gets
    // WorkworldTalkingActivity, so renaming either side changes which screen opens.
    atlas.put("/workworld/CreatePostActivity", RouteMeta.build(RouteType.ACTIVITY, WorkworldTalkingActivity.class, "/workworld/createpostactivity", "workworld", null, -1, Integer.MIN_VALUE));
    atlas.put("/workworld/ImageBrowserActivity", RouteMeta.build(RouteType.ACTIVITY, ImageBrowserActivity.class, "/workworld/imagebrowseractivity", "workworld", null, -1, Integer.MIN_VALUE));
    atlas.put("/workworld/MessageListActivity", RouteMeta.build(RouteType.ACTIVITY, MessageListActivity.class, "/workworld/messagelistactivity", "workworld", null, -1, Integer.MIN_VALUE));
    // Likewise, PersonalDynamicNewActivity resolves to PersonalDynamicActivity; the "New" appears
    // only in the path.
    atlas.put("/workworld/PersonalDynamicNewActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalDynamicActivity.class, "/workworld/personaldynamicnewactivity", "workworld", null, -1, Integer.MIN_VALUE));
    atlas.put("/workworld/PhotoDeleteActivity", RouteMeta.build(RouteType.ACTIVITY, PhotoDeleteActivity.class, "/workworld/photodeleteactivity", "workworld", null, -1, Integer.MIN_VALUE));
    atlas.put("/workworld/SharePostActivity", RouteMeta.build(RouteType.ACTIVITY, SharePostActivity.class, "/workworld/sharepostactivity", "workworld", null, -1, Integer.MIN_VALUE));
    atlas.put("/workworld/WorkWorldActivity", RouteMeta.build(RouteType.ACTIVITY, WorkWorldActivity.class, "/workworld/workworldactivity", "workworld", null, -1, Integer.MIN_VALUE));
    atlas.put("/workworld/WorkWorldPostDetailActivity", RouteMeta.build(RouteType.ACTIVITY, WorkWorldPostDetailActivity.class, "/workworld/workworldpostdetailactivity", "workworld", null, -1, Integer.MIN_VALUE));
  }
}
