/*
 * Robolectric tests for the more menu toggles, the pro-mode lists and the video size and speed
 * controls of CameraMainActivity. The @Before method registers two cameras, opens camera 0 once to
 * write the scene, white-balance, effect, ISO and focus value lists into its parameters, releases
 * it, and only then builds the activity, so the activity sees those lists. tap() lays out a
 * RecyclerView and clicks one row. menu() opens the more menu only when it is closed and then taps
 * a row. The tests assert on SharedPreferences, on the activity's settingStates and glRender
 * flags, and on the Camera.Parameters read back from the open camera.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytenia.s21.ultra.camera.s21camera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.util.concurrent.TimeUnit;

/** The more menu's toggles, pro mode's lists, and video size and speed, each started from the camera screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraProModeMenuTest {
    private CameraMainActivity activity;
    /**
     * The default SharedPreferences of the activity, where the toggles and pro-mode choices are
     * stored.
     */
    private SharedPreferences prefs;

    @Before
    public void open() {
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(id, info);
        }
        // what the rear camera offers for pro mode
        Camera camera = Camera.open(0);
        Camera.Parameters params = camera.getParameters();
        params.set("scene-mode-values", "auto,night,hdr");
        params.set("whitebalance-values", "auto,daylight");
        params.set("effect-values", "none,mono");
        // List positions map to these values: ISO row 2 is "800", and row 1 of the scene,
        // white-balance, effect and focus lists is night, daylight, mono and continuous-picture,
        // which is what the pro-mode test expects.
        params.set("iso-values", "auto,100,800");
        params.set("focus-mode-values", "auto,continuous-picture");
        camera.setParameters(params);
        camera.release();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        activity = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        idle(2000);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Taps item {@code position} of a list as the user does. */
    private void tap(RecyclerView list, int position) {
        // AT_MOST 2000 on both axes lets the list take its content size, up to 2000 px, and the
        // layout that follows creates the row holders; without it findViewHolderForAdapterPosition
        // finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(1000);
    }

    /** Opens the more menu and taps its item {@code position}. */
    private void menu(int position) {
        // moreButton is selected while the menu is open, and clicking it then would close the
        // menu, so it is clicked only when closed.
        if (!activity.moreButton.isSelected()) {
            activity.moreButton.performClick();
            idle(1000);
        }
        tap(activity.settingsRecyclerView, position);
    }

    @Test
    public void moreMenuTogglesWriteTheirSettings() {
        // Positions: 2 grid, 3 touch, 4 sound, 8 straighten, 9 zoom lens, 1 HDR, 5 vignette, 6
        // tilt-shift, 7 reduction, 10 night scene, 12 food filter.
        menu(2);
        assertEquals("preference_grid_3x3", prefs.getString("preference_grid", null));
        assertEquals("grid_3x3", activity.settingStates.get(2));
        menu(3);
        assertEquals("touch_on", activity.settingStates.get(3));
        menu(4);
        assertTrue(prefs.getBoolean("preference_shutter_sound", false));
        menu(8);
        assertTrue(prefs.getBoolean("preference_straighten", false));
        menu(9);
        // The zoom-lens toggle starts on, which is why the check uses default true; one tap turns
        // it off and hides the rear zoom buttons.
        assertFalse(prefs.getBoolean("preference_photo_zoom_lens", true));
        assertEquals(View.GONE, activity.rearZoomLayout.getVisibility());
        menu(1);
        assertEquals("hdr_on", activity.settingStates.get(1));
        menu(5);
        assertTrue(activity.glRender.vignetteEnabled);
        menu(6);
        assertTrue(activity.glRender.tiltShiftEnabled);
        menu(7);
        assertEquals("reduction_on", activity.settingStates.get(7));
        // Turning reduction on leaves tilt-shift off even though item 6 switched it on just
        // before.
        assertFalse(activity.glRender.tiltShiftEnabled);
        menu(10);
        assertTrue(prefs.getBoolean("preference_photo_night_scene", false));
        assertEquals("800", prefs.getString("preference_photo_night_scene_iso_value", null));
        menu(12);
        assertTrue(activity.glRender.foodFilterEnabled);
        // Turning the food filter on switches night scene back off.
        assertEquals("night_off", activity.settingStates.get(10));
        // Closing the menu brings the vignette slider into view, since vignette is on.
        activity.moreButton.performClick();
        idle(1000);
        assertEquals(View.VISIBLE, activity.vignetteSeekBar.getVisibility());
    }

    @Test
    public void videoSizeAndSpeedAreChosen() {
        // a preview frame stands for the scene that the size change blurs behind its mask
        Camera.Size size = activity.cameraSession.controller.previewSize;
        shadowOf(activity.cameraSession.controller.camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        // Tapping the size button shows help_panel, and choosing a size writes the key for the
        // current camera and hides the panel.
        activity.videoSizeButton.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.help_panel).getVisibility());
        activity.uhdItemIcon.performClick();
        assertEquals("video_size_uhd", prefs.getString("rear_camera_video_size", null));
        assertEquals(View.GONE, activity.videoSizePanel.getVisibility());
        idle(1000);
        activity.hdItemIcon.performClick();
        assertEquals("video_size_hd", prefs.getString("rear_camera_video_size", null));
        activity.slowSpeedOption.performClick();
        // The selected speed's text turns opaque black; once fast is chosen, slow reverts to
        // opaque white.
        assertEquals(0xFF000000, activity.slowSpeedOption.getCurrentTextColor());
        assertFalse(activity.isNormalOrFastSpeed());
        activity.fastSpeedOption.performClick();
        assertEquals(0xFFFFFFFF, activity.slowSpeedOption.getCurrentTextColor());
        // on the front camera the choice is the front camera's
        activity.findViewById(R.id.switch_camera).performClick();
        idle(1000);
        assertTrue(activity.glRender.isFrontCamera);
        // After the switch the same icon writes front_camera_video_size, while the rear key keeps
        // "video_size_hd".
        activity.uhdItemIcon.performClick();
        assertEquals("video_size_uhd", prefs.getString("front_camera_video_size", null));
        assertEquals("video_size_hd", prefs.getString("rear_camera_video_size", null));
    }

    @Test
    public void proModeSetsTheCameraParameters() {
        // Item 11 turns pro mode on, and the pro_mode panel appears once the menu is closed.
        menu(11);
        activity.moreButton.performClick();
        idle(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pro_mode).getVisibility());
        activity.isoLayout.performClick();
        assertEquals(View.VISIBLE, activity.isoList.getVisibility());
        tap(activity.isoList, 2);
        // Row 2 of the ISO list "auto,100,800" is "800"; it is stored and also shown as the ISO
        // label.
        assertEquals("800", prefs.getString("preference_iso", null));
        assertEquals("800", activity.isoLabel.getText().toString());
        activity.sceneRow.performClick();
        tap(activity.sceneModeList, 1);
        activity.whiteBalanceRow.performClick();
        tap(activity.whiteBalanceModeList, 1);
        activity.colorLayout.performClick();
        tap(activity.colorList, 1);
        // Parameters are read back from the camera itself, so this checks that the choices were
        // applied and not just stored.
        Camera.Parameters params = activity.cameraSession.controller.camera.getParameters();
        assertEquals("800", params.get("iso"));
        assertEquals("night", params.getSceneMode());
        assertEquals("daylight", params.getWhiteBalance());
        assertEquals("mono", params.getColorEffect());
        activity.exposureLayout.performClick();
        assertEquals(View.VISIBLE, activity.bubbleExposureSeekBar.getVisibility());
        activity.focusRow.performClick();
        tap(activity.focusList, 1);
        // The preference keeps a "focus_mode_" key, while the camera receives the standard value
        // "continuous-picture".
        assertEquals("focus_mode_continuous_picture", prefs.getString("preference_focus_mode", null));
        assertEquals("continuous-picture", activity.cameraSession.controller.camera.getParameters().getFocusMode());
    }
}
