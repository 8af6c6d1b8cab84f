/*
 * Checks the decision that S21Handler.checkUpdate makes from stored preferences. With VER_CODE 2,
 * PKG_NAME set to the app's own package and COMPULSORY 1, it shows a dialog that cannot be
 * cancelled and has a hidden negative button; the positive button opens the store page. No dialog
 * appears when PKG_NAME names another package that is installed, or when VER_CODE is 1, which the
 * test treats as the installed version.
 */
package com.sytenia.s21.ultra.camera.s21camera.updateapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.sytenia.s21.ultra.camera.s21camera.mainfactory.S21Handler;
import com.sytenia.s21.ultra.camera.s21camera.utility.SharedPreferencesApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateAppTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every test starts from VER_CODE 2, and the second test lowers it to 1 for its last case.
        SharedPreferencesApp.setInt(activity, "VER_CODE", 2);
    }

    @Test
    public void aNewerVersionCodeAsksForTheCompulsoryUpdate() {
        SharedPreferencesApp.setString(activity, "PKG_NAME", activity.getPackageName());
        SharedPreferencesApp.setInt(activity, "COMPULSORY", 1);
        S21Handler.checkUpdate(activity);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable means neither the back key nor a touch outside can close the dialog.
        assertFalse(shadowOf(dialog).isCancelable());
        // Only the positive button stays visible, so the update cannot be put off.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets anything the click posted run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("id=" + activity.getPackageName()));
    }

    @Test
    public void noUpdateForTheSameVersionOrAnInstalledOtherPackage() {
        SharedPreferencesApp.setString(activity, "PKG_NAME", "com.example.newcamera");
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.newcamera";
        // The other package is installed, so no dialog is expected even with the newer VER_CODE.
        shadowOf(activity.getPackageManager()).installPackage(info);
        S21Handler.checkUpdate(activity);
        // Robolectric clears the last alert dialog between tests, so null means checkUpdate
        // created none.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        SharedPreferencesApp.setString(activity, "PKG_NAME", activity.getPackageName());
        SharedPreferencesApp.setInt(activity, "VER_CODE", 1);
        // Same package and VER_CODE 1, so this call must not show a dialog either.
        S21Handler.checkUpdate(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
