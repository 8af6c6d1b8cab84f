/*
 * Robolectric tests that open ShareActivity on a small real JPEG with one fake sharing app
 * registered, then drive its list and its home button. The shared open helper sets up the package
 * manager and the file before building the activity, so every test starts from the same two-entry
 * share list. Started activities are read back in order from the shadow activity, and broadcasts
 * are checked after the main looper is drained.
 */
package com.base.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytenia.s21.ultra.camera.s21camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private ShareActivity open() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.chat";
        target.activityInfo.name = "com.example.chat.SendActivity";
        target.nonLocalizedLabel = "Chat";
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*");
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(send, target);

        // An 8 by 6 pixel bitmap saved as JPEG in the app's external files folder gives the
        // activity a real file to share.
        File picture = new File(context.getExternalFilesDir(null), "IMG_1.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(context, ShareActivity.class)
                .putExtra("enter_from_camera", false).putExtra("extra_output", picture.getPath());
        // setup runs create, start, resume and visible, so the list is built before the test reads
        // it.
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void targetSendsPictureToItsAppAndMoreOpensChooser() throws Exception {
        ShareActivity activity = open();
        ViewGroup list = activity.findViewById(R.id.share_app_list);
        // There are two rows: the registered app and one more entry, which the second click shows
        // to be the chooser.
        assertEquals(2, list.getChildCount());
        assertEquals("Chat", ((TextView) list.getChildAt(0).findViewById(R.id.share_app_name)).getText().toString());

        list.getChildAt(0).performClick();
        // getNextStartedActivity pops the oldest started intent, so each click's intent is read
        // right after that click.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(new ComponentName("com.example.chat", "com.example.chat.SendActivity"), sent.getComponent());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must open through the content resolver, which shows the shared file is
        // reachable by URI and not only by path.
        assertNotNull(activity.getContentResolver().openInputStream(stream));

        list.getChildAt(1).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, inner.getAction());
        // The chooser must carry the very same stream URI as the direct send.
        assertEquals(stream, inner.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void homeClosesTheEditorsBehind() throws Exception {
        ShareActivity activity = open();
        // An array, so the anonymous receiver can set a flag that the test then reads.
        final boolean[] received = {false};
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0] = true;
            }
        }, new IntentFilter("receiver_finish"));

        activity.findViewById(R.id.share_home).performClick();
        // LocalBroadcastManager delivers through a handler on the main looper, so the looper is
        // drained before the flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received[0]);
        assertTrue(activity.isFinishing());
    }
}
