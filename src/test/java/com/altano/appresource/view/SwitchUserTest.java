/*
 * Each test starts signed in as u1 of enterprise e1, with the trusters list answered with two
 * users, builds SwitchUserView in a plain Robolectric activity, loads the list and waits until the
 * popup hook has run once. A test then taps the second row; the switch interface forwards the pick
 * to requestSwitchUser with the cached enterprise. The tests check either the stored user, token
 * and restart at MainActivity, or the toast, the failure hook and the unchanged user.
 */
package com.altano.appresource.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.altano.appresource.R;
import com.altano.appresource.entity.User;
import com.altano.base.cache.Cache;
import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;
import com.android.ayplatform.activity.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account popup lists the users the server says this user may act for; picking one
 * switches on the server, stores the new user and restarts at the main screen. A switch the server
 * refuses shows its reason and keeps the user.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchUserTest {
    /**
     * Both paths carry the /space-e1/ prefix that matches the cached enterprise id e1.
     */
    private static final String USERS = "/space-e1/api2/user/trusters";
    private static final String SWITCH = "/space-e1/my/switchUser";

    /**
     * Filled by the popup and switch hooks; the tests wait on them because the requests finish
     * asynchronously.
     */
    private final AtomicInteger opened = new AtomicInteger();
    private final AtomicInteger failed = new AtomicInteger();
    private SwitchUserView view;

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void signedIn() {
        // Cleared before answering, so answers and recorded requests from the previous test don't
        // carry over.
        StandIn.clear();
        User user = new User();
        user.setUserId("u1");
        user.setEntId("e1");
        // The signed-in user and ids the view works from; a refused switch must leave
        // CacheKey_USER_ID at u1.
        Cache.put("CacheKey_USER", user);
        Cache.put("CacheKey_USER_ID", "u1");
        Cache.put("CacheKey_USER_ENT_ID", "e1");
        // Two entries: u1 is the current user and u2 has a title; the success test expects that
        // title to become the stored user's realName.
        StandIn.answer("GET", USERS, 200, "{\"status\":200,\"result\":{\"userList\":["
                + "{\"uid\":\"u1\",\"value\":\"张三\"},{\"uid\":\"u2\",\"value\":\"李四\",\"title\":\"李四(经理)\"}]}}");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new SwitchUserView(activity);
        // Replaces the real popup so nothing is shown; showPopup's count is the signal that the
        // list has loaded.
        view.setUserPopupWindowImpl(new SwitchUserView.UserPopupWindowImpl() {
            @Override
            public void showPopup() {
                opened.incrementAndGet();
            }

            @Override
            public void dismissPopup() {
            }
        });
        // As the account screens do: the pick is switched with the cached enterprise.
        view.setSwitchUserInterface(new SwitchUserView.SwitchUserInterface() {
            @Override
            public void switchUser(SwitchUserView v, String userid, String userName) {
                // The enterprise is read from Cache at tap time, e1 here, which is what gives the
                // request the /space-e1/ path of SWITCH.
                v.requestSwitchUser((String) Cache.get("CacheKey_USER_ENT_ID"), userid, userName);
            }

            @Override
            public void switchUserSuccess() {
            }

            @Override
            public void switchUserFail() {
                failed.incrementAndGet();
            }
        });
        view.loadUserList();
        // Setup fails if the list hasn't loaded within ten seconds.
        assertTrue(StandIn.runUntil(() -> opened.get() == 1, Duration.ofSeconds(10)));
    }

    private void pickSecondUser() {
        ListView list = view.findViewById(R.id.switch_listview);
        // getView builds row 1 to pass as the clicked view; position and id 1 pick u2.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
    }

    @Test
    public void pickingAUserSwitchesAndRestartsAtTheMainScreen() {
        ListView list = view.findViewById(R.id.switch_listview);
        assertEquals(2, list.getAdapter().getCount());
        // Answered before the tap so the POST finds its answer.
        StandIn.answer("POST", SWITCH, 200, "{\"success\":true,\"microServiceToken\":\"t2\"}");

        pickSecondUser();

        assertTrue(StandIn.runUntil(() -> "u2".equals(Cache.get("CacheKey_USER_ID")), Duration.ofSeconds(10)));
        // The switch is a POST whose form body names the picked user as user_id=u2.
        StandInServer.Request sent = StandIn.start().requests().stream().filter(r -> r.path.equals(SWITCH)).findFirst().get();
        assertTrue(sent.body.contains("user_id=u2"));
        assertEquals("t2", Cache.get("microServiceToken"));
        // The stored name is the entry's title "李四(经理)", not its plain value.
        assertEquals("李四(经理)", ((User) Cache.get("CacheKey_USER")).getRealName());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRefusedSwitchShowsTheReasonAndKeepsTheUser() {
        // Only the switch answer differs from the success case: success false with an error text
        // that must appear as the toast.
        StandIn.answer("POST", SWITCH, 200, "{\"success\":false,\"error\":\"该账号已停用\"}");

        pickSecondUser();

        assertTrue(StandIn.runUntil(() -> failed.get() == 1, Duration.ofSeconds(10)));
        assertEquals("该账号已停用", ShadowToast.getTextOfLatestToast());
        assertEquals("u1", Cache.get("CacheKey_USER_ID"));
        // Null means no activity was started, so a refused switch doesn't restart the app.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
