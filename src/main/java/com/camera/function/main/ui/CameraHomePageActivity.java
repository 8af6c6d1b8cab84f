/*
 * Shows the app's home screen: onCreate picks a layout from the screen's height-to-width ratio,
 * registers homeReceiver with LocalBroadcastManager for five actions, sets label fonts, tries to
 * build faceDetector and gives each of eleven buttons a CameraHomePageActivity$N click listener.
 * Several of those listeners share lastClickTime as a 500 ms click guard and set SharedPreferences
 * flags before launching another screen. onResume resets those flags and onDestroy unregisters the
 * receiver. While the window has focus, onKeyDown asks for a second back press within 2000 ms
 * before exiting.
 */
package com.camera.function.main.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Process;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.R;

import com.base.common.toast.Toaster;
import com.flurry.android.FlurryAgent;
import com.sytenia.s21.ultra.camera.s21camera.mainfactory.S21Handler;
import com.sytenia.s21.ultra.camera.s21camera.utility.ConstantsApp;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

public class CameraHomePageActivity extends AppCompatActivity {
    volatile com.google.firebase.ml.vision.e.c faceDetector;
    private LinearLayout galleryButton;
    private LinearLayout cameraButton;
    private LinearLayout editButton;
    private LinearLayout filterStoreButton;
    private LinearLayout primeButton;
    private ImageView primeIcon;
    private ImageView settingButton;
    private LinearLayout cutoutButton;
    private LinearLayout bodyShapeButton;
    private LinearLayout beautifyButton;
    private LinearLayout instagramButton;
    private LinearLayout doubleExposureButton;

    /**
     * Kept between back presses so that the exiting press can cancel the toast shown by the
     * earlier one.
     */
    private Toaster exitToast;

    private Random random = new Random();
    public float aspectRatio;
    /**
     * Built with this activity when the instance is created, before onCreate registers it.
     */
    private BroadcastReceiver homeReceiver = new CameraHomePageActivity$4(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(this, "YOUR_FLURRY_API_KEY");
        super.onCreate(savedInstanceState);
        float screenWidth;
        float screenHeight;
        // Metrics come from the activity's resources; if that read throws, the system resources
        // supply them instead, so aspectRatio still gets a value.
        try {
            screenWidth = getResources().getDisplayMetrics().widthPixels * 1.0F;
            screenHeight = getResources().getDisplayMetrics().heightPixels * 1.0F;
        } catch (Exception e) {
            screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels * 1.0F;
            screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels * 1.0F;
        }
        // Example: 2340 by 1080 gives about 2.17 and 2160 by 1080 gives 2.0, both tall; 1920 by
        // 1080 gives about 1.78, regular. Both first branches pick the tall layout, so any ratio
        // above 1.9 gets it.
        aspectRatio = screenHeight / screenWidth;
        /* 根据不同长宽比，设置不同布局 */
        if (aspectRatio > 2.05) {// 长宽比为 21:9,21.5:9
            setContentView(com.sytenia.s21.ultra.camera.s21camera.R.layout.activity_home_page_tall);
        } else if (aspectRatio > 1.9 && aspectRatio <= 2.05) {// 长宽比为 2:1
            setContentView(com.sytenia.s21.ultra.camera.s21camera.R.layout.activity_home_page_tall);
        } else {
            setContentView(com.sytenia.s21.ultra.camera.s21camera.R.layout.activity_home_page);
        }

        // Only broadcasts sent through LocalBroadcastManager in this process with one of these
        // five actions reach homeReceiver; onDestroy undoes the registration.
        IntentFilter filter = new IntentFilter();
        filter.addAction("mix_finish_homepage_activity");
        filter.addAction("beauty_function_face_detect_points");
        filter.addAction("instagram_reselect_photo");
        filter.addAction("src_select_from_gallery");
        filter.addAction("dst_select_from_gallery");
        LocalBroadcastManager.getInstance(this).registerReceiver(homeReceiver, filter);

        // Ids are looked up in whichever layout was set above, so both layouts need every one of
        // them for the setOnClickListener calls below to work.
        settingButton = (ImageView) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.btn_setting);
        galleryButton = (LinearLayout) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.btn_gallery);
        editButton = (LinearLayout) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.btn_edit);
        filterStoreButton = (LinearLayout) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.btn_filter_store);
        cameraButton = (LinearLayout) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.btn_camera);
        primeButton = (LinearLayout) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.btn_prime);
        primeIcon = (ImageView) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.prime_icon);
        cutoutButton = (LinearLayout) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.btn_cutout);
        bodyShapeButton = (LinearLayout) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.btn_body_shape);
        beautifyButton = (LinearLayout) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.btn_beautify);
        instagramButton = (LinearLayout) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.btn_instagram);
        doubleExposureButton = (LinearLayout) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.btn_double_exposure);
        // All ten labels are set in one try block, so the first failure, such as a missing view or
        // font asset, leaves that label and every later one on its default typeface and is
        // otherwise ignored.
        try {
            MarqueeTextView galleryText = (MarqueeTextView) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.gallery_text);
            galleryText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
            MarqueeTextView editText = (MarqueeTextView) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.edit_text);
            editText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
            MarqueeTextView filterStoreText = (MarqueeTextView) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.filter_store_text);
            filterStoreText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
            MarqueeTextView cameraText = (MarqueeTextView) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.camera_text);
            cameraText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
            MarqueeTextView primeText = (MarqueeTextView) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.prime_text);
            primeText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
            MarqueeTextView cutoutText = (MarqueeTextView) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.cutout_text);
            cutoutText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
            MarqueeTextView bodyShapeText = (MarqueeTextView) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.body_shape_text);
            bodyShapeText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
            MarqueeTextView beautifyText = (MarqueeTextView) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.beautify_text);
            beautifyText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
            MarqueeTextView instagramText = (MarqueeTextView) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.instagram_text);
            instagramText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
            MarqueeTextView doubleExposureText = (MarqueeTextView) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.double_exposure_text);
            doubleExposureText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        } catch (Exception e) {

        }
        // The builder fields b and a get 1 and 2 before the options are built and used to create
        // faceDetector; both Exception and Error are caught, so any failure leaves faceDetector
        // null and onCreate carries on.
        try {
            com.google.firebase.ml.vision.e.d.a_2 optionsBuilder = new com.google.firebase.ml.vision.e.d.a_2();
            optionsBuilder.b = 1;
            optionsBuilder.a = 2;
            com.google.firebase.ml.vision.e.d options = optionsBuilder.a();
            faceDetector = com.google.firebase.ml.vision.a_2.a().a(options);
        } catch (Exception | Error e) {
        }
        // The settings, gallery, edit, camera, cutout, body-shape, beautify, instagram and
        // double-exposure listeners check and update lastClickTime, so a tap on one blocks the
        // others for 500 ms; the filter-store listener skips that guard.
        settingButton.setOnClickListener(new CameraHomePageActivity$1(this));
        galleryButton.setOnClickListener(new CameraHomePageActivity$5(this));
        editButton.setOnClickListener(new CameraHomePageActivity$6(this));
        filterStoreButton.setOnClickListener(new CameraHomePageActivity$7(this));
        cameraButton.setOnClickListener(new CameraHomePageActivity$8(this));
        primeButton.setOnClickListener(new CameraHomePageActivity$9(this));
        cutoutButton.setOnClickListener(new CameraHomePageActivity$10(this));
        bodyShapeButton.setOnClickListener(new CameraHomePageActivity$11(this));
        beautifyButton.setOnClickListener(new CameraHomePageActivity$12(this));
        instagramButton.setOnClickListener(new CameraHomePageActivity$2(this));
        doubleExposureButton.setOnClickListener(new CameraHomePageActivity$3(this));

        // Drops the window's background drawable, so nothing is painted under the layout's own
        // views.
        getWindow().setBackgroundDrawable(null);
    }


    /**
     * Time in milliseconds of the last accepted click, package-private so the listener classes can
     * read and set it; it starts at 0, so the first click always passes the 500 ms check.
     */
    long lastClickTime;

    /**
     * Starts buying ConstantsApp.PRODUCT_ID_REMOVEADS through S21Handler; the view argument is not
     * used.
     */
    public void clickMes(View view) {
        S21Handler.purchaseFunc(this, ConstantsApp.PRODUCT_ID_REMOVEADS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // S21Handler.billingProcessor gets the result first; only when it returns false does the
        // default handling in the superclass run.
        if (!S21Handler.billingProcessor.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("CameraHomePageActivity");
        // These nine keys go back to false on every resume, so a flag a listener raised before a
        // launch no longer reads true once the user is back; each apply() updates memory at once
        // and disk later.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_enter_from_homepage", false).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("from_homepage_edit", false).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("from_homepage_cutout", false).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("from_homepage_beautify", false).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("from_homepage_adjustbody", false).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("from_homepage_instagram", false).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("from_homepage_instagram_reselect_photo", false).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("from_homepage_double_exposure_src", false).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("from_homepage_double_exposure_dst", false).apply();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("CameraHomePageActivity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate; without it LocalBroadcastManager would keep
        // holding the receiver after the activity is destroyed.
        if (homeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(homeReceiver);
        }
    }


    /**
     * Time of the last back press that took the toast branch; it starts at 0, so the first press
     * never counts as the second of a pair.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 ms
            // is 1500 apart, within 2000, and exits; a press at 12500 ms would be 2500 apart and
            // show the toast again, storing 12500.
            if ((System.currentTimeMillis() - lastBackPressTime) <= 2000) {
                if (exitToast != null) {
                    exitToast.cancel();
                }
                MobclickAgent.onEvent(this, "main_click_exit");
                // When this flag is set it is cleared and the whole process is killed; otherwise
                // the activity finishes and com.blankj.utilcode.util.a_2.b() is called, with any
                // exception ignored.
                if (PreferenceManager.getDefaultSharedPreferences(CameraHomePageActivity.this).getBoolean("is_need_to_kill_process_when_enter_from_notification", false)) {
                    PreferenceManager.getDefaultSharedPreferences(CameraHomePageActivity.this).edit().putBoolean("is_need_to_kill_process_when_enter_from_notification", false).apply();
                    Process.killProcess(Process.myPid());
                } else {
                    try {
                        finish();
                        com.blankj.utilcode.util.a_2.b();
                    } catch (Exception e) {
                    }
                }
            } else {
                lastBackPressTime = System.currentTimeMillis();
                // A fresh toast is made on each first press, with empty text and the
                // toast_exit_view layout as its view.
                exitToast = Toaster.makeText(this, "");
                View toastView = View.inflate(this, com.sytenia.s21.ultra.camera.s21camera.R.layout.toast_exit_view, null);
                exitToast.setView(toastView);
                exitToast.setDuration(Toast.LENGTH_SHORT);
                // Without window focus no toast is shown and this first press already exits, by
                // the same kill-or-finish rule as a second press.
                if (hasWindowFocus()) {
                    try {
                        exitToast.show();
                    } catch (Exception e) {
                    }
                } else {
                    if (PreferenceManager.getDefaultSharedPreferences(CameraHomePageActivity.this).getBoolean("is_need_to_kill_process_when_enter_from_notification", false)) {
                        PreferenceManager.getDefaultSharedPreferences(CameraHomePageActivity.this).edit().putBoolean("is_need_to_kill_process_when_enter_from_notification", false).apply();
                        Process.killProcess(Process.myPid());
                    } else {
                        try {
                            finish();
                            com.blankj.utilcode.util.a_2.b();
                        } catch (Exception e) {
                        }
                    }
                }
                MobclickAgent.onEvent(this, "toast_exit");
            }
            // Returning true consumes each back press so the default back handling never runs; any
            // other key goes to the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
