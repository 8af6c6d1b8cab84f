/*
 * Robolectric tests for the horizontal filter strip, driven through a real RecyclerView: clicks,
 * filters downloaded from the store, and long-press favourites. Each test starts from strip(),
 * which clears the adapter's static favourite state, builds the adapter over the first 95
 * FilterType values and lays the list out so that view holders exist. After anything that changes
 * or moves items, layOut() must run again before a holder is looked up by position.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.camera.function.main.filter.helper.FilterType;
import com.edit.imageeditlibrary.editimage.FilterShop.FilterShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterAdapterTest {

    private Activity activity;
    private RecyclerView list;

    /**
     * The favourite names, types and count are static on FilterAdapter, so they are reset before
     * each adapter is built; otherwise a favourite toggled in one test would shift positions in
     * the next.
     */
    private FilterAdapter strip() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterAdapter.favoriteNames.clear();
        FilterAdapter.favoriteTypes.clear();
        FilterAdapter.favoriteCount = 0;
        // as the camera screen builds it: the first 95 filter types
        FilterAdapter adapter = new FilterAdapter(activity, new ArrayList<>(Arrays.asList(FilterType.values()).subList(0, 95)));
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layOut();
        return adapter;
    }

    /**
     * Idles the main looper so that posted adapter work runs, then measures and lays out the list
     * at 2000 by 300 pixels so that findViewHolderForAdapterPosition returns bound holders for the
     * visible items instead of null.
     */
    private void layOut() {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 300);
    }

    @Test
    public void clickReportsTheFilterTypeOfThatPosition() {
        FilterAdapter adapter = strip();
        List<Object> reported = new ArrayList<>();
        adapter.setOnFilterChangeListener(new FilterAdapter.OnFilterChangeListener() {
            @Override
            public void onFilterChanged(int position, FilterType filterType) {
                reported.add(position);
                reported.add(filterType);
            }

            @Override
            public void scrollToItem(int position) {
            }
        });
        // Clicking position 3 must report position 3 together with FilterType.values()[3], and
        // selectedPosition must follow the click.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(Arrays.asList(3, FilterType.values()[3]), reported);
        assertEquals(3, adapter.selectedPosition);
        layOut();
        // The second report adds entries at indices 2 and 3, so index 3 holds its FilterType.
        // Position 0 reports STORE, yet selectedPosition stays 3, so the store entry never takes
        // the selection.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(FilterType.STORE, reported.get(3));
        assertEquals(3, adapter.selectedPosition);
    }

    @Test
    public void storeDownloadsFollowTheBuiltInFilters() throws Exception {
        FilterAdapter adapter = strip();
        // Empty PNG files stand for downloaded filters; "Unknown" has no matching FilterType.
        File dir = FilterShopActivity.getFilterStoreDir(activity);
        dir.mkdirs();
        for (String name : new String[]{"Frost", "Amber", "Unknown"}) {
            new FileOutputStream(new File(dir, name + ".png")).close();
        }
        adapter.reloadFilters();
        // Two files match known types, so the strip grows from 95 to 97 items, with Frost last at
        // 96. indexOf counts store downloads on their own, giving 1 for Frost rather than 96, and
        // -1 for the unmatched file. getFilterPath takes that index and returns the file's
        // absolute path.
        assertEquals(97, adapter.getItemCount());
        assertEquals(FilterType.FROST, adapter.getFilterType(96));
        assertEquals(1, adapter.indexOf("Frost"));
        assertEquals(new File(dir, "Frost.png").getAbsolutePath(), adapter.getFilterPath(adapter.indexOf("Frost")));
        assertEquals(-1, adapter.indexOf("Unknown"));
    }

    @Test
    public void longPressTogglesAFavouriteInFront() {
        FilterAdapter adapter = strip();
        FilterType type = adapter.getFilterType(5);
        // A long press on position 5 moves its type to position 2, makes favoriteCount 1 and
        // records the enum name in favoriteTypes.
        list.findViewHolderForAdapterPosition(5).itemView.performLongClick();
        assertEquals(type, adapter.getFilterType(2));
        assertEquals(1, FilterAdapter.favoriteCount);
        assertTrue(FilterAdapter.favoriteTypes.contains(type.name()));
        // The item moved, so the list is laid out again before holder 2 is fetched. A second long
        // press removes the favourite, bringing the count back to 0 and the strip back to 95
        // items.
        layOut();
        list.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        assertEquals(0, FilterAdapter.favoriteCount);
        assertEquals(95, adapter.getItemCount());
    }
}
