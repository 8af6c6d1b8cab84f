/*
 * Checks the promotion dialog that MoreApp.showMoreApp builds from stored preferences. It shows
 * the name, short description and size. Its download button opens the store page for
 * APPMORE_PKG_NAME and dismisses, and its close icon dismisses without finishing the activity. No
 * dialog appears when the promoted package is installed. A promotion with an empty icon URL must
 * not stay showing once the main looper has run.
 */
package com.sytenia.s21.ultra.camera.s21camera.moreapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.sytenia.s21.ultra.camera.s21camera.utility.SharedPreferencesApp;
import com.sytenia.s21.ultra.camera.s21camera.utility.UtilityApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreAppTest {
    /**
     * This package is absent from Robolectric's package manager unless a test installs it.
     */
    private static final String PKG = "com.example.morecamera";
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferencesApp.setString(activity, "APPMORE_PKG_NAME", PKG);
        SharedPreferencesApp.setString(activity, "APPMORE_NAME", "More Camera");
        SharedPreferencesApp.setString(activity, "SHORT_DES", "More filters");
        SharedPreferencesApp.setString(activity, "SIZE", "12 MB");
        // The android.resource URIs name drawables packed in the app, so the images load without
        // any network.
        SharedPreferencesApp.setString(activity, "URL_ICON", "android.resource://" + activity.getPackageName() + "/drawable/ic_launcher");
        SharedPreferencesApp.setString(activity, "URL_COVER", "android.resource://" + activity.getPackageName() + "/drawable/_ic_rate_5_star");
    }

    /**
     * Finds a view by its resource name through UtilityApp.getIdView and reads its text. An
     * unknown name gives a view that findViewById does not find, so the cast result is null and
     * getText throws.
     */
    private String text(Dialog dialog, String name) {
        return ((TextView) dialog.findViewById(UtilityApp.getIdView(activity, name))).getText().toString();
    }

    @Test
    public void thePromotedAppIsShownAndInstallOpensItsStorePage() {
        MoreApp.showMoreApp(activity, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("More Camera", text(dialog, "txt_app_name"));
        assertEquals("More filters", text(dialog, "txt_shortdes"));
        assertEquals("12 MB", text(dialog, "txt_size"));

        dialog.findViewById(UtilityApp.getIdView(activity, "btn_download")).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // Only the suffix is checked, so any store URL ending in the package id passes.
        assertTrue(store.getDataString().endsWith("id=" + PKG));
        assertFalse(dialog.isShowing());

        // A second dialog is needed for the close path because the first was already dismissed by
        // the download click.
        MoreApp.showMoreApp(activity, 0);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(UtilityApp.getIdView(activity, "img_close_ads")).performClick();
        assertFalse(dialog.isShowing());
        // Closing the promotion must not finish the host activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anInstalledAppIsNotShown() {
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        shadowOf(activity.getPackageManager()).installPackage(info);
        MoreApp.showMoreApp(activity, 0);
        // Robolectric clears its dialog record between tests, so null here means no dialog was
        // created at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPromotionThatFailsToBindDuringItsFirstShowDoesNotStayOnScreen() {
        // The empty icon URL is the failing input. Idling lets any work the dialog posted during
        // its first show run before the check.
        SharedPreferencesApp.setString(activity, "URL_ICON", "");
        MoreApp.showMoreApp(activity, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
