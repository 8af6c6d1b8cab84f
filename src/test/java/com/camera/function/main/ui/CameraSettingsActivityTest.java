/*
 * Drives the settings activity under Robolectric and checks what its preference screens show and
 * write. open builds the activity from an intent carrying the facing and collage flags, then gives
 * the main looper 300 ms of simulated time. shown returns the preference fragment in the
 * container. tap finds a row by key in that fragment's root adapter and clicks it the way the list
 * would. The tests cover the default shared preferences, which rows appear or are enabled per
 * camera and mode, nested screens and the back stack, recreation, and the sticker manager entry.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.ListAdapter;

import com.sytenia.s21.ultra.camera.s21camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingsActivityTest {

    /**
     * setup() only drives create, start and resume, so the 300 ms idle lets anything the activity
     * posts or delays during setup run before the test reads fragments or views.
     */
    private static CameraSettingsActivity open(boolean front, boolean collage) {
        Intent intent = new Intent().putExtra("isCameraFacingFront", front).putExtra("isCollageMode", collage);
        CameraSettingsActivity activity = Robolectric.buildActivity(CameraSettingsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    /**
     * After a nested screen opens, this returns the nested screen's fragment, so finds on it see
     * only that screen's rows.
     */
    private static PreferenceFragment shown(CameraSettingsActivity activity) {
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.prefs_container);
    }

    // Taps the row of the preference, as the list of the shown screen does.
    private static void tap(CameraSettingsActivity activity, String key) {
        // Only rows of the screen now shown are searched; a key that lives on another screen ends
        // in the AssertionError below.
        PreferenceScreen screen = shown(activity).getPreferenceScreen();
        ListAdapter rows = screen.getRootAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (key.equals(((android.preference.Preference) rows.getItem(i)).getKey())) {
                // The click resolves the row through the root adapter by position, so null views
                // are passed; the idle runs whatever the click posts, such as a fragment
                // transaction.
                screen.onItemClick(null, null, i, 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    @Test
    public void switchWritesThePreferenceTheCameraReads() {
        CameraSettingsActivity activity = open(false, false);
        tap(activity, "preference_floating_camera_button");
        // One tap flips the switch, so reading true from the default preferences shows the change
        // was written where the camera reads it.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_floating_camera_button", false));
    }

    @Test
    public void optionsFollowFacingAndCollageMode() {
        // Rear without collage has the rear flash and rear video size rows with review pictures
        // enabled; front with collage has the front flash row, no rear video size and review
        // pictures disabled.
        PreferenceFragment rear = shown(open(false, false));
        assertNotNull(rear.findPreference("preference_flash"));
        assertNull(rear.findPreference("preference_front_flash"));
        assertNotNull(rear.findPreference("rear_camera_video_size"));
        assertTrue(rear.findPreference("preference_review_pictures").isEnabled());

        PreferenceFragment front = shown(open(true, true));
        assertNull(front.findPreference("preference_flash"));
        assertNotNull(front.findPreference("preference_front_flash"));
        assertNull(front.findPreference("rear_camera_video_size"));
        assertFalse(front.findPreference("preference_review_pictures").isEnabled());
    }

    @Test
    public void nestedScreenOpensUnderItsTitleAndBackReturns() {
        CameraSettingsActivity activity = open(true, false);
        tap(activity, "screen_video_size");
        assertEquals("Video size", activity.titleView.getText().toString());
        // Two entries: the root settings screen plus the nested video size screen.
        assertEquals(2, activity.getFragmentManager().getBackStackEntryCount());
        assertNotNull(shown(activity).getPreferenceScreen().findPreference("front_camera_video_size"));
        // The nested fragment holds only its own rows, so the front video size row is found and
        // the root's flash row is not.
        assertNull(shown(activity).getPreferenceScreen().findPreference("preference_flash"));

        // The first back pops the nested entry, restores the root title and rows and keeps the
        // activity open.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.camera_settings), activity.titleView.getText().toString());
        assertNotNull(shown(activity).getPreferenceScreen().findPreference("preference_front_flash"));
        assertFalse(activity.isFinishing());

        // With only the root entry left, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotatedScreenKeepsOneRootScreenAndBackCloses() {
        Intent intent = new Intent().putExtra("isCameraFacingFront", false).putExtra("isCollageMode", false);
        ActivityController<CameraSettingsActivity> controller = Robolectric.buildActivity(CameraSettingsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // recreate() runs the destroy and create path of a configuration change; a count of 1
        // shows the root screen was not pushed again on top of the restored one, so one back press
        // finishes.
        CameraSettingsActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stickerEntryOpensTheStickerManager() {
        CameraSettingsActivity activity = open(false, false);
        tap(activity, "manage_stickers");
        // This row starts an activity rather than a nested screen, so the intent is read from the
        // shadow's started-activity queue.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManageStickerActivity.class.getName(), started.getComponent().getClassName());
    }
}
