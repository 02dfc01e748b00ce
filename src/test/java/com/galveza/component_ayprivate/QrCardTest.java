/*
 * Checks the own QR card opened from the profile's QR row. The test decodes the card carried in
 * the intent's content extra: a JSON object whose data field is Base64 JSON naming the cached user
 * and enterprise. It then waits for the card screen to draw the code into its image view.
 */
package com.galveza.component_ayprivate;

import android.content.Intent;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.entity.User;
import com.altano.base.cache.Cache;
import com.altano.standin.StandIn;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The own QR card, from the profile's QR row, carries a person_info card whose Base64
 * data names the user and the enterprise, and the card screen draws it as a QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCardTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
        // The id, enterprise and name set here are what the card's data must carry.
        User me = new User();
        me.setUserId("u1");
        me.setEntId("e1");
        me.setRealName("韩梅梅");
        me.setSex("0");
        Cache.put("CacheKey_USER", me);
    }

    @After
    public void signOut() {
        Cache.delete("CacheKey_USER");
    }

    @Test
    public void cardNamesTheUserAndShowsAsQrCode() {
        // No server answers are registered for this test.
        AyPrivateServiceUtil.navigateAccountInfoPage();
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        info.binding.qrCodeMenu.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QrcodeShowActivity.class.getName(), intent.getComponent().getClassName());

        // The content extra is a JSON object whose type must be person_info.
        JSONObject card = JSON.parseObject(intent.getStringExtra("content"));
        assertEquals("person_info", card.getString("type"));
        // The data field is Base64 without line wrapping, decoded as UTF-8 JSON.
        JSONObject data = JSON.parseObject(new String(Base64.decode(card.getString("data"), Base64.NO_WRAP), StandardCharsets.UTF_8));
        assertEquals("u1", data.getString("id"));
        assertEquals("韩梅梅", data.getString("name"));
        assertEquals("e1", data.getString("entId"));

        QrcodeShowActivity show = Robolectric.buildActivity(QrcodeShowActivity.class, intent).setup().get();
        // The drawable is set after setup, so the test waits for it rather than checking at once.
        assertTrue(StandIn.runUntil(() -> show.qrcodeImageView.getDrawable() != null, Duration.ofSeconds(10)));
    }
}
