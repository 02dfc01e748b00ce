/*
 * Builds the custom message cards straight from UTF-8 JSON bytes, as the IM library would on
 * receipt, and checks their getters. It also checks an encode-then-decode round trip and, for
 * DataShareMessage, a whole Message written to a Parcel and read back. The last test gives
 * RongMessageUtil.getExtra three inputs: a text message, an image message and a text message with
 * unparsable extra. These fix when it returns parsed JSON, an empty string or null.
 */
package com.galveza.component_chat;

import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;
import com.galveza.component_chat.core.RongMessageUtil;
import com.galveza.component_chat.models.AddDiscussMessage;
import com.galveza.component_chat.models.DataShareMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The rules the IM start-up and the chat tab rest on: the company's message cards decode the JSON the
 * IM service carries (and survive encoding and the Parcel the service hands between processes);
 * the JSON extra of text messages is read only from text messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageRulesTest {
    /**
     * The card's fields sit in a JSON string nested under content, which is why the escaping is
     * doubled; the outer object also carries an extra key.
     */
    private static final String SHARE = "{\"content\":\"{\\\"app_title\\\":\\\"客户档案\\\",\\\"send_user_name\\\":\\\"李四\\\",\\\"count\\\":1,"
            + "\\\"app_key\\\":\\\"t1\\\",\\\"app_config\\\":{\\\"record_id\\\":[\\\"r1\\\",\\\"r2\\\"]},\\\"link\\\":\\\"/info/a7\\\",\\\"entId\\\":\\\"e1\\\"}\",\"extra\":\"x\"}";

    private static DataShareMessage share(String json) {
        return new DataShareMessage(json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void dataShareCardReadsTheServersContent() {
        DataShareMessage m = share(SHARE);
        assertEquals("客户档案", m.getApp_title());
        assertEquals("李四", m.getSend_user_name());
        assertEquals(1, m.getCount());
        // app_config.record_id is the array [r1, r2], and the getter is expected to yield its
        // first element, r1.
        assertEquals("r1", m.getRecordId());
        assertEquals("/info/a7", m.getLink());
        assertEquals("e1", m.getEntId());
    }

    @Test
    public void dataShareCardSurvivesEncodingAndParcel() {
        // The output of encode() is fed back into the byte constructor, so whatever encode writes
        // must be readable by the decoder.
        DataShareMessage decoded = new DataShareMessage(share(SHARE).encode());
        assertEquals("客户档案", decoded.getApp_title());
        assertEquals("r1", decoded.getRecordId());

        Message message = Message.obtain("im0000002", Conversation.ConversationType.PRIVATE, share(SHARE));
        Parcel parcel = Parcel.obtain();
        message.writeToParcel(parcel, 0);
        // The read must start from the beginning of the Parcel; without the rewind,
        // createFromParcel would read past the data just written.
        parcel.setDataPosition(0);
        Message copy = Message.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The copy keeps the card's object name, and its content comes back as a DataShareMessage,
        // as the cast below requires.
        assertEquals("AY:DataShare", copy.getObjectName());
        DataShareMessage content = (DataShareMessage) copy.getContent();
        assertEquals("李四", content.getSend_user_name());
        assertEquals(1, content.getCount());
        assertEquals("e1", content.getEntId());
    }

    @Test
    public void brokenAppConfigStopsTheParseBeforeLinkAndEnterprise() {
        // app_config is a string instead of an object. The title, read before it, is kept, while
        // link and entId, read after it, stay null: fields are decoded in order and a failure
        // drops the rest.
        DataShareMessage m = share("{\"content\":\"{\\\"app_title\\\":\\\"客户档案\\\",\\\"app_config\\\":\\\"bad\\\",\\\"link\\\":\\\"/info/a7\\\",\\\"entId\\\":\\\"e1\\\"}\"}");
        assertEquals("客户档案", m.getApp_title());
        assertNull(m.getLink());
        assertNull(m.getEntId());
    }

    @Test
    public void discussionInviteKeepsItsFieldsThroughEncoding() {
        String json = "{\"discussId\":\"d1\",\"discussUserId\":\"u2\",\"currentUserId\":\"u1\",\"currentUserImId\":\"im0000001\"}";
        // Decodes, encodes and decodes again, so discussId has to survive a full round trip.
        AddDiscussMessage m = new AddDiscussMessage(new AddDiscussMessage(json.getBytes(StandardCharsets.UTF_8)).encode());
        assertEquals("d1", m.getDiscussId());
        // The re-encoded bytes are still valid JSON and keep currentUserImId, a field no getter is
        // checked for.
        JSONObject encoded = JSONObject.parseObject(new String(m.encode(), StandardCharsets.UTF_8));
        assertEquals("im0000001", encoded.getString("currentUserImId"));
        // Bytes that are not JSON give a card with a null discussId instead of an exception.
        assertNull(new AddDiscussMessage("not json".getBytes(StandardCharsets.UTF_8)).getDiscussId());
    }

    @Test
    public void extraIsReadFromTextMessagesOnly() {
        TextMessage text = TextMessage.obtain("hi");
        text.setExtra("{\"status\":\"0\",\"type\":\"todo\"}");
        Message withExtra = Message.obtain("t", Conversation.ConversationType.SYSTEM, text);
        // The typed overload parses a text message's extra into the class it is given.
        assertEquals("todo", RongMessageUtil.getExtra(withExtra, JSONObject.class).getString("type"));

        Message image = Message.obtain("t", Conversation.ConversationType.PRIVATE, ImageMessage.obtain(null, null));
        image.getContent().setExtra("{\"type\":\"todo\"}");
        // An image message's extra is ignored even though it holds JSON, and the one-argument
        // overload then yields an empty string.
        assertEquals("", RongMessageUtil.getExtra(image));

        TextMessage broken = TextMessage.obtain("hi");
        broken.setExtra("{not json");
        // Unparsable extra on a text message makes the typed overload return null instead of
        // throwing.
        assertNull(RongMessageUtil.getExtra(Message.obtain("t", Conversation.ConversationType.PRIVATE, broken), JSONObject.class));
    }
}
