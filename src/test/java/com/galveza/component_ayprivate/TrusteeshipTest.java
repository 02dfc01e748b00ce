package com.galveza.component_ayprivate;

import android.app.Activity;
import android.content.Intent;

import com.altano.appresource.entity.OrgColleaguesEntity;
import com.altano.appresource.entity.User;
import com.altano.base.cache.Cache;
import com.altano.standin.StandIn;
import com.galveza.organizationstructure.OrganizationStructureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Trusteeship, opened from account and security, shows the delegation off; turning
 * the switch on opens it on the server and shows the trustee; the trustee row picks a colleague in
 * the org picker and hands the account to them; a refused close leaves it on.
 */
@RunWith(RobolectricTestRunner.class)
public class TrusteeshipTest {
    private static final String STATUS = "/space-e1/api/user/trust/status";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
        User me = new User();
        me.setUserId("u1");
        Cache.put("CacheKey_USER", me);
        Cache.put("CacheKey_USER_ENT_ID", "e1");
        // The signed-in id u1 is also cached under the login key, and the trust form is expected
        // to carry it as user_id.
        Cache.put("CacheKey_login_userid", "u1");
    }

    @After
    public void signOut() {
        Cache.delete("CacheKey_USER");
    }

    @Test
    public void switchOpensTheDelegation() {
        StandIn.answer("GET", STATUS, 200, "{\"success\":false}");
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        safe.findViewById(R.id.ayp_trusteeship_menu).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TrusteeshipActivity.class.getName(), intent.getComponent().getClassName());
        TrusteeshipActivity activity = Robolectric.buildActivity(TrusteeshipActivity.class, intent).setup().get();
        // The off state means something only once the status request has been made and answered.
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", STATUS), Duration.ofSeconds(10)));
        // A condition that is never true turns runUntil into a fixed 300 ms wait, which lets a
        // late answer land before the off state is checked.
        StandIn.runUntil(() -> false, Duration.ofMillis(300));
        assertFalse(activity.trusteeshipOn);

        StandIn.answer("GET", "/space-e1/api/user/trust/open", 200, "{\"success\":true}");
        StandIn.answer("GET", STATUS, 200, "{\"success\":true,\"users\":[{\"userName\":\"李雷\"}]}");
        // Setting the switch checked is enough to start the open call and the status reload the
        // test waits on.
        activity.binding.switchItem.getRightSwitchButton().setChecked(true);
        assertTrue(StandIn.runUntil(() -> activity.trusteeshipOn, Duration.ofSeconds(10)));
        assertEquals("李雷", activity.binding.trusteeItem.getRightLabelTextView().getText().toString());

        StandIn.answer("POST", "/space-e1/api/user/trust", 200, "{\"success\":true}");
        activity.binding.trusteeItem.performClick();
        // The picker is started for a result, so its intent is read from the activity's shadow and
        // not from the application's.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OrganizationStructureActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("isRadio", false));
        OrgColleaguesEntity colleague = new OrgColleaguesEntity();
        colleague.setId("u7");
        // The name list holds two parts, and the label is expected to show only the last one.
        colleague.setName(new ArrayList<>(List.of("研发部", "韩梅梅")));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("whiteList", new ArrayList<>(List.of(colleague))));
        assertTrue(StandIn.runUntil(() -> "韩梅梅".equals(activity.binding.trusteeItem.getRightLabelTextView().getText().toString()),
                Duration.ofSeconds(10)));
        String form = StandIn.start().requests().stream().filter(r -> r.path.equals("/space-e1/api/user/trust")).findFirst().get().body;
        // The form must hold the current user and, under truster, the picked id as a form-encoded
        // JSON array.
        assertTrue(form, form.contains("user_id=u1") && form.contains("truster=%5B%22u7%22%5D"));

        StandIn.answer("GET", "/space-e1/api/user/trust/close", 200, "{\"success\":false}");
        activity.binding.switchItem.getRightSwitchButton().setChecked(false);
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", "/space-e1/api/user/trust/close"), Duration.ofSeconds(10)));
        // Another fixed wait so the refusal has been handled; after it the switch must be back on.
        StandIn.runUntil(() -> false, Duration.ofMillis(300));
        assertTrue(activity.binding.switchItem.getRightSwitchButton().isChecked());
    }
}
