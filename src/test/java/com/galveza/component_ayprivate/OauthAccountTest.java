/*
 * Checks the third-party account page across six platforms. One status answer links some platforms
 * and leaves others free, hides Weibo and shows the labels. A tap on a linked platform opens the
 * unlink page with its nickname. A tap on a free one makes the page fetch an openid, sign and
 * nickname, then POST a form to the bind endpoint. The test checks that form once for WeChat, then
 * loops over DingTalk, Feishu and WeCom, matching each bind by its type field.
 */
package com.galveza.component_ayprivate;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Third-party accounts open by their route and show which platforms are linked; a
 * linked one leads to unlinking, a free one signs in on the platform (stand-in SDK) and binds its
 * openId on the server, for each of the six platforms (DingTalk takes the nickname the server
 * gives).
 */
@RunWith(RobolectricTestRunner.class)
public class OauthAccountTest {
    /**
     * Every bind goes to this one path; requests are told apart by their form body.
     */
    private static final String BIND = "/sapi/oauth/bind";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
    }

    @Test
    public void linkedShowsFreeBinds() throws Exception {
        // qq has status true and a nickname; wechat has status true but an empty nickname;
        // sina_weibo is false; dingtalk, feishu and qiyeweixin are true without a nickname.
        StandIn.answer("GET", "/sapi/oauth/status", 200, "{\"status\":200,\"code\":1000000,\"data\":{"
                + "\"qq\":{\"nickname\":\"小明\",\"status\":true},\"wechat\":{\"nickname\":\"\",\"status\":true},\"sina_weibo\":{\"status\":false},"
                + "\"dingtalk\":{\"status\":true},\"feishu\":{\"status\":true},\"qiyeweixin\":{\"status\":true}}}");
        // Every bind below uses this single answer, so each form carries openid wx-open-1 and sign
        // s9.
        StandIn.answer("GET", "/sapi/oauth/uid", 200, "{\"status\":200,\"code\":1000000,\"result\":{\"userId\":\"false\",\"openid\":\"wx-open-1\",\"sign\":\"s9\",\"nickname\":\"钉钉小明\"}}");
        StandIn.answer("POST", BIND, 200, "{\"status\":200,\"code\":1000000,\"result\":\"true\"}");
        AyPrivateServiceUtil.navigateAccountOauthPage();
        OauthAccountActivity activity = Robolectric.buildActivity(OauthAccountActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView qq = activity.findViewById(R.id.auth_account_qq_status);
        // The QQ label shows the server's nickname once the status answer has been applied.
        assertTrue(StandIn.runUntil(() -> "小明".equals(qq.getText().toString()), Duration.ofSeconds(10)));
        // A false status hides the whole Weibo row.
        assertEquals(View.GONE, activity.findViewById(R.id.sina_layout).getVisibility());
        // WeChat's status is true, but its empty nickname still shows the not-bound text, so
        // tapping it binds rather than unlinks.
        assertEquals(activity.getString(R.string.qy_ayprivate_oauth_not_bound),
                ((TextView) activity.findViewById(R.id.auth_account_weixin_status)).getText().toString());

        activity.findViewById(R.id.auth_account_bind_qq).performClick();
        Intent unbind = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OauthAccountUnbindActivity.class.getName(), unbind.getComponent().getClassName());
        // The nickname is passed to the unlink page as an intent extra.
        assertEquals("小明", unbind.getStringExtra("nickname"));

        // The main looper is drained before each bind tap, so work posted by the previous step has
        // run first.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.auth_account_bind_weixin).performClick();
        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", BIND), Duration.ofSeconds(10)));
        StandInServer.Request sent = StandIn.start().requests().stream().filter(r -> r.path.equals(BIND)).findFirst().get();
        // The form body is URL-encoded, so it is decoded before the plain key=value checks.
        String form = URLDecoder.decode(sent.body, "UTF-8");
        assertTrue(form, form.contains("openId=wx-open-1") && form.contains("sign=s9"));

        // rows and types are parallel arrays: index i pairs a row id with the type value its bind
        // must send.
        int[] rows = {R.id.auth_account_bind_dingtalk, R.id.auth_account_bind_feishu, R.id.auth_account_bind_qiyeweixin};
        String[] types = {"type=Dingding", "type=feishu", "type=qiyeweixin"};
        for (int i = 0; i < rows.length; i++) {
            // A true status leaves the row's parent visible.
            assertEquals(View.VISIBLE, ((View) activity.findViewById(rows[i]).getParent()).getVisibility());
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(rows[i]).performClick();
            String type = types[i];
            assertTrue(type, StandIn.runUntil(() -> StandIn.start().requests().stream()
                    .anyMatch(r -> r.path.equals(BIND) && r.body.contains(type)), Duration.ofSeconds(10)));
        }
        // Only the Dingding bind is checked for the nickname field; it must match this URL-encoded
        // value exactly.
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals(BIND) && r.body.contains("type=Dingding")
                && r.body.contains("nickname=%E9%92%89%E9%92%89%E5%B0%8F%E6%98%8E")));
    }
}
