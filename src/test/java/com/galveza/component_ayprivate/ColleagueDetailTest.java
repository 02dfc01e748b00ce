/*
 * Opens ColleagueDetailActivity by two routes, the chat path through ARouter and
 * AyPrivateServiceUtil's helper, and checks what the card draws from StandIn's replies. The first
 * test goes on from the card through MoreInformationActivity to OtherSpaceActivity and its list of
 * shared enterprises. The second passes u1, the id of the user put in Cache, and expects the card
 * to finish and start AccountSettingsActivity. The third sets a refusing reply and checks that the
 * card keeps the route's name and hides its details.
 */
package com.galveza.component_ayprivate;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.altano.appresource.entity.User;
import com.altano.base.cache.Cache;
import com.altano.standin.StandIn;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The colleague card opens by its route and shows the colleague as the server
 * describes them (name, signature, main job, phone, email); its own id leads to the personal
 * centre instead; a refusal shows the server's message. Its more-info page leads to
 * the colleague's space, which lists every enterprise they share.
 */
@RunWith(RobolectricTestRunner.class)
public class ColleagueDetailTest {
    /**
     * Reply path for the colleague's name, sex, email, phone, sign and main job, and its space-e1
     * matches the enterprise e1 used by the routes.
     */
    private static final String SEX_EMAIL = "/space-e1/api2/chatuser/sexemail";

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
    }

    @After
    public void signOut() {
        Cache.delete("CacheKey_USER");
    }

    /**
     * Passes Li as the name and e1 as the enterprise with fixed flags, and returns the intent the
     * route started, failing if there was none.
     */
    private Intent navigate(String loginId) {
        AyPrivateServiceUtil.navigateColleagueDetailPage(loginId, "Li", true, false, "e1");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void cardShowsTheColleagueFromTheServer() {
        // The sign arrives with spaces around it and is expected trimmed, and realName 李雷 replaces
        // the route's name Li.
        StandIn.answer("GET", SEX_EMAIL, 200, "{\"status\":200,\"code\":200,\"result\":{\"realName\":\"李雷\",\"sex\":\"0\","
                + "\"email\":\"li@example.com\",\"phone\":\"13800138000\",\"sign\":\" 加油 \",\"imUserId\":\"im2\","
                + "\"mainJob\":[{\"entId\":\"e1\",\"entName\":\"Altano\"}]}}");
        StandIn.answer("GET", "/space-e1/api2/user/entrance", 200, "{\"status\":200,\"result\":true}");
        // The appoint reply, keyed by u2 in its path, supplies the birthday and the jobs list, and
        // the job row shows its mainjobshow.
        StandIn.answer("GET", "/space-e1/api2/user/info/appoint/u2", 200, "{\"status\":200,\"code\":1000000,"
                + "\"result\":{\"userId\":\"u2\",\"birthday\":\"1990-01-02\",\"jobs\":[\"开发\",\"测试\"],\"mainjobshow\":\"开发\"}}");
        // A chat card's name link opens the card by the chat's path, in the user's enterprise.
        Cache.put("CacheKey_USER_ENT_ID", "e1");
        // The chat path carries only login_id and name, yet the started intent must still name
        // ColleagueDetailActivity.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/chat/ColleagueDetailActivity")
                .withString("login_id", "u2").withString("name", "Li").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ColleagueDetailActivity.class.getName(), intent.getComponent().getClassName());
        ColleagueDetailActivity activity = Robolectric.buildActivity(ColleagueDetailActivity.class, intent).setup().get();

        // The test polls on the loading view going GONE and reads the fields only after that.
        assertTrue(StandIn.runUntil(() -> activity.binding.colleagueLoading.getVisibility() == View.GONE, Duration.ofSeconds(10)));
        assertEquals("李雷", activity.binding.colleagueName.getText().toString());
        assertEquals("加油", activity.binding.colleagueSign.getText().toString());
        assertEquals("开发", activity.binding.colleagueJob.getRightLabelTextView().getText().toString());
        assertEquals("13800138000", activity.binding.colleaguePhone.getRightLabelTextView().getText().toString());
        assertEquals("li@example.com", activity.binding.colleagueEmail.getRightLabelTextView().getText().toString());
        // With the entrance reply's result true, the dynamic row is visible.
        assertEquals(View.VISIBLE, activity.binding.colleagueDynamic.getVisibility());
        // Only the appoint reply has a birthday, so reading it from activity.user shows that reply
        // reached the card's user.
        assertEquals("1990-01-02", activity.user.getBirthday());
        // The chat module is on (the start writes "hasChat"): the card offers a private chat.
        assertEquals(View.VISIBLE, activity.binding.colleaguePrivateChat.getVisibility());

        activity.binding.colleagueJob.performClick();
        // Tapping the job row opens a dialog, here with two jobs in the appoint reply.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        activity.binding.colleagueMoreInfo.performClick();
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MoreInformationActivity info = Robolectric.buildActivity(MoreInformationActivity.class, more).setup().get();
        info.binding.spaceItem.performClick();
        Intent space = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.galveza.component_chat.OtherSpaceActivity.class.getName(), space.getComponent().getClassName());
        // The space page is handed the colleague's id u2 as extra userId.
        assertEquals("u2", space.getStringExtra("userId"));

        // 所在企业 lists each shared enterprise as a row of its own, all on the screen at once.
        StandIn.answer("GET", "/space-e1/api2/integral/user/jobs", 200, "{\"status\":200,\"code\":200,\"result\":["
                + "{\"entId\":\"e1\",\"entName\":\"Altano\",\"mainJob\":[{\"name\":\"开发\"}]},"
                + "{\"entId\":\"e2\",\"entName\":\"合作社\",\"mainJob\":[]}]}");
        // The jobs reply is set only now, before this page is set up. Enterprise e2 has an empty
        // mainJob list, and its row is expected to show 暂无岗位 in place of a job.
        Activity spaces = Robolectric.buildActivity(com.galveza.component_chat.OtherSpaceActivity.class, space).setup().get();
        assertTrue(com.galveza.messagecenter.OrgRoutes.shows(spaces, "合作社"));
        assertTrue(com.galveza.messagecenter.OrgRoutes.texts(spaces.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("Altano", "开发", "合作社", "暂无岗位")));
    }

    @Test
    public void ownIdOpensThePersonalCentre() {
        // u1 matches the cached user's id, so the card is already finishing when setup returns and
        // has started the personal centre.
        Activity activity = Robolectric.buildActivity(ColleagueDetailActivity.class, navigate("u1")).setup().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountSettingsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusalShowsTheServerMessage() {
        // The sexemail reply refuses with status 403 and a msg that becomes the toast, while the
        // appoint reply for u3 still answers normally.
        StandIn.answer("GET", SEX_EMAIL, 200, "{\"status\":403,\"code\":403,\"msg\":\"无权查看\"}");
        StandIn.answer("GET", "/space-e1/api2/user/info/appoint/u3", 200, "{\"status\":200,\"result\":{\"userId\":\"u3\"}}");
        ColleagueDetailActivity activity = Robolectric.buildActivity(ColleagueDetailActivity.class, navigate("u3")).setup().get();
        assertTrue(StandIn.runUntil(() -> "无权查看".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        // On refusal the info block stays hidden, and the name keeps the route's Li because no
        // server name arrived.
        assertEquals(View.GONE, activity.binding.colleagueInfoLayout.getVisibility());
        assertEquals("Li", ((TextView) activity.binding.colleagueName).getText().toString());
    }
}
