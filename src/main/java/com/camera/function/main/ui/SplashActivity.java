/*
 * Shows the splash layout, installs AntiBugClass with a config naming this activity, and
 * initialises S21Handler. After splashDelay milliseconds it calls S21Handler.showFullAdsAndNext
 * with this activity, a FULL_START key, the CameraHomePageActivity class name and 1.
 */
package com.camera.function.main.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.sytenia.s21.ultra.camera.s21camera.antibug.AntiBugClass;
import com.sytenia.s21.ultra.camera.s21camera.antibug.config.AntiBugConfig;
import com.sytenia.s21.ultra.camera.s21camera.mainfactory.S21Handler;

public class SplashActivity extends Activity {

    /**
     * 3500 ms, so 3.5 seconds pass before the handoff.
     */
    int splashDelay = 3500;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Full-screen window flag is set only below API 16.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Resolves the layout by name at runtime instead of through an R field.
        setContentView(getResources().getIdentifier("activity_splash", "layout", getPackageName()));

        AntiBugClass.install(this, new AntiBugConfig(SplashActivity.class));
        S21Handler.initSDK(this);
        // A Handler made on the main thread posts the runnable back to that thread once the delay
        // ends.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // 显示全屏
                    S21Handler.showFullAdsAndNext(SplashActivity.this, "FULL_START", "com.camera.function.main.ui.CameraHomePageActivity", 1);
            }
        }, splashDelay);
    }

}
