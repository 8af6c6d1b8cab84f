/*
 * Registers a rear and a front camera with ShadowCamera and builds a CameraSession inside a plain
 * activity. It then opens and previews the camera as the screen's resume does, and drives it
 * through the renderer and controller the session holds. Frames are fed through the shadow
 * camera's preview callback, photos and videos are looked up in the storage directory, and camera
 * parameters are read back to confirm that settings took effect. Focus drawing is checked by
 * rendering the session's canvas view into a bitmap before and after time passes on the main
 * looper.
 */
package com.camera.function.main.glessential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.FrameLayout;

import com.camera.function.main.filter.gl.effect.VignetteFilter;
import com.camera.function.main.filter.helper.FilterFactory;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.ui.SwitchCameraCallback;
import com.camera.function.main.util.StorageUtils;
import com.camera.function.main.util.VideoRecorder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** The engine through the calls the camera screen makes (onCreate, onResume, shutter, switch). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraSessionTest {
    private Activity activity;
    private CameraSession session;
    private GLRender renderer;

    @Before
    public void setUp() {
        // The rear sensor is mounted at 90 degrees and the front at 270; the photo test relies on
        // the 90.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        session = new CameraSession(activity, root);
        renderer = session.glRender;
        // as the screen's onResume does
        renderer.cameraEngine.open(renderer.isFrontCamera);
        renderer.cameraEngine.startPreview();
        // Sizes the preview from the size the engine chose when it opened.
        renderer.updatePreview(renderer.cameraEngine.previewSize, renderer.isFrontCamera, true);
    }

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void openingRearCameraStartsPreview() {
        // With isFrontCamera false, the rear camera, id 0, is the one opened.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(session.controller.camera).isPreviewing());
        assertTrue(session.controller.isOpen);
    }

    @Test
    public void shutterSavesTheFedFrameUprightAsJpeg() {
        Camera.Size size = session.controller.previewSize;
        int w = size.width;
        int h = size.height;
        // NV21: the top half of the luma plane dark, the bottom half bright, neutral chroma
        byte[] frame = new byte[w * h * 3 / 2];
        // An NV21 frame is w*h luma bytes followed by w*h/2 interleaved chroma bytes, so a 640 x
        // 480 preview gives 460800 bytes. The luma of the top half is set to 20 here.
        Arrays.fill(frame, 0, w * h / 2, (byte) 20);
        // The bottom half of the luma is 235; all chroma stays at 128, so every pixel is a neutral
        // grey.
        Arrays.fill(frame, w * h / 2, w * h, (byte) 235);
        Arrays.fill(frame, w * h, frame.length, (byte) 128);
        // The frame is fed before the shutter, because the saved photo is built from the frame
        // received.
        shadowOf(session.controller.camera).invokePreviewCallback(frame);

        session.controller.takePicture();

        // Exactly one file must exist, so nothing else may have been written to the image
        // directory earlier in the test.
        File[] saved = new File(StorageUtils.getImageDir()).listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        Bitmap photo = BitmapFactory.decodeFile(saved[0].getPath());
        // the rear sensor is turned 90 degrees: the photo is h x w, dark on the right
        assertEquals(h, photo.getWidth());
        assertEquals(w, photo.getHeight());
        // Turning the frame 90 degrees clockwise moves its top rows into the right-hand columns.
        // Column h-2 is therefore dark and column 1 bright, both at the middle row w/2. The 60 and
        // 200 bounds allow for colour conversion and compression.
        assertTrue(Color.red(photo.getPixel(h - 2, w / 2)) < 60);
        assertTrue(Color.red(photo.getPixel(1, w / 2)) > 200);
    }

    @Test
    public void switchingToFrontReopensCameraOne() {
        Camera rear = session.controller.camera;
        // Switching must release the rear camera before opening id 1 and restarting the preview
        // there.
        renderer.switchCamera(new SwitchCameraCallback(activity, 1));
        assertTrue(shadowOf(rear).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(renderer.isFrontCamera);
        assertTrue(shadowOf(session.controller.camera).isPreviewing());
    }

    @Test
    public void recordStartStopReportsSavedPath() {
        final String[] reported = new String[1];
        renderer.recordCallback = new VideoRecorder.PathCallback() {
            @Override
            public void onVideoSaved(String path) {
                reported[0] = path;
            }
        };
        // Starting sets isRecording. Stopping hands the finished file's path to recordCallback,
        // and that path must lie in the image directory with an .mp4 name.
        session.startRecording();
        assertTrue(renderer.recorder.isRecording);
        session.stopRecording();
        assertNotNull(reported[0]);
        assertTrue(reported[0].startsWith(StorageUtils.getImageDir()));
        assertTrue(reported[0].endsWith(".mp4"));
    }

    @Test
    public void flashModeReachesCameraParameters() {
        Camera.Parameters params = session.controller.camera.getParameters();
        // The shadow camera reports no flash modes until the supported list is set by hand;
        // setFlashMode only succeeds for a mode in that list.
        params.set("flash-mode-values", "off,on,auto,torch");
        session.controller.camera.setParameters(params);

        assertTrue(session.setFlashMode("flash_torch"));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, session.controller.camera.getParameters().getFlashMode());

        params = session.controller.camera.getParameters();
        // With only off supported, asking for on must return false.
        params.set("flash-mode-values", "off");
        session.controller.camera.setParameters(params);
        assertTrue(!session.setFlashMode("flash_on"));
    }

    @Test
    public void chosenFilterReachesTheRendererAndTheVignetteBarKeepsAdjustingIt() {
        // Both the filter's path and its type are kept on the renderer.
        renderer.setFilter("/store/Amber.png", FilterType.AMBER);
        assertEquals(FilterType.AMBER, renderer.currentFilterType);
        assertEquals("/store/Amber.png", renderer.currentFilterPath);

        renderer.setVignetteEnabled(true);
        // the vignette bar, as it replaces the current filter twice in a row
        for (float strength : new float[]{0.6f, 0.9f}) {
            VignetteFilter vignette = (VignetteFilter) FilterFactory.create(FilterType.VIGNETTE_FILTER);
            vignette.strength = strength;
            // The second pass must find the vignette installed by the first, so replace also has
            // to update currentFilter; otherwise indexOf would return -1.
            int index = renderer.filterList.indexOf(renderer.currentFilter);
            assertTrue(index != -1);
            renderer.filterChain.replace(vignette, index);
        }
        assertEquals(0.9f, ((VignetteFilter) renderer.currentFilter).strength, 0f);
        // Replacing works in place, so the list still holds one filter.
        assertEquals(1, renderer.filterList.size());

        renderer.setVignetteEnabled(false);
        // Turning the vignette off returns to no filter and clears the path.
        assertEquals(FilterType.NONE, renderer.currentFilterType);
        assertEquals(null, renderer.currentFilterPath);
    }

    @Test
    public void lockedExposureIsLockedAgainOnTheReopenedCamera() {
        // Locking leaves behind an exposureRelocker whose runnable locks exposure again on a
        // reopened camera.
        session.lockExposure();
        // as the screen's onResume reopens the camera, then runs the toggler
        renderer.cameraEngine.stopPreview();
        renderer.cameraEngine.release();
        renderer.cameraEngine.open(false);
        Camera.Parameters params = session.controller.camera.getParameters();
        // The reopened shadow camera must report support before the lock can be applied.
        params.set("auto-exposure-lock-supported", "true");
        session.controller.camera.setParameters(params);
        // The runnable is run directly, so the test decides when the relock happens.
        session.exposureRelocker.relockRunnable.run();
        assertTrue(session.controller.camera.getParameters().getAutoExposureLock());

        session.unlockExposure();
        // Unlocking drops the relocker, so a later reopen does not lock again.
        assertEquals(null, session.exposureRelocker);
    }

    @Test
    public void touchFocusShowsTheRingAtTheTapForASecond() {
        // The layout gives the canvas view a 400 x 400 size to draw into.
        session.canvasView.layout(0, 0, 400, 400);
        session.hasFocusArea = true;
        session.touchFocusX = 200;
        session.touchFocusY = 100;
        session.finishFocusUpdate();
        // The ring has a radius of 36 dp, so its lowest point lies that many pixels below the tap;
        // at density 1 that is (200, 136).
        float radius = 36 * activity.getResources().getDisplayMetrics().density;
        assertEquals(Color.WHITE, drawn().getPixel(200, 100 + Math.round(radius)));

        // After one second of fake time the ring is gone and that pixel is fully transparent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, drawn().getPixel(200, 100 + Math.round(radius)));
    }

    /**
     * Renders the view's current state into a new, fully transparent bitmap of the laid-out size.
     */
    private Bitmap drawn() {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        session.canvasView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
