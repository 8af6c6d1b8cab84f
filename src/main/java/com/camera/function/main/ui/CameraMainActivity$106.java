/*
 * Background start-up task that prepares the camera screen's data. It records whether video and
 * audio encoding are both supported and builds downloadPaths from the effect storage directory. It
 * runs one-time cleanups, handles the bundled thumbnail archive, and loads favorites and saved
 * filter choices from two databases into static stores and the filter adapter. The file and
 * database stages each catch their own exceptions. The adapter refresh is posted to the UI thread,
 * and the task ends with the CameraInitHelper init steps.
 */
package com.camera.function.main.ui;

import android.database.Cursor;
import android.preference.PreferenceManager;

import com.blankj.utilcode.util.p;
import com.camera.function.main.db.FilterDatabaseHelper;
import com.camera.function.main.effect.storage.EffectStorage;
import com.camera.function.main.effect.storage.FilterFileManager;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.mode.EncoderSupport;
import com.camera.function.main.util.CameraInitHelper;
import com.image.singleselector.db.FavoriteDatabase;
import com.image.singleselector.entry.Image;
import com.image.singleselector.util.FavoriteStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class CameraMainActivity$106 implements Runnable {
    final CameraMainActivity activity;

    CameraMainActivity$106(CameraMainActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // 10 is Process.THREAD_PRIORITY_BACKGROUND, which lowers this worker below the UI thread.
        android.os.Process.setThreadPriority(10);
        // codecSupported is reset first and set true only when getVideoSupport() and
        // getAudioSupport() both return 1.
        activity.codecSupported = false;
        if(EncoderSupport.getVideoSupport() == 1 && EncoderSupport.getAudioSupport() == 1) {
            activity.codecSupported = true;
        }

        try {
            activity.downloadPaths.clear();
            // In both this path and the catch path, index 0 is the "delete" entry, followed here
            // by file names in listFiles() order.
            activity.downloadPaths.add("delete");
            File directory = new File(EffectStorage.getDirectory());
            if(directory.exists() && directory.isDirectory()) {
                File[] files = directory.listFiles();
                if(files.length > 0) {
                    for(int i = 0; i < files.length; ++i) {
                        activity.downloadPaths.add(files[i].getName());
                    }
                }
            }

            // pad the list with placeholders up to 20 entries
            if(activity.downloadPaths.size() < 20) {
                // Example: "delete" plus 5 files gives size 6, so 14 "null" entries bring it to
                // 20. With 20 or more entries nothing is added.
                int missing = 20 - activity.downloadPaths.size();
                for(int i = 0; i < missing; ++i) {
                    activity.downloadPaths.add("null");
                }
            }
        }
        catch(Exception e) {
            // On any failure the list is rebuilt as "delete" followed by 20 "null" entries, 21 in
            // all.
            try {
                activity.downloadPaths.clear();
                activity.downloadPaths.add("delete");
                for(int i = 0; i < 20; ++i) {
                    activity.downloadPaths.add("null");
                }
            }
            catch(Exception ignored) {
            }
        }

        CameraMainActivity.detectCountry();
        CameraMainActivity.reportCamera2Support(activity);
        CameraInitHelper.initViews(activity);
        File filesDir = activity.getFilesDir();
        // Runs only while first_update_filter_thumbs is true, its default. It deletes the thumbs
        // folder and the filter, collage and sticker storage directories, then stores the flag as
        // false.
        if(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("first_update_filter_thumbs", true)) {
            File thumbsDir = new File(filesDir, "thumbs");
            if(thumbsDir.exists() && thumbsDir.isDirectory()) {
                FilterFileManager.deleteDir(thumbsDir.getAbsolutePath());
            }

            FilterFileManager.deleteDir(EffectStorage.filterDirPath);
            FilterFileManager.deleteDir(EffectStorage.collageDirPath);
            FilterFileManager.deleteDir(EffectStorage.stickerDirPath);
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("first_update_filter_thumbs", false).apply();
        }

        // On each run, the asset filter/thumbs/thumbs.zip is handled through a temp file under
        // getExternalFilesDir, with the files directory path as target. If any step throws, the
        // same sequence is retried with the temp file under getFilesDir, and a second failure is
        // ignored.
        if(filesDir != null) {
            try {
                File tempFile = new File(activity.getExternalFilesDir(null), "temp");
                com.blankj.utilcode.util.e.a(tempFile, activity.getResources().getAssets().open("filter/thumbs/thumbs.zip"));
                p.a(tempFile.getAbsolutePath(), filesDir.getAbsolutePath());
                tempFile.delete();
            }
            catch(Exception e) {
                try {
                    File tempFile = new File(activity.getFilesDir(), "temp");
                    com.blankj.utilcode.util.e.a(tempFile, activity.getResources().getAssets().open("filter/thumbs/thumbs.zip"));
                    p.a(tempFile.getAbsolutePath(), filesDir.getAbsolutePath());
                    tempFile.delete();
                }
                catch(Exception ignored) {
                }
            }
        }

        try {
            // copyDefaultEffects runs only while need_to_refresh_local_effect is true. The flag is
            // cleared only after the copy returns, so a throw leaves it true for the next run.
            if(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("need_to_refresh_local_effect", true)) {
                FilterFileManager.copyDefaultEffects(activity);
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("need_to_refresh_local_effect", false).apply();
            }
        }
        catch(Exception e) {
        }

        try {
            // The query has no selection, so every row of favorite_table is read.
            // FavoriteStore.favorites is cleared after the query and refilled with one Image per
            // row.
            Cursor cursor = FavoriteDatabase.getInstance(activity).getReadableDatabase().query("favorite_table", null, null, null, null, null, null, null);
            FavoriteStore.favorites.clear();
            if(cursor != null && 0 < cursor.getCount()) {
                while(cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow("favorite_path"));
                    long time = cursor.getLong(cursor.getColumnIndexOrThrow("favorite_time"));
                    long duration = cursor.getLong(cursor.getColumnIndexOrThrow("favorite_duration"));
                    Image image = new Image();
                    image.path = path;
                    image.time = time;
                    image.duration = duration;
                    FavoriteStore.favorites.add(image);
                }
            }

            cursor.close();
        }
        catch(Exception e) {
        }

        try {
            Cursor cursor = FilterDatabaseHelper.getInstance(activity).getReadableDatabase().query("filter_table", null, null, null, null, null, null, null);
            // Both name lists are cleared and refilled from filter_table. Null columns are
            // skipped, so a row can add to either list, both or neither.
            activity.filterTypeNames.clear();
            activity.favoriteFilterNames.clear();
            if(cursor != null && 0 < cursor.getCount()) {
                while(cursor.moveToNext()) {
                    String typeName = cursor.getString(cursor.getColumnIndexOrThrow("filter_type_name"));
                    String favoriteName = cursor.getString(cursor.getColumnIndexOrThrow("filter_favorite_name"));
                    if(typeName != null) {
                        activity.filterTypeNames.add(typeName);
                    }

                    if(favoriteName != null) {
                        activity.favoriteFilterNames.add(favoriteName);
                    }
                }
            }

            cursor.close();
            new ArrayList<>().clear();
            activity.filterAdapter.reloadFilters();
            List<FilterType> filterTypes = activity.filterAdapter.filterTypes;
            // Saved favorites replace FilterAdapter.favoriteNames and favoriteTypes only when the table has some.
            // Otherwise the existing list and count stay.
            if(activity.favoriteFilterNames != null && activity.favoriteFilterNames.size() > 0) {
                FilterAdapter.favoriteNames.clear();
                for(String name : activity.favoriteFilterNames) {
                    FilterAdapter.favoriteNames.add(name);
                }

                FilterAdapter.favoriteCount = FilterAdapter.favoriteNames.size();
                FilterAdapter.favoriteTypes.clear();
                FilterAdapter.favoriteTypes.addAll(activity.filterTypeNames);
            }

            if(activity.filterTypeNames != null && activity.filterTypeNames.size() > 0) {
                for(int i = 0; i < activity.filterTypeNames.size(); ++i) {
                    // Each saved type name is inserted at index 2, so later rows land ahead of
                    // earlier ones: rows A then B put B at 2 and A at 3. An unknown name makes
                    // valueOf throw, which skips the UI refresh.
                    filterTypes.add(2, FilterType.valueOf(activity.filterTypeNames.get(i)));
                }
            }

            activity.filterAdapter.filterTypes = filterTypes;
            // The adapter refresh is posted to the UI thread through runOnUiThread after its lists
            // were changed on this worker.
            activity.runOnUiThread(new Runnable() {
                public final void run() {
                    activity.filterAdapter.notifyDataSetChanged();
                }
            });
        }
        catch(Exception e) {
        }

        // These init steps run after the loading above; a failure inside any of the caught stages
        // does not skip them.
        CameraInitHelper.initFilters(activity);
        CameraInitHelper.initEffects(activity);
        CameraInitHelper.initBeauty(activity);
        CameraInitHelper.initStickers(activity);
        CameraInitHelper.initListeners(activity);
    }
}
