/*
 * Gives readable names to this module's string resource ids, so screens and callbacks can use
 * names such as StringIds.codeSent instead of the prefixed R.string constants. Each field is a
 * static final copy of one R.string value, so adding a name here needs a matching string resource
 * for the code to compile.
 */
package com.galveza.component_ayprivate;

/**
 * Strings of this module, under the names its screens and callbacks use.
 */
public final class StringIds {
    public static final int bindEmailError = R.string.qy_ayprivate_bind_email_error;
    public static final int bindEmailFailed = R.string.qy_ayprivate_bind_email_failed;
    public static final int codeSent = R.string.qy_ayprivate_code_sent;
    public static final int requestFailed = R.string.qy_ayprivate_request_failed;
    public static final int retryLater = R.string.qy_ayprivate_retry_later;
    public static final int secondUnit = R.string.qy_ayprivate_second_unit;
    public static final int sendCode = R.string.qy_ayprivate_send_code;
    public static final int settingSuccess = R.string.qy_ayprivate_setting_success;
    /**
     * Unlike its neighbours, this name carries a Res suffix, but it holds a plain string resource
     * id like the others.
     */
    public static final int successMessageRes = R.string.qy_ayprivate_success_message_res;
    public static final int unregisterFailed = R.string.qy_ayprivate_unregister_failed;
    public static final int unregisterSuccess = R.string.qy_ayprivate_unregister_success;
    public static final int validateFailed = R.string.qy_ayprivate_validate_failed;
}
