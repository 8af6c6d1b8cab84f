/*
 * Checks both buttons of DialogExitApp on a bare activity, and gives the looper three seconds
 * after each click to run any delayed work. Cancel must close the dialog and leave the activity
 * open. Confirm must close the dialog and end with the activity finishing.
 */
package com.sytenia.s21.ultra.camera.s21camera.backads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sytenia.s21.ultra.camera.s21camera.utility.UtilityApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DialogExitAppTest {

    @Test
    public void cancelStaysAndConfirmFinishesAfterTheExitAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogExitApp dialog = new DialogExitApp(activity, "NATIVE_EXIT", "view_back");
        dialog.show();
        dialog.findViewById(UtilityApp.getIdView(activity, "btn_cancel")).performClick();
        assertFalse(dialog.isShowing());
        // Three seconds of looper time pass so a delayed finish, if any were posted, would run
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());

        // The same dialog instance is shown again, so it must still work after being closed.
        dialog.show();
        dialog.findViewById(UtilityApp.getIdView(activity, "btn_confirm")).performClick();
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }
}
