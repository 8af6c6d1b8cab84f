/*
 * Builds the update prompt from values the start-up layer saved in SharedPreferences, so those
 * must be stored before the dialog is made; the caller still has to show it.
 */
package com.sytenia.s21.ultra.camera.s21camera.updateapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sytenia.s21.ultra.camera.s21camera.utility.SharedPreferencesApp;
import com.sytenia.s21.ultra.camera.s21camera.utility.UtilityApp;

/**
 * Asks the user to install the version named by the remote config ("VER_NAME" of "PKG_NAME").
 * With "COMPULSORY" 1 the dialog cannot be put off: it is not cancelable and has no later button.
 */
public class UpdateApp extends AlertDialog {

    public UpdateApp(final Activity activity) {
        super(activity);
        final String pkgName = SharedPreferencesApp.getString(activity, "PKG_NAME", "");
        // Only the exact value 1 makes the update compulsory; a missing key reads as 0.
        boolean compulsory = SharedPreferencesApp.getInt(activity, "COMPULSORY", 0) == 1;
        setTitle("Update available");
        setMessage("Version " + SharedPreferencesApp.getString(activity, "VER_NAME", "") + " is available.");
        setCancelable(!compulsory);
        // AlertDialog dismisses itself after a button tap, so even a compulsory dialog closes once
        // the store has been opened.
        setButton(BUTTON_POSITIVE, "Update", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UtilityApp.gotoMarket(activity, pkgName);
            }
        });
        if (!compulsory) {
            // With a null listener, Later just dismisses the dialog.
            setButton(BUTTON_NEGATIVE, "Later", (OnClickListener) null);
        }
    }
}
