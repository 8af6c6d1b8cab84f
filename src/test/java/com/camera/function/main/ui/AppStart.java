/*
 * Sets up everything through shared preferences and Robolectric shadows before the first activity
 * is built, because each screen reads these as it starts. show() is the one step that builds a
 * screen, advances the clock and saves its picture. start() chains screens by taking the intent
 * each one started from its shadow. One step counter runs through both phases, so picture names
 * keep a single order.
 */
package com.camera.function.main.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import configserver.ConfigServer;
import effectserver.EffectServer;
import filterstore.FilterStoreServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command: starts the config, effect and filter store server stand-ins, launches the manifest's launcher activity in Robolectric, lets each
 * screen go on as it does for a user, follows the screen it opens up to the home page, then taps each of
 * the home page's buttons and follows the screen that button opens; a picture of every screen is
 * written under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The config server stand-in, which the setting "s21.config.url" points the app at.
        System.out.println("config: " + ConfigServer.start());
        // The effect server stand-in, which the setting effect_server_url points the camera at.
        EffectServer effects = new EffectServer(new File("stubs/effectserver"), 0);
        // commit() writes synchronously, so the URL is in place before any activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("effect_server_url", effects.getUrl()).commit();
        // The filter store's server stand-in, which the setting filter_store_url points the store at.
        FilterStoreServer store = new FilterStoreServer(new File("stubs/filterstore/filters"), 0);
        // Only the port comes from the server. The address is the loopback one, and the path ends
        // in a slash.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("filter_store_url", "http://127.0.0.1:" + store.getPort() + "/").commit();
        // Two cameras are registered: id 0 faces back with orientation 90, and id 1 faces front
        // with 270.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            info.orientation = id == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(id, info);
        }
        // The permissions are granted up front, so no screen stops at a runtime permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        new File("target/screens").mkdirs();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        int step = 1;
        // Follows at most ten screens, stopping when a screen starts none. step is declared
        // outside the loop so the home-page screens keep counting on from it. activity ends up as
        // the last screen shown, which the next loop taps.
        for (; intent != null && step <= 10; step++) {
            activity = show(step, intent);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // The home page: each of its buttons, tapped as a user taps it, and the screen it opens.
        for (String button : HOME_BUTTONS) {
            // Waits longer than the home page's 500 ms tap gate, which the home-page tests reset
            // by hand, so each tap is handled.
            Thread.sleep(600);
            // Each button is looked up by its resource name at run time, which is why the list
            // holds names rather than R ids.
            activity.findViewById(activity.getResources().getIdentifier(button, "id", activity.getPackageName())).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Reading the next started activity also takes it off the shadow's queue, so each tap
            // sees only what it started.
            Intent next = shadowOf(activity).getNextStartedActivity();
            System.out.println(button + ": " + (next == null ? "opens nothing" : next.getComponent().getClassName()));
            if (next != null) {
                // step++ gives every opened screen its own number and file name.
                show(step++, next);
            }
        }
    }

    private static final String[] HOME_BUTTONS = {"btn_camera", "btn_gallery", "btn_edit", "btn_filter_store",
            "btn_cutout", "btn_body_shape", "btn_beautify", "btn_instagram", "btn_double_exposure", "btn_setting", "btn_prime"};

    /** Starts the screen of the intent, lets it go on for 5 s and writes its picture. */
    private static Activity show(int step, Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Advances the main looper clock by 5 s, so work the screen posts with a delay of up to 5
        // s runs before the picture.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so an unmeasured decor view still
        // gets a 1 by 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files are named by step and class, for example 3-CameraHomePageActivity.png, so they
        // sort in the order shown.
        File out = new File("target/screens", step + "-" + type.getSimpleName() + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen " + step + ": " + type.getName() + " -> " + out);
        return activity;
    }
}
