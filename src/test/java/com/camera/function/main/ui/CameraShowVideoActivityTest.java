/*
 * Checks the video review activity using Robolectric's media shadows. setUp queues AsyncTask
 * background steps in a list instead of running them, and records every shadow MediaPlayer the
 * activity creates. It also writes 64 zero bytes to a video file in the DCIM camera folder, which
 * the player shadow is told lasts 1000 ms. open passes the whole-second length and the path as the
 * camera does. runBackground drains the queue and then the main looper, so a test can act while a
 * task is still pending. Tests cover looped playback, rebuilding after a playback error, cancel,
 * save, GIF conversion and sharing.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.sytenia.s21.ultra.camera.s21camera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

@RunWith(RobolectricTestRunner.class)
public class CameraShowVideoActivityTest {
    /**
     * Every player the activity creates, in creation order: the last is the live one and the count
     * shows how often playback was rebuilt.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * Background steps held until runBackground, letting the GIF test act while conversion is
     * still pending.
     */
    private final List<Runnable> background = new ArrayList<>();
    private File video;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "S21 Camera");
        dir.mkdirs();
        video = new File(dir, "VID_20240101_120000.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        // MediaInfo(1000, 0) gives a 1000 ms duration with no preparation delay, so prepare
        // completes immediately.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Opens the review screen as the camera does after a recording of the given whole seconds. */
    private CameraShowVideoActivity open(int seconds) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraShowVideoActivity.class)
                .putExtra("video_time", seconds)
                .putExtra("saved_media_file", video.getPath());
        CameraShowVideoActivity activity = Robolectric.buildActivity(CameraShowVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        return activity;
    }

    private void runBackground() {
        // remove(0) in a loop also runs tasks queued by earlier tasks; the final idle delivers
        // their results on the main thread.
        while (!background.isEmpty()) {
            background.remove(0).run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsTheVideoInALoop() {
        open(1);
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        // 1100 ms is past the 1000 ms length: still STARTED with a position under 1000 means
        // playback wrapped to the start.
        shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertTrue(player.getCurrentPositionRaw() < 1000);
    }

    @Test
    public void aVideoThatFailsToPlayIsRebuiltOnlyOnce() {
        // Registering the same data source again replaces the healthy info from setUp with one
        // that errors 100 ms into playback.
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(1000, 0);
        broken.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), broken);
        open(1);
        shadowOf(Looper.getMainLooper()).idleFor(3000, TimeUnit.MILLISECONDS);
        // The original player plus one rebuild: the replacement hits the same error, yet no third
        // player appears in 3000 ms.
        assertEquals(2, players.size());
    }

    @Test
    public void cancelDeletesTheVideo() {
        CameraShowVideoActivity activity = open(1);
        activity.findViewById(R.id.cancel_layout).performClick();
        // Cancel's delete is queued background work; runBackground completes it before the
        // assertions.
        runBackground();
        assertFalse(video.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveKeepsTheVideoAndShowsDone() {
        CameraShowVideoActivity activity = open(1);
        activity.findViewById(R.id.save_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        ImageView icon = activity.findViewById(R.id.btn_frag_save_video);
        // The done icon shows the save took effect; cancelling afterwards finishes without
        // deleting the saved file.
        assertEquals(R.drawable.bg_save_video_done, shadowOf(icon.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.cancel_layout).performClick();
        runBackground();
        assertTrue(activity.isFinishing());
        assertTrue(video.exists());
    }

    @Test
    public void convertsToAGifOfFourFramesASecondBesideTheVideos() throws Exception {
        // Four solid colours at 0, 250000, 500000 and 750000 microseconds, one frame every quarter
        // second of the one-second video.
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < colours.length; i++) {
            Bitmap frame = Bitmap.createBitmap(40, 32, Bitmap.Config.ARGB_8888);
            frame.eraseColor(colours[i]);
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), i * 250000L, frame);
            if (i == 0) {
                // The first frame is also registered at time 1, so a request at that time returns
                // red too.
                ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, frame);
            }
        }
        CameraShowVideoActivity activity = open(1);
        activity.findViewById(R.id.gif_layout).performClick();

        // while the GIF is written, leaving and saving are refused with a tip
        activity.findViewById(R.id.cancel_layout).performClick();
        activity.findViewById(R.id.save_layout).performClick();
        assertEquals(activity.getString(R.string.video_to_gif_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // saved stays false, so the refused save changed nothing.
        assertFalse(activity.saved);

        runBackground();
        // The GIF takes the video's base name with a .gif extension, in the same folder.
        File gif = new File(video.getParentFile(), "VID_20240101_120000.gif");
        byte[] head = new byte[6];
        try (FileInputStream in = new FileInputStream(gif)) {
            assertEquals(6, in.read(head));
        }
        // The first six bytes must be the GIF89a signature.
        assertEquals("GIF89a", new String(head, "US-ASCII"));
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream in = ImageIO.createImageInputStream(gif)) {
            reader.setInput(in);
            // One image per registered frame, scaled to width 10, a quarter of 40; pixel (5, 4) of
            // the fourth image must be opaque yellow.
            assertEquals(4, reader.getNumImages(true));
            assertEquals(10, reader.getWidth(0));
            assertEquals(0xFFFFFF00, reader.read(3).getRGB(5, 4));
        }
        assertEquals(activity.getString(R.string.video_to_gif_done), ShadowToast.getTextOfLatestToast());
        // The GIF button stays disabled after one conversion.
        assertFalse(activity.findViewById(R.id.gif_layout).isEnabled());
    }

    @Test
    public void sharesTheNewVideoAsAReadableContentUri() throws Exception {
        CameraShowVideoActivity activity = open(1);
        activity.findViewById(R.id.share_layout).performClick();
        activity.findViewById(R.id.share_more).performClick();
        // Reuses the photo test's check: the chooser must carry a readable content Uri holding the
        // video's exact bytes.
        CameraShowPictureActivityTest.assertSharesReadable(activity, video);
    }

    @Test
    public void sharesTheVideoToANamedApp() throws Exception {
        // Installing a package with this name makes the activity treat the app as installed.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        CameraShowVideoActivity activity = open(1);
        // The flag is set from another real thread, so the loop waits up to 100 x 20 ms = 2 s of
        // wall time.
        for (int i = 0; i < 100 && !activity.whatsappInstalled; i++) {
            Thread.sleep(20);
        }
        activity.findViewById(R.id.share_layout).performClick();
        activity.findViewById(R.id.share_whatsapp).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("video/*", share.getType());

        // That package is not installed, so no activity starts and a toast says so.
        activity.findViewById(R.id.share_facebook).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("You have not installed this app", ShadowToast.getTextOfLatestToast());
    }
}
