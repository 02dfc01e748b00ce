package com.galveza.component_login;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 找回密码 (/login/resetPassword): by phone or email, in three steps (send a code, check it, set
 * the new password), with the step fragments of this module.
 */
@Route(path = "/login/resetPassword")
public class ResetPasswordActivity extends OldResetPasswordActivity {
}
