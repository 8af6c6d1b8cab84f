/*
 * Drives the rating dialog that S21Handler.showOnResume opens. Submitting with no star shows a
 * toast and keeps the dialog. Five stars sets the status text and banner, and submitting then
 * opens the app's own store page, closes the dialog and keeps it from reappearing. Three stars
 * opens a mail chooser addressed to ConstantsS21.MAIL.
 */
package com.sytenia.s21.ultra.camera.s21camera.rateapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenia.s21.ultra.camera.s21camera.mainfactory.S21Handler;
import com.sytenia.s21.ultra.camera.s21camera.utility.ConstantsS21;
import com.sytenia.s21.ultra.camera.s21camera.utility.SharedPreferencesApp;
import com.sytenia.s21.ultra.camera.s21camera.utility.UtilityApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateAppTest {
    private Activity activity;
    private Dialog dialog;

    @Before
    public void setUp() throws Exception {
        // countShowRate is static, so it is reset before each test. A count carried over from
        // another test would change when the dialog appears.
        java.lang.reflect.Field count = RateApp.class.getDeclaredField("countShowRate");
        count.setAccessible(true);
        count.setInt(null, 0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The rate dialog comes one call before the first full ad: on the first resume here.
        SharedPreferencesApp.setInt(activity, "FIRST_SHOW", 2);
        S21Handler.showOnResume(activity, "FULL_CAMERA");
        // The dialog captured here is the rate dialog. Every later lookup goes through it, so a
        // different dialog shown first would make the view lookups fail.
        dialog = ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the view in the rate dialog whose resource name is given. An unknown name gives null
     * and a NullPointerException.
     */
    private void click(String name) {
        dialog.findViewById(UtilityApp.getIdView(activity, name)).performClick();
    }

    @Test
    public void fiveStarsOpenTheStorePageAndTheDialogNeverComesBack() {
        click("btnSubmit");
        assertEquals("Please select star to rating!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        click("star5");
        assertEquals("Great! Please continue to use the app",
                ((TextView) dialog.findViewById(UtilityApp.getIdView(activity, "txtStatus"))).getText().toString());
        ImageView banner = dialog.findViewById(UtilityApp.getIdView(activity, "banner"));
        // getCreatedFromResId returns the resource id the drawable was loaded from, so the banner
        // must be the five-star image.
        assertEquals(UtilityApp.getIdDrawable(activity, "_ic_rate_5_star"), shadowOf(banner.getDrawable()).getCreatedFromResId());
        click("btnSubmit");

        // getNextStartedActivity returns the oldest started intent not yet read, which here is the
        // store intent.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=" + activity.getPackageName()));
        assertFalse(dialog.isShowing());
        // Six further resumes must not create any new dialog: the latest dialog stays the very
        // same object.
        for (int i = 0; i < 6; i++) {
            S21Handler.showOnResume(activity, "FULL_CAMERA");
        }
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void threeStarsOrFewerOpenAMailToTheDeveloper() {
        click("star3");
        click("btnSubmit");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser intent carries the real intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // For a mailto: URI, the scheme-specific part is the address alone.
        assertEquals(ConstantsS21.MAIL, mail.getData().getSchemeSpecificPart());
        assertEquals("Feedback for " + ConstantsS21.APP_NAME, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(dialog.isShowing());
    }
}
