/*
 * Indexes the two login services by the full names of their interfaces, so lookup by type returns
 * them: BiometricServiceImpl for IBiometricService and LoginServiceImpl for ILoginService. Both
 * paths sit in the login group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.galveza.component_login.api.BiometricServiceImpl;
import com.galveza.component_login.api.LoginServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$login implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.galveza.component.login.api.IBiometricService", RouteMeta.build(RouteType.PROVIDER, BiometricServiceImpl.class, "/login/api/biometric", "login", null, -1, Integer.MIN_VALUE));
    providers.put("com.galveza.component.login.api.ILoginService", RouteMeta.build(RouteType.PROVIDER, LoginServiceImpl.class, "/login/api/loginService", "login", null, -1, Integer.MIN_VALUE));
  }
}
