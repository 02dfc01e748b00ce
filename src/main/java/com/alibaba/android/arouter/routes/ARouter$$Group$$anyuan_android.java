/*
 * Registers the "anyuan_android" group with the ARouter library. loadInto puts seven routes into
 * the shared route map, one RouteMeta per key, and the library calls it the first time a path of
 * this group is resolved. Callers then find an entry by its exact key string. An activity entry is
 * started, a fragment entry is instantiated, and the one provider entry is created as a service
 * object instead of being shown.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.android.altano.activity.AppForcedUpgradeActivity;
import com.android.altano.activity.HomePortalFragment;
import com.android.ayplatform.activity.MainActivity;
import com.android.ayplatform.activity.WebRouter;
import com.android.ayplatform.activity.workbench.GlobalSearchResultActivity;
import com.android.ayplatform.menu.GlobalMenuDialog;

import web.browser.ui.fragment.WebBrowserFragment;

import java.util.Map;

public class ARouter$$Group$$anyuan_android implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The last three arguments are the library's defaults. Null declares no typed parameters, -1
    // is the default priority, and Integer.MIN_VALUE leaves the extras flags unset; interceptors
    // read those flags.
    atlas.put("/anyuan_android/AppForcedUpgradeActivity", RouteMeta.build(RouteType.ACTIVITY, AppForcedUpgradeActivity.class, "/anyuan_android/appforcedupgradeactivity", "anyuan_android", null, -1, Integer.MIN_VALUE));
    // This is a PROVIDER entry, so GlobalMenuDialog is handed out as a service, not launched. On
    // the first request the library builds it, casts it to its provider interface and calls init,
    // then returns that same instance to later callers.
    atlas.put("/anyuan_android/GlobalMenuService", RouteMeta.build(RouteType.PROVIDER, GlobalMenuDialog.class, "/anyuan_android/globalmenuservice", "anyuan_android", null, -1, Integer.MIN_VALUE));
    atlas.put("/anyuan_android/GlobalSearchResultActivity", RouteMeta.build(RouteType.ACTIVITY, GlobalSearchResultActivity.class, "/anyuan_android/globalsearchresultactivity", "anyuan_android", null, -1, Integer.MIN_VALUE));
    atlas.put("/anyuan_android/HomePortalFragment", RouteMeta.build(RouteType.FRAGMENT, HomePortalFragment.class, "/anyuan_android/homeportalfragment", "anyuan_android", null, -1, Integer.MIN_VALUE));
    atlas.put("/anyuan_android/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/anyuan_android/mainactivity", "anyuan_android", null, -1, Integer.MIN_VALUE));
    // The key reads WebBrowserActivity, but the destination class is WebRouter, so navigating to
    // this path opens WebRouter.
    atlas.put("/anyuan_android/WebBrowserActivity", RouteMeta.build(RouteType.ACTIVITY, WebRouter.class, "/anyuan_android/webbrowseractivity", "anyuan_android", null, -1, Integer.MIN_VALUE));
    atlas.put("/anyuan_android/WebBrowserFragment", RouteMeta.build(RouteType.FRAGMENT, WebBrowserFragment.class, "/anyuan_android/webbrowserfragment", "anyuan_android", null, -1, Integer.MIN_VALUE));
  }
}
