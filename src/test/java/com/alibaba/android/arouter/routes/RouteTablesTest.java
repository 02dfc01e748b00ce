package com.alibaba.android.arouter.routes;

import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The application hands ARouter the route tables in the build: every path of every group in the
 * build resolves to its table's target through ARouter itself, and an activity route opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteTablesTest {

    @Test
    public void everyRouteInTheBuildResolvesToItsTarget() throws Exception {
        // With no groups the loop would pass without checking anything.
        assertFalse(ARouter$$Root$$app.groupsInBuild().isEmpty());
        // As on a device: an activity route opens only a screen the manifest declares.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        int checked = 0;
        for (String group : ARouter$$Root$$app.groupsInBuild()) {
            Map<String, RouteMeta> atlas = new HashMap<>();
            ((IRouteGroup) Class.forName(ARouter$$Root$$app.PREFIX + "Group$$" + group).newInstance()).loadInto(atlas);
            for (Map.Entry<String, RouteMeta> route : atlas.entrySet()) {
                Postcard postcard = ARouter.getInstance().build(route.getKey());
                // completion resolves the path through ARouter's own tables, and the result is
                // compared with the group table's entry.
                LogisticsCenter.completion(postcard);
                assertEquals(route.getKey(), route.getValue().getDestination(), postcard.getDestination());
                if (route.getValue().getType() == RouteType.ACTIVITY) {
                    // navigation() opens the screen on the running application.
                    ARouter.getInstance().build(route.getKey()).navigation();
                    // getNextStartedActivity takes the intent off the queue, so each route's check
                    // sees only its own start.
                    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    assertEquals(route.getKey(), route.getValue().getDestination().getName(), started.getComponent().getClassName());
                }
                checked++;
            }
        }
        assertTrue(checked > 0);
    }
}
