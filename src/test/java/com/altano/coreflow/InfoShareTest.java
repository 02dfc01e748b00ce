/*
 * One Robolectric test walks the share screen from start to finish: open it by route, pick a
 * person through the org structure screen, give that person the edit right in the rights list,
 * submit, and then inspect the POST body StandIn recorded. The picked people come back as an
 * activity result under whiteList, and the test waits for the activity to finish before it reads
 * the request.
 */
package com.altano.coreflow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.entity.OrgColleaguesEntity;
import com.altano.coreflow.info.InfoShareActivity;
import com.altano.standin.StandIn;
import com.galveza.organizationstructure.OrganizationStructureActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A record's share screen (route /coreflow/info/share) adds people from the org
 * structure, gives one of them the edit right, and sends the people with their rights.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoShareTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Test
    public void peopleAddedAreSharedWithTheRightsTicked() throws Exception {
        // The class has no @Before, so the test clears StandIn itself and then sets the share
        // reply that the submit needs.
        StandIn.clear();
        StandIn.answer("POST", "/api/datacenter/share/user", 200, "{\"status\":200,\"result\":true}");
        ARouter.getInstance().build("/coreflow/info/share").withString("appId", "app1").withString("recordId", "r1").navigation();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        InfoShareActivity activity = Robolectric.buildActivity(InfoShareActivity.class, open).setup().get();

        activity.findViewById(R.id.info_share_add).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrganizationStructureActivity.class.getName(), pick.getComponent().getClassName());
        // The person u1 named 张三 is fed back as if chosen on the org screen, inside the whiteList
        // extra of a RESULT_OK reply to the intent that was started.
        OrgColleaguesEntity person = new OrgColleaguesEntity();
        person.setId("u1");
        person.setName(Collections.singletonList("张三"));
        ArrayList<OrgColleaguesEntity> picked = new ArrayList<>(Collections.singletonList(person));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("whiteList", picked));

        // Opening the edit list, laying it out at 1080 x 1200 and tapping its first row sets
        // isEdit on the first share, which is the only person added.
        activity.findViewById(R.id.activity_info_share_edit_text).performClick();
        RecyclerView rows = activity.findViewById(R.id.fragment_info_share_edit_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1200);
        rows.getChildAt(0).performClick();
        assertTrue(activity.getInfoShares().get(0).isEdit());

        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        activity.findViewById(R.id.activity_info_share_submit_btn).performClick();
        assertTrue(StandIn.runUntil(activity::isFinishing, Duration.ofSeconds(10)));
        // The body is URL-encoded, so it is decoded as UTF-8 before matching. u1 must carry read 1
        // and edit 1, and the record id r1 must appear too.
        String body = URLDecoder.decode(StandIn.start().requests().stream()
                .filter(r -> r.path.equals("/api/datacenter/share/user")).findFirst().get().body, StandardCharsets.UTF_8.name());
        assertTrue(body, body.contains("\"id\":\"u1\",\"name\":\"张三\",\"read\":1,\"edit\":1"));
        assertTrue(body, body.contains("r1"));
    }
}
