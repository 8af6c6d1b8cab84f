/*
 * Robolectric tests that drive CameraMainActivity the way a user would, through clicks, key
 * events, touches and broadcasts, and then check the camera that was opened, the activities
 * started, the files saved and the views shown. The @Before method registers a back camera and a
 * front camera with ShadowCamera and resets static state, so it must run before open() builds the
 * activity. open() grants permissions, runs the activity lifecycle and idles the main looper.
 * frame() then hands the open camera one preview frame, and a shutter tap needs that frame before
 * photoCount() can see a new file in the image directory.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.blankj.utilcode.util.PermissionUtils;
import com.camera.function.main.util.DoubleClickGuard;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The camera screen's jobs, each started as a user starts it; a fed preview frame stands for the scene. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraMainActivityTest {
    /**
     * Set by open() or directly by a test; frame(), click() and menu() all read it, so none of
     * them may run before the activity is built.
     */
    private CameraMainActivity activity;

    @Before
    public void cameras() {
        // Id 0 is the back camera mounted at 90 degrees and id 1 is the front camera at 270, so
        // assertions on getLastOpenedCameraId() read 0 as rear and 1 as front.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            info.orientation = id == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(id, info);
        }
        // the clock starts again with each test: earlier tests' taps and mode are forgotten
        ReflectionHelpers.setStaticField(com.camera.function.main.indicator.IndicatorState.class, "currentIndex", 0);
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(DoubleClickGuard.class, "lastTaps")).clear();
    }

    /**
     * Permissions are granted before the build so that startup does not take the
     * permission-request path. setup() runs create, start and resume, and the 2 s idle lets work
     * posted during startup, such as opening the camera, run on the paused main looper.
     */
    private CameraMainActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        activity = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        idle(2000);
        return activity;
    }

    /**
     * Runs every main-looper task due within ms of the looper's virtual clock. Only that clock
     * moves, so tests that also need real time to pass call Thread.sleep first.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Feeds one NV21 preview frame of the given luma to the open camera. */
    private void frame(int luma) {
        // The buffer has the NV21 size, width*height luma bytes followed by half as many
        // interleaved chroma bytes; a 640x480 preview gives 307200 + 153600 = 460800 bytes.
        Camera.Size size = activity.cameraSession.controller.previewSize;
        byte[] data = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(data, 0, size.width * size.height, (byte) luma);
        // Chroma 128 means zero colour difference, so the frame is a flat grey whose brightness is
        // luma.
        Arrays.fill(data, size.width * size.height, data.length, (byte) 128);
        // The shadow passes the bytes to whatever preview callback the activity registered on the
        // camera, just as a real preview frame would arrive.
        shadowOf(activity.cameraSession.controller.camera).invokePreviewCallback(data);
    }

    private static int photoCount() {
        File[] files = new File(StorageUtils.getImageDir()).listFiles();
        // listFiles gives null when the directory does not yet exist; counting that as 0 keeps
        // before/after comparisons valid before the first save.
        return files == null ? 0 : files.length;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Each click is followed by one second of looper time, so that the handlers it posts
        // (saves, activity starts, camera reopen) have run before the test asserts.
        idle(1000);
    }

    @Test
    public void opensThePreviewOfTheRearCamera() {
        open();
        // Zero is the back camera registered in cameras(), so the default start opens the rear
        // camera.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(activity.cameraSession.controller.camera).isPreviewing());
    }

    @Test
    public void asksForTheCameraWhenItIsNotGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // The camera is denied rather than granted here. The window-focus event is delivered along
        // with the lifecycle before the looper idles.
        activity = Robolectric.buildActivity(CameraMainActivity.class).setup().windowFocusChanged(true).get();
        idle(2000);
        // the first time a dialog explains the request; its button asks
        ShadowDialog.getLatestDialog().findViewById(R.id.permission_accept).performClick();
        // The request shows up as an activity started on the application, not on the camera
        // screen, so the application shadow is queried.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PermissionUtils.PermissionActivity.class.getName(), ask.getComponent().getClassName());
    }

    @Test
    public void shutterSavesThePhotoAndShowsItForReview() {
        open();
        // The preference is written after open() with an asynchronous apply, so the test relies on
        // its value being read when the photo is taken rather than at startup.
        android.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("preference_review_pictures", true).apply();
        frame(200);
        int before = photoCount();
        click(R.id.tpb);
        assertEquals(before + 1, photoCount());
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraShowPictureActivity.class.getName(), review.getComponent().getClassName());
        // The review intent carries the path of the saved image, and that file must really exist
        // on disk.
        assertTrue(new File(review.getStringExtra("saved_image_file")).exists());
    }

    @Test
    public void frontCameraOpensAtStartWhenTheSettingSaysSo() {
        // commit() writes synchronously before open(), so the value is already stored when the
        // activity starts and picks its camera.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("preference_default_camera", "default_front_camera").commit();
        open();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void switchCameraOpensTheFrontCamera() {
        open();
        click(R.id.switch_camera);
        // Together with click()'s own idle this gives the switch two seconds of looper time to
        // close one camera and open the other.
        idle(1000);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(activity.glRender.isFrontCamera);
    }

    @Test
    public void backGoesHome() {
        open();
        click(R.id.back_button);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraHomePageActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Opens the more menu and taps row position. The list is measured and laid out at 1080x1920 by
     * hand because Robolectric does not lay it out, and findViewHolderForAdapterPosition has no
     * holder until it is. Positions used here: 0 settings, 2 grid, 3 touch shot, 4 shutter sound.
     */
    private void menu(int position) {
        click(R.id.more_button);
        activity.settingsRecyclerView.measure(1080, 1920);
        activity.settingsRecyclerView.layout(0, 0, 1080, 1920);
        activity.settingsRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(1000);
    }

    @Test
    public void settingsItemOpensCameraSettings() {
        open();
        menu(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraSettingsActivity.class.getName(), next.getComponent().getClassName());
        // The default passed is true, so this only passes if the extra was actually put as false
        // for the rear camera.
        assertFalse(next.getBooleanExtra("isCameraFacingFront", true));
        // the top bar's settings button does the same
        click(R.id.settings_button);
        assertEquals(CameraSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Whether the preview's overlay draws anything on its first third line. */
    private boolean gridDrawn() {
        CanvasView overlay = activity.cameraSession.canvasView;
        // Renders the overlay into a fresh, fully transparent ARGB bitmap, so any non-zero pixel
        // can only have come from the overlay's own drawing.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        overlay.draw(new android.graphics.Canvas(bitmap));
        // On a 1080-wide overlay the sampled point is x = 360, the first vertical third line,
        // halfway down.
        return bitmap.getPixel(overlay.getWidth() / 3, overlay.getHeight() / 2) != 0;
    }

    @Test
    public void moreMenuGridTogglesTheGridLines() {
        open();
        assertFalse(gridDrawn());
        menu(2);
        // Each tap on menu item 2 flips the grid, so the second tap at 173 removes it again.
        assertTrue(gridDrawn());
        menu(2);
        assertFalse(gridDrawn());
    }

    @Test
    public void moreMenuSoundPlaysTheShutterSoundOnEachPhoto() {
        open();
        frame(200);
        click(R.id.tpb);
        // The first shot, taken before the sound toggle, must not have played the click; after
        // item 4 turns sound on, exactly one play is counted.
        assertEquals(0, org.robolectric.shadows.ShadowMediaActionSound.getPlayCount(android.media.MediaActionSound.SHUTTER_CLICK));
        menu(4);
        frame(200);
        click(R.id.tpb);
        assertEquals(1, org.robolectric.shadows.ShadowMediaActionSound.getPlayCount(android.media.MediaActionSound.SHUTTER_CLICK));
    }

    @Test
    public void timerDelaysThePhotoAndASecondTapCancels() throws Exception {
        open();
        frame(200);
        // The timer is switched on once, and from then on the shutter only starts a countdown.
        click(R.id.timer_button);
        int before = photoCount();
        click(R.id.tpb);
        // Right after the tap no file exists yet; the photo appears only after 3.5 s of real time
        // plus a looper idle.
        assertEquals(before, photoCount());
        Thread.sleep(3500);
        idle(1000);
        assertEquals(before + 1, photoCount());
        frame(200);
        click(R.id.tpb);
        idle(1000);
        // The second tap comes one looper second after the first one, while the countdown is still
        // running, and cancels it, so even after a full wait the count stays at before + 1.
        click(R.id.tpb);
        Thread.sleep(3500);
        idle(1000);
        assertEquals(before + 1, photoCount());
    }

    @Test
    public void galleryThumbnailOpensTheGallery() {
        // a mounted card with room to spare
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Registers the card root as 1,000,000 blocks in total, free and available, so any
        // free-space check passes.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000);
        open();
        click(R.id.civ_gallery);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The target class is matched only by its name suffix.
        assertTrue(next.getComponent().getClassName().endsWith("ProductionActivity"));
    }

    @Test
    public void flashUnsupportedBroadcastSwapsTheFlashButton() {
        open();
        // LocalBroadcastManager delivers through a main-looper handler, so the idle that follows
        // is needed before the receiver has acted.
        android.support.v4.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("is_not_support_flash"));
        idle(100);
        assertEquals(View.INVISIBLE, activity.flashButton.getVisibility());
        assertEquals(View.VISIBLE, activity.frontFlashButton.getVisibility());
    }

    @Test
    public void volumeKeyTouchShotAndFloatingButtonEachTakeAPhoto() {
        // Committed before open() so the floating button is present from startup.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("preference_floating_camera_button", true).commit();
        open();
        frame(200);
        int before = photoCount();
        // Calls onKeyDown directly; with no volume preference set, volume down takes a photo.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        idle(1000);
        assertEquals(before + 1, photoCount());
        // touch shot on: a tap on the preview shoots
        menu(3);
        View preview = activity.cameraSession.containerLayout;
        long t = android.os.SystemClock.uptimeMillis();
        preview.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 300, 600, 0));
        // Down and up at the same point 50 ms apart form a single tap.
        preview.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 300, 600, 0));
        idle(1000);
        assertEquals(before + 2, photoCount());
        FloatingCameraButton floating = (FloatingCameraButton) activity.findViewById(R.id.floating_camera_button);
        float x = floating.getFloatButtonPositionX();
        float y = floating.getFloatButtonPositionY();
        // The floating button is pressed at its own reported position, with events stamped 2 s
        // after the preview tap.
        floating.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2000, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        floating.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2050, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(1000);
        assertEquals(before + 3, photoCount());
    }

    @Test
    public void holdingTheShutterShootsABurstAndTheThumbnailShowsTheLastShot() throws Exception {
        open();
        frame(200);
        int before = photoCount();
        View shutter = activity.findViewById(R.id.tpb);
        long t = android.os.SystemClock.uptimeMillis();
        // The shutter is held for 5 s of looper time before release, and that hold yields five new
        // files.
        shutter.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(5000);
        shutter.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 5000, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        idle(1000);
        assertEquals(before + 5, photoCount());
        // The gallery thumbnail must hold a drawable once the burst ends.
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.civ_gallery)).getDrawable());
    }

    @Test
    public void sleepsAfterIdleAndWakesOnTouch() throws Exception {
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("preference_sleep_mode", true).commit();
        open();
        // The camera is kept so that sleep can be checked on this instance; after waking, the test
        // reads the controller's camera again instead.
        Camera camera = activity.cameraSession.controller.camera;
        // left untouched for 90 seconds: the screen's own sleep timer ticks
        activity.lastActivityTime -= 90000;
        // Real time has to pass, in addition to looper time, before the sleep check fires.
        Thread.sleep(1500);
        idle(100);
        assertFalse(shadowOf(camera).isPreviewing());
        assertEquals(View.VISIBLE, activity.wakeOverlay.getVisibility());
        // A click on count_text serves as the touch that wakes the screen: the overlay goes away
        // and the preview runs again.
        click(R.id.count_text);
        assertEquals(View.GONE, activity.wakeOverlay.getVisibility());
        assertTrue(shadowOf(activity.cameraSession.controller.camera).isPreviewing());
    }
}
