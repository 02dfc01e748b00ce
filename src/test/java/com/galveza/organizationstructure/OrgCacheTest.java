/*
 * Exercises the org cache through OrgServiceImpl.getAllDptsAndUser and the org service's
 * cleanCacheOrg, with department and user lists served by StandIn. A load ends in either an
 * Object[] whose first element maps each department to its users, or an ApiException. load() waits
 * until one of them arrives. Every test starts from an emptied cache and server, so the order of
 * the tests does not matter. The last test covers checkOrgChangeCode, which compares change
 * records with the local database and fetches the call book again only when they differ.
 */
package com.galveza.organizationstructure;

import com.altano.appresource.entity.ORGDepartment;
import com.altano.appresource.entity.ORGUser;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.standin.StandIn;
import com.galveza.export.org.OrgServiceUtil;
import com.galveza.organizationstructure.proce.interfImpl.OrgServiceImpl;
import com.galveza.organizationstructure.utils.OrgCache;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The org cache answers from memory, then from its files, then from the
 * server (departments and users, status 1200), maps users to their top departments, and is
 * emptied when the account switches (the provider other parts call).
 */
@RunWith(RobolectricTestRunner.class)
public class OrgCacheTest {

    private static final String DEPARTMENTS = "/api2/org/departments";
    private static final String USERS = "/api2/org/users";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
        // Empties memory and files before each test, so the first load in any test must go to the
        // server.
        OrgServiceUtil.getOrgStructureService().cleanCacheOrg();
    }

    /**
     * Two departments, the top one at level 0 and a child at level 1. u1 has topManager 1 and no
     * roles and is expected under the top department; u2 is placed through its role's
     * topDepartmentId, 2. Status 1200 is the success value these replies use.
     */
    private static void serveCompany() {
        StandIn.answer("GET", DEPARTMENTS, 200, "{\"status\":1200,\"departments\":["
                + "{\"departmentId\":1,\"departmentName\":\"总公司\",\"departmentLevel\":0},"
                + "{\"departmentId\":2,\"departmentName\":\"研发部\",\"departmentLevel\":1}]}");
        StandIn.answer("GET", USERS, 200, "{\"status\":1200,\"users\":["
                + "{\"userId\":\"u1\",\"userName\":\"老板\",\"topManager\":1},"
                + "{\"userId\":\"u2\",\"userName\":\"程序员\",\"topManager\":0,\"roles\":[{\"topDepartmentId\":2}]}]}");
    }

    /** Runs getAllDptsAndUser; returns the result, or the failure. */
    private static Object load(boolean isClear) {
        // Holds either the Object[] or the ApiException; it stays null until a callback runs.
        AtomicReference<Object> out = new AtomicReference<>();
        OrgServiceImpl.getAllDptsAndUser(isClear, new AyResponseCallback<Object[]>() {
            @Override
            public void onSuccess(Object[] result) {
                out.set(result);
            }

            @Override
            public void onFail(ApiException e) {
                out.set(e);
            }
        });
        // The wait result is ignored: after ten seconds with no answer this returns null, which
        // map() then reports as a failed assertion.
        StandIn.runUntil(() -> out.get() != null, Duration.ofSeconds(10));
        return out.get();
    }

    @SuppressWarnings("unchecked")
    private static Map<ORGDepartment, List<ORGUser>> map(Object result) {
        assertTrue("got " + result, result instanceof Object[]);
        // Element 0 is the department-to-users map; the other elements are not checked here.
        return (Map<ORGDepartment, List<ORGUser>>) ((Object[]) result)[0];
    }

    /**
     * Collects user names under every key whose department name matches, so two departments with
     * the same name would be merged into one list.
     */
    private static List<String> namesIn(Map<ORGDepartment, List<ORGUser>> map, String department) {
        List<String> names = new ArrayList<>();
        for (Map.Entry<ORGDepartment, List<ORGUser>> e : map.entrySet()) {
            if (department.equals(e.getKey().getDepartmentName())) {
                for (ORGUser u : e.getValue()) {
                    names.add(u.getUserName());
                }
            }
        }
        return names;
    }

    @Test
    public void loadsFromTheServerThenFromMemoryThenFromFiles() {
        serveCompany();
        Map<ORGDepartment, List<ORGUser>> fromServer = map(load(false));
        assertEquals(2, fromServer.size());
        assertEquals(List.of("老板"), namesIn(fromServer, "总公司"));
        assertEquals(List.of("程序员"), namesIn(fromServer, "研发部"));
        assertTrue(StandIn.got("GET", DEPARTMENTS) && StandIn.got("GET", USERS));

        // the server is gone: memory answers
        StandIn.clear();
        assertEquals(2, map(load(false)).size());
        assertFalse(StandIn.got("GET", DEPARTMENTS));

        // memory dropped: the files written by the first load answer
        com.altano.appresource.proce.Cache.clearCache();
        assertEquals(List.of("程序员"), namesIn(map(load(false)), "研发部"));
    }

    @Test
    public void switchingAccountsEmptiesMemoryFilesAndPickerLists() {
        serveCompany();
        map(load(false));
        // An entry is added to the picker whitelist so the clean below can be seen to empty it as
        // well.
        OrgCache.getInstance().getWhiteList().add("someone");

        OrgServiceUtil.getOrgStructureService().cleanCacheOrg();
        // With the server also cleared, a load has no source left, so an ApiException proves that
        // memory and files were both emptied.
        StandIn.clear();

        assertTrue(OrgCache.getInstance().getWhiteList().isEmpty());
        Object after = load(false);
        assertNotNull(after);
        assertTrue("nothing cached any more, and the server fails: " + after, after instanceof ApiException);
    }

    @Test
    public void callBookIsRefreshedOnlyWhenTheOrgChangeRecordsChanged() {
        // The call-book sync, as the personal menu starts it
        com.raizlabs.android.dbflow.sql.language.Delete.table(com.galveza.db.entity.AyEntOrgAction.class);
        // One change record for enterprise e1; its entId is what the call-user request must carry.
        StandIn.answer("GET", "/api2/user/contacts/GetOrgchangeRecord", 200, "{\"status\":200,\"result\":{\"code\":1200,"
                + "\"data\":[{\"entId\":\"e1\",\"action\":\"update\",\"updateTime\":\"2026-12-01 09:00\"}]}}");
        StandIn.answer("POST", "/api2/user/contacts/GetCallUsers", 200, "{\"status\":200,\"result\":{\"code\":1200,"
                + "\"data\":[{\"phone\":\"13800000001\",\"name\":\"韩梅梅\"}]}}");
        // The check runs in the background, so the test polls the database until the single call
        // user appears.
        OrgServiceImpl.checkOrgChangeCode("u1", "u1");
        assertTrue(StandIn.runUntil(() -> com.raizlabs.android.dbflow.sql.language.SQLite.select()
                .from(com.galveza.db.entity.AyCallUser.class).queryList().size() == 1, Duration.ofSeconds(10)));
        assertEquals("韩梅梅", com.raizlabs.android.dbflow.sql.language.SQLite.select()
                .from(com.galveza.db.entity.AyCallUser.class).queryList().get(0).getName());
        // The entIds are sent form-encoded as a JSON array: %5B%22e1%22%5D is ["e1"].
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals("/api2/user/contacts/GetCallUsers")
                && r.body.contains("entIds=%5B%22e1%22%5D")));

        // the same records again: nothing to refresh
        StandIn.start().forgetRequests();
        OrgServiceImpl.checkOrgChangeCode("u1", "u1");
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", "/api2/user/contacts/GetOrgchangeRecord"), Duration.ofSeconds(10)));
        // Gives the background work half a second to send a call-user request if it were going to;
        // none may appear.
        StandIn.runUntil(() -> false, Duration.ofMillis(500));
        assertFalse(StandIn.got("POST", "/api2/user/contacts/GetCallUsers"));
    }
}
