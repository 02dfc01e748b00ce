package com.galveza.component_ayprivate;

public final class ResourceIds {

    /**
     * A fixed Android resource id used as it stands.
     */
    public static final int resourceId = 2130903045;

    /**
     * Names the callers use, standing for this module's resources.
     */
    public static final int account = R.string.qy_ayprivate_account;
    public static final int account_safe = R.string.qy_ayprivate_account_safe;
    public static final int account_settings = R.string.qy_ayprivate_account_settings;
    public static final int bind_email = R.string.qy_ayprivate_bind_email;
    public static final int bind_phone = R.string.qy_ayprivate_bind_phone;
    public static final int enterprise = R.string.qy_ayprivate_enterprise;
    public static final int fingerprint_login = R.string.qy_ayprivate_fingerprint_login;
    public static final int fingerprint_login_disabled = R.string.qy_ayprivate_fingerprint_login_disabled;
    public static final int fingerprint_login_enabled = R.string.qy_ayprivate_fingerprint_login_enabled;
    public static final int modify_password = R.string.qy_ayprivate_modify_password;
    public static final int not_opened = R.string.qy_ayprivate_not_opened;
    public static final int oauth_account = R.string.qy_ayprivate_oauth_account;
    public static final int opened = R.string.qy_ayprivate_opened;
    public static final int switch_enterprise = R.string.qy_ayprivate_switch_enterprise;
    public static final int trusteeship = R.string.qy_ayprivate_trusteeship;
    public static final int two_step_verification = R.string.qy_ayprivate_two_step_verification;
}
