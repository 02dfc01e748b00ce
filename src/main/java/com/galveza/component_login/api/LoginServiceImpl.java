package com.galveza.component_login.api;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.galveza.component.login.api.ILoginService;
import com.galveza.component_login.proce.interf.LoginService;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The login provider other modules reach through LoginServiceUtil: binding a third-party identity
 * to the signed-in user, and going back to the login screen.
 */
@Route(path = "/login/api/loginService")
public class LoginServiceImpl implements ILoginService {

    @Override
    public void init(Context context) {
    }

    @Override
    public Observable<String> oathBind(String type, String openId, String nickname, String sign) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("openId", openId);
        // Null nickname and sign go as empty strings, so the map always carries all four keys.
        params.put("nickname", nickname == null ? "" : nickname);
        params.put("sign", sign == null ? "" : sign);
        return Rx.req(RetrofitManager.create(LoginService.class).oathBind(params), LoginServieImpl::result);
    }

    /**
     * Opens the login screen on a fresh task; target is LoginActivity.TARGET_HOME (1) or
     * TARGET_OFFLINE (2, shows the "signed in elsewhere" notice).
     */
    @Override
    public void goLogin(int target) {
        // NEW_TASK lets navigation() start an activity without an activity context. CLEAR_TASK
        // removes every screen of the old session beneath it.
        ARouter.getInstance().build("/login/login")
                .withInt("target", target)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
    }
}
