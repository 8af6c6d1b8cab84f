/*
 * Tests ShowProductionImageActivity over three paths that open places in ProductionImageStore. The
 * pager must open at the passed position. The heart must follow the shown page and switch the
 * favourite on and off together in the static FavoriteStore.favorites list and in
 * FavoriteDatabase.
 */
package com.image.singleselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.image.singleselector.db.FavoriteDatabase;
import com.image.singleselector.entry.ProductionImageStore;
import com.image.singleselector.util.FavoriteStore;
import com.sytenia.s21.ultra.camera.s21camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShowProductionImageActivityTest {

    private ShowProductionImageActivity open(int position) {
        // The viewer reads its paths from the shared store, so they must be set before the
        // activity is built.
        ProductionImageStore.setPaths(new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowProductionImageActivity.class)
                .putExtra("select_position", position);
        ShowProductionImageActivity activity = Robolectric.buildActivity(ShowProductionImageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensAtTheTappedPath() {
        ShowProductionImageActivity activity = open(2);
        assertEquals(2, activity.viewPager.getCurrentItem());
        // Each page is tagged with its path, which is how the page for c.jpg is found.
        assertEquals("/sdcard/c.jpg", activity.viewPager.findViewWithTag("/sdcard/c.jpg").getTag());
    }

    @Test
    public void heartTogglesTheFavouriteInStoreAndDatabase() {
        // The favourites list is static, so entries from earlier tests must be removed first.
        FavoriteStore.favorites.clear();
        ShowProductionImageActivity activity = open(1);
        activity.findViewById(R.id.favorite).performClick();
        assertTrue(activity.favoriteButton.isSelected());
        assertEquals("/sdcard/b.jpg", FavoriteStore.favorites.get(0).path);
        // The click must also write one database row for that path.
        assertEquals(1, countRows(activity, "/sdcard/b.jpg"));

        activity.viewPager.setCurrentItem(0);
        // Moving to page 0 must refresh the heart for a.jpg, which is not a favourite.
        assertFalse(activity.favoriteButton.isSelected());
        activity.viewPager.setCurrentItem(1);
        activity.findViewById(R.id.favorite).performClick();
        // A second click on the same page removes the favourite from the list and from the table.
        assertFalse(activity.favoriteButton.isSelected());
        assertTrue(FavoriteStore.favorites.isEmpty());
        assertEquals(0, countRows(activity, "/sdcard/b.jpg"));
    }

    private static int countRows(ShowProductionImageActivity activity, String path) {
        // Counts rows in favorite_table whose favorite_path matches, and closes the cursor before
        // returning.
        Cursor cursor = FavoriteDatabase.getInstance(activity).getReadableDatabase()
                .query("favorite_table", null, "favorite_path = ?", new String[]{path}, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
