/*
 * Calls GroupServiceImpl's static methods directly and lets the StandIn server answer them. Each
 * callback made by callback() stores its success value or its ApiException in one of two holders,
 * and await() polls until either holder is set. Tests then check which holder was filled, the
 * value it holds, and for group creation the form body the server recorded. The IM client is
 * logged out and reconnected before each test, so the conversation-list test starts signed in as
 * im0000001.
 */
package com.galveza.component_chat;

import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;
import com.galveza.component_chat.interimpl.GroupServiceImpl;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Private groups against the stand-in server: creating one sends its name and
 * members; a membership check tells members (1200) from non-members (1000) and reports other codes
 * as errors; a group the server reports gone (1100) is dropped from the IM conversation list.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupServiceTest {
    /**
     * JUnit creates a new instance for each test, so both holders start empty every time.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();
    private final AtomicReference<ApiException> error = new AtomicReference<>();

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
        RongIM.getInstance().logout();
        RongIM.connect("standin-token:im0000001", null);
    }

    /**
     * Generic, so one helper serves callbacks of any result type; the tests cast the stored Object
     * themselves.
     */
    private <T> AyResponseCallback<T> callback() {
        return new AyResponseCallback<T>() {
            @Override
            public void onSuccess(T t) {
                result.set(t);
            }

            @Override
            public void onFail(ApiException e) {
                error.set(e);
            }
        };
    }

    private void await() {
        // Returns after 10 seconds even if neither holder is set; the tests' asserts then fail on
        // the empty holder.
        StandIn.runUntil(() -> result.get() != null || error.get() != null, Duration.ofSeconds(10));
    }

    @Test
    public void creatingAGroupSendsItsNameAndMembers() throws Exception {
        // The answer has status 200 and code 1200; the test only checks that some result arrived.
        StandIn.answer("POST", "/api2/groupinfo/group", 200, "{\"status\":200,\"code\":1200,\"result\":\"PR_9\"}");
        GroupServiceImpl.createPrivateGroup("项目组", Arrays.asList("u1", "u2"), callback());
        await();
        assertNotNull(result.get());
        StandInServer.Request sent = StandIn.start().requests().stream()
                .filter(r -> r.path.equals("/api2/groupinfo/group")).findFirst().get();
        String body = URLDecoder.decode(sent.body, StandardCharsets.UTF_8.name());
        // The body is a single form field named data that holds the JSON.
        assertTrue(body, body.startsWith("data="));
        assertTrue(body, body.contains("\"groupName\":\"项目组\"") && body.contains("\"userIds\":[\"u1\",\"u2\"]"));
    }

    @Test
    public void createFailsWhenTheServerStatusIsNot200() {
        // HTTP 200 with status 500 in the body: failure is decided by the body's status, not by
        // the HTTP code.
        StandIn.answer("POST", "/api2/groupinfo/group", 200, "{\"status\":500,\"msg\":\"error\"}");
        GroupServiceImpl.createPrivateGroup("项目组", Arrays.asList("u1"), callback());
        await();
        assertNull(result.get());
        assertNotNull(error.get());
    }

    @Test
    public void membershipCheckTellsMembersFromNonMembers() {
        // Code 1000 still reaches onSuccess; the result is an array of the code followed by the
        // group name.
        StandIn.answer("POST", "/api2/groupusers/check", 200, "{\"status\":200,\"code\":1000,\"result\":{\"groupName\":\"项目组\"}}");
        GroupServiceImpl.checkIsGroupMember("PR_9", "e1", callback());
        await();
        Object[] answer = (Object[]) result.get();
        assertEquals(1000, answer[0]);
        assertEquals("项目组", answer[1]);
    }

    @Test
    public void membershipCheckReportsOtherCodesWithTheServerMessage() {
        StandIn.answer("POST", "/api2/groupusers/check", 200, "{\"status\":200,\"code\":1100,\"msg\":\"群组已解散\"}");
        GroupServiceImpl.checkIsGroupMember("PR_9", "e1", callback());
        await();
        // Code 1100 reaches onFail, with the code on the exception and the server's msg as its
        // message.
        assertEquals(1100, error.get().code);
        assertEquals("群组已解散", error.get().getMessage());
    }

    @Test
    public void groupTheServerReportsGoneIsDroppedFromTheConversationList() {
        // Receiving a message creates the group conversation that the call below must remove.
        RongIMClient.getInstance().receiveMessage(Message.obtain("PR_9", Conversation.ConversationType.GROUP, TextMessage.obtain("hi")));
        assertNotNull(RongIMClient.getInstance().getConversation(Conversation.ConversationType.GROUP, "PR_9"));
        StandIn.answer("GET", "/api2/groupinfo/privategroupinfo", 200, "{\"status\":200,\"code\":1100}");
        // getPrivateGroupBack takes no callback, so the test waits for the conversation itself to
        // disappear.
        GroupServiceImpl.getPrivateGroupBack("PR_9");
        StandIn.runUntil(() -> RongIMClient.getInstance().getConversation(Conversation.ConversationType.GROUP, "PR_9") == null, Duration.ofSeconds(10));
        assertNull(RongIMClient.getInstance().getConversation(Conversation.ConversationType.GROUP, "PR_9"));
    }
}
