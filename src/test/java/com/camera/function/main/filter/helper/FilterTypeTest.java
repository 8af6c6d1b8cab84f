/*
 * Checks the order and names of FilterType: STORE and NONE come first, the named filters follow,
 * and the vignette filter sits beyond the first 95. It also checks that a filter counts as
 * downloaded when the filter store folder holds a PNG named after it. Finally, it checks that the
 * factory and the helper build filters of the requested type.
 */
package com.camera.function.main.filter.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.edit.imageeditlibrary.editimage.FilterShop.FilterShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FilterTypeTest {
    @Test
    public void filterStripHoldsTheFirst95TypesInOrderWithTheirNames() {
        FilterType[] values = FilterType.values();
        assertTrue(values.length >= 95);
        assertEquals(FilterType.STORE, values[0]);
        assertEquals(FilterType.NONE, values[1]);
        assertEquals("Oslo", FilterTypeHelper.getName(values[2]));
        // Indexes 2 through 94 are the named filters of the strip, and Perth is the last of them.
        assertEquals("Perth", FilterTypeHelper.getName(values[94]));
        assertEquals("Vignette Filter", FilterTypeHelper.getName(FilterType.VIGNETTE_FILTER));
        assertTrue(FilterType.VIGNETTE_FILTER.ordinal() >= 95);
    }

    @Test
    public void downloadedMeansTheStoreSavedItsPng() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = FilterShopActivity.getFilterStoreDir(context);
        dir.mkdirs();
        // createNewFile is asserted, so a file left over in the folder fails the test instead of
        // passing unnoticed.
        assertTrue(new File(dir, "Amber.png").createNewFile());
        assertTrue(FilterTypeHelper.isDownloaded(FilterType.AMBER));
        // No PNG was made for DUSK, so it does not count as downloaded.
        assertFalse(FilterTypeHelper.isDownloaded(FilterType.DUSK));
    }

    @Test
    public void vignetteTypeMakesTheVignetteFilter() {
        assertTrue(FilterFactory.create(FilterType.VIGNETTE_FILTER) instanceof com.camera.function.main.filter.gl.effect.VignetteFilter);
        assertEquals(FilterType.OSLO, FilterTypeHelper.create(FilterType.OSLO).type);
    }
}
