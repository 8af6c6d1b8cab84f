/*
 * Shows a crash screen for an error handed over in the launching intent. It logs the stack trace,
 * reports it to Flurry along with the thread name, and wires a single button to either restart or
 * close the app. The config read from the same intent decides which of the two the button does.
 * Layouts and views are looked up through UtilityApp from string names.
 */
package com.sytenia.s21.ultra.camera.s21camera.antibug.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.sytenia.s21.ultra.camera.s21camera.antibug.AntiBugClass;
import com.sytenia.s21.ultra.camera.s21camera.antibug.config.AntiBugConfig;
import com.sytenia.s21.ultra.camera.s21camera.utility.ConstantsS21;
import com.sytenia.s21.ultra.camera.s21camera.utility.UtilityApp;

final public class AntiBugActivity extends Activity {

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because Android rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(UtilityApp.getIdLayout(this, "_anti_bug_activity"));

        String error = AntiBugClass.getStackTraceFromIntent(getIntent());
        Log.e(ConstantsS21.TAG, "CatchError: " +error);
        FlurryAgent.onError(ConstantsS21.ID_FLURRY,error, AntiBugClass.getThreadNameFromIntent(getIntent()));

        Button restartButton = findViewById(UtilityApp.getIdView(this, "restart_button"));
        final AntiBugConfig config = AntiBugClass.getConfigFromIntent(getIntent());

        // With no config, neither restart nor close can run, so the screen finishes at once. The
        // error has already been logged and reported above.
        if (config == null) {
            finish();
            return;
        }

        Log.e("TAG::", "Detail Error: : "+ AntiBugClass.getAllErrorDetailsFromIntent(this, getIntent()));

        // Restart needs both the flag and a target class. Otherwise the same button closes the app
        // and keeps the label from the layout.
        if (config.isShowRestartButton() && config.getRestartActivityClass() != null) {
            restartButton.setText("Restart app");
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AntiBugClass.restartApplication(AntiBugActivity.this, config);
                }
            });
        } else {
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AntiBugClass.closeApplication(AntiBugActivity.this, config);
                }
            });
        }

        config.getErrorDrawable();
        ImageView errorImageView = findViewById(UtilityApp.getIdView(this, "error_activity_image"));
    }

}
