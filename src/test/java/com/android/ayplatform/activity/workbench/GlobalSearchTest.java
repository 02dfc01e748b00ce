/*
 * Drives global search under Robolectric against a StandIn server. open() follows the real route,
 * builds the search activity from the intent that route started, and checks that only one search
 * header is shown. The tests then load and clear the keyword history, feed in dictated words, type
 * to get suggestions and delete one of them, and run a search that opens the web results screen.
 * Every expected server path carries space-e1, matching the enterprise id cached before each test.
 * Answers are always registered before the step that asks for them, and each step waits on the
 * looper until the expected request or view change appears.
 */
package com.android.ayplatform.activity.workbench;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.ayplatform.R;
import com.android.ayplatform.activity.SearchResultFragment;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.cache.CacheManager;
import com.altano.standin.StandIn;
import com.galveza.export.globalsearch.GlobalSearchServiceUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.kaede.tagview.TagView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J-SHELL-15: global search opens by its route, shows the user's keyword history from the
 * server, clears it, and asks for suggestions while the user types.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchTest {
    private static final String HISTORY = "/space-e1/api2/search/history";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
        // The cached enterprise id e1 matches the space-e1 prefix in every expected path; it is
        // put in setup so every test has it.
        CacheManager.put("CacheKey_USER_ENT_ID", "e1");
    }

    private WorkBenchSearchWorkActivity open() {
        // Goes through the route rather than building the activity directly, so the routing is
        // covered too; the intent it started is then popped and checked.
        GlobalSearchServiceUtil.navigateGlobalSearchPageWithAnim(0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(WorkBenchSearchWorkActivity.class.getName(), intent.getComponent().getClassName());
        WorkBenchSearchWorkActivity activity = Robolectric.buildActivity(WorkBenchSearchWorkActivity.class, intent).setup().get();
        // one search head: one box, one 取消
        assertEquals(1, com.galveza.messagecenter.OrgRoutes.texts(activity.getWindow().getDecorView()).stream().filter("取消"::equals).count());
        return activity;
    }

    @Test
    public void showsAndClearsTheKeywordHistory() throws Exception {
        StandIn.answer("GET", HISTORY, 200, "{\"status\":200,\"result\":[\"报销\",\"采购单\"]}");
        // Registered up front so that the clear tap below gets an answer.
        StandIn.answer("DELETE", HISTORY + "/all", 200, "{\"status\":200,\"result\":\"ok\"}");
        WorkBenchSearchWorkActivity activity = open();
        TagView history = activity.findViewById(R.id.fragment_workbeanch_search_default_history);
        TextView clear = activity.findViewById(R.id.fragment_workbeanch_search_default_clearHistoryTv);
        assertTrue(StandIn.runUntil(() -> history.getChildCount() == 2, Duration.ofSeconds(10)));
        assertEquals("报销", ((TextView) history.getChildAt(0)).getText().toString());
        assertEquals("清空历史", clear.getText().toString());

        // Opens the tap guards so that the click below reaches its listener.
        StandIn.openTapGuards();
        clear.performClick();
        assertTrue(StandIn.runUntil(() -> StandIn.got("DELETE", HISTORY + "/all"), Duration.ofSeconds(10)));
        // Once the delete has been answered, the tags are gone and the label switches from 清空历史 to
        // 暂无搜索历史.
        assertEquals(0, history.getChildCount());
        assertEquals("暂无搜索历史", clear.getText().toString());
    }

    /** Voice input: a tap on the microphone opens dictation, and the words heard go into the search box. */
    @Test
    public void voiceInputPutsTheHeardWordsInTheSearchBox() throws Exception {
        StandIn.answer("GET", HISTORY, 200, "{\"status\":200,\"result\":[]}");
        // Granting the microphone permission lets the tap go straight to dictation instead of
        // stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        View page = open().getSupportFragmentManager().findFragmentById(R.id.activity_worksearch_content).getView();
        StandIn.openTapGuards();
        page.findViewById(R.id.itv_voice).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the click guard lets the next tap through
        ((com.iflytek.cloud.ui.RecognizerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .heard("{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"报销\"}]}]}");
        assertEquals("报销", ((EditText) page.findViewById(R.id.filter_edit)).getText().toString());
    }

    /** Suggestions while typing: the kept keywords first, then apps by name; a kept keyword can be deleted on its own. */
    @Test
    public void suggestsWhileTypingAndDeletesOneKeptKeyword() {
        StandIn.answer("GET", HISTORY, 200, "{\"status\":200,\"result\":[]}");
        StandIn.answer("GET", "/space-e1/api2/search/autocomplete", 200,
                "{\"status\":200,\"result\":{\"history\":[\"报销单\"],\"app\":[{\"name\":\"报销\",\"appId\":\"a1\"}]}}");
        WorkBenchSearchWorkActivity activity = open();
        TextView clear = activity.findViewById(R.id.fragment_workbeanch_search_default_clearHistoryTv);
        // Waits for the empty history to load first, so the history label is settled before typing
        // starts.
        assertTrue(StandIn.runUntil(() -> "暂无搜索历史".equals(clear.getText().toString()), Duration.ofSeconds(10)));

        EditText input = activity.getSupportFragmentManager().findFragmentById(R.id.activity_worksearch_content).getView().findViewById(R.id.filter_edit);
        // Setting the text is enough to send the autocomplete request; no search action is needed.
        input.setText("报销");
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", "/space-e1/api2/search/autocomplete"), Duration.ofSeconds(10)));
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.endsWith("/autocomplete") && r.query != null && r.query.contains("keyword=")));

        // The delete answer is registered before the close tap so that its request gets a 200.
        StandIn.answer("DELETE", HISTORY, 200, "{\"status\":200,\"result\":\"ok\"}");
        androidx.recyclerview.widget.RecyclerView suggestions = activity.findViewById(R.id.rv_search_autotext);
        // Two rows: the kept keyword 报销单 first, then the app 报销.
        assertTrue(StandIn.runUntil(() -> suggestions.getAdapter().getItemCount() == 2, Duration.ofSeconds(10)));
        // Measure specs of 0 mean UNSPECIFIED; the layout then gives the list a full screen so
        // that its rows are created.
        suggestions.measure(0, 0);
        suggestions.layout(0, 0, 1080, 1920);
        // Row 0 is the kept keyword, so its close button deletes just that keyword.
        suggestions.getChildAt(0).findViewById(R.id.itv_close_history).performClick();
        assertTrue(StandIn.runUntil(() -> StandIn.got("DELETE", HISTORY), Duration.ofSeconds(10)));
        // The query is decoded before the comparison because the keyword is sent percent-encoded,
        // and it must be exactly keyword=报销单.
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.method.equals("DELETE") && r.path.equals(HISTORY)
                && android.net.Uri.decode(r.query).equals("keyword=报销单")));
        // Only the app row is left.
        assertEquals(1, suggestions.getAdapter().getItemCount());

        // the app row shows the app's name and a tap searches it
        suggestions.measure(0, 0);
        // The adapter has changed, so the list is laid out again before row 0, now the app row, is
        // read.
        suggestions.layout(0, 0, 1080, 1920);
        TextView app = suggestions.getChildAt(0).findViewById(R.id.tv_autotext_value);
        assertEquals("报销", app.getText().toString());
        app.performClick();
        // The tap starts a screen whose keyword extra is the app's name.
        assertEquals("报销", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("keyword"));
    }

    @Test
    public void aSearchOpensTheWebResultsAndANewKeywordReloadsThem() {
        StandIn.answer("GET", HISTORY, 200, "{\"status\":200,\"result\":[]}");
        WorkBenchSearchWorkActivity activity = open();
        EditText input = activity.getSupportFragmentManager().findFragmentById(R.id.activity_worksearch_content).getView().findViewById(R.id.filter_edit);
        input.setText("报销");
        // The IME search action, not the typing, starts the results screen.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GlobalSearchResultActivity.class.getName(), intent.getComponent().getClassName());
        GlobalSearchResultActivity results = Robolectric.buildActivity(GlobalSearchResultActivity.class, intent).setup().get();
        SearchResultFragment page = (SearchResultFragment) results.getSupportFragmentManager().findFragmentById(R.id.fm_global_content);
        // The expected URL is the Retrofit base URL plus the enterprise's globalSearch page,
        // followed by the percent-encoded keyword and type fixed to all.
        String base = RetrofitManager.getRetrofitBuilder().getBaseUrl() + "space-e1/m/dataview/globalSearch?keyword=";
        assertEquals(base + Uri.encode("报销") + "&type=all", page.getCurrentUrl());
        assertEquals("报销", ((EditText) results.findViewById(R.id.filter_edit)).getText().toString());

        EditText box = results.findViewById(R.id.filter_edit);
        // A new keyword typed on the results screen reloads the same fragment, so page still
        // points at it and its URL follows.
        box.setText("采购");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(base + Uri.encode("采购") + "&type=all", page.getCurrentUrl());
        // The web view's last loaded URL must equal the fragment's current URL, which shows the
        // reload reached the page itself.
        assertEquals(page.getCurrentUrl(), shadowOf(webViewIn(page.getView())).getLastLoadedUrl());
    }

    /**
     * Looks only at direct children of the fragment's root; a web view nested deeper is not found,
     * and the test then fails with an AssertionError.
     */
    private static WebView webViewIn(View view) {
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WebView) {
                return (WebView) group.getChildAt(i);
            }
        }
        throw new AssertionError("no web view");
    }
}
