/*
 * Drives the fingerprint login screen through its route under Robolectric: a user is cached before
 * each test, the intent the route starts is turned into a live activity, and the test then reads
 * which screen that activity starts next. FingerprintIdentify.hardwareEnabled is a static flag
 * shared by every test, so the match test sets it before opening the screen and the teardown turns
 * it off again.
 */
package com.galveza.component_login;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.entity.User;
import com.altano.base.cache.Cache;
import com.galveza.export.router.RouterServiceUtil;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fingerprint login by its route lets the cached user in with a matching finger, and
 * falls back to the password login on a device without a usable fingerprint.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerLoginTest {

    @Before
    public void user() {
        // Each test begins with this user cached under CacheKey_USER, and the teardown deletes it
        // so later test classes start without one.
        User me = new User();
        me.setUserId("u1");
        me.setRealName("韩梅梅");
        Cache.put("CacheKey_USER", me);
    }

    @After
    public void sensorOff() {
        Cache.delete("CacheKey_USER");
        FingerprintIdentify.hardwareEnabled = false;
    }

    private Activity open() {
        ARouter.getInstance().build("/login/finger").navigation();
        // getNextStartedActivity takes the intent off the queue, so a later next() sees only what
        // the fingerprint screen itself starts.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FingerLoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FingerLoginActivity.class, intent).setup().get();
    }

    private static String next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void matchingFingerOpensTheMainScreen() {
        FingerprintIdentify.hardwareEnabled = true;
        Activity activity = open();
        assertTrue(activity.isFinishing());
        // The expected main screen comes from the same postcard the app builds, and completion
        // fills in its destination class so that class's name can be compared.
        Postcard main = RouterServiceUtil.jumpToMainActivity(false, false, null);
        LogisticsCenter.completion(main);
        assertEquals(main.getDestination().getName(), next());
    }

    @Test
    public void noFingerprintFallsBackToPassword() {
        Activity activity = open();
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), next());
    }
}
