/*
 * Indexes ChatApiServiceImpl under the full name of IChatApiService for lookup by type. Its path
 * is "/chat/api/chat" in the chat group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.galveza.component_chat.interimpl.ChatApiServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$chat implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.galveza.export.chat.IChatApiService", RouteMeta.build(RouteType.PROVIDER, ChatApiServiceImpl.class, "/chat/api/chat", "chat", null, -1, Integer.MIN_VALUE));
  }
}
