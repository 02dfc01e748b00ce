package com.altano.appresource;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.altano.appresource.resume.ResumeListener;
import com.galveza.baseview.CoreActivity;
import com.gyf.immersionbar.ImmersionBar;

/**
 * The base of the app's screens: CoreActivity's head, body, foot, progress dialog, toasts and
 * transitions, plus the status bar set-up, the resume-time checks, a double-click guard and the
 * screen's current fragment.
 */
public class BaseActivity extends CoreActivity {

    /** Clicks closer together than this count as one. */
    public static final long DOUBLE_CLICK_INTERVAL = 500L;

    /** A main-thread handler for subclasses' delayed work. */
    public Handler handler = new Handler(Looper.getMainLooper());
    /** The head's right icon: the same view as doingView. */
    public ImageView iconView;
    /** Runs on each resume of a screen that needs the signed-in user. */
    protected ResumeListener resumeListener;

    /** The page's body (set with the content): for posting delayed work on the view. */
    public View rootView;
    private Fragment currentFragment;
    private long lastClickTime;

    /**
     * The status bar is set up once the subclass's onCreate has set its content.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after super.onPostCreate, when the subclass's content and the decor exist.
        configStatusBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screens shown before sign-in skip the listener even when one is set.
        if (resumeListener != null && isNeedLoadUserInfo()) {
            resumeListener.onResume();
        }
    }

    @Override
    protected void doMessage(Message msg) {
    }

    /**
     * Every page sits in the base frame: head (unless hideHeadView()), body, foot. The title is set
     * later through getTitleView().
     */
    @Override
    public void setContentView(int layoutResID) {
        // The (String) null cast picks CoreActivity's overload that takes a title, which wraps the
        // page in the base frame.
        setContentView(layoutResID, (String) null);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, (String) null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The given params are dropped; the base frame lays out the body.
        setContentView(view, (String) null);
    }

    @Override
    protected void onAfterSetContentView() {
        super.onAfterSetContentView();
        // Set after super, once doingView and the body parent exist.
        iconView = doingView;
        rootView = getBodyParent();
    }

    /**
     * The status bar in the head's colour with dark icons; screens drawn under the bar override it.
     */
    public void configStatusBar() {
        // Catches Throwable, errors included, so a status-bar failure never stops the screen from
        // opening.
        try {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(android.R.color.white)
                    .statusBarDarkFont(true)
                    .init();
        } catch (Throwable ignored) {
            // A window without a decor view yet (or a host without a status bar) keeps its defaults.
        }
    }

    /**
     * Whether the screen works for a signed-in user. The screens shown before sign-in (welcome,
     * login, registration, password reset) return false, and then skip the resume-time user checks.
     */
    public boolean isNeedLoadUserInfo() {
        return true;
    }

    /**
     * Hides the head bar after the page is built.
     */
    public void headViewToHide() {
        // Does nothing when the page has no head.
        if (getHeadParentView() != null) {
            getHeadParentView().setVisibility(android.view.View.GONE);
        }
    }

    public void showProgress(boolean cancelable) {
        showProgress();
        // showProgress may leave no dialog, so the flag is set only when one exists.
        if (mProgressDialog != null) {
            mProgressDialog.setCancelable(cancelable);
        }
    }

    /**
     * True for the first click; false for another one within {@link #DOUBLE_CLICK_INTERVAL}.
     */
    public boolean checkDoubleClick() {
        // elapsedRealtime is not affected by changes to the wall clock.
        long now = android.os.SystemClock.elapsedRealtime();
        // 0 means no click yet. For example, clicks at 1000 and 1400 ms: the second gives false. A
        // click at 1600 ms gives true, since 600 >= 500.
        if (lastClickTime != 0 && now - lastClickTime < DOUBLE_CLICK_INTERVAL) {
            return false;
        }
        // Only an accepted click moves the mark, so the window counts from the last accepted
        // click.
        lastClickTime = now;
        return true;
    }

    /** The screen's tab fragment with this tag; screens that keep tab fragments override it. */
    public BaseAppFragment getFragmentWithTag(String tag) {
        // The base class keeps no tab fragments.
        return null;
    }

    public void setCurrentFragment(Fragment fragment) {
        this.currentFragment = fragment;
    }

    public Fragment getActivityCurrentFragment() {
        return currentFragment;
    }
}
