/*
 * Opens the group QR screen through its ARouter route, passing the group's name, the code key and
 * the enterprise id. StandIn is primed with the code's content under an enterprise-scoped path,
 * and the test waits for the screen to fetch it and draw a bitmap.
 */
package com.galveza.component_chat;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.standin.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A group's QR code (/chat/QrcodeShowActivity): the code's content comes from the
 * stand-in server for the key the caller passes, and is drawn as a QR image under the group's name.
 */
@RunWith(RobolectricTestRunner.class)
public class QrcodeShowTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Test
    public void showsTheGroupsCodeFromTheServer() {
        StandIn.clear();
        // The path carries e1, the entId passed below, so the screen must build its request path
        // from that extra.
        StandIn.answer("GET", "/space-e1/api2/qrcode/get", 200, "{\"status\":200,\"result\":\"http://localhost/join/PR_7\"}");
        ARouter.getInstance().build("/chat/QrcodeShowActivity").withString("name", "项目组").withString("qrcodeStr", "PR_7")
                .withString("title", "群二维码").withString("entId", "e1").navigation();
        // Under Robolectric the navigation only records the intent; the activity is then built
        // from it, so it sees the same extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QrcodeShowActivity screen = Robolectric.buildActivity(QrcodeShowActivity.class, intent).setup().get();
        ImageView code = screen.findViewById(R.id.activity_qrcode_qrcodeImg);
        // The image is drawn only after the asynchronous fetch, so StandIn is pumped until a
        // BitmapDrawable appears or ten seconds pass.
        StandIn.runUntil(() -> code.getDrawable() instanceof BitmapDrawable, Duration.ofSeconds(10));

        assertTrue(StandIn.got("GET", "/space-e1/api2/qrcode/get"));
        assertEquals("项目组", ((TextView) screen.findViewById(R.id.activity_qrcode_name)).getText().toString());
        assertTrue(code.getDrawable() instanceof BitmapDrawable);
        assertTrue(((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() > 0);
    }
}
