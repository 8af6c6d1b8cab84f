/*
 * Builds a mailto intent whose subject is the app's name followed by " feedback", starts the mail
 * app if one resolves, and finishes at once, so the activity never shows a screen of its own.
 */
package com.camera.function.main.feedback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sytenia.s21.ultra.camera.s21camera.R;

/**
 * Feedback ("send_email" broadcast): opens the user's mail app with a feedback message addressed
 * to the app, then closes.
 */
public class CameraFeedBackMoreActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " feedback");
        // Without this check startActivity would throw when no app handles mailto; finish runs
        // either way.
        if (mail.resolveActivity(getPackageManager()) != null) {
            startActivity(mail);
        }
        finish();
    }
}
