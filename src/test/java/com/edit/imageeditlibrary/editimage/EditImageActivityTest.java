/*
 * Drives the image editor end to end on real bitmaps. openEditor launches it the way callers do
 * and rebuilds it from the intent started for result. One test writes a seeded noisy PNG, checks
 * that the editor shows the same pixels, smooths it, saves it and verifies the output file and
 * result. The other feeds an empty source file and expects the editor to close with a toast and
 * write nothing.
 */
package com.edit.imageeditlibrary.editimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.SeekBar;

import com.edit.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;
import com.sytenia.s21.ultra.camera.s21camera.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * NATIVE graphics makes bitmaps hold real pixel data, so PNG round trips and pixel comparisons are
 * meaningful.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // Clears any executor override, so inline task running set by one test does not carry into
        // the next.
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Goes through EditImageActivity.start from a plain activity and checks that the captured
     * intent targets the editor before building it, so the extras come from start rather than
     * being hand-made.
     */
    private EditImageActivity openEditor(File src, File out) {
        Activity review = Robolectric.buildActivity(Activity.class).setup().get();
        EditImageActivity.start(review, src.getAbsolutePath(), out.getAbsolutePath(), "single_image_to_edit");
        ShadowActivity.IntentForResult started = shadowOf(review).getNextStartedActivityForResult();
        assertEquals(EditImageActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(EditImageActivity.class, started.intent).setup().get();
    }

    @Test
    public void editShowsTheImageSmoothsAndSaveWritesTheOutput() throws Exception {
        // A 40 by 30 grey image with each pixel at 100 to 159 per channel; seed 1 makes the noise
        // the same on every run.
        Bitmap noisy = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                int v = 100 + random.nextInt(60);
                noisy.setPixel(x, y, 0xff000000 | v << 16 | v << 8 | v);
            }
        }
        File src = folder.newFile("src.png");
        try (FileOutputStream stream = new FileOutputStream(src)) {
            noisy.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        File out = new File(folder.getRoot(), "DCIM/IMG_1.jpg");
        EditImageActivity edit = openEditor(src, out);

        ImageViewTouch image = edit.findViewById(R.id.main_image);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // PNG is lossless, so the displayed pixel must equal the source pixel exactly.
        assertEquals(noisy.getPixel(5, 5), shown.getPixel(5, 5));

        // From here on AsyncTasks run inline, so smoothing finishes inside the listener call.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SeekBar bar = edit.findViewById(R.id.smooth_seekbar);
        bar.setProgress(80);
        // setProgress does not fire onStopTrackingTouch, so the listener is called directly, as a
        // finger release would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap smoothed = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertNotEquals(noisy.getPixel(5, 5), smoothed.getPixel(5, 5));

        // Saving must write a 40 by 30 image under the DCIM subfolder, which did not exist
        // beforehand. It returns RESULT_OK with that path in EXTRA_OUTPUT and finishes.
        edit.findViewById(R.id.save_btn).performClick();
        Bitmap saved = EditImageActivity.loadBitmap(out.getAbsolutePath());
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals(out.getAbsolutePath(), shadowOf(edit).getResultIntent().getStringExtra(EditImageActivity.EXTRA_OUTPUT));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void anUnreadableSourceClosesTheEditorWithoutOutput() throws Exception {
        // newFile creates an empty file, which cannot be decoded, so the editor must finish, toast
        // edit_load_failed and leave no output file.
        File src = folder.newFile("broken.jpg");
        File out = new File(folder.getRoot(), "out.jpg");
        EditImageActivity edit = openEditor(src, out);
        assertTrue(edit.isFinishing());
        assertEquals(edit.getString(R.string.edit_load_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(out.exists());
    }
}
