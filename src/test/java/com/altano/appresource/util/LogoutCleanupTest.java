/*
 * Seeds each kind of per-user state (Cache entries, a session cookie, an AyEntOrgAction row and an
 * MMKV tip flag) plus one unrelated Cache entry, runs clearShareCache once and checks every store.
 * The "flavor" entry is the control: it must survive, so a cleanup that empties all of Cache fails
 * the test.
 */
package com.altano.appresource.util;

import com.altano.base.cache.Cache;
import com.altano.base.httplib.CookieUtil;
import com.galveza.db.entity.AyEntOrgAction;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Logging out locally leaves nothing of the user behind: the cached user and ids, the
 * session cookies, the stored enterprise rows and the placard tips, while unrelated settings stay.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutCleanupTest {

    @Test
    public void logoutClearsUserCookiesRowsAndTips() {
        Cache.put("CacheKey_USER_ID", "u1");
        Cache.put("CacheKey_USER_ENT_ID", "e1");
        Cache.put("microServiceToken", "token");
        Cache.put("floatWeb", "http://localhost/float");
        Cache.put("flavor", "galveza");
        // The cookie's domain and path match the URL queried below, so a cookie left behind would
        // be returned there.
        CookieUtil.setCookie(new Cookie.Builder().name("PHPSESSID").value("s1").domain("localhost").path("/").build());
        AyEntOrgAction row = new AyEntOrgAction();
        row.setEntId("e1");
        // Saved so the table has a row before cleanup; the Select below counts every row of the
        // table, not just this one.
        AyEntOrgAction.saveOrUpData(row);
        MMKV.mmkvWithID("GroupPlacardTips").encode("e1", true);

        CleanCacheUtil.clearShareCache(RuntimeEnvironment.getApplication());

        assertFalse(Cache.contains("CacheKey_USER_ID"));
        assertFalse(Cache.contains("CacheKey_USER_ENT_ID"));
        assertFalse(Cache.contains("microServiceToken"));
        assertFalse(Cache.contains("floatWeb"));
        // The one key that must keep its value after cleanup.
        assertEquals("galveza", Cache.get("flavor"));
        assertTrue(CookieUtil.getCookies("http://localhost/").isEmpty());
        assertEquals(0, new Select().from(AyEntOrgAction.class).queryList().size());
        // With default false, a removed key and a flag set back to false both read false.
        assertFalse(MMKV.mmkvWithID("GroupPlacardTips").decodeBool("e1", false));
    }
}
