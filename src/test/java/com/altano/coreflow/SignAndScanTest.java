/*
 * Drives two screens in Robolectric against the StandIn server. The first is the
 * handwritten-signature screen, reached through the ARouter path. The second is the scan path:
 * QRScanActivity sends a scanned short code to the short-URL endpoint, and the returned link leads
 * through ScanCodeEntryActivity to InfoDetailActivity. StandIn is started once for the class and
 * cleared before each test, so answers set in one test never reach the next. Robolectric only
 * records started activities, so each test takes the recorded intent with next() and builds that
 * activity itself.
 */
package com.altano.coreflow;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.coreflow.info.InfoDetailActivity;
import com.altano.coreflow.workflow.HandwrittenSignatureActivity;
import com.altano.coreflow.workflow.ScanCodeEntryActivity;
import com.altano.standin.StandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * /coreflow/handWriteSign refuses an empty pad and returns the drawn signature as a
 * PNG. A scanned code that the server expands to a record's link opens
 * /coreflow/scanCode, which opens the record.
 */
@RunWith(RobolectricTestRunner.class)
public class SignAndScanTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
    }

    /**
     * Takes the next start intent recorded on the application and consumes it. The null check
     * turns a missing navigation into a plain assertion failure instead of a crash later, when the
     * intent is used to build an activity.
     */
    private static Intent next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * Sends one synthetic touch whose down time and event time are both the current uptime.
     * Separate calls become one stroke only through their order: DOWN, then MOVE, then UP.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void aSignatureIsSavedAsAPicture() {
        // ARouter does not open the screen here; it only records a start intent carrying the title
        // extra, which next() then picks up.
        ARouter.getInstance().build("/coreflow/handWriteSign").withString("title", "审批签名").navigation();
        HandwrittenSignatureActivity activity = Robolectric.buildActivity(HandwrittenSignatureActivity.class, next()).setup().get();
        // The condition is never true, so runUntil always waits the full 200 ms. This lets work
        // the screen posted during setup run before the pad is used.
        StandIn.runUntil(() -> false, Duration.ofMillis(200));

        // Tapping OK on an untouched pad must only show a toast and leave the screen open.
        activity.findViewById(R.id.coreflow_sign_ok).performClick();
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        View pad = activity.findViewById(R.id.coreflow_sign_view);
        // DOWN at (10,10), MOVE to (60,40) and UP at (60,40) draw a 50 by 30 pixel stroke, which
        // makes the pad non-empty for the second tap on OK.
        touch(pad, MotionEvent.ACTION_DOWN, 10, 10);
        touch(pad, MotionEvent.ACTION_MOVE, 60, 40);
        touch(pad, MotionEvent.ACTION_UP, 60, 40);
        activity.findViewById(R.id.coreflow_sign_ok).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent's "path" extra must name a non-empty file ending in .png.
        File png = new File(shadowOf(activity).getResultIntent().getStringExtra("path"));
        assertTrue(png.getName().endsWith(".png") && png.length() > 0);
    }

    @Test
    public void aScannedRecordCodeOpensTheRecord() {
        // The answer's link holds appId a1, recordId r7 and a percent-encoded title. The asserts
        // below expect these values as the appId, instanceId and infoTitle extras, with the title
        // decoded.
        StandIn.answer("GET", "/api2/widget/shorturl", 200, "{\"status\":200,\"result\":"
                + "\"https://example.test/qr?appId=a1&tableId=t1&recordId=r7&title=%E8%AE%BE%E5%A4%87\"}");
        // No intent is given, and scanned() on the scanner view stands in for the decoder
        // reporting "$QY:r7".
        com.android.ayplatform.activity.qrcode.QRScanActivity scanner = Robolectric.buildActivity(
                com.android.ayplatform.activity.qrcode.QRScanActivity.class).setup().get();
        ((cn.bingoogolapple.qrcode.core.QRCodeView) scanner.findViewById(R.id.scanner_view)).scanned("$QY:r7");
        // First waits until the short-URL request has reached the server, then idles 300 ms so the
        // answer can turn into a started activity.
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", "/api2/widget/shorturl"), Duration.ofSeconds(10)));
        StandIn.runUntil(() -> false, Duration.ofMillis(300));

        Intent entry = next();
        assertEquals(ScanCodeEntryActivity.class.getName(), entry.getComponent().getClassName());
        // Building ScanCodeEntryActivity runs its setup, and that setup is what records the start
        // of InfoDetailActivity read just below.
        ScanCodeEntryActivity activity = Robolectric.buildActivity(ScanCodeEntryActivity.class, entry).setup().get();
        Intent record = next();
        assertEquals(InfoDetailActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("a1", record.getStringExtra("appId"));
        assertEquals("r7", record.getStringExtra("instanceId"));
        assertEquals("设备", record.getStringExtra("infoTitle"));
        // Once it has opened the record, the entry screen must finish itself.
        assertTrue(activity.isFinishing());
    }
}
