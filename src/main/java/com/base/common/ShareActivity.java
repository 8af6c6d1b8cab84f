/*
 * Builds the share screen from the path passed in EXTRA_OUTPUT. The decoded picture and its path
 * are shown first. The share targets are then queried fresh into DeviceUtils.shareApps, and each
 * becomes a row in share_app_list through addItem, with a final "more" row after them. Every row's
 * tap builds its intent through shareIntent, which reads outputPath, so that field is set before
 * any row can be pressed. Back only finishes this screen, while home first sends a local broadcast
 * and then finishes.
 */
package com.base.common;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.util.DeviceUtils;
import com.sytenia.s21.ultra.camera.s21camera.R;

import java.io.File;

/**
 * The screen shown after a picture is saved: the picture, and the apps it can be sent to. A target
 * sends the picture to that app; "more" opens the system chooser. Home closes the editors behind
 * this screen (local broadcast "receiver_finish") along with it.
 */
public class ShareActivity extends AppCompatActivity {

    /**
     * Intent extra key holding the file path of the saved picture; when it is absent the image and
     * path views are left empty.
     */
    public static final String EXTRA_OUTPUT = "extra_output";

    /**
     * Set once in onCreate and read again by shareIntent on every tap.
     */
    String outputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        outputPath = getIntent().getStringExtra(EXTRA_OUTPUT);

        // The preview is filled only when the extra is present; the share rows below are built
        // either way.
        if (outputPath != null) {
            ((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeFile(outputPath));
            ((TextView) findViewById(R.id.share_path)).setText(outputPath);
        }
        findViewById(R.id.share_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.share_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent before finish so that receivers registered for this action on the same
                // LocalBroadcastManager can close their screens; a local broadcast reaches only
                // this process.
                LocalBroadcastManager.getInstance(ShareActivity.this).sendBroadcast(new Intent("receiver_finish"));
                finish();
            }
        });

        // Queried again on every creation, and it replaces the shared list, so other readers of
        // DeviceUtils.shareApps see this screen's targets.
        DeviceUtils.shareApps = DeviceUtils.queryShareApps(getApplicationContext());
        LinearLayout list = findViewById(R.id.share_app_list);
        for (final ShareAppInfo info : DeviceUtils.shareApps) {
            // This app's own activities that accept an image are skipped, so the picture is never
            // offered back to the app itself.
            if (info.packageName.equals(getPackageName())) {
                continue;
            }
            // The icon is passed as null and set on the next line instead, because addItem only
            // sets an icon when one is given.
            View item = addItem(list, info.label, null);
            ((ImageView) item.findViewById(R.id.share_app_icon)).setImageDrawable(info.icon);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = shareIntent();
                    // Naming the exact component sends the intent straight to that activity, with
                    // no chooser.
                    intent.setClassName(info.packageName, info.activityName);
                    startActivity(intent);
                }
            });
        }
        // Added after the loop, so the chooser row always ends the list, even when no target was
        // found.
        addItem(list, getString(R.string.share_more), getResources().getDrawable(R.drawable.ic_share_more))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(Intent.createChooser(shareIntent(), getString(R.string.share_more)));
                    }
                });
    }

    /**
     * Inflates one item_share_app row against list so that it gets the right layout params,
     * attaches it itself, and returns it so the caller can set the click listener.
     */
    private View addItem(ViewGroup list, CharSequence label, android.graphics.drawable.Drawable icon) {
        View item = getLayoutInflater().inflate(R.layout.item_share_app, list, false);
        ((TextView) item.findViewById(R.id.share_app_name)).setText(label);
        if (icon != null) {
            ((ImageView) item.findViewById(R.id.share_app_icon)).setImageDrawable(icon);
        }
        list.addView(item);
        return item;
    }

    /** ACTION_SEND of the saved picture, readable by the receiving app. */
    Intent shareIntent() {
        File file = new File(outputPath);
        Uri uri;
        try {
            uri = DeviceUtils.providerUri(this, file);
        } catch (Exception e) {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content Uri through a temporary grant, without needing
        // its own storage access.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
