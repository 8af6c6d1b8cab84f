/*
 * Drives the double-exposure flow end to end. DoubleExposureActivity picks a bottom layer from
 * list1 and a top layer from list2. Its edit button starts ExposureChangeActivity, where opacity
 * is set, the top layer is erased or inverted with the brush, and the result is saved. The helpers
 * link these steps: edit follows the started intent, save skips the save dialog through stored
 * preferences and decodes the written PNG, and assertBlend checks each channel against a
 * source-over mix of the two drawables' centre colours. DoubleExposureActivity.cropRect is static
 * and shared across tests, so setUp resets it first.
 */
package com.example.blendexposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.base.common.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoubleExposureActivityTest {

    @Before
    public void setUp() {
        // AsyncTask background work runs inline on the calling thread, so advancing the main
        // looper is enough to see the results of loads and saves.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A crop left by an earlier test would otherwise clip this test's layers and saves.
        DoubleExposureActivity.cropRect = null;
    }

    @Test
    public void twoChosenImagesSaveAsTheirBlendAtTheChosenOpacity() {
        // An earlier portrait gallery source left its crop behind; a bundled source must not be clipped by it.
        DoubleExposureActivity.cropRect = new RectF(0, 0, 10, 10);
        DoubleExposureActivity home = Robolectric.buildActivity(DoubleExposureActivity.class).setup().get();
        // Opening list1 shows eleven entries. Clicking the root view closes the list again once
        // the looper runs its posted work.
        home.findViewById(R.id.list1_image).performClick();
        assertEquals(11, ((ListView) home.findViewById(R.id.list1)).getAdapter().getCount());
        home.findViewById(R.id.root).performClick();
        idle(0);
        assertEquals(View.GONE, home.findViewById(R.id.list1).getVisibility());
        // The bottom layer comes from list1 position 2 and the top layer from list2 position 3.
        // That is why scenery_2 is passed as under and border_3 as over in the check below.
        home.findViewById(R.id.list1_image).performClick();
        ((ListView) home.findViewById(R.id.list1)).performItemClick(null, 2, 2);
        home.findViewById(R.id.list2_image).performClick();
        ((ListView) home.findViewById(R.id.list2)).performItemClick(null, 3, 3);
        // The test expects seekbar progress 76 to give alpha 128. Untouched, the other tests
        // expect 102.
        ExposureChangeActivity change = edit(home);
        ((SeekBar) change.findViewById(R.id.opacity_seekbar)).setProgress(76);

        Bitmap saved = save(change);
        // With no crop left, the save keeps the full shared size.
        assertEquals(DoubleExposureActivity.sharedWidth, saved.getWidth());
        assertEquals(DoubleExposureActivity.sharedHeight, saved.getHeight());
        assertBlend(color(R.drawable.scenery_2), color(R.drawable.border_3), 128, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void aPortraitGallerySourceIsLetterboxedAndTheSaveIsCroppedToIt() throws Exception {
        ActivityController<DoubleExposureActivity> controller = Robolectric.buildActivity(DoubleExposureActivity.class).setup();
        DoubleExposureActivity home = controller.get();
        final List<String> asked = new ArrayList<>();
        // Records each broadcast with the gallery-request action, which proves that list1 position
        // 1 asks for a gallery pick instead of loading a drawable.
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                asked.add(intent.getAction());
            }
        }, new IntentFilter("src_select_from_gallery"));
        home.findViewById(R.id.list1_image).performClick();
        ((ListView) home.findViewById(R.id.list1)).performItemClick(null, 1, 1);
        // The broadcast and the list hiding arrive only after a delay, so 300 ms of looper time
        // passes before checking.
        idle(300);
        assertEquals("src_select_from_gallery", asked.get(0));
        assertEquals(View.GONE, home.findViewById(R.id.list1).getVisibility());
        // With the list closed again, the top layer can be moved.
        ExposureView view = home.findViewById(R.id.exposure);
        // A drag on the exposure view must reach the top layer's matrix once the list is closed.
        drag(view, 100, 100, 140);
        assertFalse(view.matrix.isIdentity());

        // The picker stores the chosen path; back on the screen it is applied once.
        File file = new File(home.getCacheDir(), "portrait.png");
        Bitmap portrait = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        portrait.eraseColor(0xFF33CC66);
        FileOutputStream out = new FileOutputStream(file);
        portrait.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Stands in for the gallery picker, which leaves its chosen path under src_gallery_path.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putString("src_gallery_path", file.getPath()).commit();
        // The resume reads the path, loads the bitmap and clears the key, so a later resume
        // doesn't load it again.
        controller.pause().resume();
        assertNull(PreferenceManager.getDefaultSharedPreferences(home).getString("src_gallery_path", null));
        RectF crop = new RectF(DoubleExposureActivity.cropRect);
        // A 100 by 200 portrait fitted to the shared height is narrower than the shared width. The
        // crop keeps the full height, give or take half a pixel, and trims the width.
        assertTrue(crop.width() < DoubleExposureActivity.sharedWidth);
        assertEquals(DoubleExposureActivity.sharedHeight, crop.height(), 0.5f);

        Bitmap saved = save(edit(home));
        // The save is cut to the crop, rounded to whole pixels.
        assertEquals(Math.round(crop.width()), saved.getWidth());
        // The portrait's green is the bottom layer, and the default top layer border_1 sits over
        // it at the default alpha.
        assertBlend(0xFF33CC66, color(R.drawable.border_1), 102, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void eraseThenAcceptTakesTheTopLayerOutOfTheBrushedAreaOnly() {
        ExposureChangeActivity change = edit(Robolectric.buildActivity(DoubleExposureActivity.class).setup().get());
        Bitmap shown = eraseAndAccept(change);
        // The point (50, 40) lies on the brushed stroke from (40, 40) to (60, 40), so only the
        // bottom layer shows there. The point (250, 200) is off the stroke and keeps the blend.
        assertEquals(color(R.drawable.scenery_1), shown.getPixel(50, 40));
        assertBlend(color(R.drawable.scenery_1), color(R.drawable.border_1), 102, shown.getPixel(250, 200));
    }

    @Test
    public void invertKeepsTheTopLayerOnlyInTheBrushedAreaAndShowsAsSelected() {
        ExposureChangeActivity change = edit(Robolectric.buildActivity(DoubleExposureActivity.class).setup().get());
        change.findViewById(R.id.edit_btn).performClick();
        idle(100);
        RelativeLayout root = change.findViewById(R.id.view_root);
        drag(root.getChildAt(0), 40, 40, 60);
        change.findViewById(R.id.invert_layout).performClick();
        // The invert control must show as selected while the inverted mode is on.
        assertTrue(change.findViewById(R.id.invert_layout).isSelected());
        change.findViewById(R.id.finish_image).performClick();
        idle(100);
        Bitmap shown = draw(root.getChildAt(0));
        // Invert flips the outcome of the erase test: the blend survives only on the stroke.
        assertBlend(color(R.drawable.scenery_1), color(R.drawable.border_1), 102, shown.getPixel(50, 40));
        assertEquals(color(R.drawable.scenery_1), shown.getPixel(250, 200));
    }

    @Test
    public void cancelRestoresTheLayersOnScreenAndInTheSave() {
        ExposureChangeActivity change = edit(Robolectric.buildActivity(DoubleExposureActivity.class).setup().get());
        eraseAndAccept(change);
        change.findViewById(R.id.edit_btn).performClick();
        idle(100);
        RelativeLayout root = change.findViewById(R.id.view_root);
        // The second stroke runs from x 200 to 240 at y 100, so (220, 100) is on it.
        drag(root.getChildAt(0), 200, 100, 240);
        change.findViewById(R.id.back_image).performClick();
        idle(100);

        // Cancelling closes the edit panel.
        assertEquals(View.GONE, change.findViewById(R.id.layout_edit).getVisibility());
        int blend = draw(root.getChildAt(0)).getPixel(50, 40);
        // After cancel, (50, 40) shows the full blend again even though the first erase was
        // accepted, and (220, 100) is untouched as well.
        assertBlend(color(R.drawable.scenery_1), color(R.drawable.border_1), 102, blend);
        assertBlend(color(R.drawable.scenery_1), color(R.drawable.border_1), 102, draw(root.getChildAt(0)).getPixel(220, 100));
        // The saved image must match the screen at the same point.
        assertEquals(blend, save(change).getPixel(50, 40));

        // change_image leaves the edit screen.
        change.findViewById(R.id.change_image).performClick();
        assertTrue(change.isFinishing());
    }

    private static Bitmap eraseAndAccept(ExposureChangeActivity change) {
        change.findViewById(R.id.edit_btn).performClick();
        // Wait for the edit mode to come up before the first child of view_root takes touch.
        idle(100);
        RelativeLayout root = change.findViewById(R.id.view_root);
        drag(root.getChildAt(0), 40, 40, 60);
        change.findViewById(R.id.finish_image).performClick();
        idle(100);
        return draw(root.getChildAt(0));
    }

    private static ExposureChangeActivity edit(DoubleExposureActivity home) {
        // The home screen starts the edit screen with an intent. Robolectric only records that
        // intent, so the activity is built from it by hand.
        home.findViewById(R.id.edit_button).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        ExposureChangeActivity change = Robolectric.buildActivity(ExposureChangeActivity.class, next).setup().get();
        // Let the layer loading finish before the caller reads or draws anything.
        idle(100);
        return change;
    }

    /** Saves as PNG through the stored choice and returns the written file, which the share screen gets. */
    private static Bitmap save(ExposureChangeActivity change) {
        // These stored choices make the save button write straight away as an original-quality
        // PNG, without showing a dialog.
        PreferenceManager.getDefaultSharedPreferences(change).edit()
                .putBoolean("doubleexposure_save_dialog_need_show", false)
                .putString("doubleexposure_save_quality_without_show_save_dialog", "Original")
                .putString("doubleexposure_save_format_without_show_save_dialog", ".png").commit();
        change.findViewById(R.id.save_btn).performClick();
        // The save goes through the looper, so 300 ms of looper time runs before the started share
        // activity is checked.
        idle(300);
        Intent share = shadowOf(change).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("extra_output");
        // The path is passed as the failure message so a bad path shows in the report.
        assertTrue(path, path.contains("DCIM") && path.endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertNotNull(saved);
        return saved;
    }

    private static void drag(View view, float x, float y, float toX) {
        // Every event shares down time 0. Two moves and an up carry the touch from x to toX along
        // row y, with the first move at the midpoint.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (x + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, toX, y, 0));
    }

    private static Bitmap draw(View view) {
        // The view must be laid out already, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int color(int drawable) {
        // The centre pixel stands for the whole drawable. The blend checks always sample near the
        // centre of the saved image as well.
        Bitmap bitmap = BitmapFactory.decodeResource(org.robolectric.RuntimeEnvironment.getApplication().getResources(), drawable);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static void assertBlend(int under, int over, int alpha, int actual) {
        int[] shifts = {16, 8, 0};
        for (int shift : shifts) {
            // Mixes over with under at alpha per channel, with a tolerance of 3. For example, over
            // 200 and under 100 at alpha 102 give 200·0.4 + 100·0.6 = 140.
            float expected = ((over >> shift) & 0xFF) * alpha / 255f + ((under >> shift) & 0xFF) * (255 - alpha) / 255f;
            assertEquals(Integer.toHexString(actual), expected, (actual >> shift) & 0xFF, 3);
        }
        // The result must be fully opaque.
        assertEquals(0xFF, Color.alpha(actual));
    }

    private static void idle(long millis) {
        // Advances the paused main looper clock by millis and runs every task that falls due,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }
}
