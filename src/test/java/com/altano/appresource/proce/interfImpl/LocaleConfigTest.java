/*
 * Each test scripts the StandIn answer for the locale path, opens the settings page, calls
 * applyLocale, then waits for the page to start itself again before checking the config. StandIn
 * starts once for the class, and its answers and records are cleared before each test. After each
 * test company_name is put back to "Altano" through ConfigUtil.override, followed by the call to
 * f.n.a.e_2.h, so the next test starts from the same name.
 */
package com.altano.appresource.proce.interfImpl;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.altano.base.utils.ConfigUtil;
import com.altano.base.utils.QYConfigUtils;
import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;
import com.galveza.component_ayprivate.CommonSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The language switch's rule (ApiServiceImpl.getLocaleConfig, as the settings page calls it): the
 * server's texts for the language go over the branding config and the page restarts; texts the
 * server refuses leave the config as it was, and the page still restarts.
 */
@RunWith(RobolectricTestRunner.class)
public class LocaleConfigTest {
    /**
     * The one endpoint both tests script an answer for and look for in the recorded requests.
     */
    private static final String PATH = "/api2/config/locale";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
    }

    @After
    public void restore() {
        JSONObject name = new JSONObject();
        name.put("company_name", "Altano");
        ConfigUtil.override(name);
        f.n.a.e_2.h(RuntimeEnvironment.getApplication(), null);
    }

    private static boolean restarted() {
        // The restart is seen as a queued start of CommonSettingsActivity; peeking leaves the
        // intent in the queue. The result is false if 10 seconds pass without it.
        return StandIn.runUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && CommonSettingsActivity.class.getName().equals(next.getComponent().getClassName());
        }, Duration.ofSeconds(10));
    }

    @Test
    public void aChosenLanguageBringsTheServersTexts() {
        // The HTTP status and the body's status are both 200, and result maps text keys to the new
        // values.
        StandIn.answer("GET", PATH, 200, "{\"status\":200,\"result\":{\"company_name\":\"アルタノ\"}}");
        CommonSettingsActivity settings = Robolectric.buildActivity(CommonSettingsActivity.class).setup().get();

        CommonSettingsActivity.applyLocale(settings, Locale.JAPAN);

        assertTrue(restarted());
        assertEquals("アルタノ", QYConfigUtils.getMessage("company_name"));
        // Locale.JAPAN is sent as the language tag, so the query reads locale=ja-JP.
        StandInServer.Request sent = StandIn.start().requests().stream().filter(r -> r.path.equals(PATH)).findFirst().get();
        assertEquals("locale=ja-JP", sent.query);
    }

    @Test
    public void refusedTextsLeaveTheConfig() {
        // HTTP 200, but the body's status of 404 marks the refusal, so it is the body's status
        // that is read.
        StandIn.answer("GET", PATH, 200, "{\"status\":404,\"msg\":\"no texts\"}");
        CommonSettingsActivity settings = Robolectric.buildActivity(CommonSettingsActivity.class).setup().get();

        CommonSettingsActivity.applyLocale(settings, Locale.CHINA);

        assertTrue(restarted());
        // The request is still made, and only its answer is discarded.
        assertTrue(StandIn.got("GET", PATH));
        assertEquals("Altano", QYConfigUtils.getMessage("company_name"));
    }
}
