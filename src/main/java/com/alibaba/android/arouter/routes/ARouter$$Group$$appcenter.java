/*
 * Adds the "appcenter" group's two screens and two service providers to ARouter's shared route map
 * when an appcenter path is first resolved. The screens are started by class. Each provider class
 * is instantiated once, and that instance is reused on later lookups of its key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galveza.appcenter.AppCenterActivity;
import com.galveza.appcenter.AppCenterMyAppDetailActivity;
import com.galveza.appcenter.proce.interfImpl.AppCenterApiServiceImpl;
import com.galveza.appcenter.proce.interfImpl.AppConfigManagerServiceImpl;

import java.util.Map;

public class ARouter$$Group$$appcenter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/appcenter/AppCenterMyAppDetailActivity", RouteMeta.build(RouteType.ACTIVITY, AppCenterMyAppDetailActivity.class, "/appcenter/appcentermyappdetailactivity", "appcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/appcenter/AppCenterActivity", RouteMeta.build(RouteType.ACTIVITY, AppCenterActivity.class, "/appcenter/appcenteractivity", "appcenter", null, -1, Integer.MIN_VALUE));
    // The provider keys keep a lower-case letter after the group segment. The map is searched with
    // the caller's string as written, so "/appcenter/appCenterApiService" must be used with
    // exactly this casing.
    atlas.put("/appcenter/appCenterApiService", RouteMeta.build(RouteType.PROVIDER, AppCenterApiServiceImpl.class, "/appcenter/appcenterapiservice", "appcenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/appcenter/appConfigService", RouteMeta.build(RouteType.PROVIDER, AppConfigManagerServiceImpl.class, "/appcenter/appconfigservice", "appcenter", null, -1, Integer.MIN_VALUE));
  }
}
