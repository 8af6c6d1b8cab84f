/*
 * Shows Toaster messages built from a string resource and from plain text, then reads the latest
 * toast back through ShadowToast. It checks the text, and that gravity and duration set on the
 * Toaster before show() reach the Toast that is actually shown.
 */
package com.base.common.toast;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.sytenia.s21.ultra.camera.s21camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToasterTest {

    @Test
    public void showsItsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Toaster.makeText(activity, R.string.save_quality_high).show();
        // Only the latest toast can be inspected, so each check comes right after its own show().
        assertEquals("High", ShadowToast.getTextOfLatestToast());

        Toaster toaster = Toaster.makeText(activity, "Not enough storage");
        toaster.setGravity(Gravity.BOTTOM, 0, 40);
        toaster.setDuration(Toast.LENGTH_LONG);
        toaster.show();
        // The setters ran before show(), so the shown Toast must carry the bottom gravity and the
        // long duration.
        Toast shown = ShadowToast.getLatestToast();
        assertEquals("Not enough storage", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.BOTTOM, shown.getGravity());
        assertEquals(Toast.LENGTH_LONG, shown.getDuration());
    }
}
