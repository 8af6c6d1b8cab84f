/*
 * Robolectric tests for the aspect-ratio button, collage capture, zoom from the lens buttons,
 * shutter drag, pinch and volume keys, and tap-to-focus with the exposure slider on
 * CameraMainActivity. The @Before method registers two cameras, clears DoubleClickGuard's recorded
 * taps, resets the static ratio flags to 4:3, builds the activity and then adds zoom,
 * exposure-lock and focus-area support to the open camera's parameters. Much of the work runs on a
 * GL thread, so click() calls settle(), which alternates real sleeps with looper idles. The tests
 * check the static ratio flags, icon resource ids, the size of the newest saved photo, the zoom
 * index, the focus area and the exposure values.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.camera.function.main.util.StorageUtils;
import com.sytenia.s21.ultra.camera.s21camera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Ratio, collage, zoom, exposure and touch focus on the camera screen, started from its views. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraRatioZoomExposureTest {
    private CameraMainActivity activity;

    @Before
    public void cameras() throws Exception {
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            info.orientation = id == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(id, info);
        }
        // static state earlier tests leave behind (taps are timed by a clock that restarts per test)
        java.lang.reflect.Field taps = com.camera.function.main.util.DoubleClickGuard.class.getDeclaredField("lastTaps");
        taps.setAccessible(true);
        ((java.util.Map<?, ?>) taps.get(null)).clear();
        // The ratio flags are static and outlive a test, so each test starts with 4:3 selected and
        // the other two cleared.
        CameraMainActivity.ratio4x3Selected = true;
        CameraMainActivity.ratioFullScreenSelected = false;
        CameraMainActivity.ratioSquareSelected = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        activity = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        idle(2000);
        // Must run after the activity has opened its camera, so that the features land on the
        // camera it uses; after a camera switch it is called again.
        offerPhoneFeatures();
    }

    /** What a phone camera offers beyond Robolectric's defaults (exposure -6..6). */
    private void offerPhoneFeatures() {
        Camera.Parameters p = camera().getParameters();
        p.set("zoom-supported", "true");
        // max-zoom 30 needs 31 ratios: 100, then 110 through 400 in steps of 10, so index i means
        // ratio 100 + 10*i, for example 15 gives 250 and 30 gives 400.
        p.set("max-zoom", "30");
        StringBuilder ratios = new StringBuilder("100");
        for (int i = 1; i <= 30; i++) ratios.append(',').append(100 + 10 * i);
        p.set("zoom-ratios", ratios.toString());
        p.set("auto-exposure-lock-supported", "true");
        // One focus area makes tap-to-focus set an area on the camera.
        p.set("max-num-focus-areas", "1");
        camera().setParameters(p);
    }

    private Camera camera() {
        return activity.cameraSession.controller.camera;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Lets the GL thread finish its queue, then the main looper. */
    private static void settle() throws InterruptedException {
        // Six rounds give 0.9 s of real time for the GL thread and 3.6 s of looper time,
        // alternating so that work handed back and forth between the two threads completes.
        for (int i = 0; i < 6; i++) {
            Thread.sleep(150);
            idle(600);
        }
    }

    private void frame(int luma) {
        Camera.Size size = activity.cameraSession.controller.previewSize;
        byte[] data = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(data, 0, size.width * size.height, (byte) luma);
        Arrays.fill(data, size.width * size.height, data.length, (byte) 128);
        shadowOf(camera()).invokePreviewCallback(data);
    }

    private void click(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    private void click(int id) throws InterruptedException {
        click(activity.findViewById(id));
    }

    private static int icon(View view) {
        // getCreatedFromResId returns the resource the drawable was inflated from, so icons can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static File[] photos() {
        File[] files = new File(StorageUtils.getImageDir()).listFiles();
        // A missing directory counts as no photos rather than null.
        return files == null ? new File[0] : files;
    }

    private static Bitmap newest() {
        // Needs at least one file, so it is called only after a save; it keeps the file with the
        // latest lastModified, and on a tie the one seen first.
        File newest = photos()[0];
        for (File f : photos()) if (f.lastModified() > newest.lastModified()) newest = f;
        return BitmapFactory.decodeFile(newest.getAbsolutePath());
    }

    @Test
    public void ratioButtonCyclesFullScreenSquareAndFourThreeAndIsKeptOnExit() throws Exception {
        frame(120);
        // From 4:3 each press goes to full screen, then square, then back to 4:3.
        click(R.id.ratio_button);
        assertTrue(CameraMainActivity.ratioFullScreenSelected);
        assertEquals(R.drawable.ic_ratio_fs, icon(activity.ratioButton));
        click(R.id.ratio_button);
        assertTrue(CameraMainActivity.ratioSquareSelected);
        assertEquals(R.drawable.ic_ratio_1x1, icon(activity.ratioButton));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mask_square1).getVisibility());
        click(R.id.ratio_button);
        assertTrue(CameraMainActivity.ratio4x3Selected);
        assertFalse(CameraMainActivity.ratioSquareSelected || CameraMainActivity.ratioFullScreenSelected);
        assertEquals(R.drawable.ic_ratio_4x3, icon(activity.ratioButton));
        // The fourth press returns to full screen, so leaving through back stores the full-screen
        // flag as true.
        click(R.id.ratio_button);
        click(R.id.back_button);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_ratio_fs_when_exit_app", false));
    }

    @Test
    public void collageLayoutJoinsItsShotsIntoOnePhotoAndReviewsIt() throws Exception {
        frame(200);
        click(R.id.collage_button);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_collage_bg).getVisibility());
        click(R.id.ib_collage_1x2);
        assertTrue(activity.collageEnabled);
        assertEquals(View.VISIBLE, activity.collageIndicator.getVisibility());
        int before = photos().length;
        // In 1x2 the first shot only fills half and saves nothing; the second completes the
        // collage, saves one joined file and opens review.
        click(R.id.tpb);
        assertEquals(before, photos().length);
        click(R.id.tpb);
        assertEquals(before + 1, photos().length);
        assertEquals(2 * 640, newest().getHeight()); // the upright 480x640 frames one above the other
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraShowPictureActivity.class.getName(), review.getComponent().getClassName());
        click(R.id.ib_ratio_1x1);
        // Picking the 1:1 ratio in the collage panel turns collage off.
        assertFalse(activity.collageEnabled);
        // 2x1 with the shutter pressed again every 125 ms: one tap, one collage side by side
        click(R.id.ib_collage_2x1);
        click(R.id.ib_auto_collage);
        click(R.id.tpb);
        assertEquals(before + 2, photos().length);
        assertEquals(2 * 480, newest().getWidth());
    }

    @Test
    public void zoomLensButtonsAndShutterDragZoomTheCamera() throws Exception {
        // Per the ratios set above, 2x selects index 15 (ratio 250), 3x index 30 (400) and 1x
        // index 0.
        click(R.id.rear_two_x_icon);
        assertEquals(15, camera().getParameters().getZoom());
        click(R.id.rear_three_x_icon);
        assertEquals(30, camera().getParameters().getZoom());
        click(R.id.rear_one_x_icon);
        assertEquals(0, camera().getParameters().getZoom());
        // hold the shutter, then drag it up all the way
        View shutter = activity.findViewById(R.id.tpb);
        long t = SystemClock.uptimeMillis();
        // The shutter is pressed at y 3000 and, after a one-second hold, dragged up to y 0, a 3000
        // px upward drag that reaches the maximum index 30.
        shutter.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 3000, 0));
        idle(1000);
        shutter.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 0, 0));
        assertEquals(30, camera().getParameters().getZoom());
        shutter.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 10, 0, 0));
        settle();
        click(R.id.switch_camera);
        // The front camera opened by the switch lacks the extra features, so they are offered
        // again before its lens buttons are tested.
        offerPhoneFeatures();
        click(R.id.front_two_x_icon);
        assertEquals(15, camera().getParameters().getZoom());
        click(R.id.front_one_x_icon);
        assertEquals(0, camera().getParameters().getZoom());
    }

    /** Two fingers on the preview, at x positions a and b, with the given action. */
    private void fingers(int action, float a, float b) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = i == 0 ? a : b;
            at[i].y = 800;
        }
        long t = SystemClock.uptimeMillis();
        // Builds one event with two pointers, ids 0 and 1, both at y 800, using the full
        // MotionEvent.obtain overload for pointerCount 2.
        activity.glRootView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void pinchAndVolumeKeysZoomTheCamera() {
        long t = SystemClock.uptimeMillis();
        activity.glRootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 800, 0));
        // Pointer index 1 goes into the action bits, marking the second finger going down; the
        // fingers start 400 px apart.
        fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 700);
        fingers(MotionEvent.ACTION_MOVE, 250, 750);
        // The spread grows 400 to 500 to 1000 px, which reaches the maximum zoom 30; narrowing
        // back to 500 gives 15.
        fingers(MotionEvent.ACTION_MOVE, 0, 1000);
        assertEquals(30, camera().getParameters().getZoom());
        fingers(MotionEvent.ACTION_MOVE, 250, 750);
        assertEquals(15, camera().getParameters().getZoom());
        fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 700);
        activity.glRootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 800, 0));
        idle(1000);
        // The mode index stays 0, so the two-finger gesture did not also switch mode.
        assertEquals(0, com.camera.function.main.indicator.IndicatorState.getCurrentIndex());

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preference_volume", "volume_zoom").commit();
        for (int key : new int[]{KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN}) {
            activity.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        // With volume keys set to zoom, starting from the 15 left by the pinch, up, up, down moves
        // 15 to 16 to 17 to 16.
        assertEquals(16, camera().getParameters().getZoom());
    }

    @Test
    public void tapFocusesThereAndShowsTheExposureSliderWhichSetsAndLocksExposure() throws Exception {
        View preview = activity.findViewById(R.id.gl_root_view);
        float x = preview.getWidth() / 2f, y = preview.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
        Camera.Area area = camera().getParameters().getFocusAreas().get(0);
        // Camera areas use -1000..1000 on both axes, so a tap at the preview centre gives a
        // 100-wide box centred on 0.
        assertEquals(new Rect(-50, -50, 50, 50), area.rect);
        assertEquals(View.VISIBLE, activity.exposureSeekBar.getVisibility());
        activity.exposureSeekBar.setProgress(10);
        // Progress 10 on the slider is applied as exposure compensation 4.
        assertEquals(4, camera().getParameters().getExposureCompensation());

        click(R.id.exposure_lock_button);
        assertTrue(camera().getParameters().getAutoExposureLock());
        // Locking exposure hides the slider, and unlocking clears the lock and shows it again.
        assertEquals(View.INVISIBLE, activity.exposureSeekBar.getVisibility());
        click(R.id.exposure_lock_button);
        assertFalse(camera().getParameters().getAutoExposureLock());
        assertEquals(View.VISIBLE, activity.exposureSeekBar.getVisibility());
    }
}
