/*
 * Checks CameraHomePageActivity's buttons, back key, billing result and local broadcasts, each
 * test building a new page through open(). Buttons are checked by the next intent the activity's
 * shadow recorded and by flags in the default shared preferences, which the page resets on resume.
 * Each broadcast sent through LocalBroadcastManager is followed by a short idle. The result is
 * then read from static state in DeviceUtils and BeautyActivity, or from the activity itself.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.base.common.util.DeviceUtils;
import com.edit.imageeditlibrary.editimage.FilterShop.FilterShopActivity;
import com.example.blendexposure.DoubleExposureActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.image.singleselector.ImageProductionActivity;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.sytenia.s21.ultra.camera.s21camera.mainfactory.S21Handler;
import com.sytenia.s21.ultra.camera.s21camera.utility.ConstantsApp;

import image.beauty.com.imagebeauty.BeautyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraHomePageActivityTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private static ActivityController<CameraHomePageActivity> open() {
        // setup() brings the page to resumed. Billing is then started on it, so
        // S21Handler.billingProcessor is ready for the tests that read it.
        ActivityController<CameraHomePageActivity> controller = Robolectric.buildActivity(CameraHomePageActivity.class).setup();
        // The splash sets up billing before it opens the home page.
        S21Handler.initBilling(controller.get());
        return controller;
    }

    @Test
    public void eachButtonOpensItsScreenWithItsFlagAndResumeResetsIt() {
        ActivityController<CameraHomePageActivity> controller = open();
        CameraHomePageActivity home = controller.get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        // Each row holds the button id, the activity it must start, and the preference flag it
        // sets, or null when it sets none.
        Object[][] buttons = {
                {R.id.btn_setting, CameraSettingsActivity.class, null},
                {R.id.btn_gallery, ImageProductionActivity.class, "is_enter_from_homepage"},
                {R.id.btn_edit, ImageProductionActivity.class, "from_homepage_edit"},
                {R.id.btn_filter_store, FilterShopActivity.class, "mix_open_filter_store"},
                {R.id.btn_camera, CameraMainActivity.class, null},
                {R.id.btn_cutout, ImageProductionActivity.class, "from_homepage_cutout"},
                {R.id.btn_body_shape, ImageProductionActivity.class, "from_homepage_adjustbody"},
                {R.id.btn_beautify, ImageProductionActivity.class, "from_homepage_beautify"},
                {R.id.btn_instagram, ImageProductionActivity.class, "from_homepage_instagram"},
                {R.id.btn_double_exposure, DoubleExposureActivity.class, "is_enter_from_homepage"},
        };
        for (Object[] button : buttons) {
            home.findViewById((Integer) button[0]).performClick();
            // Reading the intent takes it off the shadow's queue, so the next row doesn't see it.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), next.getComponent().getClassName());
            // Every button starts its screen in a new task.
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            String flag = (String) button[2];
            if (flag != null) {
                assertTrue(flag, prefs.getBoolean(flag, false));
                // Pausing and resuming the page is the step that clears flags, so the check runs
                // right after it.
                controller.pause().resume();
                // The filter store's flag is the store's own; the picker's flags are reset.
                assertEquals(flag, flag.equals("mix_open_filter_store"), prefs.getBoolean(flag, false));
            }
            // As after the shared 500 ms gate.
            home.lastClickTime = 0;
        }
        // Running the whole button table also leaves is_need_to_show_ad set in the preferences.
        assertTrue(prefs.getBoolean("is_need_to_show_ad", false));
    }

    @Test
    public void quickTapsOnTwoButtonsOpenOneScreen() {
        CameraHomePageActivity home = open().get();
        // Two taps with no time between them: the second falls inside the gate that lastClickTime
        // keeps, so only the edit button's screen starts.
        home.findViewById(R.id.btn_edit).performClick();
        home.findViewById(R.id.btn_cutout).performClick();
        assertNotNull(shadowOf(home).getNextStartedActivity());
        // The first read took the only started intent, so a second read finds nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void primeButtonBuysNothingHere() {
        CameraHomePageActivity home = open().get();
        // The prime button starts no purchase here, so remove-ads stays unbought and ads stay on.
        home.findViewById(R.id.btn_prime).performClick();
        idle(100);
        assertFalse(S21Handler.billingProcessor.isPurchased(ConstantsApp.PRODUCT_ID_REMOVEADS));
        assertTrue(S21Handler.isShowAds(home));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void unsignedPurchaseResultLeavesRemoveAdsUnpaid() {
        CameraHomePageActivity home = open().get();
        // The result carries purchase data for remove_ads but no signature extra. It must leave
        // the product unpaid and the remove_ads preference unset.
        home.onActivityResult(32459, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"remove_ads\",\"purchaseToken\":\"t\",\"purchaseState\":0}"));
        assertFalse(S21Handler.billingProcessor.isPurchased(ConstantsApp.PRODUCT_ID_REMOVEADS));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("remove_ads", false));
        assertTrue(S21Handler.isShowAds(home));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        ActivityController<CameraHomePageActivity> controller = open();
        // The window gains focus before any key is sent, as it does on screen.
        controller.windowFocusChanged(true);
        CameraHomePageActivity home = controller.get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(home.isFinishing());
        // The first press shows a toast with its own view instead of finishing.
        assertNotNull(ShadowToast.getLatestToast().getView());
        // Too late: the second press only shows the toast again.
        Thread.sleep(2100);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(home.isFinishing());
        // A third press right after the second falls within two seconds of it, so the page
        // finishes.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void tallScreenGetsTheTallLayoutWithEveryButton() {
        CameraHomePageActivity home = open().get();
        // At 360 by 800 dp the gallery button shares its parent with exactly one other view, and
        // the beautify button still opens the picker.
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.btn_gallery).getParent()).getChildCount());
        home.findViewById(R.id.btn_beautify).performClick();
        assertEquals(ImageProductionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static Intent faceRequest(String path) {
        // The request names the image file and the rectangle it is shown in: 100 by 50, with its
        // top-left at 10,20.
        return new Intent("beauty_function_face_detect_points")
                .putExtra("beauty_face_detect_file_path", path)
                .putExtra("beauty_face_detect_image_width", 100f)
                .putExtra("beauty_face_detect_image_height", 50f)
                .putExtra("beauty_face_detect_image_left", 10f)
                .putExtra("beauty_face_detect_image_top", 20f);
    }

    private static String imageFile() throws Exception {
        // A blank 200 by 100 PNG in a temporary file, twice the size named in the request.
        File file = File.createTempFile("face", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void facePointsReachTheBeautyScreenInViewCoordinates() throws Exception {
        CameraHomePageActivity home = open().get();
        final int[] size = new int[2];
        // Overrides a(Bitmap) to record the size of the bitmap it receives and to answer at once
        // with two points, so the test controls the result.
        home.faceDetector = new com.google.firebase.ml.vision.e.c(null) {
            @Override
            public Task<List<PointF>> a(Bitmap bitmap) {
                size[0] = bitmap.getWidth();
                size[1] = bitmap.getHeight();
                return Tasks.forResult(Arrays.asList(new PointF(50, 5), new PointF(90, 25)));
            }
        };
        // These static flags are shared with the broadcast handler. They are reset first, so a
        // true value can only come from this request.
        DeviceUtils.faceDetectFinished = false;
        LocalBroadcastManager.getInstance(home).sendBroadcast(faceRequest(imageFile()));
        idle(100);
        // The 200 by 100 file reaches the override scaled to the requested 100 by 50.
        assertEquals(100, size[0]);
        assertEquals(50, size[1]);
        assertTrue(DeviceUtils.faceDetectFinished);
        assertEquals(2, BeautyActivity.getFacePoints().size());
        assertEquals(100f, BeautyActivity.getFacePoints().get(1).x, 0.01f);
        // Points are shifted by the image's left and top offsets, so 90,25 becomes 100,45.
        assertEquals(45f, BeautyActivity.getFacePoints().get(1).y, 0.01f);
    }

    @Test
    public void failedOrImpossibleDetectionEndsTheWaitWithNoPoints() throws Exception {
        CameraHomePageActivity home = open().get();
        // No face in a blank image.
        DeviceUtils.faceDetectFinished = false;
        DeviceUtils.faceDetectFailed = false;
        LocalBroadcastManager.getInstance(home).sendBroadcast(faceRequest(imageFile()));
        idle(100);
        assertTrue(DeviceUtils.faceDetectFinished);
        assertTrue(DeviceUtils.faceDetectFailed);
        assertTrue(BeautyActivity.getFacePoints().isEmpty());
        // No detector at all, and a file that cannot be read.
        home.faceDetector = null;
        DeviceUtils.faceDetectFinished = false;
        LocalBroadcastManager.getInstance(home).sendBroadcast(faceRequest(imageFile()));
        idle(100);
        assertTrue(DeviceUtils.faceDetectFinished);
        // A new instance with no override, given a path that doesn't exist: finished is still set.
        home.faceDetector = new com.google.firebase.ml.vision.e.c(null);
        DeviceUtils.faceDetectFinished = false;
        LocalBroadcastManager.getInstance(home).sendBroadcast(faceRequest("/no/such/file.png"));
        idle(100);
        assertTrue(DeviceUtils.faceDetectFinished);
    }

    @Test
    public void doubleExposureGalleryPicksOpenThePickerForThatSide() {
        CameraHomePageActivity home = open().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        // The source-side request sets only the src flag before opening the picker.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("src_select_from_gallery"));
        idle(100);
        assertEquals(ImageProductionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs.getBoolean("from_homepage_double_exposure_src", false));
        assertFalse(prefs.getBoolean("from_homepage_double_exposure_dst", false));
        // The destination-side request sets dst and clears the src flag that the previous request
        // left.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("dst_select_from_gallery"));
        idle(100);
        assertEquals(ImageProductionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs.getBoolean("from_homepage_double_exposure_dst", false));
        assertFalse(prefs.getBoolean("from_homepage_double_exposure_src", false));
    }

    @Test
    public void finishRequestClosesTheHomePage() {
        CameraHomePageActivity home = open().get();
        // The page finishes itself on this broadcast.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("mix_finish_homepage_activity"));
        idle(100);
        assertTrue(home.isFinishing());
    }
}
