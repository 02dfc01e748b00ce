package com.galveza.organizationstructure;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.entity.OrgColleaguesEntity;
import com.altano.standin.StandIn;
import com.galveza.messagecenter.OrgRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J-org-10, J-org-11: the org picker opens by its route as the workflow screens open it, shows the
 * company's departments and roles from the server, goes into one department's colleagues, and
 * hands the chosen people back as "whiteList".
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationStructureTest {

    private static final String TREE = "/api2/org/departmentsandjobs";
    private static final String COLLEAGUES = "/api2/org/colleagues";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
    }

    private OrganizationStructureActivity openPicker(boolean isRadio) {
        return OrgRoutes.open(ARouter.getInstance().build("/organizationstructure/OrganizationStructureActivity")
                .withBoolean("canCheck", true)
                .withBoolean("orgIsRadio", false)
                .withBoolean("canJumpColleagues", true)
                .withBoolean("isRadio", isRadio)
                .withBoolean("canCheckRole", true)
                .withParcelableArrayList("whiteList", new ArrayList<>())
                .withParcelableArrayList("blackList", new ArrayList<>()), OrganizationStructureActivity.class);
    }

    @Test
    public void pickerShowsTheTreeAndReturnsTheColleagueChosenInsideADepartment() {
        StandIn.answer("GET", TREE, 200, "[{\"id\":1,\"name\":\"总公司\",\"type\":\"department\",\"parent\":0},"
                + "{\"id\":2,\"name\":\"研发部\",\"type\":\"department\",\"parent\":1},"
                + "{\"id\":9,\"name\":\"经理\",\"type\":\"role\",\"parent\":0}]");
        StandIn.answer("GET", COLLEAGUES, 200, "{\"count\":1,\"limit\":20,\"users\":{\"u7\":{\"2\":{\"name\":[\"研发部\",\"韩梅梅\"]}}}}");

        OrganizationStructureActivity picker = openPicker(true);
        assertTrue(OrgRoutes.dump(picker), OrgRoutes.listShows(picker, R.id.orgstructure_listview, "总公司"));
        assertTrue(OrgRoutes.dump(picker), OrgRoutes.listShows(picker, R.id.orgstructure_listview, "经理"));
        assertTrue(StandIn.got("GET", TREE));

        // a department row goes to its colleagues (request 1638), as the fragment does
        ListView tree = (ListView) picker.findViewById(R.id.orgstructure_listview);
        List<String> rows = OrgRoutes.rows(picker, R.id.orgstructure_listview);
        int row = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains("总公司")) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        tree.performItemClick(tree.getChildAt(row), row, row);
        Intent toColleagues = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(ColleaguesActivity.class.getName(), toColleagues.getComponent().getClassName());

        ColleaguesActivity colleagues = Robolectric.buildActivity(ColleaguesActivity.class, toColleagues).setup().get();
        assertTrue(OrgRoutes.dump(colleagues), OrgRoutes.listShows(colleagues, R.id.orgstructure_colleagues_listview, "韩梅梅"));
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals(COLLEAGUES) && r.query.contains("id=1")));
        // single choice: one tap chooses and closes
        colleagues.toggle(colleagues.getColleagues().get(0));
        assertTrue(colleagues.isFinishing());
        Intent chosen = shadowOf(colleagues).getResultIntent();

        picker.onActivityResult(OrganizationStructureActivity.REQ_CODE_COLLEAGUES, Activity.RESULT_OK, chosen);
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        List<OrgColleaguesEntity> white = result.getParcelableArrayListExtra("whiteList");
        assertEquals(1, white.size());
        assertEquals("u7", white.get(0).getId());
    }

    @Test
    public void anEmptyTreeHidesTheConfirmButton() {
        StandIn.answer("GET", TREE, 200, "[]");
        OrganizationStructureActivity picker = openPicker(false);
        assertTrue(StandIn.runUntil(() -> picker.findViewById(R.id.orgstructure_confirm).getVisibility() != android.view.View.VISIBLE,
                Duration.ofSeconds(10)));
    }

    @Test
    public void insideASelectedDepartmentUnselectingAColleagueBlacklistsHim() {
        Intent intent = new Intent().putExtra("id", "2").putExtra("type", "department").putExtra("isSelect", 1)
                .putExtra("isRadio", false).putExtra("title", "研发部");
        StandIn.answer("GET", COLLEAGUES, 200, "{\"count\":1,\"limit\":20,\"users\":{\"u7\":{\"2\":{\"name\":[\"韩梅梅\"]}}}}");
        ColleaguesActivity colleagues = Robolectric.buildActivity(ColleaguesActivity.class, intent).setup().get();
        assertTrue(StandIn.runUntil(() -> !colleagues.getColleagues().isEmpty(), Duration.ofSeconds(10)));
        OrgColleaguesEntity hmm = colleagues.getColleagues().get(0);
        assertTrue(colleagues.isSelected(hmm));
        colleagues.toggle(hmm);
        assertFalse(colleagues.isSelected(hmm));
        colleagues.confirm();
        Intent result = shadowOf(colleagues).getResultIntent();
        assertEquals(Collections.emptyList(), result.getParcelableArrayListExtra("whiteList"));
        assertEquals(1, result.getParcelableArrayListExtra("blackList").size());
    }

    @Test
    public void mentionPickerHandsBackTheOrgEntryChosenForADiscussion() {
        StandIn.answer("GET", "/api/comments/user", 200, "{\"org\":[{\"id\":\"d1\",\"name\":\"研发部\",\"type\":\"department\"},"
                + "{\"id\":\"d2\",\"name\":\"市场部\",\"type\":\"department\"}]}");
        // J-org-14: the routed @-picker goes straight to the org list when only org entries are asked for
        QuickSelectMemberActivity quick = OrgRoutes.open(ARouter.getInstance().build("/organizationstructure/QuickSelectMember2Activity")
                .withString("entId", "e1").withString("appId", "a1").withBoolean("hasOrg", true), QuickSelectMemberActivity.class);
        Intent toOrg = shadowOf(quick).getNextStartedActivityForResult().intent;
        DiscussAtOrgActivity org = Robolectric.buildActivity(DiscussAtOrgActivity.class, toOrg).setup().get();
        assertTrue(OrgRoutes.dump(org), OrgRoutes.listShows(org, R.id.org_recycler_view, "市场部"));
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals("/api/comments/user")
                && r.query.contains("type=org") && r.query.contains("appId=a1")));

        androidx.recyclerview.widget.RecyclerView list = ((com.seapeak.recyclebundle.AYSwipeRecyclerView) org.findViewById(R.id.org_recycler_view)).getRecyclerView();
        int row = OrgRoutes.rows(org, R.id.org_recycler_view).indexOf("市场部");
        // the row as its adapter builds it (the screen's head view leaves the list no height here)
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(row));
        list.getAdapter().bindViewHolder(holder, row);
        holder.itemView.performClick();
        org.findViewById(R.id.org_confirm).performClick();
        Intent picked = shadowOf(org).getResultIntent();
        shadowOf(quick).receiveResult(toOrg, Activity.RESULT_OK, picked);

        assertTrue(quick.isFinishing());
        ArrayList<com.altano.appresource.entity.DiscussAtOrgItem> white = shadowOf(quick).getResultIntent().getParcelableArrayListExtra("whiteList");
        assertEquals(1, white.size());
        assertEquals("市场部", white.get(0).getName());
    }
}
