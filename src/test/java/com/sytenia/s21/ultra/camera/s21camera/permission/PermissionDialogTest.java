/*
 * Checks that PermissionDialog forwards both button clicks to its listener, in click order, and
 * hands over the dialog itself. setListener returns the dialog, so it chains onto the constructor.
 */
package com.sytenia.s21.ultra.camera.s21camera.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;

import com.sytenia.s21.ultra.camera.s21camera.utility.UtilityApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogTest {

    @Test
    public void grantAndLaterReachTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        final List<Dialog> dialogs = new ArrayList<>();
        PermissionDialog dialog = new PermissionDialog(activity).setListener(new PermissionDialogListener() {
            @Override
            public void onGrant(Dialog d) {
                calls.add("grant");
                dialogs.add(d);
            }

            @Override
            public void onLater(Dialog d) {
                calls.add("later");
                dialogs.add(d);
            }
        });
        dialog.show();
        // performClick calls the click listener even if the first click has dismissed the dialog,
        // so the second click still reaches the listener.
        dialog.findViewById(UtilityApp.getIdView(activity, "grant_button")).performClick();
        dialog.findViewById(UtilityApp.getIdView(activity, "later_button")).performClick();
        assertEquals("[grant, later]", calls.toString());
        // Same-object identity means the listener gets the PermissionDialog itself, not another
        // Dialog wrapping it.
        assertSame(dialog, dialogs.get(1));
    }
}
