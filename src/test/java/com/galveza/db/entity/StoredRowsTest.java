/*
 * Saves DBFlow model rows into Robolectric's SQLite and reads them back with the query shapes the
 * app's screens use. One test checks that AyUserInfo.saveOrUpData inserts a row, reports no change
 * for an identical save and replaces a changed row, and that Delete.tables then empties the table.
 * The other test checks that search history is filtered by user, ordered by search time and capped
 * at ten rows.
 */
package com.galveza.db.entity;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The stored rows the chat, org and search screens keep, through the DBFlow stand-in over
 * Robolectric's SQLite, queried the way those screens query them.
 */
@RunWith(RobolectricTestRunner.class)
public class StoredRowsTest {

    @Test
    public void aSavedUserIsFoundByImIdAndReplacedNotDuplicated() {
        // The first save of u1 writes a row and returns true.
        assertTrue(AyUserInfo.saveOrUpData(new AyUserInfo("u1", "Li Lei", "a.png", "im-1")));
        // Saving the same values again changes nothing.
        assertFalse(AyUserInfo.saveOrUpData(new AyUserInfo("u1", "Li Lei", "a.png", "im-1")));
        // A new portrait for the same user is written again; the count check below shows that it
        // replaced the row rather than adding one.
        assertTrue(AyUserInfo.saveOrUpData(new AyUserInfo("u1", "Li Lei", "b.png", "im-1")));

        // As SealAppContext looks up a chat partner.
        AyUserInfo user = new Select().from(AyUserInfo.class).where(AyUserInfo_Table.imuserid.is("im-1")).querySingle();
        assertEquals("b.png", user.portrait);
        assertEquals(1, SQLite.select().from(AyUserInfo.class).queryList().size());
        // A userid that was never saved gives null from querySingle.
        assertNull(new Select().from(AyUserInfo.class).where(AyUserInfo_Table.userid.is("u2")).querySingle());

        // Logout empties the table.
        Delete.tables(AyUserInfo.class, AyGroup.class);
        assertNull(new Select().from(AyUserInfo.class).where(AyUserInfo_Table.userid.is("u1")).querySingle());
    }

    @Test
    public void searchHistoryIsTheUsersOwnInTimeOrderAtMostTen() {
        // Rows are saved newest first (times 1012 down to 1001), so the query's ascending order,
        // not insertion order, is what puts word1 first.
        for (int i = 12; i >= 1; i--) {
            new WorkbenchSearchHistory("me", "word" + i, 1000L + i).save();
        }
        // This row has the oldest time, so it would lead the list if the userId filter were
        // dropped.
        new WorkbenchSearchHistory("other", "theirs", 1L).save();

        // As WorkBenchSearchDefaultFragment loads the history.
        List<WorkbenchSearchHistory> list = SQLite.select().from(WorkbenchSearchHistory.class)
                .where(WorkbenchSearchHistory_Table.userId.eq("me"))
                .orderBy(OrderBy.fromProperty(WorkbenchSearchHistory_Table.searchTime))
                .limit(10)
                .queryList();

        assertEquals(10, list.size());
        // Ascending searchTime with limit 10 keeps times 1001 to 1010, so word1 comes first,
        // word10 comes last, and word11 and word12 fall off.
        assertEquals("word1", list.get(0).key);
        assertEquals("word10", list.get(9).key);
    }
}
