/*
 * Inserts one favourite row into filter_table through the helper's singleton writable database. It
 * then reads the table back through a readable database from the same singleton and checks both
 * columns, showing that the two handles see the same data.
 */
package com.camera.function.main.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterDatabaseHelperTest {
    @Test
    public void favouritesRoundTrip() {
        SQLiteDatabase db = FilterDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("filter_favorite_name", "Oslo");
        values.put("filter_type_name", "OSLO");
        db.insert("filter_table", null, values);

        Cursor cursor = FilterDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .query("filter_table", null, null, null, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        // Columns are looked up by name, so the order in which the table declares them does not
        // matter.
        assertEquals("OSLO", cursor.getString(cursor.getColumnIndex("filter_type_name")));
        assertEquals("Oslo", cursor.getString(cursor.getColumnIndex("filter_favorite_name")));
        cursor.close();
    }
}
