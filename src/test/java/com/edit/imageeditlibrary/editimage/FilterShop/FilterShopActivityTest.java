/*
 * Tests the filter store against a local FilterStoreServer serving stub filters. setUp points
 * filter_store_url at the server's port, runs AsyncTasks inline so listing and downloads finish
 * during setup and clicks, and clears the static chosenFilter. The store behaves differently by
 * caller: with a calling activity, a pick downloads the filter and returns it as a result; when
 * opened from the home page with mix_open_filter_store set, a pick starts the camera instead. With
 * the server down, the empty view shows the unavailable message.
 */
package com.edit.imageeditlibrary.editimage.FilterShop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.sytenia.s21.ultra.camera.s21camera.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import filterstore.FilterStoreServer;

@RunWith(RobolectricTestRunner.class)
public class FilterShopActivityTest {
    private FilterStoreServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = new FilterStoreServer(new File("stubs/filterstore/filters"), 0);
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("filter_store_url", "http://127.0.0.1:" + server.getPort() + "/").apply();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // chosenFilter is static, so it is reset to keep one test's pick from leaking into the
        // next.
        FilterShopActivity.chosenFilter = "";
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Idling after setup delivers anything the inline loads posted back to the main thread.
     */
    private FilterShopActivity openStore(Intent intent) {
        FilterShopActivity shop = Robolectric.buildActivity(FilterShopActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shop;
    }

    /**
     * Clicks the row at position, passing it as the id too, then idles so the click's posted work
     * completes.
     */
    private static void pick(FilterShopActivity shop, int position) {
        ListView list = shop.findViewById(R.id.filter_list);
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingAFilterFromTheCameraDownloadsItSetsMAndReturnsIt() {
        // As CameraMainActivity.openFilterShop: startActivityForResult(..., 3).
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        camera.startActivityForResult(new Intent(camera, FilterShopActivity.class), 3);
        Intent intent = shadowOf(camera).getNextStartedActivityForResult().intent;
        ActivityController<FilterShopActivity> controller = Robolectric.buildActivity(FilterShopActivity.class, intent);
        // The calling activity is set on the shadow before setup, so the store sees a caller from
        // the start and takes the return-a-result path.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(camera, Activity.class));
        FilterShopActivity shop = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = shop.findViewById(R.id.filter_list);
        // The stub server offers three filters, with Amber first.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Amber", list.getAdapter().getItem(0));
        pick(shop, 0);

        assertEquals("Amber", FilterShopActivity.chosenFilter);
        assertTrue(new File(FilterShopActivity.getFilterStoreDir(shop), "Amber.png").isFile());
        // Picking Amber must save Amber.png in the store dir, set result code 1 with "Amber" under
        // apply_filter, and finish the store.
        assertEquals(1, shadowOf(shop).getResultCode());
        assertEquals("Amber", shadowOf(shop).getResultIntent().getStringExtra("apply_filter"));
        assertTrue(shop.isFinishing());
    }

    @Test
    public void choosingAFilterFromTheHomePageOpensTheCameraWithIt() {
        // With mix_open_filter_store set and no caller, picking position 2 (Frost) must set
        // open_camera_filter, start CameraMainActivity and finish the store.
        prefs.edit().putBoolean("mix_open_filter_store", true).apply();
        FilterShopActivity shop = openStore(new Intent(RuntimeEnvironment.getApplication(), FilterShopActivity.class));
        pick(shop, 2);

        assertEquals("Frost", FilterShopActivity.chosenFilter);
        assertTrue(prefs.getBoolean("open_camera_filter", false));
        assertEquals("com.camera.function.main.ui.CameraMainActivity",
                shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shop.isFinishing());
    }

    @Test
    public void anUnreachableStoreShowsItsMessage() throws Exception {
        // The server is stopped before the store opens, so its first request fails and the empty
        // view must show filter_shop_unavailable.
        server.stop();
        FilterShopActivity shop = openStore(new Intent(RuntimeEnvironment.getApplication(), FilterShopActivity.class));
        TextView empty = shop.findViewById(R.id.empty_view);
        assertEquals(shop.getString(R.string.filter_shop_unavailable), empty.getText().toString());
    }
}
