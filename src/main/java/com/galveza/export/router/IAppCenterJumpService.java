package com.galveza.export.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Opens links, app items and notices on their screens (provider /router/api/appcenterjump).
 */
public interface IAppCenterJumpService extends IProvider {

    /**
     * Each action has a no-context form and a form that starts from the given context.
     */
    void goSignIn();

    void goSignIn(Context context);

    void goWorkWorld();

    void goWorkWorld(Context context);

    void goDashboardCharts();

    void goDashboardCharts(Context context);

    void activityJump(Context context, String url, String title);

    void activityJump(String url, String title);

    /** True when one of the in-app rules took the link; the caller opens the browser on false. */
    boolean chatLinkCheck(String url);

    boolean chatLinkCheck(Context context, String url);

    /**
     * noticeInfo is typed Object; the implementation decides what it accepts.
     */
    void noticeClick(Object noticeInfo);

    void noticeClick(Context context, Object noticeInfo);
}
