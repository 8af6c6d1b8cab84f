/*
 * Tests how ImageProductionActivity routes a picked photo depending on which homepage flag is set
 * in default preferences. FakeMediaProvider takes over the "media" authority and answers every
 * query from the static rows. open loads that data, sets the flag and starts the activity, and
 * pickFirst taps the first grid cell and returns whatever intent was started.
 */
package com.image.singleselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bramerel.adjustbody.AdjustLegActivity;
import com.edit.imageeditlibrary.editimage.EditImageActivity;
import com.image.singleselector.entry.ProductionImageStore;
import com.sytenia.s21.ultra.camera.s21camera.R;

import image.beauty.com.imagebeauty.BeautyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageProductionActivityTest {
    /**
     * Static because Robolectric builds the provider itself, so the tests can only hand it data
     * through a shared field.
     */
    static Object[][] rows = {};

    /** The device's MediaStore, answering the picker's query with {@link #rows}. */
    public static class FakeMediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only the path, date-added and display-name columns are offered. Selection and sort
            // are ignored, so any newest-first order the tests see comes from the activity.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "date_added", "_display_name"});
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ImageProductionActivity open(String flag, Object[]... media) {
        // With no rows passed, media is an empty array, which leads to the empty-state case.
        rows = media;
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        // A null flag stands for the plain gallery mode, where no flag is written.
        if (flag != null) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putBoolean(flag, true).commit();
        }
        ImageProductionActivity activity = Robolectric.buildActivity(ImageProductionActivity.class).setup().get();
        // The media load finishes on the main looper, so it must run before the grid has items.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent pickFirst(ImageProductionActivity activity) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.image_grid);
        // Throws if the grid holds no first item, so this is only called with at least one row.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static final Object[] OLD = {"/sdcard/DCIM/old.jpg", 100L, "old.jpg"};
    /**
     * The date_added values 100 and 200 make NEW the newer photo.
     */
    private static final Object[] NEW = {"/sdcard/DCIM/new.jpg", 200L, "new.jpg"};

    @Test
    public void galleryPickShowsThePhotoAmongAllNewestFirst() {
        // OLD is passed first, yet NEW must come out first, so the activity sorts by date itself.
        Intent intent = pickFirst(open(null, OLD, NEW));
        assertEquals(ShowProductionImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("select_position", -1));
        // The full list, not just the pick, is handed to the viewer through ProductionImageStore.
        assertEquals(Arrays.asList("/sdcard/DCIM/new.jpg", "/sdcard/DCIM/old.jpg"), ProductionImageStore.getPaths());
    }

    @Test
    public void doubleExposurePicksStoreThePathAndReturn() {
        ImageProductionActivity activity = open("from_homepage_double_exposure_src", NEW);
        pickFirst(activity);
        assertEquals("/sdcard/DCIM/new.jpg", PreferenceManager.getDefaultSharedPreferences(activity).getString("src_gallery_path", null));
        assertTrue(activity.isFinishing());

        // Flags are only ever set to true, so the src flag must be cleared before the dst run, or
        // both would be present.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
        activity = open("from_homepage_double_exposure_dst", OLD);
        pickFirst(activity);
        assertEquals("/sdcard/DCIM/old.jpg", PreferenceManager.getDefaultSharedPreferences(activity).getString("dst_gallery_path", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bodyShapePickOpensAdjustLeg() {
        Intent intent = pickFirst(open("from_homepage_adjustbody", NEW));
        assertEquals(AdjustLegActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/new.jpg", intent.getStringExtra("input_path"));
        // The output path is generated by the activity, so only its extension is checked.
        assertTrue(intent.getStringExtra("output_path").endsWith(".jpg"));
    }

    @Test
    public void beautifyPickOpensBeauty() {
        Intent intent = pickFirst(open("from_homepage_beautify", NEW));
        assertEquals(BeautyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/new.jpg", intent.getStringExtra(BeautyActivity.EXTRA_PATH));
    }

    @Test
    public void editCutoutAndInstagramPicksOpenTheEditor() {
        for (String flag : new String[]{"from_homepage_edit", "from_homepage_cutout", "from_homepage_instagram"}) {
            // Clearing before each flag makes sure that only the current one is set.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
            Intent intent = pickFirst(open(flag, NEW));
            assertEquals(flag, EditImageActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(flag, "/sdcard/DCIM/new.jpg", intent.getStringExtra(EditImageActivity.FILE_PATH));
        }
    }

    @Test
    public void emptyMediaStoreShowsTheEmptyState() {
        ImageProductionActivity activity = open(null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.image_grid)).getAdapter().getItemCount());
    }
}
