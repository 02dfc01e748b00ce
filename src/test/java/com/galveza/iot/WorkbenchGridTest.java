/*
 * Builds one page of the IoT workbench app grid from its ARouter route, with the page index and
 * the full app list as fragment arguments. It hosts the page in a plain BaseActivity and lays the
 * grid out so tile views exist to click. Pages hold eight tiles, so ten apps split into eight and
 * two. The first tile of page 0 opens the company list. Any other tile starts an app by the id and
 * name found at its overall index in the list.
 */
package com.galveza.iot;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.BaseActivity;
import com.galveza.appcenter.models.AppCenterAppItemEntity;
import com.galveza.iot.activity.WuLianCompanyNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page of the IoT workbench's app grid, made by its route and given the app list the way
 * the IoT workbench tab does; its tiles open the company list or an app.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchGridTest {

    /**
     * The fragment is added and committed at once so its view exists. Measuring and laying out at
     * 1080 by 1920 then makes getChildAt return tile views.
     */
    private static GridView page(int position, ArrayList<AppCenterAppItemEntity> apps) {
        Fragment fragment = (Fragment) ARouter.getInstance().build("/iot/WuLianWorkBenchFirstFragment").navigation();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putParcelableArrayList("list", apps);
        fragment.setArguments(bundle);
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        GridView grid = fragment.getView().findViewById(R.id.wulian_myapps_first_gridview);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    /**
     * Builds n apps with ids a0 to a(n-1); the first is named 监测预警 and the others 应用 followed by
     * their index.
     */
    private static ArrayList<AppCenterAppItemEntity> apps(int n) {
        ArrayList<AppCenterAppItemEntity> apps = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            AppCenterAppItemEntity app = new AppCenterAppItemEntity();
            app.setId("a" + i);
            app.setName(i == 0 ? "监测预警" : "应用" + i);
            apps.add(app);
        }
        return apps;
    }

    @Test
    public void theFirstTileOpensTheMonitoredCompanies() {
        GridView grid = page(0, apps(10));
        // Page 0 of ten apps shows eight tiles.
        assertEquals(8, grid.getAdapter().getCount());
        // The first tile on page 0 opens WuLianCompanyNameActivity rather than an app by id.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WuLianCompanyNameActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aTileOnTheSecondPageOpensItsAppByIndexAcrossPages() {
        GridView grid = page(1, apps(10));
        // Page 1 shows the remaining 10 − 8 = 2 tiles; its position 1 is overall index 8 + 1 = 9.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("应用9", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.workbench_wulian_myapps_item_title)).getText().toString());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent carries the ninth-index app's id and name, a9 and 应用9.
        assertEquals("a9", opened.getStringExtra("id"));
        assertEquals("应用9", opened.getStringExtra("name"));
    }
}
