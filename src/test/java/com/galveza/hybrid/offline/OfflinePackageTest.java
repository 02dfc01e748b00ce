/*
 * Runs the start-up path end to end. StandIn answers the config, version and assets endpoints and
 * serves a zip built on disk, and WelcomeActivity is launched as the launcher would start it.
 * OfflineWebManager is then polled until it records the package's version, after which it is asked
 * for URLs inside and outside the package's baseUrl.
 */
package com.galveza.hybrid.offline;

import android.content.Intent;
import android.webkit.WebResourceResponse;

import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;
import com.android.altano.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * At start-up the app asks the server for its offline H5 packages, downloads each new
 * one and unpacks it; the web container then serves the package's pages from the device.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflinePackageTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        // Clears the answers and recorded requests left by an earlier test in the class.
        StandIn.clear();
    }

    /**
     * Writes a zip holding a single entry with the given name and UTF-8 content.
     */
    private static void zip(File file, String name, String content) throws Exception {
        // Parent folders are created first because FileOutputStream does not create them.
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream, which writes the zip's central directory; without
        // the close the archive would be unreadable.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(name));
            out.write(content.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
    }

    @Test
    public void startUpFetchesPackageAndWebPagesComeFromIt() throws Exception {
        StandInServer server = StandIn.start();
        // Normalised to one trailing slash, so "h5/..." and "m/portal/" join without a doubled or
        // missing slash.
        String base = server.url().endsWith("/") ? server.url() : server.url() + "/";
        // The zip is placed where the test expects StandIn to serve GET /h5/portal-2.zip, the url
        // that the assets answer points to.
        zip(new File(server.dataFolder(), "GET/h5/portal-2.zip"), "index.html", "<p>offline portal</p>");
        // Config returns empty data and version returns null, so start-up proceeds without an
        // update and moves on to the assets list of one package, "portal" version "2".
        StandIn.answer("GET", "/napi/m/thirdParty/appConfig", 200, "{\"status\":200,\"data\":{}}");
        StandIn.answer("GET", "/napi/m/thirdParty/appVersion", 200, "{\"status\":200,\"data\":null}");
        StandIn.answer("GET", "/napi/m/thirdParty/appAssets", 200, "{\"status\":200,\"data\":[{\"name\":\"portal\","
                + "\"version\":\"2\",\"url\":\"" + base + "h5/portal-2.zip\",\"baseUrl\":\"" + base + "m/portal/\"}]}");

        // The launcher intent for the app's own package, as the system would start it.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();

        OfflineWebManager manager = OfflineWebManager.getInstance();
        // The local version reads "2" only once the package has been downloaded and unpacked, so
        // reaching it gates the resource checks below.
        assertTrue(StandIn.runUntil(() -> "2".equals(manager.getLocalVersion("portal")), Duration.ofSeconds(15)));
        // The query string is ignored: a path under baseUrl maps to the matching entry,
        // index.html, inside the package.
        WebResourceResponse page = manager.getResource(base + "m/portal/index.html?from=app");
        assertEquals("text/html", page.getMimeType());
        assertEquals("<p>offline portal</p>", new String(page.getData().readAllBytes(), StandardCharsets.UTF_8));
        // pages outside the package still come from the network
        assertNull(manager.getResource(base + "m/other/index.html"));
    }
}
