/*
 * Opens FlutterMainActivity through FlutterServiceUtil, as native callers do, and then plays the
 * Dart end through the Dart-side messenger of the engine's executor. Method calls and basic
 * messages sent from there reach the native handlers. Handlers registered there receive what
 * native code emits on the event channels. Tests that start native screens take the recorded
 * intent from Robolectric, feed a result back with receiveResult, and check the event or delayed
 * reply that follows. Static state the tests change is put back after each one.
 */
package com.galveza.component_flutter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.OrgColleaguesEntity;
import com.altano.appresource.entity.TitleConfig;
import com.altano.appresource.entity.User;
import com.altano.appresource.view.AYTitleLayout;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.RetrofitManager;
import com.altano.standin.StandIn;
import com.galveza.component.selectText.e8.g;
import com.galveza.db.entity.AyFile;
import com.galveza.db.entity.PostItem;
import com.galveza.fileimage.activity.FileDetailActivity;
import com.galveza.fileimage.activity.WebPreViewActivity;
import com.galveza.organizationstructure.OrganizationStructureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.StandardMethodCodec;
import io.flutter.plugin.common.MethodCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A Flutter page opens by its route from native code, and the
 * native handlers answer what the Dart side (played here through the stand-in engine's Dart end)
 * sends on common_action, accountAction, thirdAction and share_post, and push results on the event
 * channels.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterPagesTest {

    @BeforeClass
    public static void server() {
        // Started once for all tests; only the two file tests prime it, with the preview-types
        // answer.
        StandIn.start();
    }

    @After
    public void reset() {
        // These fields, the fingerprint flag and the cached user are static and outlive a test.
        // Resetting them keeps recorded requests, a failure answer, the hardware flag or a cached
        // user from leaking into the next test.
        g.requests.clear();
        g.answer = g.Answer.SUCCESS;
        FingerprintIdentify.hardwareEnabled = false;
        Cache.delete("CacheKey_USER");
    }

    /** Opens a Flutter page as the native callers do and returns the screen. */
    private FlutterMainActivity open(String path, Map<String, Object> query) {
        // FlutterServiceUtil only starts an activity, and Robolectric records the intent instead
        // of launching it. The page is therefore built from that intent and sees the same extras.
        // query may be null, as the account_setting tests pass it.
        FlutterServiceUtil.open(RuntimeEnvironment.getApplication(), path, query);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(FlutterMainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FlutterMainActivity.class, intent).setup().get();
    }

    private static FlutterFragment fragment(FlutterMainActivity activity) {
        // The page hosts its FlutterFragment under this tag; with any other tag, every helper
        // below would hit a null fragment.
        return (FlutterFragment) activity.getSupportFragmentManager().findFragmentByTag("flutter_fragment");
    }

    private static BinaryMessenger dart(FlutterMainActivity activity) {
        // Messages sent on this messenger reach the handlers the native side registered, as if
        // Dart had sent them, and handlers set on it receive what native code sends toward Dart.
        return fragment(activity).getFlutterEngine().getDartExecutor().getDartSide();
    }

    /** Calls a method as the Dart side and returns the native answer. */
    private static Object call(FlutterMainActivity activity, String channel, String method, Object args) {
        List<Object> answer = new ArrayList<>();
        // Each outcome adds exactly one entry: the result itself, or a marker string for an error
        // or a missing method, so callers can compare against a plain value.
        new MethodChannel(dart(activity), channel).invokeMethod(method, args, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer.add(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answer.add("error " + errorMessage);
            }

            @Override
            public void notImplemented() {
                answer.add("notImplemented");
            }
        });
        // Idling the main looper runs the native handler and delivers its reply before the count
        // is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Exactly one answer is required, so a handler that replies late or never fails here; the
        // post-detail test invokes the method directly for that reason.
        assertEquals(1, answer.size());
        return answer.get(0);
    }

    private static List<Object> send(FlutterMainActivity activity, String channel, String message) {
        List<Object> replies = new ArrayList<>();
        // Each reply is added to the list; a handler that never replies leaves it empty, and a
        // caller's get(0) would then throw.
        new BasicMessageChannel<>(dart(activity), channel, StandardMessageCodec.INSTANCE).send(message, replies::add);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return replies;
    }

    /** Listens on an event channel as the Dart side; the events land in the list. */
    private static List<Object> listen(FlutterMainActivity activity, String channel) {
        List<Object> events = new ArrayList<>();
        BinaryMessenger dart = dart(activity);
        // The handler is set before the listen call, so an event sent at once is not missed; each
        // incoming message is a success envelope, decoded to its value.
        dart.setMessageHandler(channel, (message, reply) -> events.add(StandardMethodCodec.INSTANCE.decodeEnvelope(message)));
        // The listen method call, encoded with the standard method codec, is what makes the native
        // EventChannel start its stream.
        dart.send(channel, StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("listen", null)));
        return events;
    }

    @Test
    public void opensTheFlutterPageWithItsRouteAndQuery() {
        Map<String, Object> query = new HashMap<>();
        query.put("postId", "p1");
        FlutterMainActivity activity = open("post_detail", query);

        // The route is the path, a question mark, then the query as JSON:
        // post_detail?{"postId":"p1"}.
        assertEquals("post_detail?{\"postId\":\"p1\"}", fragment(activity).getInitialRoute());
        assertNotNull(activity.findViewById(R.id.fragment_container));
    }

    /** The work-world tab shows its title bar over the Flutter page of the user. */
    @Test
    public void theWorkWorldTabHostsTheFlutterPageUnderItsTitleBar() {
        // The tab reads the user id from this cache key and puts it into the query of its route.
        Cache.put("CacheKey_USER_ID", "u1");
        TitleConfig config = new TitleConfig();
        config.setTitle("工作圈");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        WorkWorldFlutterFragment tab = WorkWorldFlutterFragment.newInstance(config);
        // commitNow followed by idling makes the tab create its view and add its child Flutter
        // fragment before the lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        FlutterFragment flutter = (FlutterFragment) tab.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("work_world_content?{\"userId\":\"u1\"}", flutter.getInitialRoute());
        AYTitleLayout title = tab.getView().findViewById(R.id.fragment_home_found_title_layout);
        assertEquals("工作圈", title.getTitleConfig().getTitle());
    }

    @Test
    public void commonActionAnswersBaseUrlCacheHeadersAndToasts() {
        FlutterMainActivity activity = open("account_setting", null);
        // getHomeUrl answers with the Retrofit base URL.
        assertEquals(RetrofitManager.getRetrofitBuilder().getBaseUrl(), call(activity, "common_action", "getHomeUrl", null));

        Map<String, Object> save = new HashMap<>();
        save.put("key", "flutter_test_key");
        save.put("value", "v1");
        call(activity, "common_action", "saveCache", save);
        // saveCache writes to Cache, so the value is read back directly instead of through
        // getCache.
        assertEquals("v1", Cache.get("flutter_test_key"));
        Map<String, Object> get = new HashMap<>();
        get.put("key", "flutter_missing_key");
        get.put("defValue", "none");
        // A key never saved yields the defValue argument.
        assertEquals("none", call(activity, "common_action", "getCache", get));

        // getCookie reads the enterprise id from the cache at call time, so it is set just before
        // the call.
        Cache.put("CacheKey_USER_ENT_ID", "ent9");
        @SuppressWarnings("unchecked")
        Map<String, String> headers = (Map<String, String>) call(activity, "common_action", "getCookie", null);
        assertEquals("ent9", headers.get("entId"));
        assertEquals("android", headers.get("galveza-client"));
        assertTrue(headers.get("User-Agent"), headers.get("User-Agent").startsWith("APP|Android|GalveZa|"));

        Map<String, Object> toast = new HashMap<>();
        toast.put("content", "来自Flutter");
        // The toast call answers null and shows the content argument as the toast text.
        assertEquals(null, call(activity, "common_action", "toast", toast));
        assertEquals("来自Flutter", ShadowToast.getTextOfLatestToast());
    }

    /** Flutter awaits the avatar refresh: it is answered, and the new avatar is kept for the user. */
    @Test
    public void theAvatarRefreshIsAnsweredAndKept() {
        FlutterMainActivity activity = open("account_setting", null);
        User user = new User();
        // The avatar handler updates the user already in the cache, so one is put there first and
        // read back from the same key.
        Cache.put("CacheKey_USER", user);
        Map<String, Object> avatar = new HashMap<>();
        avatar.put("avatar", "https://files.example/a.png");
        assertEquals(null, call(activity, "common_action", "refresh_user_avatar", avatar));
        assertEquals("https://files.example/a.png", ((User) Cache.get("CacheKey_USER")).getAvatar());
    }

    @Test
    public void startNativeOpensTheNewPostScreenAndTheCreatedPostGoesBackAsAnEvent() {
        FlutterMainActivity activity = open("work_world_content", null);
        // Listening comes first, so the event sent when the result arrives lands in the list.
        List<Object> events = listen(activity, "galveza/lib/createPost");

        Map<String, Object> args = new HashMap<>();
        args.put("path", "new_post");
        args.put("params", "{}");
        assertEquals(null, call(activity, "common_action", "startNative", args));
        // startNative starts the new-post screen for a result, so its intent is read from the
        // activity's for-result queue.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.galveza.work_world.activity.WorkworldTalkingActivity", started.getComponent().getClassName());

        PostItem post = new PostItem();
        post.setId("post-7");
        post.setContent("hello");
        // The cast picks the Parcelable overload of putExtra under the key postitem; the returned
        // post then goes back to Dart as a JSON string event.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("postitem", (android.os.Parcelable) post));

        assertEquals(1, events.size());
        // One event, a JSON string whose id is that of the returned post, post-7.
        assertEquals("post-7", JSON.parseObject((String) events.get(0)).getString("id"));
    }

    @Test
    public void aPostDetailOpenedFromFlutterIsAnsweredOnlyWhenItCloses() {
        FlutterMainActivity activity = open("work_world_content", null);
        List<Object> answer = new ArrayList<>();
        Map<String, Object> args = new HashMap<>();
        args.put("path", "post_detail");
        args.put("params", "{\"postId\":\"p1\"}");
        // Invoked directly instead of through call(), which would fail because no answer comes
        // until the post screen returns.
        new MethodChannel(dart(activity), "common_action").invokeMethod("startNative", args, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer.add("done");
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answer.add("error");
            }

            @Override
            public void notImplemented() {
                answer.add("notImplemented");
            }
        });
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The detail screen gets the whole route, the path plus the query JSON, in the fPath
        // extra.
        assertEquals("post_detail?{\"postId\":\"p1\"}", started.getStringExtra("fPath"));
        // No reply yet: the method call stays open while the started screen is showing.
        assertTrue(answer.isEmpty());

        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Receiving the screen's result completes the open call with success.
        assertEquals(List.of("done"), answer);
    }

    /** A code read on a Flutter page is acted on as the scanner acts on one: a group's card opens the page to join it. */
    @Test
    public void aCodeFromAFlutterPageOpensWhereItsKindSays() {
        FlutterMainActivity activity = open("work_world_content", null);
        // NO_WRAP keeps line breaks out of the encoded text, which is pasted raw inside a JSON
        // string below.
        String group = android.util.Base64.encodeToString("{\"entId\":\"e1\",\"id\":\"d7\",\"uid\":\"u3\"}".getBytes(), android.util.Base64.NO_WRAP);
        Map<String, Object> args = new HashMap<>();
        args.put("path", "native_qrcode_result");
        // The result is itself a JSON string: a type naming the code's kind, plus a Base64 data
        // payload.
        args.put("params", JSON.toJSONString(Map.of("result", "{\"type\":\"group_info\",\"data\":\"" + group + "\"}")));
        call(activity, "common_action", "startNative", args);
        // This screen is started through the application context, not for a result, so it is read
        // from the application's queue.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.galveza.component_chat.JoinGroupActivity", opened.getComponent().getClassName());
        // discussId comes from the id field of the decoded payload, d7.
        assertEquals("d7", opened.getStringExtra("discussId"));
    }

    @Test
    public void theOrgPickedForAccountTrustGoesBackAsAnEvent() {
        FlutterMainActivity activity = open("account_setting", null);
        // Listening first, so the event sent when the pick returns is caught.
        List<Object> events = listen(activity, "galveza/lib/accountTrust");

        Map<String, Object> args = new HashMap<>();
        args.put("path", "native_account_trust_to_org");
        args.put("params", "{}");
        call(activity, "common_action", "startNative", args);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OrganizationStructureActivity.class.getName(), started.getComponent().getClassName());
        // The picker must be started with isRadio true; the result below returns a single
        // colleague under whiteList.
        assertTrue(started.getBooleanExtra("isRadio", false));

        OrgColleaguesEntity colleague = new OrgColleaguesEntity();
        colleague.setId("c9");
        colleague.setName(new ArrayList<>(List.of("研发部", "张三")));
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("whiteList", new ArrayList<>(List.of(colleague))));

        assertEquals(1, events.size());
        // The event is the picked colleague as JSON, and its id, c9, is checked.
        assertEquals("c9", JSON.parseObject((String) events.get(0)).getString("id"));
    }

    /**
     * Native graphics mode gives real pixel storage, so setPixel and the PNG compression below
     * produce an image the decoder can read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCodesInAPictureFromFlutterComeBackWithTheirCentres() throws Exception {
        FlutterMainActivity activity = open("post_detail", null);
        // A 200 by 200 matrix, so the code's centre lies near (100, 100).
        BitMatrix matrix = new QRCodeWriter().encode("FROM-FLUTTER", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Set modules are painted opaque black and the rest opaque white.
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The picture reaches the handler as PNG bytes under picData, the form the Dart side
        // sends.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Map<String, Object> args = new HashMap<>();
        args.put("picData", png.toByteArray());

        List<?> codes = (List<?>) call(activity, "common_action", "getPicQRCode", args);

        assertEquals(1, codes.size());
        Map<?, ?> code = (Map<?, ?>) codes.get(0);
        assertEquals("FROM-FLUTTER", code.get("message"));
        // Centres are accepted within 30 pixels of 100, the middle of the 200-pixel picture.
        assertEquals(100f, (Float) code.get("centerX"), 30f);
        assertEquals(100f, (Float) code.get("centerY"), 30f);
    }

    @Test
    public void fingerprintSupportIsAnsweredFromTheDevice() {
        FlutterMainActivity activity = open("account_setting", null);
        // With the hardware flag false, as reset() leaves it, the reply is cannotSupportFinger.
        assertEquals("cannotSupportFinger", send(activity, "accountAction", "getFingerState").get(0));
        FingerprintIdentify.hardwareEnabled = true;
        assertEquals("supportFinger", send(activity, "accountAction", "getFingerState").get(0));
    }

    @Test
    public void thirdAccountAuthorisesWithThePickedPlatform() {
        FlutterMainActivity activity = open("account_setting", null);
        // The reply comes at once; the test then expects g.requests to begin with auth followed by
        // g.b, and the success toast.
        assertEquals("消息到达", send(activity, "thirdAction", "wx").get(0));
        assertEquals("auth " + g.b, g.requests.get(0));
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());

        // With g.answer set to FAILED, the qq request, expected as auth plus g.c, ends with the
        // failure toast instead.
        g.answer = g.Answer.FAILED;
        send(activity, "thirdAction", "qq");
        assertEquals("auth " + g.c, g.requests.get(1));
        assertEquals("获取授权信息出错", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharePostSharesTheAppToThePlatformPickedInThePanel() {
        FlutterMainActivity activity = open("work_world_content", null);
        // The handler opens the panel and never answers the call.
        new MethodChannel(dart(activity), "share_post").invokeMethod("share_post", null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The share panel is shown as a dialog fragment under the tag shareDialog.
        DialogFragment panel = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("shareDialog");
        assertNotNull(panel);

        // Buttons in the panel are found by their tag, and the test expects one tagged g.b.
        Button wechat = panel.getDialog().getWindow().getDecorView().findViewWithTag(g.b);
        wechat.performClick();
        // The toast comes asynchronously, so StandIn is pumped until it shows or two seconds pass.
        StandIn.runUntil(() -> "分享成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), Duration.ofSeconds(2));

        // The first recorded entry must start with share, then g.b and a space.
        assertTrue(g.requests.get(0), g.requests.get(0).startsWith("share " + g.b + " "));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFileOpenedFromFlutterIsPreviewedAndItsDownloadOpensItsDetail() {
        // Only pdf and docx are listed as previewable, so report.pdf below goes to the preview
        // page.
        StandIn.answer("GET", "/api2/file/preview/types", 200, "{\"status\":200,\"result\":\"pdf,docx\"}");
        FlutterMainActivity activity = open("post_detail", null);
        Map<String, Object> args = new HashMap<>();
        args.put("path", "native_open_file");
        args.put("params", "{\"fileUrl\":\"https://files.example/report.pdf\",\"fileName\":\"report.pdf\",\"fileSize\":\"2048\"}");
        call(activity, "common_action", "startNative", args);

        ShadowActivity.IntentForResult[] preview = new ShadowActivity.IntentForResult[1];
        assertTrue(StandIn.runUntil(() -> {
            // Drains the for-result queue looking for the preview page's intent; returning false
            // lets runUntil keep pumping while the types request is still pending.
            while ((preview[0] = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                if (WebPreViewActivity.class.getName().equals(preview[0].intent.getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        }, Duration.ofSeconds(10)));
        assertEquals(2233, preview[0].requestCode);
        assertTrue(preview[0].intent.getStringExtra("URL").contains("report.pdf"));
        // Building the preview page from its intent makes it show the file name as its title.
        WebPreViewActivity page = Robolectric.buildActivity(WebPreViewActivity.class, preview[0].intent).setup().get();
        assertEquals("report.pdf", ((TextView) page.findViewById(com.galveza.fileimage.R.id.title)).getText().toString());

        // Download asks for the detail screen through the "loadFileDetail" broadcast.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The empty loop above drains earlier started activities, so the next one read after the
        // click is the one the download caused.
        page.findViewById(com.galveza.fileimage.R.id.download).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FileDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The AyFile handed to the detail screen keeps the original file URL.
        assertEquals("https://files.example/report.pdf", ((AyFile) detail.getSerializableExtra("file")).getFileUrl());
    }

    @Test
    public void aFileWhoseTypeThePreviewServiceLacksOpensItsDetailAtOnce() {
        // zip is not among the listed types, so no preview page is started.
        StandIn.answer("GET", "/api2/file/preview/types", 200, "{\"status\":200,\"result\":\"pdf,docx\"}");
        FlutterMainActivity activity = open("post_detail", null);
        Map<String, Object> args = new HashMap<>();
        args.put("path", "native_open_file");
        args.put("params", "{\"fileUrl\":\"https://files.example/data.zip\",\"fileName\":\"data.zip\",\"fileSize\":\"2048\"}");
        call(activity, "common_action", "startNative", args);
        Intent[] detail = new Intent[1];
        assertTrue(StandIn.runUntil(() -> {
            // Loops over application-started intents until the detail screen appears, pumping
            // StandIn while the types request is pending.
            while ((detail[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (FileDetailActivity.class.getName().equals(detail[0].getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        }, Duration.ofSeconds(10)));
        // The AyFile in the intent keeps the file name from the params.
        assertEquals("data.zip", ((AyFile) detail[0].getSerializableExtra("file")).getFileName());
    }
}
