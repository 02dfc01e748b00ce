/*
 * Drives the scanner screen under Robolectric against the StandIn HTTP server. Each test opens
 * QRScanActivity through an ARouter route and feeds a code to its AYZXingView as if the camera had
 * read it, or feeds a picture through the album picker. It then checks the result intent, the next
 * started activity or the latest toast. StandIn is started once for the class and cleared before
 * every test, so canned answers do not carry over, and the camera permission is granted again each
 * time. Paths that finish later, such as short-code expansion or the main screen starting the
 * scanner, are waited on with StandIn.runUntil before anything is asserted.
 */
package com.galveza.qy_qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.altano.appresource.view.AYZXingView;
import com.altano.coreflow.info.InfoDetailActivity;
import com.altano.coreflow.view.WREditText;
import com.altano.coreflow.workflow.FlowDetailActivity;
import com.altano.base.cache.Cache;
import com.android.ayplatform.activity.MainActivity;
import com.altano.standin.StandIn;
import com.galveza.entity.User;
import com.galveza.export.qrcode.QRCodeServiceUtil;
import com.galveza.export.router.RouterServiceUtil;
import com.galveza.messagecenter.OrgRoutes;
import com.galveza.qy_qrcode.activity.QRScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scanner opens by its route, reads a code from the camera or from a picture
 * picked in the album, has the server expand $QY:/$AY: short codes, and hands the result back to an
 * h5 caller, or acts on it: a record's link, a colleague's card, a link and plain text each open their screen,
 * and a record's or a workflow item's code in the forms the portal reads opens the record or the item.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRScanTest {
    /**
     * Path of the short-code expansion request; tests answer it with canned JSON and later check
     * that it was requested.
     */
    private static final String SHORT_URL = "/api2/widget/shorturl";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        // Resets StandIn so that answers set by an earlier test are not seen by this one.
        StandIn.clear();
        // Robolectric's application starts without permissions, and the tests expect the scanner
        // to be spotting as soon as the screen is set up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Navigates by route with the analysisType extra, takes the intent ARouter started on the
     * application and builds the activity from it with setup(), so create, start and resume all
     * run with the routed extras. In these tests "h5" makes the screen return the code as a
     * result, and "app" makes it open a screen for the code.
     */
    private QRScanActivity open(String analysisType) {
        ARouter.getInstance().build("/qrcode/QRScanActivity").withString("analysisType", analysisType).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails at once if the route started nothing, instead of failing later inside
        // buildActivity.
        assertNotNull(intent);
        return Robolectric.buildActivity(QRScanActivity.class, intent).setup().get();
    }

    private static AYZXingView scanner(Activity activity) {
        return activity.findViewById(R.id.scanner_view);
    }

    /**
     * Renders text as a 240 by 240 QR image by copying ZXing's BitMatrix pixel by pixel. The album
     * test writes it to a PNG file, and the decoder test passes it straight in.
     */
    private static Bitmap qrBitmap(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // A set module becomes opaque black 0xFF000000 and an unset one opaque white, so
                // the decoder sees full contrast.
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return bitmap;
    }

    @Test
    public void aCodeSeenByTheCameraGoesBackToAnH5Caller() {
        QRScanActivity activity = open("h5");
        // A freshly opened scanner is already spotting before anything has been read.
        assertTrue(scanner(activity).isSpotting());

        // scanned() hands the text to the screen as if the camera had decoded it.
        scanner(activity).scanned("https://example.test/page");

        // An h5 caller gets the code unchanged in the "result" extra with RESULT_OK, and the
        // scanner closes right away with no server call.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("https://example.test/page", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void theScannerThatCallersOpenIsThisScreen() {
        // The CameraScanActivity route resolves to QRScanActivity, so callers using either path
        // reach the same screen.
        ARouter.getInstance().build("/qrcode/CameraScanActivity").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QRScanActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void aShortCodeIsExpandedByTheServerFirst() {
        // The server envelope carries the long code in result when its status is 200.
        StandIn.answer("GET", SHORT_URL, 200, "{\"status\":200,\"result\":\"https://example.test/long\"}");
        QRScanActivity activity = open("h5");

        // The $QY: prefix marks a short code, so nothing comes back until the expansion request is
        // answered. runUntil pumps the looper until the screen finishes, or gives up after five
        // seconds.
        scanner(activity).scanned("$QY:abc123");
        StandIn.runUntil(activity::isFinishing, Duration.ofSeconds(5));

        assertTrue(StandIn.got("GET", SHORT_URL));
        // The caller receives the expanded code, not the short one it scanned.
        assertEquals("https://example.test/long", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void aShortCodeOfAnotherCompanyIsRefusedAndScanningGoesOn() {
        // A status of 500 inside an HTTP 200 response is the answer the screen treats as a
        // refusal.
        StandIn.answer("GET", SHORT_URL, 200, "{\"status\":500,\"result\":null}");
        QRScanActivity activity = open("h5");

        // $AY: is the other short-code prefix. After the refusal the screen stays open and the
        // scanner starts spotting again, which is the condition runUntil waits for.
        scanner(activity).scanned("$AY:zz");
        StandIn.runUntil(() -> scanner(activity).isSpotting(), Duration.ofSeconds(5));

        assertFalse(activity.isFinishing());
        assertEquals("群组不属于当前企业", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCodeInAPickedPictureIsRead() throws Exception {
        // The picture goes into the app's cache directory so that its absolute path can come back
        // from the picker like a real pick.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            qrBitmap("PICTURE-CODE-7").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        QRScanActivity activity = open("h5");
        // The album button opens the media picker of /fileImagePath/chooseMedia for one picture.
        View album = null;
        // The album button is found by its label among the scanner view's direct children; if
        // several match, the last one wins.
        for (int i = 0; i < scanner(activity).getChildCount(); i++) {
            View child = scanner(activity).getChildAt(i);
            if (child instanceof TextView && "相册".contentEquals(((TextView) child).getText())) {
                album = child;
            }
        }
        // If no child carries the label, album stays null and the click throws, which fails the
        // test.
        album.performClick();
        // The picker is started for a result with request code 511 and a max extra of one picture.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.galveza.component_chat.ChoosePictureActivity", picker.intent.getComponent().getClassName());
        assertEquals(511, picker.requestCode);
        assertEquals(1, picker.intent.getIntExtra("max", 0));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());

        // The picked path returns in the "data" string list. The screen decodes that file, and
        // because it was opened as h5 it returns the text as its result.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", picked));

        assertEquals("PICTURE-CODE-7", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    /** The scanner the main screen opens when started to scan (toScan, as the launcher hands it on), a user of company e1 signed in. */
    private static QRScanActivity scannerOfTheMainScreen() {
        // The main screen asks for portal tabs while it sets up, so a single tab is answered here.
        StandIn.answer("GET", "/api2/portal/tabs", 200, "{\"status\":200,\"result\":[{\"id\":\"portal\",\"title\":\"门户\"}]}");
        User user = new User();
        user.setEntId("e1");
        // The cached user belongs to company e1, which the record test's data path also carries.
        Cache.put("CacheKey_USER", user);
        RouterServiceUtil.jumpToMainActivity(true, true, "").navigation();
        Robolectric.buildActivity(MainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // A one-element array lets the lambda keep the intent it finds. The assignment inside the
        // condition both polls the queue and stores the result, because the main screen starts the
        // scanner some time after setup.
        Intent[] scan = new Intent[1];
        assertTrue(StandIn.runUntil(() -> (scan[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, Duration.ofSeconds(10)));
        return Robolectric.buildActivity(QRScanActivity.class, scan[0]).setup().get();
    }

    /** The next screen the app starts, once it does. */
    private static Intent opened() {
        // Same polling pattern as the main-screen helper: the one-element array holds whatever the
        // lambda finds, within ten seconds.
        Intent[] opened = new Intent[1];
        assertTrue(StandIn.runUntil(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, Duration.ofSeconds(10)));
        return opened[0];
    }

    /** Started to scan, the main screen opens the scanner; a short code the server expands to a colleague's card opens the colleague. */
    @Test
    public void aShortCodeScannedFromTheMainScreenOpensTheColleagueItNames() {
        // The colleague's card is JSON turned into Base64 with NO_WRAP, so no line breaks enter
        // the string.
        String person = android.util.Base64.encodeToString("{\"entId\":\"e1\",\"id\":\"u8\",\"name\":\"李四\"}".getBytes(), android.util.Base64.NO_WRAP);
        // JSON.toJSONString of a string quotes and escapes it. The result is therefore a JSON
        // string that itself holds JSON: a person_info type with the Base64 card as its data.
        StandIn.answer("GET", SHORT_URL, 200, "{\"status\":200,\"result\":" + JSON.toJSONString("{\"type\":\"person_info\",\"data\":\"" + person + "\"}") + "}");
        QRScanActivity activity = scannerOfTheMainScreen();

        // The $AY: code goes through expansion. The expanded person_info card then opens
        // ColleagueDetailActivity with the card's id u8 as login_id.
        scanner(activity).scanned("$AY:k1");

        Intent opened = opened();
        assertEquals("com.galveza.component_ayprivate.ColleagueDetailActivity", opened.getComponent().getClassName());
        assertEquals("u8", opened.getStringExtra("login_id"));
    }

    /** A record's code in the portal's plain form ({"appId","tableId","recordId","fields"}), scanned from the main screen, opens the record. */
    @Test
    public void aRecordsCodeScannedFromTheMainScreenOpensTheRecord() {
        // The record screen's mobile form config for app a1: one master table t1, with the key
        // column name and a single string field.
        StandIn.answer("GET", "/api2/uiengine/config/information/a1/mobile", 200, "{\"status\":200,\"result\":{"
                + "\"table\":{\"master\":{\"tables\":[{\"table_id\":\"t1\",\"filename\":\"设备\"}],\"key_column\":{\"field\":\"name\"}}},"
                + "\"schema\":{\"t1\":{\"name\":{\"id\":\"name\",\"title\":\"名称\",\"type\":\"string\",\"belongs\":\"t1\","
                + "\"formIndex\":\"1\",\"metadata\":\"{}\"}}},\"expend_config\":{\"colorValue\":[]}}}");
        // The data path holds table t1, record r1, app a1 and company e1 from the cached user; it
        // answers one row whose name is 二号泵.
        StandIn.answer("GET", "/api/form/information/data/qrRecord/t1/r1/a1/e1", 200, "{\"status\":200,\"result\":{\"data\":["
                + "{\"name\":\"二号泵\",\"access_deleteable\":true,\"access_changeable\":\"[name]\",\"operate\":[],\"is_watch\":false}]}}");
        // Form groups are answered with an empty list.
        StandIn.answer("GET", "/api/form/form/group", 200, "{\"status\":200,\"result\":[]}");

        // The scanned code is plain JSON naming app, table and record, not a URL or a short code.
        scanner(scannerOfTheMainScreen()).scanned("{\"appId\":\"a1\",\"tableId\":\"t1\",\"recordId\":\"r1\",\"fields\":\"\"}");

        Intent opened = opened();
        assertEquals(InfoDetailActivity.class.getName(), opened.getComponent().getClassName());
        InfoDetailActivity record = Robolectric.buildActivity(InfoDetailActivity.class, opened).setup().get();
        // The record counts as shown once a WREditText shows its name. OrgRoutes.dump(record) is
        // the failure message, so a timeout prints the screen's views.
        assertTrue(OrgRoutes.dump(record), StandIn.runUntil(() -> OrgRoutes.find(record.getWindow().getDecorView(), WREditText.class, null) != null
                && "二号泵".equals(OrgRoutes.find(record.getWindow().getDecorView(), WREditText.class, null).getWrText()), Duration.ofSeconds(10)));
    }

    /** A workflow item's code behind the server's URL (a workflowDetail bean), scanned from the main screen, opens the item at its node. */
    @Test
    public void aWorkflowItemsCodeBehindTheServerUrlOpensTheItem() {
        StandIn.answer("GET", "/api/form/workflow/getnodedetaillist", 200, "{\"status\":1200,\"todo_node_key\":\"n1\",\"version\":\"3\","
                + "\"operate\":[],\"access_button\":[],\"nodes\":[{\"node_id\":\"n1\",\"node_name\":\"巡检\",\"is_current_node\":true,"
                + "\"listen_form_fields\":[],\"next_step\":\"{}\",\"fields\":[{\"table_id\":\"t1\",\"schema\":{\"id\":\"f1\",\"title\":\"结果\","
                + "\"type\":\"string\",\"required\":\"0\",\"metadata\":\"{}\"},\"value\":{\"value\":\"正常\",\"access_readable\":true,"
                + "\"access_changeable\":true}}],\"master_record_ids\":{\"t1\":\"r1\"}}]}");
        String item = "{\"workflowId\":\"wf1\",\"workflowTitle\":\"设备巡检\",\"instanceId\":\"i1\",\"nodeId\":\"n1\",\"stepId\":\"s1\",\"type\":\"todo\"}";

        // The code is the server URL from the altano.server.url system property, followed by a
        // JSON object whose type is workflowDetail and whose data is the bean as a string.
        scanner(scannerOfTheMainScreen()).scanned(System.getProperty("altano.server.url")
                + JSON.toJSONString(new com.alibaba.fastjson.JSONObject().fluentPut("type", "workflowDetail").fluentPut("data", item)));

        Intent opened = opened();
        assertEquals(FlowDetailActivity.class.getName(), opened.getComponent().getClassName());
        FlowDetailActivity flow = Robolectric.buildActivity(FlowDetailActivity.class, opened).setup().get();
        assertTrue(OrgRoutes.dump(flow), StandIn.runUntil(() -> flow.getCurrentNode() != null
                && OrgRoutes.find(flow.getWindow().getDecorView(), WREditText.class, null) != null
                && "正常".equals(OrgRoutes.find(flow.getWindow().getDecorView(), WREditText.class, null).getWrText()), Duration.ofSeconds(10)));
        // requests() lists what the server received; the node detail request must carry the
        // instance id i1 in its query.
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals("/api/form/workflow/getnodedetaillist") && r.query.contains("i1")));
    }

    @Test
    public void aRecordsLinkALinkAndPlainTextEachOpenTheirScreen() {
        // Three codes scanned in app mode: a link carrying appId, tableId and recordId, a plain
        // link, and plain text. Each one is matched by index to the screen it should start.
        String[] codes = {"https://example.test/r?appId=a1&tableId=t1&recordId=r1", "https://example.test/page", "仓库A-12"};
        String[] screens = {"com.altano.coreflow.workflow.ScanCodeEntryActivity", "com.android.ayplatform.activity.WebRouter",
                "com.galveza.qy_qrcode.activity.ExternalQRCodeActivity"};
        for (int i = 0; i < codes.length; i++) {
            // A fresh scanner for each code, so each opened intent comes from exactly one scan.
            scanner(open("app")).scanned(codes[i]);
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The code is the assertion message, so a failure names the code that reached the
            // wrong screen.
            assertEquals(codes[i], screens[i], opened.getComponent().getClassName());
        }
        // No toast at all shows that none of the three codes was refused.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePictureDecoderFindsTheCodeAndNothingInABlankPicture() throws Exception {
        // parseQRCode returns an array of results; the first one holds the text.
        Result[] found = QRCodeServiceUtil.getQRCodeUtilsService().parseQRCode(qrBitmap("HELLO"));
        assertEquals("HELLO", found[0].getText());
        Bitmap blank = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        // A picture with no code yields null rather than an empty array.
        assertNull(QRCodeServiceUtil.getQRCodeUtilsService().parseQRCode(blank));
    }
}
