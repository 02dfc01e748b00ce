/*
 * Checks the own profile and the signature editor, both reached from the personal centre opened by
 * its route. The cached user supplies the name, sex, phone and old signature. The job count comes
 * from the server's list of appointments. The signature test first makes sure an over-long text is
 * refused without a request, then that a saved text is sent trimmed and the editor closes.
 */
package com.galveza.component_ayprivate;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.altano.appresource.entity.User;
import com.altano.base.cache.Cache;
import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The own profile, opened from the personal centre by its route, shows the cached
 * user and the number of jobs the server lists. The signature row edits the
 * signature, refusing one that is too long.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() throws Exception {
        StandIn.clear();
        User me = new User();
        me.setUserId("u1");
        me.setRealName("韩梅梅");
        // Sex "1" is shown with the sex_value_other label.
        me.setSex("1");
        me.setPhone("13812345678");
        me.setSign("旧签名");
        Cache.put("CacheKey_USER", me);
        Cache.put("CacheKey_USER_ID", "u1");
        Cache.put("CacheKey_USER_ENT_ID", "e1");
        // Called in setup because every test here taps through the personal centre.
        StandIn.openTapGuards();
    }

    @After
    public void signOut() {
        Cache.delete("CacheKey_USER");
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Opens the personal centre the same way in both tests: by route, then built from the started
     * intent.
     */
    private Activity centre() {
        AyPrivateServiceUtil.navigateAccountSettingsPage("");
        return Robolectric.buildActivity(AccountSettingsActivity.class, next()).setup().get();
    }

    @Test
    public void profileShowsTheUserAndTheJobCount() {
        // Two entries in the result give a job count of 2; the path carries e1 and u1 from the
        // cache.
        StandIn.answer("GET", "/space-e1/api2/user/info/appoint/u1", 200, "{\"status\":200,\"code\":200,"
                + "\"result\":[{\"entId\":\"e1\",\"entName\":\"Alpha\"},{\"entId\":\"e2\",\"entName\":\"Beta\"}]}");
        centre().findViewById(R.id.ayp_account_info_layout).performClick();
        Intent intent = next();
        assertEquals(AccountInfoActivity.class.getName(), intent.getComponent().getClassName());
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class, intent).setup().get();
        // Name, sex and phone come from the cached user as soon as the page is set up, without
        // waiting for the server.
        assertEquals("韩梅梅", info.binding.nameMenu.getRightLabelTextView().getText().toString());
        assertEquals(info.getString(R.string.sex_value_other), info.binding.sexMenu.getRightLabelTextView().getText().toString());
        assertEquals("13812345678", info.binding.phoneMenu.getRightLabelTextView().getText().toString());
        // The job count arrives with the server answer, so this one needs a wait.
        assertTrue(StandIn.runUntil(() -> "2".equals(info.binding.entJobItem.getRightLabelTextView().getText().toString()), Duration.ofSeconds(10)));
    }

    @Test
    public void signatureIsSavedUnlessTooLong() throws Exception {
        StandIn.answer("PUT", "/api/user/info", 200, "{\"status\":200}");
        centre().findViewById(R.id.ayp_sign_menu).performClick();
        Intent intent = next();
        // The current signature travels in the data extra and fills the edit box.
        assertEquals("旧签名", intent.getStringExtra("data"));
        ModifySignActivity sign = Robolectric.buildActivity(ModifySignActivity.class, intent).setup().get();
        EditText edit = sign.findViewById(R.id.ayp_sign_edit);
        assertEquals("旧签名", edit.getText().toString());

        // new char[n] holds n zero chars, and replace turns each into a visible character, giving
        // MAX_LENGTH + 1 characters, one over the limit.
        edit.setText(new String(new char[ModifySignActivity.MAX_LENGTH + 1]).replace('\0', '长'));
        sign.findViewById(R.id.ayp_sign_save).performClick();
        // The toast is formatted with MAX_LENGTH, and no PUT is sent.
        assertEquals(sign.getString(R.string.qy_ayprivate_sign_too_long, ModifySignActivity.MAX_LENGTH), ShadowToast.getTextOfLatestToast());
        assertFalse(StandIn.got("PUT", "/api/user/info"));

        // Spaces before and after the text are added on purpose.
        edit.setText(" 新的一天 ");
        sign.findViewById(R.id.ayp_sign_save).performClick();
        // The editor closes once the save succeeds.
        assertTrue(StandIn.runUntil(sign::isFinishing, Duration.ofSeconds(10)));
        StandInServer.Request sent = StandIn.start().requests().stream().filter(r -> r.path.equals("/api/user/info")).findFirst().get();
        // The decoded body is exactly one field with the spaces trimmed, so the saved text is not
        // sent as typed.
        assertEquals("sign=新的一天", URLDecoder.decode(sent.body, "UTF-8"));
    }
}
