/*
 * Puts one private and one group conversation into the chat client and names them through the user
 * and group providers. It then types into the search screen and checks the results list: section
 * header strings interleaved with SearchItems, the rows they render, and the empty background. No
 * server is involved.
 */
package com.galveza.component_chat;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;

/**
 * The chat tab's search: conversations are found by the names the app's providers give them,
 * people and groups under their own titles; no hit shows the empty background.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSearchTest {

    @Before
    public void conversations() {
        // Logs out before connecting again with a fixed token, so each test builds its
        // conversations on a fresh connection.
        RongIM.getInstance().logout();
        RongIM.connect("standin-token:im0000001", null);
        // Every user id maps to 项目经理王五 and every group id to 项目组, and both names contain the query
        // 项目.
        RongIM.setUserInfoProvider(id -> new UserInfo(id, "项目经理王五", null), true);
        RongIM.setGroupInfoProvider(id -> new Group(id, "项目组", null), true);
        // One private conversation (im0000003) and one group conversation (PR_1), each made by a
        // received text message.
        RongIMClient.getInstance().receiveMessage(Message.obtain("im0000003", Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗")));
        RongIMClient.getInstance().receiveMessage(Message.obtain("PR_1", Conversation.ConversationType.GROUP, TextMessage.obtain("开会")));
    }

    @Test
    public void findsPeopleAndGroupsByTheirNames() {
        ChatSearchActivity search = Robolectric.buildActivity(ChatSearchActivity.class).setup().get();
        // Results are read right after setText with no looper step, so the search runs as the text
        // changes.
        search.searchView.editText.setText("项目");
        // Two headers plus one hit each gives four entries: 联系人, the person, 群组, the group.
        assertEquals(4, search.getResults().size());
        assertEquals("联系人", search.getResults().get(0));
        assertEquals("项目经理王五", ((ChatSearchActivity.SearchItem) search.getResults().get(1)).itemName);
        assertEquals("群组", search.getResults().get(2));
        // each hit is one row high: all four rows show at once
        androidx.recyclerview.widget.RecyclerView list = search.listView.getRecyclerView();
        // An exact 1080×1920 measure and layout make the RecyclerView create its rows, so the
        // child count shows how many fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(4, list.getChildCount());

        // The empty background stays hidden while there are hits.
        assertEquals(View.GONE, search.findViewById(R.id.activity_ayprivate_search_bg).getVisibility());
        ChatSearchActivity.SearchItem group = (ChatSearchActivity.SearchItem) search.getResults().get(3);
        assertEquals("项目组", group.itemName);
        assertEquals(Conversation.ConversationType.GROUP, group.type);
        assertEquals("PR_1", group.targetId);

        // A query matching neither name empties the list and shows the background again.
        search.searchView.editText.setText("财务");
        assertEquals(0, search.getResults().size());
        assertEquals(View.VISIBLE, search.findViewById(R.id.activity_ayprivate_search_bg).getVisibility());
    }
}
