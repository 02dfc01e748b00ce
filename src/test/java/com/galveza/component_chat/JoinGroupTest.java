package com.galveza.component_chat;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Joining a private group from its scanned QR code (the extras the portal's scanner passes): the
 * screen shows the group's name from the membership check, joins through the scan endpoint with
 * the inviter and opens the group chat.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinGroupTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clear() {
        StandIn.clear();
    }

    private Activity open() {
        // discussId, discussUserId and entId are expected back in the scan request body as
        // groupId, inviteId and entId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinGroupActivity.class);
        intent.putExtra("discussId", "PR_7");
        intent.putExtra("discussUserId", "u9");
        intent.putExtra("entId", "e1");
        return Robolectric.buildActivity(JoinGroupActivity.class, intent).setup().get();
    }

    @Test
    public void joinsTheScannedGroupAndOpensItsChat() throws Exception {
        // The check answers code 1000 with a groupName, and the scan answers code 1200; both are
        // POST.
        StandIn.answer("POST", "/api2/groupusers/check", 200, "{\"status\":200,\"code\":1000,\"result\":{\"groupName\":\"项目组\"}}");
        StandIn.answer("POST", "/api2/groupusers/scan", 200, "{\"status\":200,\"code\":1200}");
        Activity screen = open();
        TextView join = screen.findViewById(R.id.activity_join_discuss_join);
        // The result is not asserted here. If join never turns enabled, the name check below fails
        // instead.
        StandIn.runUntil(join::isEnabled, Duration.ofSeconds(10));
        assertEquals("项目组", ((TextView) screen.findViewById(R.id.activity_join_discuss_name)).getText().toString());
        assertEquals("加入群聊", join.getText().toString());

        join.performClick();
        StandIn.runUntil(screen::isFinishing, Duration.ofSeconds(10));
        // Takes the scan request from the recorded ones; get() throws if it was never sent.
        StandInServer.Request sent = StandIn.start().requests().stream()
                .filter(r -> r.path.equals("/api2/groupusers/scan")).findFirst().get();
        // The body arrives URL-encoded, so it is decoded before searching for the JSON fields.
        String body = URLDecoder.decode(sent.body, StandardCharsets.UTF_8.name());
        assertTrue(body, body.contains("\"groupId\":\"PR_7\"") && body.contains("\"inviteId\":\"u9\"") && body.contains("\"entId\":\"e1\""));
        // The chat opens through an intent whose data URI has path /conversation/group and the
        // group id as targetId.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("/conversation/group", chat.getData().getPath());
        assertEquals("PR_7", chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void aGroupTheServerRefusesCannotBeJoined() {
        // Code 1100 carries the server's msg, which the test expects in the name field.
        StandIn.answer("POST", "/api2/groupusers/check", 200, "{\"status\":200,\"code\":1100,\"msg\":\"群组已解散\"}");
        Activity screen = open();
        TextView name = screen.findViewById(R.id.activity_join_discuss_name);
        // Waits until the name field has any text at all, since that is where the msg appears.
        StandIn.runUntil(() -> name.getText().length() > 0, Duration.ofSeconds(10));
        assertEquals("群组已解散", name.getText().toString());
        assertFalse(screen.findViewById(R.id.activity_join_discuss_join).isEnabled());
        // A refused check never leads to a join request.
        assertFalse(StandIn.got("POST", "/api2/groupusers/scan"));
    }
}
