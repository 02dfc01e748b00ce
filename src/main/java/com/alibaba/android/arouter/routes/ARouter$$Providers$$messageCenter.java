/*
 * Indexes MessageCenterApiImpl under the full name of IMessageCenterApiService for lookup by type.
 * Its path has only two segments, "/messagecenter/api", with messagecenter as the group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.galveza.messagecenter.proce.interfImpl.MessageCenterApiImpl;

import java.util.Map;

public class ARouter$$Providers$$messageCenter implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.galveza.export.messagecenter.IMessageCenterApiService", RouteMeta.build(RouteType.PROVIDER, MessageCenterApiImpl.class, "/messagecenter/api", "messagecenter", null, -1, Integer.MIN_VALUE));
  }
}
