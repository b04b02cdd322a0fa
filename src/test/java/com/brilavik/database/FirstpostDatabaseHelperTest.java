/*
 * Opens the database through FirstpostDatabaseHelper and checks that six tables exist. It then
 * writes one favourite and one cached row and calls onUpgrade directly on the open database.
 * Afterwards the favourite must survive and Main_Data_Table must be empty. tables lists the
 * database's table names from sqlite_master.
 */
package com.brilavik.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FirstpostDatabaseHelperTest {

    private static Set<String> tables(SQLiteDatabase db) {
        Set<String> names = new HashSet<>();
        // sqlite_master also lists tables the helper did not create, such as Android's metadata
        // table, which is why the test uses containsAll rather than equality.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        return names;
    }

    @Test
    public void upgradeRebuildsCachesButKeepsFavourites() {
        FirstpostDatabaseHelper helper = new FirstpostDatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        assertTrue(tables(db).containsAll(Set.of("Favourite_Table", "Detail_Table", "Node_Table",
                "Main_Data_Table", "Category_List_Table", "Menu_Table")));

        ContentValues fav = new ContentValues();
        fav.put("ID", "42");
        fav.put("isfavorite", "true");
        db.insertOrThrow("Favourite_Table", null, fav);
        ContentValues cached = new ContentValues();
        cached.put("data", "{}");
        db.insertOrThrow("Main_Data_Table", null, cached);

        // onUpgrade is invoked by hand with versions 5 and 6 instead of reopening with a new
        // version. The tables must therefore be rebuilt on the same db handle.
        helper.onUpgrade(db, 5, 6);

        try (Cursor c = db.rawQuery("SELECT ID FROM Favourite_Table", null)) {
            // Exactly one row is expected: the upgrade must neither drop nor duplicate the
            // favourite.
            assertEquals(1, c.getCount());
        }
        try (Cursor c = db.rawQuery("SELECT * FROM Main_Data_Table", null)) {
            // Zero rows means the cached table was emptied or recreated by the upgrade.
            assertEquals(0, c.getCount());
        }
        helper.close();
    }
}
