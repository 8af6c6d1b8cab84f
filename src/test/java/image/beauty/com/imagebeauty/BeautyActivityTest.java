/*
 * Opens BeautyActivity on a generated noise photo passed by file path, and checks that the photo
 * is shown at its own size. It also checks skin smoothing: with face points set through
 * BeautyActivity.setFacePoints, raising the smoothing seek bar must replace the shown bitmap with
 * one that differs inside the face box and keeps the corner pixels. waitFor polls while idling the
 * main looper, since the face task's status and the new bitmap change only later.
 */
package image.beauty.com.imagebeauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.SeekBar;

import com.sytenia.s21.ultra.camera.s21camera.R;

import image.beauty.com.imagebeauty.model.FacePoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Native graphics mode gives Bitmaps real pixel storage, so setPixel, getPixel and PNG compression
 * work on actual data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautyActivityTest {

    private File writeNoise(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The fixed seed gives the same noise on every run. Each pixel is an equal grey from 90 to
        // 149, since nextInt(60) yields 0 to 59. Noise is needed because smoothing leaves a flat
        // image unchanged.
        Random random = new Random(7);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int v = 90 + random.nextInt(60);
                bitmap.setPixel(x, y, Color.rgb(v, v, v));
            }
        }
        // Every call writes the same cache file, so each open() reads the photo written just
        // before it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private BeautyActivity open(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeautyActivity.class)
                .putExtra(BeautyActivity.EXTRA_PATH, file.getAbsolutePath());
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and have a size.
        ActivityController<BeautyActivity> controller = Robolectric.buildActivity(BeautyActivity.class, intent).setup();
        return controller.get();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // The 30-second deadline ends the loop; the last assertion then fails the test rather than
        // letting it hang.
        long end = System.currentTimeMillis() + 30000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    @Test
    public void opensWithThePickedPhoto() throws Exception {
        BeautyActivity activity = open(writeNoise(40, 30));
        Bitmap shown = ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }

    @Test
    public void smoothingChangesOnlyTheFaceBox() throws Exception {
        // The first run tells the size of the image view, so that the photo is shown unscaled.
        BeautyActivity probe = open(writeNoise(40, 30));
        // Clearing the low bit rounds each size down to an even number; a width of 481, for
        // example, becomes 480.
        int width = probe.imageView.getWidth() & ~1, height = probe.imageView.getHeight() & ~1;
        probe.finish();

        // All 30 points start at the centre, then four are moved outward: index 0 to the top, 7 to
        // the right, 18 to the bottom and 29 to the left. With 480 by 320 these are (240, 95),
        // (360, 160), (240, 240) and (120, 160), so the box spans roughly the middle half of the
        // image.
        ArrayList<FacePoint> points = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            points.add(new FacePoint(width / 2f, height / 2f));
        }
        points.set(0, new FacePoint(width / 2f, height / 4f + 15));
        points.set(7, new FacePoint(width * 3 / 4f, height / 2f));
        points.set(18, new FacePoint(width / 2f, height * 3 / 4f));
        points.set(29, new FacePoint(width / 4f, height / 2f));
        // The points are set statically before the activity is opened, so it finds them when it
        // starts.
        BeautyActivity.setFacePoints(points);

        final BeautyActivity activity = open(writeNoise(width, height));
        // Only this reference is kept; smoothing is detected by the drawable holding a different
        // Bitmap object.
        final Bitmap original = activity.originalBitmap;
        RectF rect = activity.imageView.getBitmapRect();
        // A displayed width equal to the bitmap width means the photo is unscaled, so view
        // coordinates equal bitmap pixels.
        assertEquals(width, Math.round(rect.width()));

        waitFor(() -> faceTaskFinished(activity));
        ((SeekBar) activity.findViewById(R.id.smooth_seek_bar)).setProgress(20);
        waitFor(() -> ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap() != original);

        Bitmap smoothed = ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
        // Pixels near two corners lie far outside the face box and must be untouched.
        assertEquals(original.getPixel(2, 2), smoothed.getPixel(2, 2));
        assertEquals(original.getPixel(width - 3, height - 3), smoothed.getPixel(width - 3, height - 3));
        int changed = 0;
        // Scans the middle quarter of the centre row. For a width of 480 that is x from 180 to
        // 299, 120 pixels, of which more than 60 must change.
        for (int x = width * 3 / 8; x < width * 5 / 8; x++) {
            if (original.getPixel(x, height / 2) != smoothed.getPixel(x, height / 2)) {
                changed++;
            }
        }
        assertTrue(changed > width / 8);
        assertNotEquals(original.getPixel(width / 2, height / 2), smoothed.getPixel(width / 2, height / 2));
    }

    private static boolean faceTaskFinished(BeautyActivity activity) throws Exception {
        // facePointTask is a private field of SmoothFragment, read by reflection from the fragment
        // in beauty_fragment_container. If that field were null, getStatus would throw.
        java.lang.reflect.Field task = image.beauty.com.imagebeauty.fragment.SmoothFragment.class.getDeclaredField("facePointTask");
        task.setAccessible(true);
        android.os.AsyncTask<?, ?, ?> facePointTask = (android.os.AsyncTask<?, ?, ?>) task.get(
                activity.getSupportFragmentManager().findFragmentById(R.id.beauty_fragment_container));
        return facePointTask.getStatus() == android.os.AsyncTask.Status.FINISHED;
    }
}
