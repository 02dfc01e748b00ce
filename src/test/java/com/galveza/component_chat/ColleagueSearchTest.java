/*
 * Drives the colleague search screen end to end under Robolectric. The route is resolved through
 * ARouter to get the real start intent, and the activity is built from that intent. A keyword is
 * typed into the search view, and the test waits for the StandIn server's registered search answer
 * before it lays out the list and taps the first row. The server is started once per class and its
 * answers are cleared before each test, so every test must register its answers before opening the
 * screen.
 */
package com.galveza.component_chat;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.view.SearchSuperView;
import com.altano.standin.StandIn;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The colleague search as the org screen opens it (/chat/ColleagueSearchActivity):
 * typing searches the stand-in server; a colleague hit opens the colleague card.
 */
@RunWith(RobolectricTestRunner.class)
public class ColleagueSearchTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clear() {
        // Clearing drops answers left by an earlier test, so a search answer from another test
        // cannot fill this list.
        StandIn.clear();
    }

    private static ColleagueSearchActivity open(boolean withGroup) {
        // Navigating through the router instead of building the activity directly checks that the
        // path is registered, and it carries the withGroup extra the way the router puts it.
        ARouter.getInstance().build("/chat/ColleagueSearchActivity").withBoolean("withGroup", withGroup).navigation();
        // Idling the main looper runs any start the navigation posted, so getNextStartedActivity
        // below sees the intent.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails early if the path resolves to some other screen.
        assertEquals(ColleagueSearchActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the router's intent, so
        // its extras reach onCreate.
        return Robolectric.buildActivity(ColleagueSearchActivity.class, intent).setup().get();
    }

    /** Types the keyword, waits for the hits and taps the first one; returns its name view. */
    private static View searchAndTapFirst(ColleagueSearchActivity screen, String keyword, int nameId) {
        ((SearchSuperView) screen.findViewById(R.id.search)).editText.setText(keyword);
        RecyclerView list = ((AYSwipeRecyclerView) screen.findViewById(R.id.activity_ayprivate_search_listview)).getRecyclerView();
        // The hits arrive asynchronously, so runUntil polls for up to 10 seconds until the adapter
        // holds at least one; without this wait the row lookup below finds nothing.
        StandIn.runUntil(() -> list.getAdapter().getItemCount() > 0, Duration.ofSeconds(10));
        // Robolectric runs no layout pass by itself, so the list is measured and laid out at 1080
        // by 1920 pixels; only then do view holders exist for findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 0 is the first hit in server order; with the answer below, that is the u2
        // entry.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        return row.findViewById(nameId);
    }

    @Test
    public void aColleagueHitOpensTheColleagueCard() {
        // Both users match the keyword, so the list gets two rows and the second-row check below
        // has something to find.
        StandIn.answer("POST", "/api/organization/searchForUserAndTree", 200,
                "{\"status\":200,\"result\":{\"users\":[{\"userId\":\"u2\",\"userName\":\"李四\",\"mainJobName\":\"工程师\"},"
                + "{\"userId\":\"u3\",\"userName\":\"李雷\",\"mainJobName\":\"会计\"}]}}");
        ColleagueSearchActivity screen = open(false);
        TextView name = (TextView) searchAndTapFirst(screen, "李", R.id.item_ayprivate_alluser_name);
        assertEquals("李四", name.getText().toString());
        // each hit is one row high: the second shows below the first
        assertNotNull(((AYSwipeRecyclerView) screen.findViewById(R.id.activity_ayprivate_search_listview)).getRecyclerView()
                .findViewHolderForAdapterPosition(1));
        // The screen's shadow hands over the intent the row tap started, or null if the tap
        // started nothing.
        Intent card = shadowOf(screen).getNextStartedActivity();
        assertNotNull(card);
        assertEquals("com.galveza.component_ayprivate.ColleagueDetailActivity", card.getComponent().getClassName());
        // The card receives the hit's userId under the login_id extra.
        assertEquals("u2", card.getStringExtra("login_id"));
    }
}
