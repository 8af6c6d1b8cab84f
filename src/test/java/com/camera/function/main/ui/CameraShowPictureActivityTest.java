/*
 * Checks the photo review activity after a capture. open writes a solid red JPEG of the requested
 * size into the public DCIM camera folder, or at the path the MediaStore gives a newly inserted
 * row. It then launches the activity with that path and a rotation of 90 and idles the main
 * looper. setUp makes AsyncTask background work run inline, so file work is done inside the click
 * and only its result step waits for the looper. The tests cover the frame and text colour chosen
 * from the photo's shape, deleting on cancel, keeping and handing off on save, the editor's output
 * name, sharing through a readable content Uri, and the photo turning with the device.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.common.ShareActivity;
import com.camera.function.main.util.ScreenUtil;
import com.edit.imageeditlibrary.editimage.EditImageActivity;
import com.sytenia.s21.ultra.camera.s21camera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraShowPictureActivityTest {
    /**
     * Path of the photo the last open wrote; tests check that it still exists and compare it with
     * intent extras.
     */
    private File photo;

    @Before
    public void setUp() {
        // Runnable::run executes each AsyncTask's background step on the calling thread at once,
        // so a following idle only has to deliver the result step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Opens the review screen as the camera does after a capture of a w x h photo, saved into
     * DCIM/S21 Camera, or, with inMediaStore, saved through a MediaStore row.
     */
    private CameraShowPictureActivity open(int w, int h, boolean inMediaStore) throws Exception {
        // The default location is the public DCIM camera folder; the MediaStore branch replaces it
        // with the path the provider assigns.
        photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "S21 Camera/IMG_20240101_120000.jpg");
        if (inMediaStore) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, photo.getName());
            row.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/S21 Camera");
            Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            // The _data column holds the provider's file path for the new row, so the JPEG written
            // there and the row describe the same photo.
            try (Cursor saved = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                saved.moveToFirst();
                photo = new File(saved.getString(0));
            }
        }
        // Creates the camera folder when it does not yet exist on the fresh storage root.
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Only the dimensions matter to the assertions; the colour and JPEG quality 90 just give a
        // decodable file.
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraShowPictureActivity.class)
                .putExtra("saved_image_file", photo.getPath())
                .putExtra("saved_image_rotation", 90);
        CameraShowPictureActivity activity = Robolectric.buildActivity(CameraShowPictureActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsPhotoInItsFrameAndCancelDeletesIt() throws Exception {
        // 40 by 30 is a 4:3 shape.
        CameraShowPictureActivity activity = open(40, 30, false);
        ImageView image = activity.findViewById(R.id.image);
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(ImageView.ScaleType.CENTER_INSIDE, image.getScaleType());
        // The frame height is screen width / 3 * 4, rounded; a width of 1080 gives 360 * 4 = 1440.
        assertEquals(Math.round(ScreenUtil.getScreenWidth() / 3f * 4), image.getLayoutParams().height);
        assertEquals(Color.BLACK, ((TextView) activity.findViewById(R.id.back_text)).getCurrentTextColor());

        // Cancel deletes the file and finishes; the idle delivers the inline delete's result step.
        activity.findViewById(R.id.cancel_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(photo.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherShapesFillTheScreenWithLightText() throws Exception {
        // 50 by 20 is not 4:3, so the image crops to fill the whole screen height and the back
        // label turns white.
        CameraShowPictureActivity activity = open(50, 20, false);
        ImageView image = activity.findViewById(R.id.image);
        assertEquals(ImageView.ScaleType.CENTER_CROP, image.getScaleType());
        assertEquals(ScreenUtil.getScreenHeight(), image.getLayoutParams().height);
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.back_text)).getCurrentTextColor());
    }

    @Test
    public void saveKeepsPhotoAndOpensShareScreen() throws Exception {
        CameraShowPictureActivity activity = open(40, 40, false);
        activity.findViewById(R.id.save_layout).performClick();
        // Checked before any idle, so the progress bar must become visible synchronously in the
        // click.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());

        // After 500 ms the share screen has been started with the kept file's path and the
        // from-camera flag, and the review has finished.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("enter_from_camera", false));
        assertEquals(photo.getPath(), next.getStringExtra("extra_output"));
        assertTrue(activity.isFinishing());
        assertTrue(photo.exists());
    }

    @Test
    public void editStartsEditorOnACopy() throws Exception {
        CameraShowPictureActivity activity = open(40, 30, false);
        // The editor reads the capture from FILE_PATH and writes to EXTRA_OUTPUT.
        activity.findViewById(R.id.edit_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photo.getPath(), next.getStringExtra(EditImageActivity.FILE_PATH));
        // The output must be an IMG_ name of eight date digits and six time digits in the same
        // DCIM camera folder.
        assertTrue(next.getStringExtra(EditImageActivity.EXTRA_OUTPUT)
                .matches(".*/DCIM/S21 Camera/IMG_\\d{8}_\\d{6}\\.jpg"));
    }

    @Test
    public void shareButtonOpensPanelAndBackClosesItFirst() throws Exception {
        // The MediaStore path here checks toContentUri against a file that has a provider row.
        CameraShowPictureActivity activity = open(40, 30, true);
        View panel = activity.findViewById(R.id.my_snackbar);
        // The share panel starts hidden; only the share button reveals it.
        assertEquals(View.GONE, panel.getVisibility());

        activity.findViewById(R.id.share_layout).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // share_more wraps an ACTION_SEND in a chooser, so the real share intent is taken from the
        // chooser's EXTRA_INTENT.
        activity.findViewById(R.id.share_more).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(activity.toContentUri(photo), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Back while the panel is open closes the panel instead of cancelling; after 400 ms the
        // panel is gone, the photo remains and the activity stays open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(photo.exists());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void moreSharesTheNewPhotoAsAReadableContentUri() throws Exception {
        // Here the photo has no MediaStore row, yet the shared Uri must still resolve to its
        // bytes.
        CameraShowPictureActivity activity = open(40, 30, false);
        activity.findViewById(R.id.share_layout).performClick();
        activity.findViewById(R.id.share_more).performClick();
        assertSharesReadable(activity, photo);
    }

    /** The share the activity started last sends the file's bytes through a content Uri it may read. */
    static void assertSharesReadable(Activity activity, File file) throws Exception {
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void photoTurnsWithTheDeviceFromWhereItStands() throws Exception {
        CameraShowPictureActivity activity = open(40, 30, false);
        // Each orientation change animates the view's rotation from its current angle; 400 ms lets
        // this turn finish at 180.
        activity.orientationListener.onOrientationChanged(100);
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        assertEquals(180f, activity.imageView.getRotation(), 0.01f);

        activity.orientationListener.onOrientationChanged(200);
        // After only 20 ms the second turn is mid-way, so the angle lies between the previous 180
        // and the target 270, showing it starts from where the last turn ended rather than
        // jumping.
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        float turning = activity.imageView.getRotation();
        assertTrue("rotation " + turning, turning >= 180f && turning <= 270f);
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        assertEquals(270f, activity.imageView.getRotation(), 0.01f);
    }
}
