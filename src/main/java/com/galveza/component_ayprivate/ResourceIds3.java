/*
 * Holds int constants, some of which are passed to AppResourceUtils.getResourceString. A long
 * block of literal values, most named string_ followed by their own digits, comes first, with a
 * few renamed for the code that reads them. A second block is bound to this module's R.string
 * entries. TrusteeshipCallback reads failureMessageRes and successMessageRes2, SwitchEntCallback2
 * reads successMessageRes and VerifyCodeCountDownTimer reads resendCodeText.
 */
package com.galveza.component_ayprivate;

/**
 * Every field is static final int. The literal-valued ones are compile-time constants, so callers
 * carry the number itself and see a changed value only after they are recompiled.
 */
public final class ResourceIds3 {
    /**
     * In this block each string_ field repeats its own value in its name. The fields are not
     * listed in numeric order.
     */
    public static final int string_2131822069 = 2131822069;
    public static final int string_2131822132 = 2131822132;
    public static final int string_2131822210 = 2131822210;
    public static final int string_2131822403 = 2131822403;
    public static final int string_2131822070 = 2131822070;
    public static final int string_2131822133 = 2131822133;
    public static final int string_2131822211 = 2131822211;
    public static final int string_2131822417 = 2131822417;
    public static final int string_2131822071 = 2131822071;
    public static final int string_2131822135 = 2131822135;
    public static final int string_2131822212 = 2131822212;
    public static final int string_2131822421 = 2131822421;
    public static final int string_2131822072 = 2131822072;
    public static final int string_2131822137 = 2131822137;
    public static final int string_2131822214 = 2131822214;
    public static final int string_2131822426 = 2131822426;
    public static final int string_2131822073 = 2131822073;
    public static final int string_2131822142 = 2131822142;
    public static final int string_2131822215 = 2131822215;
    public static final int string_2131822428 = 2131822428;
    public static final int string_2131822074 = 2131822074;
    public static final int string_2131822143 = 2131822143;
    public static final int string_2131822216 = 2131822216;
    public static final int string_2131822431 = 2131822431;
    public static final int string_2131822075 = 2131822075;
    public static final int string_2131822144 = 2131822144;
    public static final int string_2131822217 = 2131822217;
    public static final int string_2131822434 = 2131822434;
    public static final int string_2131822076 = 2131822076;
    public static final int string_2131822145 = 2131822145;
    public static final int string_2131822218 = 2131822218;
    public static final int string_2131822438 = 2131822438;
    public static final int string_2131822077 = 2131822077;
    public static final int string_2131822148 = 2131822148;
    public static final int string_2131822221 = 2131822221;
    public static final int string_2131822444 = 2131822444;
    public static final int string_2131822078 = 2131822078;
    public static final int string_2131822149 = 2131822149;
    public static final int string_2131822222 = 2131822222;
    public static final int string_2131822450 = 2131822450;
    public static final int string_2131822079 = 2131822079;
    public static final int string_2131822150 = 2131822150;
    public static final int string_2131822223 = 2131822223;
    public static final int string_2131822464 = 2131822464;
    public static final int string_2131822082 = 2131822082;
    public static final int string_2131822151 = 2131822151;
    public static final int string_2131822224 = 2131822224;
    public static final int string_2131822465 = 2131822465;
    public static final int string_2131822083 = 2131822083;
    public static final int string_2131822152 = 2131822152;
    public static final int string_2131822226 = 2131822226;
    public static final int string_2131822467 = 2131822467;
    public static final int string_2131822084 = 2131822084;
    public static final int string_2131822154 = 2131822154;
    public static final int string_2131822227 = 2131822227;
    public static final int string_2131822472 = 2131822472;
    public static final int string_2131822086 = 2131822086;
    public static final int string_2131822155 = 2131822155;
    public static final int string_2131822228 = 2131822228;
    public static final int string_2131822477 = 2131822477;
    public static final int string_2131822087 = 2131822087;
    public static final int string_2131822156 = 2131822156;
    public static final int string_2131822229 = 2131822229;
    public static final int string_2131822485 = 2131822485;
    public static final int string_2131822088 = 2131822088;
    public static final int string_2131822157 = 2131822157;
    public static final int string_2131822230 = 2131822230;
    public static final int string_2131822486 = 2131822486;
    public static final int string_2131822089 = 2131822089;
    public static final int string_2131822158 = 2131822158;
    public static final int string_2131822231 = 2131822231;
    public static final int string_2131822497 = 2131822497;
    public static final int string_2131822091 = 2131822091;
    public static final int string_2131822159 = 2131822159;
    public static final int string_2131822233 = 2131822233;
    public static final int string_2131822519 = 2131822519;
    public static final int string_2131822092 = 2131822092;
    public static final int string_2131822160 = 2131822160;
    public static final int string_2131822234 = 2131822234;
    public static final int string_2131822521 = 2131822521;
    public static final int string_2131822093 = 2131822093;
    public static final int string_2131822161 = 2131822161;
    public static final int string_2131822235 = 2131822235;
    public static final int string_2131822522 = 2131822522;
    public static final int string_2131822094 = 2131822094;
    public static final int string_2131822162 = 2131822162;
    public static final int string_2131822236 = 2131822236;
    public static final int string_2131822529 = 2131822529;
    public static final int string_2131822095 = 2131822095;
    public static final int string_2131822163 = 2131822163;
    public static final int string_2131822237 = 2131822237;
    public static final int string_2131822539 = 2131822539;
    /**
     * The renamed fields failureMessageRes, successMessageRes2, successMessageRes and
     * resendCodeText sit among the string_ literals. Renaming one changes no value.
     */
    public static final int failureMessageRes = 2131822096;
    public static final int string_2131822164 = 2131822164;
    public static final int string_2131822275 = 2131822275;
    public static final int string_2131822542 = 2131822542;
    /**
     * TrusteeshipCallback shows this text when the request replies true.
     */
    public static final int successMessageRes2 = 2131822097;
    public static final int string_2131822166 = 2131822166;
    public static final int string_2131822277 = 2131822277;
    /**
     * SwitchEntCallback2 shows this text in a success toast after a "true" reply.
     */
    public static final int successMessageRes = 2131822544;
    public static final int string_2131822098 = 2131822098;
    public static final int string_2131822167 = 2131822167;
    public static final int string_2131822279 = 2131822279;
    public static final int string_2131822550 = 2131822550;
    public static final int string_2131820775 = 2131820775;
    public static final int string_2131822099 = 2131822099;
    public static final int string_2131822169 = 2131822169;
    public static final int string_2131822280 = 2131822280;
    public static final int string_2131822568 = 2131822568;
    public static final int string_2131820777 = 2131820777;
    public static final int string_2131822100 = 2131822100;
    public static final int string_2131822170 = 2131822170;
    /**
     * VerifyCodeCountDownTimer appends this text after the "(n)" count on every tick and shows it
     * alone when the countdown ends.
     */
    public static final int resendCodeText = 2131822281;
    public static final int string_2131822569 = 2131822569;
    public static final int string_2131820791 = 2131820791;
    public static final int string_2131822101 = 2131822101;
    public static final int string_2131822171 = 2131822171;
    public static final int string_2131822291 = 2131822291;
    public static final int string_2131822572 = 2131822572;
    public static final int string_2131820794 = 2131820794;
    public static final int string_2131822102 = 2131822102;
    public static final int string_2131822172 = 2131822172;
    public static final int string_2131822294 = 2131822294;
    public static final int string_2131822578 = 2131822578;
    public static final int string_2131820819 = 2131820819;
    public static final int string_2131822103 = 2131822103;
    public static final int string_2131822173 = 2131822173;
    public static final int string_2131822298 = 2131822298;
    public static final int string_2131822588 = 2131822588;
    public static final int string_2131820833 = 2131820833;
    public static final int string_2131822105 = 2131822105;
    public static final int string_2131822175 = 2131822175;
    public static final int string_2131822299 = 2131822299;
    public static final int string_2131822595 = 2131822595;
    public static final int string_2131820857 = 2131820857;
    public static final int string_2131822109 = 2131822109;
    public static final int string_2131822179 = 2131822179;
    public static final int string_2131822313 = 2131822313;
    public static final int string_2131820883 = 2131820883;
    public static final int string_2131822110 = 2131822110;
    public static final int string_2131822180 = 2131822180;
    public static final int string_2131822314 = 2131822314;
    public static final int string_2131821054 = 2131821054;
    public static final int string_2131822111 = 2131822111;
    public static final int string_2131822181 = 2131822181;
    public static final int string_2131822326 = 2131822326;
    public static final int string_2131821069 = 2131821069;
    public static final int string_2131822112 = 2131822112;
    public static final int string_2131822183 = 2131822183;
    public static final int string_2131822334 = 2131822334;
    public static final int string_2131821139 = 2131821139;
    public static final int string_2131822114 = 2131822114;
    public static final int string_2131822184 = 2131822184;
    public static final int string_2131822335 = 2131822335;
    public static final int string_2131822046 = 2131822046;
    public static final int string_2131822115 = 2131822115;
    public static final int string_2131822185 = 2131822185;
    public static final int string_2131822354 = 2131822354;
    public static final int string_2131822047 = 2131822047;
    public static final int string_2131822116 = 2131822116;
    public static final int string_2131822186 = 2131822186;
    public static final int string_2131822355 = 2131822355;
    public static final int string_2131822049 = 2131822049;
    public static final int string_2131822117 = 2131822117;
    public static final int string_2131822192 = 2131822192;
    public static final int string_2131822362 = 2131822362;
    public static final int string_2131822050 = 2131822050;
    public static final int string_2131822119 = 2131822119;
    public static final int string_2131822193 = 2131822193;
    public static final int string_2131822363 = 2131822363;
    public static final int string_2131822051 = 2131822051;
    public static final int string_2131822121 = 2131822121;
    public static final int string_2131822194 = 2131822194;
    public static final int string_2131822368 = 2131822368;
    public static final int string_2131822052 = 2131822052;
    public static final int string_2131822122 = 2131822122;
    public static final int string_2131822196 = 2131822196;
    public static final int string_2131822376 = 2131822376;
    public static final int string_2131822054 = 2131822054;
    public static final int string_2131822123 = 2131822123;
    public static final int string_2131822197 = 2131822197;
    public static final int string_2131822377 = 2131822377;
    public static final int string_2131822055 = 2131822055;
    public static final int string_2131822124 = 2131822124;
    public static final int string_2131822198 = 2131822198;
    public static final int string_2131822380 = 2131822380;
    public static final int string_2131822058 = 2131822058;
    public static final int string_2131822125 = 2131822125;
    public static final int string_2131822200 = 2131822200;
    public static final int string_2131822384 = 2131822384;
    public static final int string_2131822060 = 2131822060;
    public static final int string_2131822126 = 2131822126;
    public static final int string_2131822202 = 2131822202;
    public static final int string_2131822385 = 2131822385;
    public static final int string_2131822063 = 2131822063;
    public static final int string_2131822127 = 2131822127;
    public static final int string_2131822203 = 2131822203;
    public static final int string_2131822387 = 2131822387;
    public static final int string_2131822064 = 2131822064;
    public static final int string_2131822128 = 2131822128;
    public static final int string_2131822205 = 2131822205;
    public static final int string_2131822388 = 2131822388;
    public static final int string_2131822065 = 2131822065;
    public static final int string_2131822129 = 2131822129;
    public static final int string_2131822206 = 2131822206;
    public static final int string_2131822389 = 2131822389;
    public static final int string_2131822066 = 2131822066;
    public static final int string_2131822130 = 2131822130;
    public static final int string_2131822207 = 2131822207;
    public static final int string_2131822390 = 2131822390;
    public static final int string_2131822068 = 2131822068;
    public static final int string_2131822131 = 2131822131;
    public static final int string_2131822209 = 2131822209;
    public static final int string_2131822395 = 2131822395;

    /**
     * Names the callers use, standing for this module's resources.
     */
    public static final int aboutIconRes = R.string.qy_ayprivate_about_icon_res;
    /**
     * Unlike the block above, these fields copy R.string values, so their numbers follow the
     * resource table of the build.
     */
    public static final int aboutLabelRes = R.string.qy_ayprivate_about_label_res;
    /**
     * The IconRes fields in this block point at R.string entries just like the label fields, so
     * they resolve through a string lookup.
     */
    public static final int accountSafeIconRes = R.string.qy_ayprivate_account_safe_icon_res;
    public static final int accountSafeLabelRes = R.string.qy_ayprivate_account_safe_label_res;
    public static final int authInfoUpdateFailed = R.string.qy_ayprivate_auth_info_update_failed;
    public static final int bindPhoneError = R.string.qy_ayprivate_bind_phone_error;
    public static final int bindPhoneFailed = R.string.qy_ayprivate_bind_phone_failed;
    public static final int bindPhoneSuccess = R.string.qy_ayprivate_bind_phone_success;
    public static final int checkUpdateFailed = R.string.qy_ayprivate_check_update_failed;
    public static final int defaultJobRes = R.string.qy_ayprivate_default_job_res;
    public static final int defaultSignRes = R.string.qy_ayprivate_default_sign_res;
    public static final int favoriteIconRes = R.string.qy_ayprivate_favorite_icon_res;
    public static final int favoriteLabelRes = R.string.qy_ayprivate_favorite_label_res;
    public static final int getVerifyCode = R.string.qy_ayprivate_get_verify_code;
    /**
     * resIdUpperM0 at the end of the class holds the same value as this field.
     */
    public static final int ignoredErrorMessage = R.string.qy_ayprivate_ignored_error_message;
    public static final int incomingCallSuffix = R.string.qy_ayprivate_incoming_call_suffix;
    public static final int jumpFailToast = R.string.qy_ayprivate_jump_fail_toast;
    public static final int loadFailed = R.string.qy_ayprivate_load_failed;
    public static final int logoutLabelRes = R.string.qy_ayprivate_logout_label_res;
    public static final int logoutMessageRes = R.string.qy_ayprivate_logout_message_res;
    public static final int modifyPassword = R.string.qy_ayprivate_modify_password;
    public static final int negativeButtonRes = R.string.qy_ayprivate_negative_button_res;
    public static final int noJobText = R.string.qy_ayprivate_no_job_text;
    public static final int noSystemUpdatePrompt = R.string.qy_ayprivate_no_system_update_prompt;
    public static final int normalIconRes = R.string.qy_ayprivate_normal_icon_res;
    public static final int normalLabelRes = R.string.qy_ayprivate_normal_label_res;
    public static final int oauthAccountBound = R.string.qy_ayprivate_oauth_account_bound;
    public static final int oauthBindSuccess = R.string.qy_ayprivate_oauth_bind_success;
    public static final int oauthUnbindSuccess = R.string.qy_ayprivate_oauth_unbind_success;
    public static final int positiveButtonRes = R.string.qy_ayprivate_positive_button_res;
    public static final int postIconRes = R.string.qy_ayprivate_post_icon_res;
    public static final int postLabelRes = R.string.qy_ayprivate_post_label_res;
    public static final int qrFailRes = R.string.qy_ayprivate_qr_fail_res;
    public static final int qrTitleRes = R.string.qy_ayprivate_qr_title_res;
    public static final int requestFailed = R.string.qy_ayprivate_request_failed;
    public static final int secondsUnit = R.string.qy_ayprivate_seconds_unit;
    public static final int securityPrompt = R.string.qy_ayprivate_security_prompt;
    public static final int signIconRes = R.string.qy_ayprivate_sign_icon_res;
    public static final int signLabelRes = R.string.qy_ayprivate_sign_label_res;
    public static final int switchLabelRes = R.string.qy_ayprivate_switch_label_res;
    public static final int sysUpdateEndTimePrefix = R.string.qy_ayprivate_sys_update_end_time_prefix;
    public static final int systemUpdatingPrompt = R.string.qy_ayprivate_system_updating_prompt;
    public static final int trusteeSetPrefix = R.string.qy_ayprivate_trustee_set_prefix;
    public static final int trusteeshipOff = R.string.qy_ayprivate_trusteeship_off;
    public static final int trusteeshipOn = R.string.qy_ayprivate_trusteeship_on;
    public static final int twoStepVerify = R.string.qy_ayprivate_two_step_verify;
    public static final int twoStepVerifyTip = R.string.qy_ayprivate_two_step_verify_tip;
    public static final int updateSuccess = R.string.qy_ayprivate_update_success;
    public static final int weakPasswordNotice = R.string.qy_ayprivate_weak_password_notice;
    public static final int weakPasswordTip = R.string.qy_ayprivate_weak_password_tip;
    /**
     * Both names are bound to the same R.string entry, so they always compare equal.
     */
    public static final int resIdUpperM0 = R.string.qy_ayprivate_ignored_error_message;
}
