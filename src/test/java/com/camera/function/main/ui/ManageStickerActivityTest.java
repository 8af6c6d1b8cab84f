/*
 * Tests for the sticker management screen that control when its background loads run. holdLoads
 * sends every AsyncTask the activity starts into pendingLoads instead of running it. finishLoads
 * then runs them in order, idling the main looper before and after so that tasks queued by posted
 * UI work are collected and results posted back are delivered before the assertions.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.camera.function.main.effect.storage.EffectStorage;
import com.sytenia.s21.ultra.camera.s21camera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManageStickerActivityTest {

    // The loads wait here until finishLoads runs them.
    private final List<Runnable> pendingLoads = new ArrayList<>();

    @Before
    public void holdLoads() {
        // Installed before each test, so loads started during activity setup are already held.
        ShadowPausedAsyncTask.overrideExecutor(pendingLoads::add);
    }

    private void finishLoads() {
        shadowOf(Looper.getMainLooper()).idle();
        // The loop checks the list again after each task, so tasks queued while draining also run.
        while (!pendingLoads.isEmpty()) {
            pendingLoads.remove(0).run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridListsTheDownloadedStickers() throws Exception {
        File dir = new File(EffectStorage.getStickerDirPath());
        dir.mkdirs();
        // One file and one directory are created; the grid count of 2 shows that both kinds of
        // entry are listed.
        new File(dir, "cat.png").createNewFile();
        new File(dir, "hat").mkdir();

        ManageStickerActivity activity = Robolectric.buildActivity(ManageStickerActivity.class).setup().get();
        finishLoads();
        RecyclerView grid = activity.findViewById(R.id.sticker_list);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void emptyFolderShowsTheEmptyViewAndReloadLeavesNoDialog() {
        ManageStickerActivity activity = Robolectric.buildActivity(ManageStickerActivity.class).setup().get();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        // The first load is still running when the reload cancels it.
        broadcasts.sendBroadcast(new Intent("update_download_stickers"));
        // Both the first load and the reload are queued at this point and run here, in the order
        // they were started.
        finishLoads();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sticker_list).getVisibility());
        // Each load showed its own progress dialog, two in all, and neither may still be showing
        // afterwards, including the one belonging to the cancelled load.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(((ProgressDialog) dialog).isShowing());
        }
    }
}
