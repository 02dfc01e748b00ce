/*
 * Exercises several chat screens and one static service call under Robolectric against the StandIn
 * HTTP server. The server starts once per class and is cleared before each test, so canned answers
 * and recorded requests never carry over between tests. Network-backed tests register an answer
 * with StandIn.answer, trigger the screen or call, poll with StandIn.runUntil until the result
 * appears, and then check the recorded request's path and query. Screens are built from their
 * launch intents, and list rows are created and bound through the adapter directly, without
 * layout.
 */
package com.galveza.component_chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.standin.StandIn;
import com.galveza.component_chat.interimpl.WorkbenchMenuServiceImpl;
import com.galveza.view.AYWebLayout;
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

import androidx.recyclerview.widget.RecyclerView;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat pages and services without a test of their own: the online preview of a file link
 * (/chat/PreViewH5Activity; never closed here: it ends its process with System.exit), a
 * colleague's business card page, a URL shortened for a QR code, the search of a
 * group's members to @ one, a full-screen guide image from the app's assets, the enterprises
 * shared with a colleague and the colleague's jobs there.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPagesTest {

    @BeforeClass
    public static void server() {
        // Tests later call StandIn.start() again only to reach the recorded requests.
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
    }

    @Test
    public void aFileLinkIsPreviewedOnlineAndItsDownloadGoesBackToTheCaller() {
        FileMessage file = FileMessage.obtain(Uri.parse("http://localhost/files/plan.pdf"));
        file.setName("plan.pdf");
        // The file is wrapped in a private-chat Message so the preview can hand the same message
        // back to its caller.
        Message message = Message.obtain("im0000002", Conversation.ConversationType.PRIVATE, file);
        ARouter.getInstance().build("/chat/PreViewH5Activity").withString("URL", "localhost/preview?file=plan.pdf")
                .withString("linkName", "plan.pdf").withParcelable("Message", message).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PreViewH5Activity preview = Robolectric.buildActivity(PreViewH5Activity.class, intent).setup().get();
        // Idling for 300 ms lets delayed loading run before the views are read.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertEquals("plan.pdf", ((TextView) preview.findViewById(R.id.title)).getText().toString());
        // The WebView is the first child that was added to contentPanel at runtime, not a view
        // from the layout.
        WebView web = (WebView) ((FrameLayout) preview.findViewById(R.id.contentPanel)).getChildAt(0);
        assertEquals("http://localhost/preview?file=plan.pdf", shadowOf(web).getLastLoadedUrl());
        preview.findViewById(R.id.download).performClick();
        // Download does not fetch the file in the page. It sets RESULT_OK and returns the original
        // message under "message", with the file name kept.
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        Message back = shadowOf(preview).getResultIntent().getParcelableExtra("message");
        assertEquals("plan.pdf", ((FileMessage) back.getContent()).getName());
    }

    @Test
    public void theBusinessCardLoadsTheColleaguesPage() {
        String url = "http://localhost/card/u2";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessCardActivity.class).putExtra("URL", url);
        BusinessCardActivity card = Robolectric.buildActivity(BusinessCardActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        AYWebLayout web = card.findViewById(R.id.businessCard_web);
        // The "URL" extra is loaded exactly as given into the layout's JS-bridge web view.
        assertEquals(url, shadowOf(web.getJsBridgeWebView()).getLastLoadedUrl());
    }

    @Test
    public void aUrlIsShortenedByTheServerAndARefusalFails() {
        // The response body carries its own status of 200, and "result" holds the short string.
        StandIn.answer("POST", "/api2/widget/shorturl", 200, "{\"status\":200,\"result\":\"s/Ab3\"}");
        // got[0] holds the success value and got[1] a failure marker. Both calls share this
        // callback, so got[0] still holds the first result during the second call.
        String[] got = new String[2];
        AyResponseCallback<String> callback = new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                got[0] = s;
            }

            @Override
            public void onFail(ApiException e) {
                got[1] = "failed";
            }
        };
        WorkbenchMenuServiceImpl.createQRShortString("http://localhost/join/PR_7", callback);
        // The call is asynchronous, so the test polls for up to 10 seconds.
        assertTrue(StandIn.runUntil(() -> got[0] != null, Duration.ofSeconds(10)));
        assertEquals("s/Ab3", got[0]);
        // Although the request is a POST, the long URL travels as the query parameter "long=".
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals("/api2/widget/shorturl")
                && r.query != null && r.query.contains("long=")));

        // The HTTP code is still 200, but the body status is 500. Reaching onFail therefore shows
        // that failure is decided by the body's status.
        StandIn.answer("POST", "/api2/widget/shorturl", 200, "{\"status\":500,\"result\":null}");
        WorkbenchMenuServiceImpl.createQRShortString("http://localhost/join/PR_8", callback);
        // Waits on got[1], because got[0] is already set from the first call.
        assertTrue(StandIn.runUntil(() -> got[1] != null, Duration.ofSeconds(10)));
    }

    @Test
    public void aSearchedGroupMemberIsMentioned() {
        StandIn.answer("GET", "/api2/groupusers/searchuser", 200,
                "{\"status\":200,\"result\":[{\"userId\":\"u2\",\"imUserId\":\"im0000002\",\"realName\":\"张三\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAtMemberActivity.class).putExtra("group_id", "PR_1");
        // Typing one character in chat_list_search is enough to start a search. The group_id extra
        // is sent as the groupId query parameter.
        SearchAtMemberActivity search = Robolectric.buildActivity(SearchAtMemberActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.chat_list_search)).setText("张");
        RecyclerView list = ((AYSwipeRecyclerView) search.findViewById(R.id.chat_list)).getRecyclerView();
        assertTrue(StandIn.runUntil(() -> list.getAdapter().getItemCount() == 1, Duration.ofSeconds(10)));
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals("/api2/groupusers/searchuser")
                && r.query.contains("groupId=PR_1")));

        // The row is created and bound through the adapter, so the test does not depend on the
        // list being laid out.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        assertTrue(search.isFinishing());
        // Clicking the row finishes the search page and appends the member to RongMentionManager.
        // The last entry is checked because earlier tests may have left entries there.
        assertEquals("im0000002", RongMentionManager.getInstance().getMentionedMembers()
                .get(RongMentionManager.getInstance().getMentionedMembers().size() - 1).getUserId());
    }

    @Test
    public void theGuideImageFillsTheScreenWidthAndATapClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromptActivity.class).putExtra("imgPath", "base_logo.png");
        // visible() gives the image view a size, and the global-layout dispatch makes the view
        // work out its scale from that width.
        PromptActivity prompt = Robolectric.buildActivity(PromptActivity.class, intent).setup().visible().get();
        io.rong.subscaleview.SubsamplingScaleImageView image = prompt.findViewById(R.id.activity_prompt_imageView);
        image.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("base_logo.png", image.getImageSource().getAssetName());
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (java.io.InputStream in = prompt.getAssets().open("base_logo.png")) {
            android.graphics.BitmapFactory.decodeStream(in, null, bounds);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // The expected scale is the view width divided by the image width; for example, a 540 px
        // view showing a 270 px image gives 2.0. If the asset's bounds cannot be read, outWidth is
        // not positive and 2.5f is expected instead.
        float expected = bounds.outWidth > 0 ? (float) image.getWidth() / bounds.outWidth : 2.5f;
        assertEquals(expected, image.getState().getScale(), 1e-6);

        // A tap anywhere on the body parent closes the guide.
        prompt.getBodyParent().performClick();
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void theSharedEnterprisesListTheColleaguesJobs() {
        // The path carries the enterprise id from the intent as "space-e1". Of the two
        // enterprises, the first has two jobs and the second has an empty job list.
        StandIn.answer("GET", "/space-e1/api2/integral/user/jobs", 200, "{\"status\":200,\"code\":200,\"result\":["
                + "{\"entId\":\"e1\",\"entName\":\"安农公司\",\"mainJob\":[{\"name\":\"采购\"},{\"name\":\"仓管\"}]},"
                + "{\"entId\":\"e2\",\"entName\":\"合作社\",\"mainJob\":[]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherSpaceActivity.class)
                .putExtra("userId", "u2").putExtra("entId", "e1");
        OtherSpaceActivity space = Robolectric.buildActivity(OtherSpaceActivity.class, intent).setup().get();
        RecyclerView list = ((AYSwipeRecyclerView) space.findViewById(R.id.recycler)).getRecyclerView();
        // Polls until both enterprises are rows.
        assertTrue(StandIn.runUntil(() -> list.getAdapter().getItemCount() == 2, Duration.ofSeconds(10)));
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals("/space-e1/api2/integral/user/jobs")
                && r.query.contains("userId=u2")));
        String[] jobs = new String[2];
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(row, i);
            // Builds each row's text as "enterprise:jobs" so a single string covers both labels.
            jobs[i] = ((TextView) row.itemView.findViewById(R.id.ent_name)).getText() + ":"
                    + ((TextView) row.itemView.findViewById(R.id.job_name)).getText();
        }
        // Job names are joined with "-", giving "采购-仓管", and an empty job list shows "暂无岗位" (no
        // jobs yet).
        assertEquals("安农公司:采购-仓管", jobs[0]);
        assertEquals("合作社:暂无岗位", jobs[1]);
    }
}
