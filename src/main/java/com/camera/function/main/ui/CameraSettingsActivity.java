/*
 * Shows the camera settings screen: onCreate sets the layout, copies the isCameraFacingFront and
 * isCollageMode extras into a Bundle and, 200 ms later, adds a CameraPrefsFragment with those
 * arguments under the tag PREFERENCE_FRAGMENT. The back button and the system back key share one
 * rule: they finish when only that fragment is on the back stack and pop otherwise. Resume and
 * pause report page start and end to the analytics library, and each time the window gains focus
 * its background is removed shortly afterwards.
 */
package com.camera.function.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.TextView;


import com.base.common.toast.Toaster;
import com.camera.function.main.util.ActivityHelper;
import com.umeng.analytics.MobclickAgent;

public class CameraSettingsActivity extends AppCompatActivity {
    private ImageButton backButton;
    TextView titleView;
    ActivityHelper activityHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup shows the error toast and finishes the activity.
        try {
            super.onCreate(savedInstanceState);
            setContentView (com.sytenia.s21.ultra.camera.s21camera.R.layout.activity_camera_settings);
         activityHelper = new ActivityHelper(this);
        Intent intent = getIntent();
        // A missing extra reads as false.
        Boolean frontCamera = intent.getBooleanExtra("isCameraFacingFront", false);
        Boolean collageMode = intent.getBooleanExtra("isCollageMode", false);
        // Declared final so the delayed runnable can use it.
        final Bundle args = new Bundle();
        args.putBoolean("isCameraFacingFront", frontCamera);
        args.putBoolean("isCollageMode", collageMode);
        // The runnable runs after onCreate returns, so the outer try does not cover it; its own
        // catch handles only IllegalStateException.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public final void run() {
                try {
                    // A recreated screen (after a rotation) already has its restored fragment.
                    if (getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT") != null) {
                        return;
                    }
                    CameraPrefsFragment fragment = new CameraPrefsFragment();
                    fragment.setArguments(args);
                    // addToBackStack makes this fragment the first back stack entry, which the
                    // count == 1 checks rely on; commitAllowingStateLoss lets the commit go
                    // through even after the state has been saved.
                    getFragmentManager().beginTransaction().add(com.sytenia.s21.ultra.camera.s21camera.R.id.prefs_container, fragment, "PREFERENCE_FRAGMENT").addToBackStack(null).commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                }
            }
        }, 200);
        this.titleView =  (TextView) findViewById (com.umeng.umcrash.R.id.title);
            backButton = (ImageButton) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.back);
            backButton.setOnClickListener(new CameraSettingsActivity$2(this));
        } catch (Exception e) {
            Toaster.makeText(this, com.sytenia.s21.ultra.camera.s21camera.R.string.error).show();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button listener.
        if (getFragmentManager().getBackStackEntryCount() == 1) {
            finish();
            overridePendingTransition(0, androidx.appcompat.R.anim.btn_checkbox_to_unchecked_icon_null_animation);
            return;
        }
        getFragmentManager().popBackStack();
        this.titleView.setText(getResources().getString(com.sytenia.s21.ultra.camera.s21camera.R.string.camera_settings));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each page start here is matched by the page end in onPause.
        MobclickAgent.onPageStart("CameraSettingsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CameraSettingsActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Posted again on every focus gain, and 800 ms later the window's background drawable
            // is set to null.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    getWindow().setBackgroundDrawable(null);
                }
            }, 800);
        }
    }
}
