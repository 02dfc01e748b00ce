/*
 * Checks BaseActivity through two small subclasses built with Robolectric. One sets a titled
 * content view and the other also asks to hide the head. The tests read the head and progress
 * views through BaseActivity's getters, watch the progress dialog through ShadowDialog, and follow
 * the open-screen stack through AppManager.
 */
package com.altano.appresource;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The base screen every part builds on: the head with the page's title (or none when the page
 * hides it), the progress dialog, and the activity stack the dispatcher reads the top of.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * The title is passed with the content view through BaseActivity's two-argument
     * setContentView.
     */
    public static class TitledActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new View(this), "Orders");
        }
    }

    /**
     * Inherits the same content and title, so hideHeadView is the only difference under test.
     */
    public static class HeadlessActivity extends TitledActivity {
        @Override
        public boolean hideHeadView() {
            return true;
        }
    }

    @Test
    public void headShowsTitleUnlessPageHidesIt() {
        TitledActivity titled = Robolectric.buildActivity(TitledActivity.class).setup().get();
        assertEquals("Orders", titled.getTitleView().getText().toString());
        assertEquals(View.VISIBLE, titled.getHeadParentView().getVisibility());
        assertEquals(View.GONE, titled.getDoingView().getVisibility());

        HeadlessActivity headless = Robolectric.buildActivity(HeadlessActivity.class).setup().get();
        assertEquals(View.GONE, headless.getHeadParentView().getVisibility());
    }

    @Test
    public void progressDialogShowsOnceAndHides() {
        TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();
        activity.showProgress();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // A second call while the dialog is showing must reuse it rather than open another.
        activity.showProgress();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        activity.hideProgress();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void stackTopIsTheNewestOpenScreenAndBackLeavesIt() {
        // Setup order decides stack order: the activity set up last must be on top.
        ActivityController<TitledActivity> first = Robolectric.buildActivity(TitledActivity.class).setup();
        ActivityController<HeadlessActivity> second = Robolectric.buildActivity(HeadlessActivity.class).setup();
        assertSame(second.get(), AppManager.getAppManager().currentActivity());

        // Back() must both finish the activity and take it off the stack, leaving the first on
        // top.
        second.get().Back();
        assertTrue(second.get().isFinishing());
        assertSame(first.get(), AppManager.getAppManager().currentActivity());

        // Finishes every activity still on the stack and empties it, so there is no current
        // activity afterwards.
        AppManager.getAppManager().finishAllActivity();
        assertTrue(first.get().isFinishing());
        assertEquals(null, AppManager.getAppManager().currentActivity());
    }
}
