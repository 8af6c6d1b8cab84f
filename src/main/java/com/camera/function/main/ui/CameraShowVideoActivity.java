/*
 * Shows a just-recorded video in a looping preview and lets the user keep it in the media library,
 * turn it into a GIF, share it or discard it. onCreate reads the video path from the intent, works
 * out where a GIF would go, sizes the preview from one decoded frame and prepares an ExoPlayer;
 * surfaceCreated then attaches the player to the SurfaceView and starts playback. Two flags, saved
 * and converting, are shared by the cancel, save, share and back-key handlers: while converting is
 * set they only show a tip, and leaving without saving deletes the file and its media row in the
 * background. Sharing builds ACTION_SEND intents, and whether the GIF file exists decides if a
 * video/GIF choice dialog appears first.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.toast.Toaster;
import com.base.common.util.DeviceUtils;
import com.base.common.util.MediaScanUtils;
import com.camera.function.main.gif.GifEncoder;
import com.camera.function.main.gif.GifFrames;
import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.util.DecorateToolUtil;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the surface callback and the player listener itself, so the same instance receives
 * surface creation and every playback state change and error, including from players rebuilt
 * later.
 */
public class CameraShowVideoActivity extends AppCompatActivity implements
        SurfaceHolder.Callback, Player.EventListener {

    private LinearLayout rootView;
    private LinearLayout decorateToolbar;
    private FrameLayout cancelLayout;
    FrameLayout saveLayout;
    private FrameLayout shareLayout;
    FrameLayout gifLayout;
    private FrameLayout videoFrame;
    private SurfaceView surfaceView;

    /**
     * Slid up and down through translationY; it is GONE when hidden, and the back key closes it
     * when it is VISIBLE.
     */
    LinearLayout sharePanel;

    /**
     * Created during construction on the main thread, so messages run there; message 0 ends the
     * save animation and is sent 300 ms after a save click.
     */
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (progressBar != null) {
                        progressBar.stop();
                    }
                    if (saveVideoIcon != null) {
                        saveVideoIcon.setVisibility(View.VISIBLE);
                        saveVideoIcon.setImageResource(R.drawable.bg_save_video_done);
                    }
                    if (saveLayout != null) {
                        saveLayout.setEnabled(true);
                    }
            }
        }
    };
    /**
     * Replaced by onRestart and by the error rebuild, and set to null by releasePlayer, so every
     * delayed runnable checks for null before using it.
     */
    private SimpleExoPlayer player;
    // Set by a rebuild after an error, cleared when the video plays to its end.
    private boolean playerRebuilt;
    /**
     * Taken from the decoded preview frame; both stay 0 if no frame comes back, and the GIF then
     * keeps each frame's own size.
     */
    private int videoWidth;
    private int videoHeight;
    private Uri videoUri;
    /**
     * Absolute file path from the intent extra; it is the source for playback, sharing, saving,
     * deletion and the GIF.
     */
    String videoPath;
    /**
     * The GIF output path; whether this file exists decides if sharing offers a video/GIF choice.
     */
    String gifPath;
    /**
     * Set by the first save click; afterwards cancel, back and save just finish instead of
     * deleting the video.
     */
    boolean saved;
    /**
     * Read as seconds: createGif multiplies it by 1,000,000 to get the end of the frame range.
     */
    private int videoDuration;
    /**
     * True from the GIF click until GifConvertTask.onPostExecute; while set, cancel, share, save
     * and back only show a tip.
     */
    boolean converting;
    /**
     * Shown while deleteVideoAndExit removes the file and dismissed before the screen finishes.
     */
    private ProgressDialog exitDialog;

    ImageView saveVideoIcon;
    private ImageView gifIcon;
    RotateLoading progressBar;
    private RotateLoading gifProgressBar;

    private LinearLayout facebookButton;
    private LinearLayout instagramButton;
    private LinearLayout twitterButton;
    private LinearLayout whatsappButton;
    private LinearLayout linkedinButton;
    private LinearLayout moreButton;
    private LinearLayout downButton;
    /**
     * Filled in by the package scan thread; until that scan reaches a package its flag stays
     * false, so an early tap shows the not-installed toast.
     */
    boolean facebookInstalled;
    boolean instagramInstalled;
    boolean twitterInstalled;
    boolean whatsappInstalled;
    boolean linkedinInstalled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception anywhere in setup, such as new File(null) throwing when the
        // saved_media_file extra is missing, lands in the catch at the end and finishes the
        // screen.
        try {
            super.onCreate(savedInstanceState);
            MobclickAgent.onEvent(this, "enter_videopriview");
            setContentView(R.layout.activity_show_video);

            // Built once here and shown only by deleteVideoAndExit; it can be cancelled by back
            // but not by touches outside.
            exitDialog = new ProgressDialog(this);
            exitDialog.setMessage("Exiting...");
            exitDialog.setCancelable(true);
            exitDialog.setCanceledOnTouchOutside(false);

            videoPath = getIntent().getStringExtra("saved_media_file");
            File videoFile = new File(videoPath);
            // replace swaps every "mp4" in the name, not only the extension, so "VID_1.mp4"
            // becomes "VID_1.gif".
            String gifName = videoFile.getName().replace("mp4", "gif");
            String videoDir;
            // The GIF folder is the system camera folder or an app-specific folder under DCIM,
            // depending on DeviceUtils.
            if (DeviceUtils.useSystemCameraDir()) {
                videoDir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM) + File.separator + "Camera";
            } else {
                videoDir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM) + File.separator + "S21 Camera";
            }
            File gifDir = new File(videoDir);
            // Created up front so the GIF encoder has an existing directory to write into later.
            if (!gifDir.exists()) {
                gifDir.mkdirs();
            }
            gifPath = videoDir + File.separator + gifName;
            // Defaults to 0 when the extra is absent; createGif then collects no frames and
            // reports failure.
            videoDuration = getIntent().getIntExtra("video_time", 0);
            videoUri = Uri.parse(videoPath);
            videoFrame = findViewById(R.id.video_frame);
            surfaceView = findViewById(R.id.surface_view);
            rootView = findViewById(R.id.root_view);
            decorateToolbar = findViewById(R.id.rl_frag_decorate_tool);
            DecorateToolUtil.adjustLayout(decorateToolbar, this);
            cancelLayout = findViewById(R.id.cancel_layout);
            saveLayout = findViewById(R.id.save_layout);
            shareLayout = findViewById(R.id.share_layout);
            gifLayout = findViewById(R.id.gif_layout);
            saveVideoIcon = findViewById(R.id.btn_frag_save_video);
            gifIcon = findViewById(R.id.btn_gif_video);
            progressBar = findViewById(R.id.progress_bar);
            gifProgressBar = findViewById(R.id.gif_progress_bar);
            // Both layouts are made clickable explicitly; their listeners below depend on taps
            // reaching them.
            saveLayout.setClickable(true);
            gifLayout.setClickable(true);
            sharePanel = findViewById(R.id.my_snackbar);
            instagramButton = findViewById(R.id.share_instagram);
            twitterButton = findViewById(R.id.share_twitter);
            whatsappButton = findViewById(R.id.share_whatsapp);
            facebookButton = findViewById(R.id.share_facebook);
            linkedinButton = findViewById(R.id.share_linkedin);
            moreButton = findViewById(R.id.share_more);
            downButton = findViewById(R.id.down_btn);
            // Starts invisible, then a 20 ms slide down by its own height runs, and the end
            // listener sets it GONE so it takes no space until shared.
            sharePanel.setVisibility(View.INVISIBLE);
            ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(sharePanel,
                    "translationY", 0.0F, sharePanel.getHeight());
            hideAnimator.setDuration(20);
            hideAnimator.start();
            // The listener is added just after start; it still fires because the animation ends on
            // a later frame.
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    sharePanel.setVisibility(View.GONE);
                }
            });
            // Lists installed packages off the main thread and sets one flag per known sharing
            // target; any exception leaves the remaining flags false.
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        PackageManager packageManager = getPackageManager();
                        List<PackageInfo> packageInfoList = packageManager
                                .getInstalledPackages(0);
                        // Every package is compared against the five target names; packages that
                        // match none are ignored.
                        for (PackageInfo packageInfo : packageInfoList) {
                            String packageName = packageInfo.packageName;
                            if (packageName.equals("com.facebook.katana")) {
                                facebookInstalled = true;
                            } else if (packageName.equals("com.instagram.android")) {
                                instagramInstalled = true;
                            } else if (packageName.equals("com.twitter.android")) {
                                twitterInstalled = true;
                            } else if (packageName.equals("com.whatsapp")) {
                                whatsappInstalled = true;
                            } else if (packageName.equals("com.linkedin.android")) {
                                linkedinInstalled = true;
                            }
                        }

                    } catch (Exception e) {
                    }

                }
            }).start();

            // Each of the five share buttons follows the same pattern: log an analytics event with
            // the target name, then either open shareToApp limited to that package or show a toast
            // when the scan did not find it.
            facebookButton.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    MobclickAgent.onEvent(CameraShowVideoActivity.this,
                            "savepage_click_share_para", "facebook");
                    if (facebookInstalled) {
                        shareToApp(CameraShowVideoActivity.this, "com.facebook.katana");
                    } else {
                        try {
                            Toaster.makeText(CameraShowVideoActivity.this, "You have not installed this app").show();
                        } catch (Exception e) {
                        }
                    }
                }
            });

            instagramButton.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    MobclickAgent.onEvent(CameraShowVideoActivity.this,
                            "savepage_click_share_para", "instagram");
                    if (instagramInstalled) {
                        shareToApp(CameraShowVideoActivity.this, "com.instagram.android");
                    } else {
                        try {
                            Toaster.makeText(CameraShowVideoActivity.this, "You have not installed this app").show();
                        } catch (Exception e) {
                        }
                    }
                }
            });

            twitterButton.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    MobclickAgent.onEvent(CameraShowVideoActivity.this,
                            "savepage_click_share_para", "twitter");
                    if (twitterInstalled) {
                        shareToApp(CameraShowVideoActivity.this, "com.twitter.android");
                    } else {
                        try {
                            Toaster.makeText(CameraShowVideoActivity.this, "You have not installed this app").show();
                        } catch (Exception e) {
                        }
                    }
                }
            });

            whatsappButton.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    MobclickAgent.onEvent(CameraShowVideoActivity.this,
                            "savepage_click_share_para", "whatsapp");
                    if (whatsappInstalled) {
                        shareToApp(CameraShowVideoActivity.this, "com.whatsapp");
                    } else {
                        try {
                            Toaster.makeText(CameraShowVideoActivity.this, "You have not installed this app").show();
                        } catch (Exception e) {
                        }
                    }
                }
            });

            linkedinButton.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    MobclickAgent.onEvent(CameraShowVideoActivity.this,
                            "savepage_click_share_para", "linkedin");
                    if (linkedinInstalled) {
                        shareToApp(CameraShowVideoActivity.this, "com.linkedin.android");
                    } else {
                        try {
                            Toaster.makeText(CameraShowVideoActivity.this, "You have not installed this app").show();
                        } catch (Exception e) {
                        }
                    }
                }
            });

            // Unlike the five app buttons, this path sets no target package, so the system chooser
            // lists every app that accepts the intent.
            moreButton.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Dialog dialog;
                    try {
                        MobclickAgent.onEvent(CameraShowVideoActivity.this, "shortvideo_click_share");
                        //更多分享,不指定应用
                        if (new File(gifPath).exists()) { //gif存在
                            // A choice dialog is built only when the GIF exists; it is shown after
                            // the try block, below.
                            View dialogView = View.inflate(CameraShowVideoActivity.this, R.layout.dialog_share, null);
                            TextView shareVideo = dialogView.findViewById(R.id.share_video);
                            TextView shareGif = dialogView.findViewById(R.id.share_gif);
                            TextView shareCancel = dialogView.findViewById(R.id.share_cancel);
                            dialog = new Dialog(CameraShowVideoActivity.this);
                            dialog.setContentView(dialogView);
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            // getIdentifier returns 0 when the platform has no title divider,
                            // findViewById then gives null, hence the null check before
                            // recolouring it.
                            int dividerId = getResources().getIdentifier("android:id/titleDivider", null, null);
                            View divider = dialog.findViewById(dividerId);
                            if (divider != null) {
                                divider.setBackgroundColor(Color.TRANSPARENT);
                            }
                            //分享视频
                            shareVideo.setOnClickListener(new OnClickListener() {
                                @Override
                                public final void onClick(View v) {
                                    // Shares the video file itself; a missing or non-regular file
                                    // shows an error toast instead of the chooser.
                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    File file = new File(videoPath);
                                    if (file.exists() && file.isFile()) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            share.setType("video/*");
                                            share.putExtra(Intent.EXTRA_STREAM, getVideoUri(file));
                                        } else {
                                            share.setType("video/*");
                                            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                                        }
                                        share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.image_share));
                                        share.putExtra(Intent.EXTRA_TEXT, "");
                                        // The read-grant flag lets the chosen app open the content
                                        // URI; NEW_TASK lets the chooser start as a separate task.
                                        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        startActivity(Intent.createChooser(share, getResources().getString(R.string.image_share)));
                                    } else {
                                        try {
                                            Toaster.makeText(CameraShowVideoActivity.this,
                                                    getResources().getString(R.string.error)).show();
                                        } catch (Exception e) {
                                        }
                                    }
                                    // Dismissed whether the share started or the error toast was
                                    // shown.
                                    dialog.dismiss();
                                }
                            });
                            //分享gif
                            shareGif.setOnClickListener(new OnClickListener() {
                                @Override
                                public final void onClick(View v) {
                                    // Same as the video option but with an image MIME type and a
                                    // URI from getImageUri for the GIF.
                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    File file = new File(gifPath);
                                    if (file.exists() && file.isFile()) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            share.setType("image/*");
                                            share.putExtra(Intent.EXTRA_STREAM, getImageUri(file));
                                        } else {
                                            share.setType("image/*");
                                            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                                        }
                                        share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.image_share));
                                        share.putExtra(Intent.EXTRA_TEXT, "");
                                        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        startActivity(Intent.createChooser(share, getResources().getString(R.string.image_share)));
                                    } else {
                                        try {
                                            Toaster.makeText(CameraShowVideoActivity.this,
                                                    getResources().getString(R.string.error)).show();
                                        } catch (Exception e) {
                                        }
                                    }
                                    dialog.dismiss();
                                }
                            });
                            //取消
                            shareCancel.setOnClickListener(new OnClickListener() {
                                @Override
                                public final void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        } else { //gif不存在
                            // Without a GIF there is nothing to choose, so the video is shared
                            // straight away.
                            Intent share = new Intent(Intent.ACTION_SEND);
                            File file = new File(videoPath);
                            if (file.exists() && file.isFile()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    share.setType("video/*");
                                    share.putExtra(Intent.EXTRA_STREAM, getVideoUri(file));
                                } else {
                                    share.setType("video/*");
                                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                                }
                                share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.image_share));
                                share.putExtra(Intent.EXTRA_TEXT, "");
                                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(Intent.createChooser(share, getResources().getString(R.string.image_share)));
                                // Returning here skips the dialog code below, where dialog would
                                // be unassigned in this branch.
                                return;
                            }
                            //视频不存在,则提示
                            try {
                                Toaster.makeText(CameraShowVideoActivity.this,
                                        getResources().getString(R.string.error)).show();
                            } catch (Exception e) {
                            }
                            return;
                        }
                    } catch (Exception e) {
                        // A failure while building the dialog or intent ends the click with no
                        // message.
                        return;
                    }

                    //显示dialog
                    try {
                        // Only the GIF branch gets here, since the other branch always returns, so
                        // dialog has been assigned.
                        dialog.show();
                        // The window width comes from passing 330 through the one-letter helper;
                        // the height wraps the content and the dialog is centred vertically.
                        final int dialogWidth = 330;
                        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                        layoutParams.width = Math.round(com.blankj.utilcode.util.d.a(dialogWidth));
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams.gravity = Gravity.CENTER_VERTICAL;
                        dialog.setCancelable(true);
                        // Back closes the dialog, touches outside it do not.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setAttributes(layoutParams);
                    } catch (Exception e) {
                    }

                }
            });

            // Slides the share panel down by its height over 350 ms and sets it GONE when the
            // animation ends, the same as the back key does.
            downButton.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ObjectAnimator moveYDown = ObjectAnimator.ofFloat(sharePanel,
                            "translationY", 0.0F, sharePanel.getHeight());
                    moveYDown.setDuration(350);
                    moveYDown.start();
                    moveYDown.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public final void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            sharePanel.setVisibility(View.GONE);
                        }
                    });
                }
            });
            // Decodes one frame only to learn the video's pixel size; if no frame comes back the
            // preview keeps its layout size.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            Bitmap firstVideoFrame = retriever.getFrameAtTime();
            if (firstVideoFrame != null) {
                videoWidth = firstVideoFrame.getWidth();
                videoHeight = firstVideoFrame.getHeight();
                // Height over width, for example 1920 / 1080 = 1.78 for a portrait frame.
                float hwRate = videoHeight * 1.0F / (videoWidth * 1.0F);
                final float previewWidthDp = 260;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoFrame
                        .getLayoutParams();
                // The width comes from passing 260 through the one-letter helper, and the height
                // is that width times the ratio, so the preview keeps the video's aspect.
                layoutParams.width = com.blankj.utilcode.util.d.a(previewWidthDp);
                layoutParams.height = Math.round(com.blankj.utilcode.util.d.a(previewWidthDp) * hwRate);
                videoFrame.setLayoutParams(layoutParams);
            }
            // Playback does not start here; surfaceCreated attaches the player once the surface
            // exists.
            surfaceView.getHolder().addCallback(this);
            // The player is prepared now so loading begins early, but play-when-ready is only set
            // after the surface is attached.
            player = ExoPlayerFactory.newSimpleInstance(CameraShowVideoActivity.this);
            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(
                    CameraShowVideoActivity.this,
                    Util.getUserAgent(CameraShowVideoActivity.this,
                            getPackageName()));
            MediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(videoUri);
            player.prepare(videoSource);
            // Registered after prepare; errors and the ended state reach onPlayerError and
            // onPlayerStateChanged on this activity.
            player.addListener(this);

            // Setting a listener makes the root clickable, so taps on it are taken here and do
            // nothing.
            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View v) {

                }
            });
            // An unsaved video is deleted before leaving; a saved one stays and the screen just
            // finishes with the exit animation.
            cancelLayout.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (!converting) { //转gif完成
                        if (!saved) { //未保存
                            deleteVideoAndExit();
                        } else { //已保存
                            finish();
                            overridePendingTransition(0,
                                    R.anim.btn_checkbox_to_unchecked_icon_null_animation);
                        }
                    } else { //转gif未完成,则提示
                        try {
                            Toaster.makeText(CameraShowVideoActivity.this,
                                    getResources().getString(R.string.video_to_gif_tip)).show();
                        } catch (Exception e) {
                        }
                    }
                }
            });
            // Opens the share panel by sliding it up from its own height to 0 over 350 ms.
            shareLayout.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (!converting) { //转gif完成
                        MobclickAgent.onEvent(CameraShowVideoActivity.this, "shortvideo_click_share");
                        sharePanel.setVisibility(View.VISIBLE);
                        ObjectAnimator moveYUp = ObjectAnimator.ofFloat(sharePanel,
                                "translationY", sharePanel.getHeight(), 0.0F);
                        moveYUp.setDuration(350);
                        moveYUp.start();
                    } else { //转gif未完成,则提示
                        try {
                            Toaster.makeText(CameraShowVideoActivity.this,
                                    getResources().getString(R.string.video_to_gif_tip)).show();
                        } catch (Exception e) {
                        }
                    }
                }
            });
            // No converting check is needed because the GIF layout is disabled right after
            // starting, which blocks a second task until a failure re-enables it.
            gifLayout.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Kept in a field so onDestroy can cancel a conversion still running.
                    gifTask = new GifConvertTask();
                    gifTask.execute();
                    gifLayout.setEnabled(false);
                    converting = true;
                    MobclickAgent.onEvent(CameraShowVideoActivity.this, "shortvideo_turn_gif");
                }
            });
            // The first click saves and the second, once saved is true, finishes the screen.
            saveLayout.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (!converting) { //转gif完成
                        if (saved) { //已保存则退出
                            finish();
                            overridePendingTransition(0,
                                    R.anim.btn_checkbox_to_unchecked_icon_null_animation);
                        } else { //未保存
                            //禁用保存按钮
                            saveLayout.setEnabled(false);
                            MobclickAgent.onEvent(CameraShowVideoActivity.this, "shortvideo_click_save");
                            //设置已保存
                            saved = true;
                            // The icon is hidden while the spinner runs; handler message 0 shows
                            // it again with the done image.
                            saveVideoIcon.setVisibility(View.GONE);
                            //插入Media库
                            Context applicationContext = getApplicationContext();
                            String path = videoPath;
                            try {
                                // An empty path or missing application context skips the insert,
                                // but the button still shows as saved.
                                if (!TextUtils.isEmpty(path) && applicationContext != null) {
                                    // Sized for the two keys put below: the MIME type and the
                                    // _data path.
                                    ContentValues values = new ContentValues(2);
                                    String extension = MediaScanUtils.getExtension(path);
                                    // The MIME type is "video/" plus the file's extension, falling
                                    // back to "video/mp4" when no extension is found.
                                    values.put("mime_type",
                                            "video/" + (TextUtils.isEmpty(extension) ? "mp4" : extension));
                                    values.put("_data", path);
                                    applicationContext.getContentResolver()
                                            .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                                    // A scan is also requested for the same path after the row is
                                    // inserted directly; any failure in either step is swallowed.
                                    new MediaScanUtils.MediaScanner(applicationContext, path);
                                }
                            } catch (Exception e) {
                            }
                            progressBar.start();
                            // The 300 ms delay keeps the spinner visible before message 0 stops it
                            // and re-enables the button.
                            handler.sendEmptyMessageDelayed(0, 300);
                        }
                    } else { //转gif未完成,则提示
                        try {
                            Toaster.makeText(CameraShowVideoActivity.this,
                                    getResources().getString(R.string.video_to_gif_tip)).show();
                        } catch (Exception e) {
                        }
                    }
                }
            });
            // Removing the window background means the window no longer paints it under the
            // layout.
            getWindow().setBackgroundDrawable(null);
        } catch (Exception e) {
            // Setup failure of any kind closes the screen rather than leaving a half-built
            // preview.
            finish();
        }
    }

    /**
     * Attaches the player after a 200 ms delay, rewinds to the start and begins playback; if the
     * player was released by then nothing happens.
     */
    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (player != null) {
                    player.setVideoSurface(holder.getSurface());
                    player.seekTo(0);
                    player.setPlayWhenReady(true);
                }
            }
        }, 200L);
    }

    /**
     * Nothing is done on resize or destruction; onRestart and the error rebuild reattach the
     * current surface instead.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format,
                               int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // An error rebuilds the player from videoUri after 200 ms and restarts playback on the
        // existing surface; a video that fails again before it has played to its end is left
        // stopped, and no rebuild runs once the screen is destroyed.
        if (playerRebuilt) {
            return;
        }
        // Set before posting, so a second error during the 200 ms wait returns early instead of
        // scheduling another rebuild.
        playerRebuilt = true;
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (isDestroyed()) {
                    return;
                }
                // The failed player is released and unlinked before the new one replaces the
                // field.
                releasePlayer();
                player = ExoPlayerFactory.newSimpleInstance(CameraShowVideoActivity.this);
                DataSource.Factory dataSourceFactory =
                        new DefaultDataSourceFactory(CameraShowVideoActivity.this,
                                Util.getUserAgent(CameraShowVideoActivity.this, getPackageName()));
                MediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(videoUri);
                player.prepare(videoSource);
                player.addListener(CameraShowVideoActivity.this);
                // Uses the SurfaceView's current surface, not the holder passed to surfaceCreated,
                // since this runs well after creation.
                player.setVideoSurface(surfaceView.getHolder().getSurface());
                player.seekTo(0);
                player.setPlayWhenReady(true);
            }
        }, 200L);

    }

    /**
     * Only the ended state is handled; reaching it rewinds and plays again, so the preview loops
     * until the screen goes away.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                break;
            case Player.STATE_ENDED:
                // Clearing the flag here lets a later error trigger one more rebuild.
                playerRebuilt = false;
                if (player != null) {
                    player.seekTo(0);
                    player.setPlayWhenReady(true);
                }
                break;
            case Player.STATE_IDLE:
                break;
            case Player.STATE_READY:
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After the screen comes back, the player is rebuilt from scratch and reattached to the
        // surface after 200 ms, unless the screen has been destroyed by then.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (isDestroyed()) {
                    return;
                }
                // onResume runs after onRestart and posts its own 200 ms seek and play, acting on
                // whichever player the field holds when it runs.
                releasePlayer();
                player = ExoPlayerFactory.newSimpleInstance(CameraShowVideoActivity.this);
                DataSource.Factory dataSourceFactory =
                        new DefaultDataSourceFactory(CameraShowVideoActivity.this,
                                Util.getUserAgent(CameraShowVideoActivity.this, getPackageName()));
                MediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(videoUri);
                player.prepare(videoSource);
                player.addListener(CameraShowVideoActivity.this);
                player.setVideoSurface(surfaceView.getHolder().getSurface());
                player.seekTo(0);
                player.setPlayWhenReady(true);
            }
        }, 200L);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CameraShowVideoActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Every resume rewinds to 0 and restarts playback after 200 ms if a player exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CameraShowVideoActivity");
        MobclickAgent.onResume(this);
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (player != null) {
                    player.seekTo(0);
                    player.setPlayWhenReady(true);
                }
            }
        }, 200L);
    }

    /**
     * Releases the player, cancels a running GIF conversion with interruption, and drops pending
     * handler messages so message 0 cannot touch views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        videoUri = null;
        if (gifTask != null) {
            gifTask.cancel(true);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Releases, removes this listener and clears the field; calling it again with a null player
     * does nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player.removeListener(this);
            player = null;
        }
    }

    /**
     * Back first closes an open share panel; otherwise it follows the same rules as the cancel
     * button.
     */
    @Override
    public boolean onKeyDown(int code, KeyEvent event) {
        if (code == KeyEvent.KEYCODE_BACK) {
            if (sharePanel != null && sharePanel.getVisibility() == View.VISIBLE) {
                ObjectAnimator moveYDown = ObjectAnimator.ofFloat(sharePanel,
                        "translationY", 0.0F, sharePanel.getHeight());
                moveYDown.setDuration(350);
                moveYDown.start();
                moveYDown.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        sharePanel.setVisibility(View.GONE);
                    }
                });
            } else {
                if (converting) { // 转gif未完成,则提示
                    try {
                        Toaster.makeText(CameraShowVideoActivity.this,
                                getResources().getString(R.string.video_to_gif_tip)).show();
                    } catch (Exception e) {
                    }
                } else { //转gif完成
                    if (!saved) { //未保存,则删除视频
                        deleteVideoAndExit();
                    } else {
                        finish();
                        overridePendingTransition(0,
                                R.anim.btn_checkbox_to_unchecked_icon_null_animation);
                    }
                }
            }
            // Back is always consumed, so the default behaviour never finishes the activity
            // directly.
            return true;
        }
        return super.onKeyDown(code, event);
    }

    /**
     * Runs the deletion in an AsyncTask: onPreExecute shows the exit dialog, doInBackground
     * removes the media row and the file, and onPostExecute dismisses the dialog and finishes the
     * screen.
     */
    final void deleteVideoAndExit() {
        //删除视频
        new AsyncTask() {
            @Override
            protected final Object doInBackground(Object[] params) {
                // Locking on the class object keeps two deletion tasks from running their body at
                // the same time.
                synchronized (CameraShowVideoActivity.class) {
                    Cursor cursor = null;
                    try {
                        File videoFile = new File(videoPath);
                        // A file that no longer exists is skipped entirely; the screen still
                        // finishes afterwards.
                        if (videoFile.exists()) { //视频文件是否存在
                            //先删除媒体库
                            String[] projection = new String[]{"_id", "_data"};
                            // Queries every video row with no selection and matches paths in Java,
                            // one row at a time.
                            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    projection, null, null, null);
                            if (cursor != null) {
                                while (cursor.moveToNext()) {
                                    String videoFilePath = cursor.getString(cursor
                                            .getColumnIndexOrThrow("_data"));
                                    // videoFile.getPath() is the same string as videoPath, so the
                                    // match is exact string equality with the stored _data column.
                                    if (videoFilePath != null && videoFilePath.equals(videoFile.getPath())) {
                                        String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                                        getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                                "_id=" + id, null);
                                        break;
                                    }
                                }
                                cursor.close();
                            }
                            //再删除视频文件
                            new MediaScanUtils.MediaScanner(getApplicationContext(), videoFile.getPath());
                            videoFile.delete();
                        }
                    } catch (Exception e) {
                        // On an exception the cursor is closed here, since the normal close above
                        // would be skipped.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                return null;
            }

            @Override
            protected final void onPostExecute(Object result) {
                // The result is always null from doInBackground, so the cast passes.
                super.onPostExecute((Void) result);
                try {
                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.dismiss();
                    }
                } catch (Exception e) {

                }
                // Finishes even if the deletion failed, since every failure inside doInBackground
                // is caught.
                finish();
                overridePendingTransition(0,
                        R.anim.btn_checkbox_to_unchecked_icon_null_animation);
            }

            @Override
            protected final void onPreExecute() {
                super.onPreExecute();
                try {
                    if (exitDialog != null && !exitDialog.isShowing()) {
                        exitDialog.show();
                    }
                } catch (Exception e) {
                }
            }
        }.execute();
    }

    /**
     * Returns a content URI for a video file. An existing MediaStore row with the same _data path
     * is reused, otherwise the app's FileProvider gives one. Gives null when the file is missing or
     * anything throws.
     */
    public final Uri getVideoUri(File videoFile) {
        Uri uri;
        try {
            String videoPath = videoFile.getAbsolutePath();
            Cursor cursor = getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID},
                    MediaStore.Video.Media.DATA + "=? ",
                    new String[]{
                            videoPath
                    }, null);
            // A row whose _data equals the path is turned into a URI by appending its id, for
            // example ".../video/media/42".
            if ((cursor != null) && (cursor.moveToFirst())) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(
                                MediaStore.Video.Media._ID));
                Uri baseUri = Uri
                        .parse("content://media/external/video/media");
                cursor.close();
                return Uri.withAppendedPath(baseUri, "" + id);
            }
            // Without a matching row, an existing file gets a URI from DeviceUtils.providerUri; a
            // missing file gives null.
            if (videoFile.exists()) {
                uri = DeviceUtils.providerUri(this, videoFile);
                return uri;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same lookup as getVideoUri but against the images table, for sharing the GIF.
     */
    public final Uri getImageUri(File file) {
        Uri uri;
        try {
            String filePath = file.getAbsolutePath();
            Cursor cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=? ",
                    new String[]{
                            filePath
                    }, null);
            // Same steps as getVideoUri but against the images table, producing
            // ".../images/media/<id>".
            if ((cursor != null) && (cursor.moveToFirst())) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(
                                MediaStore.Images.Media._ID));
                Uri baseUri = Uri
                        .parse("content://media/external/images/media");
                cursor.close();
                return Uri.withAppendedPath(baseUri, "" + id);
            }
            if (file.exists()) {
                uri = DeviceUtils.providerUri(this, file);
                return uri;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    //分享到指定应用
    static void shareToApp(final CameraShowVideoActivity activity, final String packageName) {
        Dialog dialog;
        try {
            // With a GIF a choice dialog is built and shown after the try block; without one the
            // video is shared at once.
            if (new File(activity.gifPath).exists()) { //gif存在
                View dialogView = View.inflate(activity, R.layout.dialog_share, null);
                TextView shareVideo = dialogView.findViewById(R.id.share_video);
                TextView shareGif = dialogView.findViewById(R.id.share_gif);
                TextView shareCancel = dialogView.findViewById(R.id.share_cancel);
                dialog = new Dialog(activity);
                dialog.setContentView(dialogView);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                int dividerId = activity.getResources().getIdentifier("android:id/titleDivider", null, null);
                View divider = dialog.findViewById(dividerId);
                if (divider != null) {
                    divider.setBackgroundColor(Color.TRANSPARENT);
                }
                //分享视频
                shareVideo.setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        File file = new File(activity.videoPath);
                        // When the file is missing the intent is still sent, only without an
                        // EXTRA_STREAM.
                        if (file.exists() && file.isFile()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                share.setType("video/*");
                                share.putExtra(Intent.EXTRA_STREAM, activity.getVideoUri(file));
                            } else {
                                share.setType("video/*");
                                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                            }
                        }
                        share.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.image_share));
                        share.putExtra(Intent.EXTRA_TEXT, "");
                        // setPackage narrows the chooser to the one target app picked on the share
                        // panel.
                        share.setPackage(packageName);
                        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(Intent.createChooser(share, activity.getResources().getString(R.string.image_share)));
                        dialog.dismiss();
                    }
                });
                //分享gif
                shareGif.setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        File file = new File(activity.gifPath);
                        if (file.exists() && file.isFile()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                share.setType("image/*");
                                share.putExtra(Intent.EXTRA_STREAM, activity.getImageUri(file));
                            } else {
                                share.setType("image/*");
                                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                            }
                        }
                        share.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.image_share));
                        share.putExtra(Intent.EXTRA_TEXT, "");
                        share.setPackage(packageName);
                        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(Intent.createChooser(share, activity.getResources().getString(R.string.image_share)));
                        dialog.dismiss();
                    }
                });
                //取消
                shareCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            } else { //gif不存在
                Intent share = new Intent(Intent.ACTION_SEND);
                File file = new File(activity.videoPath);
                if (file.exists() && file.isFile()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        share.setType("video/*");
                        share.putExtra(Intent.EXTRA_STREAM, activity.getVideoUri(file));
                    } else {
                        share.setType("video/*");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    }
                }
                share.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.image_share));
                share.putExtra(Intent.EXTRA_TEXT, "");
                share.setPackage(packageName);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(share, activity.getResources().getString(R.string.image_share)));
                // Returning skips the dialog-display code, where dialog would be unassigned in
                // this branch.
                return;
            }
        } catch (Exception e) {
            return;
        }
        //显示dialog
        try {
            // Only the GIF branch reaches here, so dialog is assigned; the window gets the same
            // 330 width setting and centring as in the more-button path.
            dialog.show();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            final int dialogWidth = 330;
            params.width = Math.round(com.blankj.utilcode.util.d.a(dialogWidth));
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER_VERTICAL;
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(params);
        } catch (Exception e) {
        }
    }

    /**
     * Null until the first GIF click; onDestroy checks for null before cancelling.
     */
    GifConvertTask gifTask;

    // 视频转gif
    final class GifConvertTask extends AsyncTask {
        @Override
        protected final Object doInBackground(Object[] params) {
            return createGif();
        }

        @Override
        protected final void onPostExecute(Object result) {
            // createGif returns only true or false, so the result is never null when unboxed
            // below.
            Boolean success = (Boolean) result;
            super.onPostExecute(success);
            // Cleared on both outcomes, so the cancel, save, share and back handlers work again.
            converting = false;
            if (success) {
                gifIcon.setVisibility(View.VISIBLE);
                gifIcon.setImageResource(R.drawable.ic_video_gif_done);
                gifProgressBar.stop();
                try {
                    Toaster.makeText(CameraShowVideoActivity.this,
                            getResources().getString(R.string.video_to_gif_done)).show();
                } catch (Exception e) {
                }
                //刷新媒体库
                MediaScannerConnection.scanFile(CameraShowVideoActivity.this, new String[]{gifPath},
                        null, null);
            } else { //出错
                gifIcon.setVisibility(View.VISIBLE);
                gifIcon.setImageResource(R.drawable.bg_gif_video);
                gifProgressBar.stop();
                // Re-enabled only after a failure so the user can retry; after success the GIF
                // button stays disabled.
                gifLayout.setEnabled(true);
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            gifIcon.setVisibility(View.GONE);
            gifProgressBar.start();
        }

        /**
         * Samples frames at 4 per second from 0 to videoDuration seconds, shrinks each to a
         * quarter of the video size, and writes them through GifEncoder to gifPath; any failure
         * returns false.
         */
        private Boolean createGif() {
            try {
                GifFrames frames = new GifFrames();
                // Four frames a second, so each GIF frame stands for 250 ms of video.
                frames.fps = 4;
                frames.startSecond = 0;
                frames.endSecond = videoDuration;
                // A quarter of each dimension, for example 1080 x 1920 becomes 270 x 480; a 0 here
                // means the frame's own size is kept.
                frames.width = videoWidth / 4;
                frames.height = videoHeight / 4;

                String gifVideoPath = videoPath;
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(gifVideoPath);

                Bitmap frame;

                int MICROSECONDS_IN_SECONDS = 1000000;
                // 1000000 / 4 is integer division giving 250000 before the value is widened to
                // double.
                double frameStepMicros = 1000000 / frames.fps;
                double endMicros = frames.endSecond * MICROSECONDS_IN_SECONDS;

                //保存位图帧
                for (double i = frames.startSecond * MICROSECONDS_IN_SECONDS; i < endMicros; i += frameStepMicros) {
                    // OPTION_CLOSEST asks for the frame nearest each time, not only the nearest
                    // sync frame; a null result is skipped.
                    frame = mediaMetadataRetriever.getFrameAtTime((long) i,
                            MediaMetadataRetriever.OPTION_CLOSEST);
                    if (frame != null) {
                        frame = Bitmap.createScaledBitmap(frame,
                                frames.width > 0 ? frames.width : frame.getWidth(),
                                frames.height > 0 ? frames.height : frame.getHeight(), true);
                        frames.bitmaps.add(frame);
                    }
                }

                //编码并写入gif文件
                ArrayList<Bitmap> frameBitmaps = frames.bitmaps;
                GifEncoder gifEncoder = new GifEncoder();
                // An empty list, such as when videoDuration is 0 or no frame decodes, makes get(0)
                // throw, and the catch returns false.
                gifEncoder.setFirstFrame(frameBitmaps.get(0));
                gifEncoder.start(gifPath);
                int frameCount = frameBitmaps.size();

                // Starts at index 1 because index 0 was already given to setFirstFrame.
                for (int j = 1; j < frameCount; ++j) {
                    frame = frameBitmaps.get(j);
                    gifEncoder.addFrame(frame);
                }

                gifEncoder.finish();
                return true;
            } catch (Exception e) {
                return false;
            } catch (Error e1) {
                return false;
            }
        }
    }
}
