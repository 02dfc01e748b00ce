/*
 * Drives the personal-centre screen under Robolectric against the StandIn server, which is started
 * once for the class and cleared before each test. Each test seeds the cache with a signed-in
 * user, stubs the user-info endpoint and opens the screen through its route. It then checks the
 * views, polls until the refreshed data or a dialog appears, or clicks a row and reads the next
 * started intent.
 */
package com.galveza.component_ayprivate;

import android.content.Intent;
import android.widget.TextView;

import com.altano.appresource.entity.User;
import com.altano.base.cache.Cache;
import com.altano.standin.StandIn;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;
import com.galveza.view.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal centre opens by its route and shows the signed-in user; on resume it
 * refreshes the user from the server and asks for a password change when the server calls the
 * password weak.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    @BeforeClass
    public static void server() {
        // Started once for the whole class; each test only clears it and stubs its own answers.
        StandIn.start();
    }

    @Before
    public void clean() {
        // Drops the answers stubbed by an earlier test, so each test sees only its own.
        StandIn.clear();
        User me = new User();
        me.setUserId("u1");
        // The cached real name ends in a space, while the tests expect the shown name without it.
        me.setRealName("韩梅梅 ");
        me.setEntName("Altano");
        me.setMainjobshow("产品");
        me.setSign("今天也要加油");
        // The cached user is what the screen can show before the server answers; the user id and
        // enterprise id sit under keys of their own.
        Cache.put("CacheKey_USER", me);
        Cache.put("CacheKey_USER_ID", "u1");
        Cache.put("CacheKey_USER_ENT_ID", "e1");
    }

    @After
    public void signOut() {
        // Removes only the user object; the id keys stay until the next set-up writes them again.
        Cache.delete("CacheKey_USER");
    }

    private AccountSettingsActivity open() {
        AyPrivateServiceUtil.navigateAccountSettingsPage("我");
        // The route call only starts an activity, so the intent is taken from the application's
        // record of started activities. setup() then runs the activity through resume, which is
        // where the refresh from the server begins.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(AccountSettingsActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheUserThenTheServersFreshCopy() {
        // The server's entName differs from the cached "Altano", so the company text tells the
        // cached copy from the fresh one.
        StandIn.answer("GET", "/sapi/login/userInfo", 200, "{\"status\":200,\"code\":1000000,"
                + "\"result\":{\"userId\":\"u1\",\"entId\":\"e1\",\"realName\":\"韩梅梅\",\"entName\":\"Altano Cloud\",\"mainjobshow\":\"产品\"}}");
        AccountSettingsActivity activity = open();
        TextView name = activity.findViewById(R.id.ayp_name_text);
        TextView company = activity.findViewById(R.id.ayp_company_text);
        assertEquals("韩梅梅", name.getText().toString());
        assertEquals("产品", ((TextView) activity.findViewById(R.id.ayp_department_role_text)).getText().toString());
        // The chat module is on (the start writes "hasChat"): the favourites row shows.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.ayp_favorite_menu).getVisibility());

        // Polls for up to ten seconds until the fresh company name is shown, then checks that the
        // fresh user was also written back to the cache.
        assertTrue(StandIn.runUntil(() -> "Altano Cloud".equals(company.getText().toString()), Duration.ofSeconds(10)));
        assertEquals("Altano Cloud", ((User) Cache.get("CacheKey_USER")).getEntName());
    }

    @Test
    public void weakPasswordAsksForAChange() {
        StandIn.answer("GET", "/sapi/login/userInfo", 200, "{\"status\":200,\"code\":1000000,"
                + "\"result\":{\"userId\":\"u1\",\"entId\":\"e1\",\"realName\":\"韩梅梅\",\"weakPassword\":true}}");
        AccountSettingsActivity activity = open();
        // The warning appears only after the asynchronous refresh, so this polls until a dialog is
        // showing.
        assertTrue(StandIn.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(10)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.qy_ayprivate_weak_password_notice), dialog.getMessageExtraView().getText().toString());
    }

    @Test
    public void signRowOpensTheEditorWithNoUserCached() {
        // With no user cached, the screen must still open and its sign row must still start the
        // editor.
        Cache.delete("CacheKey_USER");
        AccountSettingsActivity activity = open();
        activity.findViewById(R.id.ayp_sign_menu).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(ModifySignActivity.class.getName(), intent.getComponent().getClassName());
    }
}
