/*
 * Runs effect downloads against a local EffectServer that serves files from a folder on disk; its
 * URL is stored under effect_server_url before each test. Download state lives in default shared
 * preferences under the effect's key. It becomes downloading on click, then downloaded on success
 * or null on failure, and the adapter's download dialog shows and hides around it. The download
 * runs off the main thread, so the tests poll that state and idle the main looper until it
 * settles.
 */
package com.camera.function.main.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.camera.function.main.effect.data.model.OnlineEffectInfo;
import com.camera.function.main.effect.storage.EffectStorage;
import com.camera.function.main.util.CameraInitHelper;
import com.camera.function.main.util.StickerLists;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import effectserver.EffectServer;

@RunWith(RobolectricTestRunner.class)
public class EffectDownloadTest {
    private EffectServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, and getUrl reports the one chosen.
        server = new EffectServer(new File("stubs/effectserver"), 0);
        activity = Robolectric.setupActivity(Activity.class);
        // commit writes synchronously, so the URL is stored before any test reads it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("effect_server_url", server.getUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void glassesEffectDownloadsIntoTheFolderTheCameraAppliesFrom() throws Exception {
        // the start-up loading fills the tab lists from the server's effects.json
        CameraInitHelper.initStickers(activity);
        // The server's effects.json must list exactly one glasses effect for this count to be 1.
        assertEquals(1, StickerLists.glassesTabCount);
        GlassesEffectAdapter glasses = new GlassesEffectAdapter(activity);
        glasses.setData(StickerLists.glassesTabUrls, StickerLists.glassesTabPreviews);
        // A one-element array lets the anonymous listener record the applied effect.
        final OnlineEffectInfo[] applied = new OnlineEffectInfo[1];
        glasses.setOnEffectChangeListener(new OnlineEffectAdapter.OnEffectChangeListener() {
            @Override
            public void onEffectChanged(OnlineEffectInfo sticker) {
                applied[0] = sticker;
            }
        });
        RecyclerView list = show(glasses);

        // Clicking an effect that is not yet downloaded starts the download instead of applying
        // it, so nothing is applied yet.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("downloading", state("glasses_1"));
        assertTrue(glasses.downloadDialog.isShowing());
        assertNull(applied[0]);
        awaitDownload("glasses_1");

        assertEquals("downloaded", state("glasses_1"));
        assertFalse(glasses.downloadDialog.isShowing());
        // The archive is unpacked into a folder named after the effect inside the collage
        // directory.
        File folder = new File(EffectStorage.getCollageDir(), "glasses_1");
        assertTrue(new File(folder, "params.txt").isFile());
        assertTrue(new File(folder, "sticker/1.png").isFile());
        // the "downloaded" tab lists the same folder
        assertEquals(Collections.singletonList("glasses_1"), Arrays.asList(new File(EffectStorage.getDownloadDir()).list()));
        // A fresh list over the same adapter. Clicking the now-downloaded effect applies it with
        // its folder name.
        show(glasses).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("glasses_1", applied[0].folder);
    }

    @Test
    public void failedDownloadClearsItsStateAndLeavesNoFolder() throws Exception {
        SummerEffectAdapter summer = new SummerEffectAdapter(activity);
        // A single item whose download is expected to fail, given an empty preview.
        summer.setData(Collections.singletonList(server.getUrl() + "effects/summer_9.zip"), Collections.singletonList(""));
        show(summer).findViewHolderForAdapterPosition(0).itemView.performClick();
        awaitDownload("summer_9");

        // A failed download removes its key rather than setting another state, and the dialog
        // closes.
        assertNull(state("summer_9"));
        assertFalse(summer.downloadDialog.isShowing());
        String[] left = new File(EffectStorage.getCollageDir()).list();
        // list() returns null when the collage directory was never created, and that counts as
        // empty too.
        assertTrue(left == null || left.length == 0);
    }

    /**
     * Lays the list out at 500 x 2000 so the RecyclerView binds its view holders. Without layout,
     * findViewHolderForAdapterPosition would find none.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 2000);
        return list;
    }

    private String state(String key) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString(key, null);
    }

    private void awaitDownload(String key) throws InterruptedException {
        // Polls every 10 ms for at most 500 rounds, about five seconds. Each round idles the main
        // looper so callbacks posted by the download run, and the loop stops as soon as the state
        // leaves downloading.
        for (int i = 0; i < 500 && "downloading".equals(state(key)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
