/*
 * Runs the main camera activity against shadow cameras to check recording, the long-press short
 * video and flash handling. Before each test it clears the static shutter-tap map and registers a
 * back camera at id 0 and a front camera at id 1. It also adds encoders for video/avc and
 * audio/mp4a-latm, grants camera and audio permissions, and builds the activity. It then gives the
 * open camera four flash modes and feeds one grey preview frame. Helpers switch modes by swiping
 * the preview, click views followed by a second of idle, and read icons and the camera's flash
 * mode; after each test the screen is swiped back to photo mode.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.camera.function.main.util.VideoRecorder;
import com.sytenia.s21.ultra.camera.s21camera.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Video start/stop with pause/resume, the long-press short video, and flash / front flash / torch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraVideoFlashTest {
    /**
     * Rebuilt for every test in cameras(); left null if setup fails before it is assigned, which
     * photoMode checks.
     */
    private CameraMainActivity activity;

    @Before
    public void cameras() throws Exception {
        // shutter taps of earlier tests (timed by a clock that restarts per test)
        java.lang.reflect.Field taps = com.camera.function.main.util.DoubleClickGuard.class.getDeclaredField("lastTaps");
        // The map is static and outlives each test; clearing it keeps taps recorded under an
        // earlier clock from being compared with the new clock's times.
        taps.setAccessible(true);
        ((java.util.Map<?, ?>) taps.get(null)).clear();
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Id 0 is the back camera with sensor orientation 90, id 1 the front camera with 270.
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            info.orientation = id == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(id, info);
        }
        // the device's H.264 and AAC encoders
        for (MediaFormat format : new MediaFormat[]{MediaFormat.createVideoFormat("video/avc", 640, 480),
                MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1)}) {
            // Each encoder is named enc. plus its MIME type; only the video format has KEY_WIDTH,
            // so only it gets the surface colour format and the audio encoder gets none.
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("enc." + format.getString(MediaFormat.KEY_MIME))
                    .setIsEncoder(true).setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                            .setMediaFormat(format).setIsEncoder(true).setColorFormats(format.containsKey(MediaFormat.KEY_WIDTH) ? new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface} : null).build()).build());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        activity = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        // Two seconds of looper time for the camera to open and the preview to start before its
        // parameters are changed.
        idle(2000);
        flashModes();
        Camera.Size size = activity.cameraSession.controller.previewSize;
        // An NV21 preview frame is width x height x 3/2 bytes, so 640 x 480 gives 460800; filling
        // it with 128 makes a flat grey.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        shadowOf(activity.cameraSession.controller.camera).invokePreviewCallback(frame);
    }

    /** The flash modes of the open camera. */
    private void flashModes() {
        Camera camera = activity.cameraSession.controller.camera;
        Camera.Parameters parameters = camera.getParameters();
        // Gives the open camera off, auto, on and torch, writing the list back with setParameters.
        shadowOf(parameters).setSupportedFlashModes("off", "auto", "on", "torch");
        camera.setParameters(parameters);
    }

    /** The mode strip is shared state: leave the screen in photo mode. */
    @After
    public void photoMode() {
        if (activity != null)
        mode(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(1000);
    }

    /** A quick swipe across the preview: leftwards to video (1), rightwards back to photo (0). */
    private void mode(int index) {
        View preview = activity.glRootView;
        // Starts at the horizontal centre and moves 100 px in each of three 10 ms steps: a 300 px
        // swipe in 30 ms, leftwards for video and rightwards for photo.
        int from = preview.getWidth() / 2, step = index == 1 ? -100 : 100;
        long start = SystemClock.uptimeMillis();
        preview.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, from, 300, 0));
        for (int i = 1; i <= 3; i++) {
            preview.dispatchTouchEvent(MotionEvent.obtain(start, start + 10 * i, i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, from + step * i, 300, 0));
        }
        // Two seconds let the mode switch and any camera work it triggers settle.
        idle(2000);
    }

    private int icon(int id) {
        // Returns the drawable resource the view's current image was created from, so icon changes
        // can be compared with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private String cameraFlash() {
        return activity.cameraSession.controller.camera.getParameters().getFlashMode();
    }

    private void touchShutter(int action) {
        long now = SystemClock.uptimeMillis();
        // Touches go straight to the shutter, so down and up can be timed apart for long-press
        // tests.
        activity.shutterButton.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void videoRecordsPausesResumesAndSavesToTheGallery() {
        mode(1);
        assertTrue(activity.videoModeOn);
        // The tpb click starts a recording, and VideoRecorder.current then holds the live
        // recorder.
        click(R.id.tpb);
        VideoRecorder recorder = VideoRecorder.current;
        assertNotNull(recorder);
        // During recording the gallery button toggles pause, and each click swaps between the play
        // and pause icons.
        assertEquals(R.drawable.ic_video_play, icon(R.id.civ_gallery));
        click(R.id.civ_gallery);
        assertEquals(R.drawable.ic_video_pause, icon(R.id.civ_gallery));
        click(R.id.civ_gallery);
        assertEquals(R.drawable.ic_video_play, icon(R.id.civ_gallery));
        click(R.id.tpb);
        // Stopping clears current, inserts a MediaStore row whose _data is the recorder's file
        // path, and turns the pause control off.
        assertNull(VideoRecorder.current);
        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(activity.getContentResolver()).getInsertStatements();
        ContentValues values = inserts.get(inserts.size() - 1).getContentValues();
        assertEquals(recorder.path, values.getAsString("_data"));
        assertFalse(CameraMainActivity.recordPauseEnabled);
    }

    @Test
    public void tappingTheModeLabelsSwitchesToVideoAndBack() {
        activity.indicatorScroller.getChildAt(1).performClick();
        idle(2000);
        assertTrue(activity.videoModeOn);
        assertTrue(CameraApplication.isVideoMode);
        activity.indicatorScroller.getChildAt(0).performClick();
        idle(2000);
        assertFalse(activity.videoModeOn);
    }

    @Test
    public void fastSpeedRecordsWithoutSound() {
        mode(1);
        click(R.id.video_speed_button);
        // Picks fast speed from the menu the speed button opened; the recording started next must
        // not use the camcorder audio source.
        activity.fastSpeedOption.performClick();
        click(R.id.tpb);
        MediaRecorder recorder = ReflectionHelpers.getField(VideoRecorder.current, "mediaRecorder");
        assertNotEquals(MediaRecorder.AudioSource.CAMCORDER, shadowOf(recorder).getAudioSource());
        click(R.id.tpb);
        // speed off: back to normal
        click(R.id.video_speed_button);
        assertTrue(CameraMainActivity.normalSpeedSelected);
    }

    @Test
    public void longPressRecordsAShortVideoAndOpensItsReview() {
        mode(1);
        touchShutter(MotionEvent.ACTION_DOWN);
        // Holding 500 ms past the long-press timeout starts a short recording before the finger
        // lifts.
        idle(ViewConfiguration.getLongPressTimeout() + 500);
        VideoRecorder recorder = VideoRecorder.current;
        assertNotNull(recorder);
        touchShutter(MotionEvent.ACTION_UP);
        // Lifting the finger stops it; within 2.5 s the review screen starts with the file path
        // and a length.
        idle(2500);
        assertNull(VideoRecorder.current);
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraShowVideoActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(recorder.path, review.getStringExtra("saved_media_file"));
        assertTrue(review.hasExtra("video_time"));
    }

    @Test
    public void longPressStopsByItselfAfterElevenSeconds() throws Exception {
        mode(1);
        touchShutter(MotionEvent.ACTION_DOWN);
        idle(ViewConfiguration.getLongPressTimeout() + 500);
        assertNotNull(VideoRecorder.current);
        // Moving the start time back by 11.5 s makes the recording look older than the 11 s limit
        // without waiting.
        activity.recordStartTime -= 11500;
        // the limit's timer ticks every 100 ms of the wall clock
        Thread.sleep(700);
        // The real sleep lets the timer tick at least once; the idle then runs the main-thread
        // work that follows.
        idle(2500);
        assertNull(VideoRecorder.current);
        assertFalse(CameraApplication.isRecording);
        touchShutter(MotionEvent.ACTION_UP);
    }

    @Test
    public void flashPassesOverAModeTheCameraLacks() {
        Camera camera = activity.cameraSession.controller.camera;
        Camera.Parameters parameters = camera.getParameters();
        // Without auto, the first click, which would otherwise select auto, selects on; the
        // preference stores the flash_ prefixed name.
        shadowOf(parameters).setSupportedFlashModes("off", "on", "torch");
        camera.setParameters(parameters);
        click(R.id.flash_button);
        assertEquals("on", cameraFlash());
        assertEquals("flash_on", PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_flash", null));
    }

    @Test
    public void flashCyclesRearModesTorchInVideoAndFrontFlash() {
        // Starting from off, each click moves to the next mode in this order, each with its own
        // icon; the last one is saved as flash_off.
        String[] modes = {"auto", "on", "torch", "off"};
        int[] icons = {R.drawable.ic_flash_auto, R.drawable.ic_flash_on, R.drawable.ic_food_flash_torch, R.drawable.ic_flash_off};
        for (int i = 0; i < modes.length; i++) {
            click(R.id.flash_button);
            assertEquals(modes[i], cameraFlash());
            assertEquals(icons[i], icon(R.id.flash_button));
        }
        assertEquals("flash_off", PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_flash", null));
        // video mode: the flash button is a torch switch
        mode(1);
        // Re-applies the four modes to the camera the controller holds after the mode switch.
        flashModes();
        // In video mode one click sets flash_torch and shows the on icon.
        click(R.id.flash_button);
        assertEquals("flash_torch", activity.flashMode);
        assertEquals(R.drawable.ic_flash_on, icon(R.id.flash_button));
        mode(0);
        // front camera: screen flash, then the LED with the exposure bar, then off
        click(R.id.switch_camera);
        Camera.Size size = activity.cameraSession.controller.previewSize;
        // The front camera gets its own preview frame, here all zero bytes.
        shadowOf(activity.cameraSession.controller.camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        // The first front click picks the screen flash, shown with the on icon.
        click(R.id.flash_button2);
        assertEquals(R.drawable.ic_flash_on, icon(R.id.flash_button2));
        // No idle after this click, so the check below sees the white panel while the shot is
        // still in progress.
        activity.findViewById(R.id.tpb).performClick();
        // the white screen flash shows while the shot is taken
        assertEquals(View.VISIBLE, activity.findViewById(R.id.collage_panel).getVisibility());
        idle(1000);
        click(R.id.flash_button2);
        assertEquals(R.drawable.ic_led_on, icon(R.id.flash_button2));
        assertEquals(View.VISIBLE, activity.exposureSeekBar.getVisibility());
        // the LED recentres the exposure bar (-6..6): exposure 0
        assertEquals(6, activity.exposureSeekBar.getProgress());
        click(R.id.flash_button2);
        assertEquals(R.drawable.ic_flash_off, icon(R.id.flash_button2));
        // The third click turns the flash off, makes the exposure bar invisible rather than gone,
        // and saves front_flash_off.
        assertEquals(View.INVISIBLE, activity.exposureSeekBar.getVisibility());
        assertEquals("front_flash_off", PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_front_flash", null));
    }
}
