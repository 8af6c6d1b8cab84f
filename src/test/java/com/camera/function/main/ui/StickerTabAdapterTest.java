/*
 * End-to-end test of a sticker tab that downloads its folder from a local EffectServer. The server
 * URL goes into the default preferences under effect_server_url, and a local receiver captures the
 * "path" extra of show_online_sticker. Clicking tab 8 must store the click index and mark "wave"
 * as downloading; the download must then broadcast the same folder the click listener reported.
 * Finally the folder's two files are handed to OnlineStickerAdapter.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.RuntimeEnvironment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

import effectserver.EffectServer;

@RunWith(RobolectricTestRunner.class)
public class StickerTabAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void waveTabDownloadsItsFolderAndShowsIt() throws Exception {
        EffectServer server = new EffectServer(new File("stubs/effectserver"), 0);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("effect_server_url", server.getUrl()).commit();
        final String[] shown = new String[1];
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                shown[0] = intent.getStringExtra("path");
            }
        }, new IntentFilter("show_online_sticker"));
        StickerTabAdapter tabs = new StickerTabAdapter(context);
        final String[] reported = new String[1];
        tabs.setOnItemClickListener(new StickerTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String categoryName) {
                reported[0] = categoryName;
            }
        });
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(context));
        list.setAdapter(tabs);
        // The list is made 5000 pixels tall so that position 8 is laid out and has a view holder
        // to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 5000);
        list.findViewHolderForAdapterPosition(8).itemView.performClick();

        // The default of 1 differs from 8, so a missing write fails the check.
        assertEquals(8, PreferenceManager.getDefaultSharedPreferences(context).getInt("sticker_tab_click_index", 1));
        assertEquals("downloading", PreferenceManager.getDefaultSharedPreferences(context).getString("wave", null));
        // The download finishes off the main thread. The loop polls up to 500 times at 10 ms,
        // about five seconds, idling the main looper each round so the posted broadcast is
        // delivered, and stops as soon as a path arrives.
        for (int i = 0; i < 500 && shown[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Stopped before any assertion, so a failing check does not leave the server running.
        server.stop();
        assertEquals(reported[0], shown[0]);
        File folder = new File(shown[0]);
        assertTrue(folder.getPath().endsWith("wave"));
        ArrayList<String> paths = new ArrayList<>();
        for (File file : folder.listFiles()) {
            paths.add(file.getAbsolutePath());
        }
        assertEquals(2, paths.size());

        OnlineStickerAdapter stickers = new OnlineStickerAdapter(context, new ArrayList<String>());
        stickers.customPaths = paths;
        // Two custom paths yield three items, so the adapter counts one entry beyond customPaths.
        assertEquals(3, stickers.getItemCount());
    }
}
