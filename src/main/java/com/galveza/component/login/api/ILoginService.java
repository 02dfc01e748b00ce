package com.galveza.component.login.api;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Observable;

/**
 * The login module's provider (/login/api/loginService): binds a third-party identity to the
 * signed-in user and opens the login screen.
 */
public interface ILoginService extends IProvider {

    /**
     * Binds the platform's openId to the signed-in user; emits the server's result text.
     */
    Observable<String> oathBind(String type, String openId, String nickname, String sign);

    /**
     * Opens the login screen on a fresh task; target 1 = normal, 2 = signed in elsewhere.
     */
    void goLogin(int target);
}
