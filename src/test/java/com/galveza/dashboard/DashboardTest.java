/*
 * Drives the main screen and the chart detail route under Robolectric, with StandIn answering the
 * HTTP requests the screens make. The first test answers the portal tabs request and starts
 * MainActivity from the intent RouterServiceUtil fires. It then waits for the dashboard fragment
 * and checks the URL that fragment's web view loaded. The second test navigates an ARouter
 * postcard and checks that the detail activity builds its chart URL from the extras. StandIn is
 * started once for the class and cleared before each test, so answers set in one test do not carry
 * into the next.
 */
package com.galveza.dashboard;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.ayplatform.activity.MainActivity;
import com.altano.base.httplib.RetrofitManager;
import com.altano.standin.StandIn;
import com.galveza.export.router.RouterServiceUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J-SHELL-17: the dashboard tab of the main screen shows the web dashboard of the server, and a
 * chart opens its detail page by route.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
    }

    @Test
    public void theDashboardTabLoadsTheWebDashboard() {
        // The tabs list holds a single dashboard entry, which the main screen should turn into a
        // HomeDashboardFragment.
        StandIn.answer("GET", "/api2/portal/tabs", 200, "{\"status\":200,\"result\":[{\"id\":\"dashboard\",\"title\":\"仪表盘\"}]}");
        RouterServiceUtil.jumpToMainActivity(true, "");
        // The intent is read from the application's shadow, then built into a running activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Tabs load asynchronously, so the looper runs until the fragment switches or ten seconds
        // pass.
        assertTrue(StandIn.runUntil(() -> main.getActivityCurrentFragment() instanceof HomeDashboardFragment, Duration.ofSeconds(10)));

        Fragment tab = main.getActivityCurrentFragment();
        DashboardChartsListViewFragment charts = (DashboardChartsListViewFragment) tab.getChildFragmentManager()
                .findFragmentByTag("DashboardChartsListViewFragment");
        assertNotNull(charts);
        // ayWebLayout is set after the child fragment exists, hence a second wait before its web
        // view is read.
        StandIn.runUntil(() -> charts.ayWebLayout != null, Duration.ofSeconds(5));
        WebView web = charts.ayWebLayout.getJsBridgeWebView();
        // Expected is the Retrofit base URL followed by m/dataview/dashboard/index.
        assertEquals(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "m/dataview/dashboard/index", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anAnalysisChartOpensItsDetailPage() {
        ARouter.getInstance().build("/dashboard/chartDetail")
                .withString("chart_id", "c7").withString("chart_from_field", "analysis")
                .withString("chart_module", "m2").withString("chart_app_id", "a3").withString("entId", "E1")
                .navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DashboardChartDetailActivity.class.getName(), intent.getComponent().getClassName());

        DashboardChartDetailActivity detail = Robolectric.buildActivity(DashboardChartDetailActivity.class, intent).setup().get();
        // entId E1 becomes the space-E1/ prefix. chart_id, chart_module and chart_app_id become
        // the id, module and app parameters. "analysis" from chart_from_field picks the
        // analysis/detail path.
        String expected = RetrofitManager.getRetrofitBuilder().getBaseUrl() + "space-E1/m/dataview/analysis/detail?id=c7&module=m2&app=a3";
        assertEquals(expected, detail.chartUrl);
        // The web view must have actually loaded that same URL, not only stored it in chartUrl.
        assertEquals(expected, shadowOf((WebView) detail.binding.webLayout.getJsBridgeWebView()).getLastLoadedUrl());
    }
}
