/*
 * Drives the save dialog inside a Robolectric activity and uses a recording SaveCallback to check
 * which SaveOptions and show-next-time flag reach the callback when the confirm button is clicked.
 * One test changes the radio buttons and check box on a shown dialog. The other clicks confirm on
 * a dialog that was never shown, so only the quality and format passed to the constructor decide
 * the result. An empty size list instead makes the dialog report onError.
 */
package com.base.common.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.base.common.util.SaveUtils;
import com.sytenia.s21.ultra.camera.s21camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SaveDialogTest {

    /**
     * Keeps whatever the dialog reports so the assertions can read it afterwards. showNextTime is
     * a boxed Boolean, so it stays null until onConfirm runs, and unboxing that null in an
     * assertion throws instead of passing.
     */
    static class Recorder implements SaveCallback {
        SaveOptions options;
        Boolean showNextTime;
        boolean error;

        public void onConfirm(SaveOptions options, boolean showNextTime) {
            this.options = options;
            this.showNextTime = showNextTime;
        }

        public void onError() {
            error = true;
        }
    }

    @Test
    public void choicesReachTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The sizes come from a 2000 x 1500 picture. Child 2 of the size group is expected to be
        // the one 1000 wide, which getQuality reports as Medium.
        ArrayList<ImageSize> sizes = SaveUtils.getImageSizes(activity.getResources(), 2000, 1500);
        Recorder recorder = new Recorder();
        SaveDialog dialog = new SaveDialog(activity, "Original", ".jpg", "/sdcard/DCIM/a.jpg", sizes, recorder);
        dialog.show();

        RadioGroup sizeGroup = dialog.findViewById(R.id.save_size_group);
        ((RadioButton) sizeGroup.getChildAt(2)).setChecked(true);
        ((RadioButton) dialog.findViewById(R.id.save_format_png)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.save_show_next_time)).setChecked(false);
        dialog.confirmButton.performClick();

        assertEquals(".png", recorder.options.format);
        assertEquals(1000, recorder.options.imageSize.width);
        assertEquals("Medium", SaveUtils.getQuality(recorder.options));
        // The box was unchecked before confirm, so the flag must arrive as false, and confirming
        // also closes the dialog.
        assertFalse(recorder.showNextTime);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void storedChoiceIsPresetAndConfirmedWithoutShowing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ImageSize> sizes = SaveUtils.getImageSizes(activity.getResources(), 800, 600);
        Recorder recorder = new Recorder();
        // Without show(), the stored Low and .png alone fix the options. From an 800 x 600 picture
        // Low gives 200 x 150, a quarter of each side.
        new SaveDialog(activity, "Low", ".png", "/sdcard/DCIM/a.jpg", sizes, recorder).confirmButton.performClick();

        assertEquals(".png", recorder.options.format);
        assertEquals(200, recorder.options.imageSize.width);
        assertEquals(150, recorder.options.imageSize.height);
        assertTrue(recorder.showNextTime);

        Recorder noSizes = new Recorder();
        // With an empty size list the dialog reports onError.
        new SaveDialog(activity, "Original", ".jpg", "", new ArrayList<ImageSize>(), noSizes).confirmButton.performClick();
        assertTrue(noSizes.error);
    }
}
