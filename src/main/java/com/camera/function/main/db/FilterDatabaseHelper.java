/*
 * Opens the SQLite database filter.db at version 1 through one shared helper. onCreate makes a
 * single table with two varchar(20) name columns; onUpgrade does nothing.
 */
package com.camera.function.main.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database of the filter strip's favourites: filter_table(filter_type_name, filter_favorite_name). */
public class FilterDatabaseHelper extends SQLiteOpenHelper {
    private static FilterDatabaseHelper instance;

    private FilterDatabaseHelper(Context context) {
        super(context, "filter.db", null, 1);
    }

    public static synchronized FilterDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // Holding the application context means the shared helper never keeps an activity
            // alive. The first caller's context decides which one is used.
            instance = new FilterDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
