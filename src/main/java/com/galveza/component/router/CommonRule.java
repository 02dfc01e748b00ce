package com.galveza.component.router;

import android.content.Intent;
import android.net.Uri;

import com.galveza.component.router.rule.AppRule;
import com.galveza.component.router.rule.ChatRule;
import com.galveza.component.router.rule.DashboardRule;
import com.galveza.component.router.rule.ScanRule;
import com.galveza.component.router.rule.SignRule;
import com.galveza.component.router.rule.WorkCircleRule;
import com.galveza.export.router.IAppCenterJumpService;
import com.galveza.export.router.RouterServiceUtil;

/**
 * The in-app links an outside intent may carry (an altano:// link from a browser, a notice or
 * another app). A running app hands such an intent to the link dispatcher, which opens the screen.
 */
public class CommonRule {

    /**
     * Each rule checks its own host. Any match makes an intent supported, so the order of this
     * list never changes the answer.
     */
    private static final AppRule[] RULES = {
            new SignRule(), new ScanRule(), new ChatRule(), new WorkCircleRule(), new DashboardRule()};

    /**
     * True when the intent's data is a link one of the rules takes.
     */
    public static boolean isSupportIntent(Intent intent) {
        // A null intent and an intent without data both count as no link.
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null) {
            return false;
        }
        for (AppRule rule : RULES) {
            if (rule.isSupportRule(uri)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the intent's link through the dispatcher (/router/api/appcenterjump).
     */
    public static void jump(Intent intent) {
        if (!isSupportIntent(intent)) {
            return;
        }
        // When the dispatcher service is missing, the link is dropped without notice.
        IAppCenterJumpService service = RouterServiceUtil.getAppCenterJumpService();
        if (service != null) {
            // getData() is not null here because isSupportIntent checked it. The whole link string
            // goes on, query included, and the dispatcher reads it.
            service.activityJump(null, intent.getData().toString(), "");
        }
    }
}
