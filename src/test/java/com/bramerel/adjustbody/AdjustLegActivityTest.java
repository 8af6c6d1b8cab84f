/*
 * Exercises the body-adjust screen end to end with native graphics. A generated gradient photo is
 * written to a temporary file and the screen is launched through its own launch intent. Each test
 * then clicks a tool, drags its seek bar and compares the photo view's save bitmap with the one
 * taken before. Red rises left to right and green rises top to bottom, so any row whose colours
 * shift shows where the picture was warped, and untouched rows near the top and bottom edges prove
 * the effect stayed inside its region. The last tests run the save task synchronously and follow
 * it into the share screen to check the written file.
 */
package com.bramerel.adjustbody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;

import com.base.common.ShareActivity;
import com.base.common.save.SaveDialog;
import com.sytenia.s21.ultra.camera.s21camera.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustLegActivityTest {

    /**
     * Holds the input photo and the default output path; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A 200 x 300 photo whose red grows to the right and whose green grows downwards. */
    private AdjustLegActivity launch() throws Exception {
        // Red is x scaled to 0..255 across 199 columns and green is y scaled across 299 rows. For
        // example, pixel (199, 0) is rgb(255, 0, 128) and pixel (0, 299) is rgb(0, 255, 128).
        int[] pixels = new int[200 * 300];
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 200; x++) {
                pixels[y * 200 + x] = Color.rgb(x * 255 / 199, y * 255 / 299, 128);
            }
        }
        File input = folder.newFile("in.png");
        try (FileOutputStream out = new FileOutputStream(input)) {
            Bitmap.createBitmap(pixels, 200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        // launch only starts an intent, so the test takes that intent back from the picker and
        // builds the real activity with it.
        AdjustLegActivity.launch(picker, input.getPath(), new File(folder.getRoot(), "out.jpg").getPath());
        Intent intent = shadowOf(picker).getNextStartedActivity();
        AdjustLegActivity activity = Robolectric.buildActivity(AdjustLegActivity.class, intent).setup().get();
        // Idling the main looper runs anything the activity posted while starting, before the
        // tests read its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Replays the full sequence of listener calls a user drag makes: start, change with fromUser
     * true, then stop. This way, whichever of these calls the activity acts on is reached.
     */
    private static void drag(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
    }

    /** Bitmap y of a screen y on the photo view. */
    private static int bitmapY(PhotoSurfaceView view, float screenY) {
        // Writes the inverse of the display matrix into the view's own inverseMatrix field,
        // overwriting it, then maps the screen point back. Only the row is used, so x is left at
        // 0.
        float[] point = {0, screenY};
        view.displayMatrix.invert(view.inverseMatrix);
        view.inverseMatrix.mapPoints(point);
        return (int) point[1];
    }

    /**
     * A row counts as changed when any pixel's red or green moves by more than 8. That tolerates
     * small resampling rounding but catches a real warp of the gradient.
     */
    private static boolean rowChanged(Bitmap a, Bitmap b, int y) {
        for (int x = 0; x < a.getWidth(); x++) {
            if (Math.abs(Color.red(a.getPixel(x, y)) - Color.red(b.getPixel(x, y))) > 8
                    || Math.abs(Color.green(a.getPixel(x, y)) - Color.green(b.getPixel(x, y))) > 8) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void launchShowsThePhotoAndTheToolsWithTheCircleCentreRecorded() throws Exception {
        AdjustLegActivity activity = launch();
        Bitmap shown = activity.photoView.getSaveBitmap();
        assertEquals(200, shown.getWidth());
        assertEquals(300, shown.getHeight());
        // Before any edit the save bitmap matches the original pixel for pixel.
        assertTrue(shown.sameAs(activity.photoView.originalBitmap));
        assertEquals(View.VISIBLE, activity.selectedKindPanel.getVisibility());
        // One centre point is recorded at launch; the plump tool adds another.
        assertEquals(1, activity.centrePoints.size());
    }

    @Test
    public void slimWaistSqueezesOnlyTheRowsOfItsBox() throws Exception {
        AdjustLegActivity activity = launch();
        Bitmap before = activity.photoView.getSaveBitmap();
        activity.findViewById(R.id.slim_body_ll).performClick();
        assertEquals(activity.getString(R.string.small_waist), activity.selectedKindText.getText().toString());
        drag(activity.slimBodySeekBar, 100);
        Bitmap after = activity.photoView.getSaveBitmap();
        // The centre row of the waist box, converted from screen to bitmap coordinates, must
        // change. Rows 3 and 296, near the edges, lie outside the box and must not.
        assertTrue(rowChanged(before, after, bitmapY(activity.photoView, activity.waistView.region.centerY())));
        assertFalse(rowChanged(before, after, 3));
        assertFalse(rowChanged(before, after, 296));
    }

    @Test
    public void plumpBulgesInsideTheCircleOnly() throws Exception {
        AdjustLegActivity activity = launch();
        Bitmap before = activity.photoView.getSaveBitmap();
        activity.findViewById(R.id.plumper_ll).performClick();
        drag(activity.plumperSeekBar, 500);
        Bitmap after = activity.photoView.getSaveBitmap();
        int centreY = bitmapY(activity.photoView, activity.breastView.centreY);
        // A row 40 above the circle's centre must change, while row 3 outside the circle stays as
        // it was.
        assertTrue(rowChanged(before, after, centreY - 40));
        assertFalse(rowChanged(before, after, 3));
        // Using the plump tool adds a second centre point to the one recorded at launch.
        assertEquals(2, activity.centrePoints.size());
    }

    @Test
    public void longLegsStretchesAndSlimsTheLegRegion() throws Exception {
        AdjustLegActivity activity = launch();
        Bitmap before = activity.photoView.getSaveBitmap();
        activity.findViewById(R.id.longerLeg_ll).performClick();
        drag(activity.legStretchSeekBar, 200);
        Bitmap stretched = activity.photoView.getSaveBitmap();
        int legTop = bitmapY(activity.photoView, activity.legView.region.top);
        int legBottom = bitmapY(activity.photoView, activity.legView.region.bottom);
        // This row is 70 bitmap rows below the middle of the leg box, where the stretch pushes
        // content downwards.
        int below = (legTop + legBottom) / 2 + 70;
        // Below the centre line the picture is pushed down: a row shows what was higher up.
        assertTrue(Color.green(stretched.getPixel(100, below)) < Color.green(before.getPixel(100, below)) - 4);

        // The slim bar acts on the stretched picture. The middle row of the leg box then differs
        // from the original, while the top row still matches it.
        drag(activity.legSlimSeekBar, 100);
        Bitmap slimmed = activity.photoView.getSaveBitmap();
        assertTrue(rowChanged(before, slimmed, (legTop + legBottom) / 2));
        assertFalse(rowChanged(before, slimmed, 3));
    }

    @Test
    public void undoAndRedoStepThroughTheSlims() throws Exception {
        AdjustLegActivity activity = launch();
        Bitmap before = activity.photoView.getSaveBitmap();
        activity.findViewById(R.id.slim_body_ll).performClick();
        drag(activity.slimBodySeekBar, 100);
        Bitmap slimmed = activity.photoView.getSaveBitmap();
        // An alpha of 1 marks the undo button as usable once an edit exists; 0.3 marks it as
        // disabled.
        assertEquals(1f, activity.lastButton.getAlpha(), 0f);

        activity.lastButton.performClick();
        // Undo restores the exact starting pixels. With nothing left to undo, its button dims and
        // the redo button lights up.
        assertTrue(activity.photoView.getSaveBitmap().sameAs(before));
        assertEquals(0.3f, activity.lastButton.getAlpha(), 0f);
        assertEquals(1f, activity.nextButton.getAlpha(), 0f);

        activity.nextButton.performClick();
        // Redo reapplies the same slim and reproduces the earlier bitmap exactly.
        assertTrue(activity.photoView.getSaveBitmap().sameAs(slimmed));
    }

    @Test
    public void cancelDropsTheToolsEditsAndDoneKeepsThem() throws Exception {
        AdjustLegActivity activity = launch();
        Bitmap before = activity.photoView.getSaveBitmap();
        activity.findViewById(R.id.slim_body_ll).performClick();
        drag(activity.slimBodySeekBar, 100);
        // Cancel throws away the tool's edits, returns to mode 0 and keeps only the centre point
        // recorded at launch.
        activity.findViewById(R.id.cancelBtn).performClick();
        assertTrue(activity.photoView.getSaveBitmap().sameAs(before));
        assertEquals(0, activity.currentMode);
        assertEquals(1, activity.centrePoints.size());

        activity.findViewById(R.id.slim_body_ll).performClick();
        drag(activity.slimBodySeekBar, 100);
        Bitmap slimmed = activity.photoView.getSaveBitmap();
        // Done keeps the edit as it is and reveals the save button.
        activity.findViewById(R.id.doneBtn).performClick();
        assertTrue(activity.photoView.getSaveBitmap().sameAs(slimmed));
        assertEquals(View.VISIBLE, activity.saveButton.getVisibility());
    }

    @Test
    public void aChosenTattooIsBakedWhereItLies() throws Exception {
        AdjustLegActivity activity = launch();
        Bitmap before = activity.photoView.getSaveBitmap();
        activity.findViewById(R.id.tattoo_ll).performClick();
        activity.findViewById(R.id.skull_list_ib).performClick();
        // The list is not laid out by any parent here, so it is measured and laid out by hand to
        // create a first child that can be clicked.
        activity.muscleList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY));
        activity.muscleList.layout(0, 0, 480, 64);
        activity.muscleList.getChildAt(0).performClick();
        // Clicking the first tattoo selects position 0. Done bakes the tattoo into the bitmap and
        // resets the selection to -1.
        assertEquals(0, activity.muscleAdapter.selectedPosition);
        activity.findViewById(R.id.doneBtn).performClick();
        Bitmap after = activity.photoView.getSaveBitmap();
        // The photo centre (100, 150) now carries the tattoo's red value, while the corner pixel
        // (5, 5) is unchanged.
        assertEquals(0xEE, Color.red(after.getPixel(100, 150)));
        assertEquals(before.getPixel(5, 5), after.getPixel(5, 5));
        assertEquals(-1, activity.muscleAdapter.selectedPosition);
    }

    /** Runs the save task's delayed hand-over to the share screen; returns the saved file. */
    private static File finishSave(AdjustLegActivity activity) {
        // 300 ms of fake time lets the posted hand-over run. The share intent is then read back
        // without the share screen being started.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(activity.outputPath, share.getStringExtra("extra_output"));
        return new File(activity.outputPath);
    }

    /**
     * Returns the file's first byte, or -1 for an empty file, to tell the formats apart: JPEG
     * files begin with 0xFF and PNG files with 0x89.
     */
    private static int firstByte(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            return in.read();
        }
    }

    @Test
    public void saveWritesTheEditedPhotoAsJpegUnderDcimAndOpensTheShareScreen() throws Exception {
        AdjustLegActivity activity = launch();
        activity.findViewById(R.id.slim_body_ll).performClick();
        drag(activity.slimBodySeekBar, 100);
        activity.findViewById(R.id.doneBtn).performClick();
        Bitmap edited = activity.photoView.getSaveBitmap();
        // Runs AsyncTask work on the calling thread so the save finishes within the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity.saveButton.performClick();
        ((SaveDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        File saved = finishSave(activity);
        // The saved name is a date-and-time stamp under a DCIM subfolder, so outputPath no longer
        // points at the out.jpg given at launch.
        assertTrue(saved.getPath(), saved.getPath().matches(".*/DCIM/S21 Camera/IMG_\\d{8}_\\d{6}\\.jpg"));
        assertEquals(0xFF, firstByte(saved));
        Bitmap written = android.graphics.BitmapFactory.decodeFile(saved.getPath());
        assertEquals(200, written.getWidth());
        int y = bitmapY(activity.photoView, activity.waistView.region.centerY());
        // JPEG compression shifts colours slightly, so a red value within 6 of the edited bitmap
        // counts as the same pixel.
        assertEquals(Color.red(edited.getPixel(60, y)), Color.red(written.getPixel(60, y)), 6);
    }

    @Test
    public void aStoredPngChoiceSavesWithoutTheDialogUnderAPngName() throws Exception {
        AdjustLegActivity activity = launch();
        // With the dialog switched off, the stored quality and format are used directly. These
        // keys must match the ones the save code reads.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("adjustbody_save_dialog_need_show", false)
                .putString("adjustbody_save_quality_without_show_save_dialog", "Medium")
                .putString("adjustbody_save_format_without_show_save_dialog", ".png").apply();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity.saveButton.performClick();
        File saved = finishSave(activity);
        assertTrue(saved.getPath(), saved.getPath().endsWith(".png"));
        assertEquals(0x89, firstByte(saved));
        // Medium halves the 200 pixel width to 100, the same halving the dialog test shows for
        // 2000 to 1000.
        assertEquals(100, android.graphics.BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }
}
