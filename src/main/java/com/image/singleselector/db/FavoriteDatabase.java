/*
 * Stores favourite paths in a one-table SQLite database opened through a single shared helper. The
 * viewer adds a row when an Image is marked and deletes by path when it is unmarked. Only path,
 * time and duration are written, so an Image's name is not kept.
 */
package com.image.singleselector.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.image.singleselector.entry.Image;

/**
 * Keeps the favourites in table favorite_table (favorite_path, favorite_time, favorite_duration).
 */
public class FavoriteDatabase extends SQLiteOpenHelper {
    private static FavoriteDatabase instance;

    private FavoriteDatabase(Context context) {
        super(context, "favorite.db", null, 1);
    }

    /**
     * Synchronized lazy creation, so all callers share one helper; it keeps the application
     * context, so passing an activity does not hold on to that activity.
     */
    public static synchronized FavoriteDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new FavoriteDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorite_table (favorite_path TEXT, favorite_time INTEGER, favorite_duration INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addFavorite(Image image) {
        ContentValues values = new ContentValues();
        values.put("favorite_path", image.path);
        values.put("favorite_time", image.time);
        values.put("favorite_duration", image.duration);
        getWritableDatabase().insert("favorite_table", null, values);
    }

    public void removeFavorite(String path) {
        // Deletes every row with this path, so duplicate rows for one file all go at once.
        getWritableDatabase().delete("favorite_table", "favorite_path = ?", new String[]{path});
    }
}
