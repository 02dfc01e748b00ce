/*
 * Builds ARouter postcards for personal-centre screens, puts each screen's extras under fixed keys
 * and navigates, so the key strings must match what the target screens read. Most calls navigate
 * with no context and let ARouter use its own. The enterprise switcher goes through
 * startForResult, which FileImageServiceUtil also uses: it returns a result through RxResult when
 * it can, and otherwise falls back to a plain start.
 */
package com.galveza.export.ayprivate;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.galveza.export.RouterHelper;
import com.wkjack.rxresultx.RxResult;
import com.wkjack.rxresultx.RxResultCallback;

/**
 * The personal centre's screens (group /ayprivate) and its API provider.
 */
public class AyPrivateServiceUtil {

    /**
     * Null when no provider is registered or the lookup throws, because RouterHelper.service
     * swallows the exception; callers must check for null.
     */
    public static IAyPrivateApiService getAyPrivateApiService() {
        return RouterHelper.service(IAyPrivateApiService.class);
    }

    public static void navigateAccountSettingsPage(String titleName) {
        RouterHelper.build("/ayprivate/AccountSettingsActivity").withString("titleName", titleName).navigation();
    }

    /**
     * enterAnim and exitAnim are animation resource ids handed to ARouter's transition for this
     * start.
     */
    public static void navigateAccountSettingsPageWithAnim(String titleName, int enterAnim, int exitAnim) {
        RouterHelper.build("/ayprivate/AccountSettingsActivity").withString("titleName", titleName)
                .withTransition(enterAnim, exitAnim).navigation();
    }

    public static void navigateAccountInfoPage() {
        RouterHelper.build("/ayprivate/AccountInfoActivity").navigation();
    }

    public static void navigateAccountOauthPage() {
        RouterHelper.build("/ayprivate/OauthAccountActivity").navigation();
    }

    public static void navigateMineSpacePage() {
        RouterHelper.build("/ayprivate/MineSpaceActivity").navigation();
    }

    public static void navigateAccountExtraInfoPage(String userId, String entId) {
        RouterHelper.build("/ayprivate/ExtraInfoActivity").withString("userId", userId).withString("entId", entId).navigation();
    }

    /** isForce: the user must change the password before going on. */
    public static void navigateModifyPasswordPage(boolean isForce) {
        // A null context lets ARouter start the screen from its own context.
        navigateModifyPasswordPage(null, isForce);
    }

    public static void navigateModifyPasswordPage(Context context, boolean isForce) {
        RouterHelper.build("/ayprivate/ModifyPasswordActivity").withBoolean("isForce", isForce).navigation(context);
    }

    /** type: "privacy" or "useragreement". */
    public static void navigatePrivacyPage(String title, String type) {
        RouterHelper.build("/ayprivate/AyPrivacyActivity").withString("title", title).withString("type", type).navigation();
    }

    /**
     * Unlike the string "type" extras elsewhere in this class, type here is put as an int under
     * "type".
     */
    public static void navigateQRCodeShowPage(int type, String title, String userId, String name, String avatar, String content, String entId) {
        RouterHelper.build("/ayprivate/QrcodeShowActivity").withInt("type", type).withString("title", title)
                .withString("userId", userId).withString("name", name).withString("avatar", avatar)
                .withString("content", content).withString("entId", entId).navigation();
    }

    /** type "0" binds a phone; isForce: the user cannot skip it. */
    public static void navigateBindPhonePage(String type, boolean isForce) {
        RouterHelper.build("/ayprivate/BindPhoneActivity").withString("type", type).withBoolean("isForce", isForce).navigation();
    }

    public static void navigateTwoStepVerityPage(String type, boolean isForce) {
        RouterHelper.build("/ayprivate/TwoValidateActivity").withString("type", type).withBoolean("isForce", isForce).navigation();
    }

    /**
     * The login id goes under "login_id", as in navigateMoreInformationPage. withString puts null
     * values as they are, unlike RouterHelper.put, which leaves them out.
     */
    public static void navigateColleagueDetailPage(String loginId, String name, boolean menu, boolean needAction, String entId) {
        RouterHelper.build("/ayprivate/ColleagueDetailActivity").withString("login_id", loginId).withString("name", name)
                .withBoolean("menu", menu).withBoolean("needAction", needAction).withString("entId", entId).navigation();
    }

    public static void navigateMoreInformationPage(String loginId, String imUserId, String userName, String entId, String birthday,
                                                   int jobCount, boolean hasChat, boolean isFriend) {
        RouterHelper.build("/ayprivate/MoreInformationActivity").withString("login_id", loginId).withString("imUserId", imUserId)
                .withString("name", userName).withString("entId", entId).withString("birthday", birthday)
                .withInt("jobCount", jobCount).withBoolean("hasChat", hasChat).withBoolean("isFriend", isFriend).navigation();
    }

    public static void navigateOthersSpacePage(String title, String userId, String entId) {
        RouterHelper.build("/ayprivate/OtherSpaceActivity").withString("title", title).withString("userId", userId)
                .withString("entId", entId).navigation();
    }

    /**
     * Opens the enterprise switcher; the callback gets its result when the context is a
     * FragmentActivity, else the screen just opens.
     */
    public static void navigateSwitchEntPage(Context context, boolean isForce, String entId, RxResultCallback callback) {
        // isForce is always put. entId goes through RouterHelper.put, so a null id leaves the
        // "entId" key out entirely.
        Postcard postcard = RouterHelper.build("/ayprivate/SwitchEntActivity").withBoolean("isForce", isForce);
        RouterHelper.put(postcard, "entId", entId);
        startForResult(context, postcard, callback);
    }

    /** Starts the postcard for a result when there is a callback and a FragmentActivity, else plainly. */
    public static void startForResult(Context context, Postcard postcard, RxResultCallback callback) {
        // Both conditions are needed because RxResult attaches to a FragmentActivity. For example,
        // a plain Context with a callback still opens the screen, but the callback never receives
        // a result.
        if (callback != null && context instanceof FragmentActivity) {
            RxResult.in((FragmentActivity) context).start(postcard, callback);
        } else {
            // A null context here lets ARouter fall back to its own context.
            postcard.navigation(context);
        }
    }

    /**
     * Returns the extras the with-calls have put on the postcard, for code in this package.
     */
    static Bundle bundle(Postcard postcard) {
        return postcard.getExtras();
    }
}
