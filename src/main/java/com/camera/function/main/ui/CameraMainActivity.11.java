package com.camera.function.main.ui;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.camera.function.main.engine.data.core.api.EffectChangeNotifier;
import com.camera.function.main.glessential.CameraSession;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.ui.module.CollageIndicatorView;
import com.camera.function.main.util.ActivityHelper;
import com.camera.function.main.util.ScreenUtil;
import com.sytenia.s21.ultra.camera.s21camera.R;

import java.io.File;
import java.util.ArrayList;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener,
        View.OnClickListener, View.OnTouchListener, EffectChangeNotifier.EffectListener {
    String cacheDirPath;
    public GLRender glRender;
    public CameraSession cameraController;
    public ImageButton switchCameraButton;
    CollageIndicatorView collageIndicator;
    public static boolean captureLocked;
    public static boolean firstFrameDone;
    public boolean isGridShown;
    Bitmap blurredBitmap;
    FrameLayout maskView;
    private Bitmap lastBitmap;
    ImageButton flashButton2;
    private boolean isFrontFacing;
    private boolean isFlashAvailable;
    private boolean isAnimationEnabled = true;
    private AnimatorSet fourThreeToSquareAnimator;
    private AnimatorSet fullToSquareAnimator;
    private AnimatorSet squareRefreshAnimator;
    private AnimatorSet fullToFourThreeAnimator;
    private AnimatorSet squareToFourThreeAnimator;
    private AnimatorSet fourThreeRefreshAnimator;
    boolean bitmapCaptured;
    boolean collageEnabled;
    boolean isSideVisible;
    Handler cameraHandler;
    LinearLayout horizontalScrollLayout;
    public ActivityHelper helper;
    public double rollAngle;
    public double azimuthAngle;
    LinearLayout bottomBar3;
    FrameLayout beautyPanel;
    ImageButton autoCollageButton;

    final void resetCameraState() {
        // These flags are static, so the reset affects every instance of this activity, not just
        // this one.
        captureLocked = false;
        firstFrameDone = false;
        if (switchCameraButton != null)
            switchCameraButton.setImageResource(R.drawable.selector_switch_camera);
        // The flash icon is only touched for the back camera. Any exception while reading
        // glRender.flashOn or setting the icon is ignored, and the rest of the reset still runs.
        if (isBackCamera()) {
            try {
                if (glRender.flashOn)
                    flashButton2.setImageResource(R.drawable.ic_flash_off);
            } catch (Exception e) {
            }
        }
        // The save folder is created at most once: the preference is cleared even when mkdirs()
        // returns false. Later resets never recreate the folder here.
        if (PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("first_create_folder", true)) {
            File folder = new File(ActivityHelper.getSaveFolder(helper.getSavePath()).getAbsolutePath());
            if (!folder.exists()) {
                folder.mkdirs();
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("first_create_folder", false).apply();
        }
        updateCameraSwitchIcons();
        ((RelativeLayout) findViewById(R.id.pro_mode)).animate().alpha(0.0f).setDuration(0).start();
        horizontalScrollLayout.animate().alpha(0.0f).setDuration(0).start();
        bottomBar3.animate().alpha(0.0f).setDuration(0).start();
        if (maskView == null) {
            maskView = findViewById(R.id.mask_view);
        }
        // The capture is queued with runOnGLThread, and the view changes are posted back with
        // runOnUiThread. Android views may only be touched from the UI thread.
        glRender.runOnGLThread(new Runnable() {
            @Override
            public final void run() {
                // The frame is grabbed and blurred at most once while bitmapCaptured stays true.
                // Later resets only show the mask again.
                if (!bitmapCaptured) {
                    glRender.prepareFrameCapture();
                    lastBitmap = glRender.getFrameBitmap();
                    blurredBitmap = glRender.blurBitmap(lastBitmap);
                    Message message = Message.obtain();
                    message.what = 2;
                    // The handler message is sent before bitmapCaptured is set, and the handler
                    // may run before this runnable finishes.
                    cameraHandler.sendMessage(message);
                    bitmapCaptured = true;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (isGridShown) {
                            isSideVisible = true;
                            disableNoiseReduction();
                        }
                        // maskView was looked up on the UI thread before this was queued. That
                        // lookup only happens when it is still null, so it is never null here.
                        maskView.setAlpha(1.0f);
                        maskView.setVisibility(View.VISIBLE);
                    }
                });

            }
        });
    }

    /**
     * TimerTask.run executes on the Timer's background thread. This task only posts a message, and
     * does nothing if recordHandler is null.
     */
    final class MessageTimerTask extends TimerTask {
        private MessageTimerTask() {
        }

        @Override
        public final void run() {
            if (recordHandler != null) {
                recordHandler.sendEmptyMessage(274);
            }
        }

    }

    final class ActionTimerTask extends TimerTask {
        @Override
        public final void run() {
            // The Timer thread cannot call into views, so the work is posted to the UI thread. The
            // autoHideTask check runs there, so clearing that field before the post is handled
            // skips the picture.
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (autoHideTask != null) {
                        takePicture();
                    }
                }
            });
        }

    }

    final class HideLabelTask extends TimerTask {
        private HideLabelTask() {
        }

        @Override
        public final void run() {
            // Runs on the UI thread. If focusHideTask was cleared after this was scheduled, the
            // hint is left as it is.
            runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            if (focusHideTask != null) {
                                clearFocusHint();
                                hintText.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
            );
        }
    }

    final class HideHintTask extends TimerTask {
        private HideHintTask() {
        }

        @Override
        public final void run() {
            // Same guard as HideLabelTask: a null focusHideTask means the hint has already been
            // handled.
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (focusHideTask != null) {
                        clearFocusHint();
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }

            });
        }
    }


    /**
     * The collage UI is only reset when collage mode is on. The handler message below is sent on
     * every call, even when collage mode was already off.
     */
    public final void exitCollageMode() {
        if (collageEnabled) {
            collageIndicator.setVisibility(8);
            collageEnabled = false;
            cameraController.setCollageMode(0);
            if (autoCollageButton != null) {
                autoCollageButton.setVisibility(View.INVISIBLE);
            }
            // The fragment or its view may not exist yet. In that case only the mode flag, the
            // controller and the indicator are reset.
            Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_collage);
            if (fragment != null) {
                View fragmentView = fragment.getView();
                if (fragmentView != null) {
                    ImageButton modeButton1x1 = (ImageButton) fragmentView.findViewById(R.id.ib_ratio_1x1);
                    ImageButton modeButton1x2 = (ImageButton) fragmentView.findViewById(R.id.ib_collage_1x2);
                    ImageButton modeButton2x1 = (ImageButton) fragmentView.findViewById(R.id.ib_collage_2x1);
                    ImageButton modeButton2x2= (ImageButton) fragmentView.findViewById(R.id.ib_collage_2x2);
                    ImageButton modeButton1x3 = (ImageButton) fragmentView.findViewById(R.id.ib_collage_1x3);
                    ImageButton modeButton3x1 = (ImageButton) fragmentView.findViewById(R.id.ib_collage_3x1);
                    ImageButton modeButton3x3 = (ImageButton) fragmentView.findViewById(R.id.ib_collage_3x3);
                    modeButton1x1.setImageResource(androidx.room.R.id.right_side);
                    modeButton1x2.setImageResource(R.drawable.collage_1x2);
                    modeButton2x1.setImageResource(androidx.appcompat.R.id.radio);
                    modeButton2x2.setImageResource(androidx.constraintlayout.widget.R.id.rectangles);
                    modeButton1x3.setImageResource(androidx.appcompat.R.id.progress_horizontal);
                    modeButton3x1.setImageResource(R.drawable.collage_3x1);
                    modeButton3x3.setImageResource(androidx.constraintlayout.widget.R.id.reverseSawtooth);
                }
            }
        }
        // Any exception while sending, for example a null cameraHandler, is ignored, so exiting
        // collage mode never fails here.
        try {
            Message message = Message.obtain();
            message.what = 1;
            cameraHandler.sendMessage(message);
        } catch (Exception e) {
        }
    }

    /**
     * Pages are the views themselves, taken from the list passed in. The list must not change size
     * while the pager uses it, since getCount reads it live.
     */
    final class ViewListPagerAdapter extends PagerAdapter {

        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            // addView throws IllegalStateException if the view already has a parent. A page must
            // be removed in destroyItem before it is instantiated again.
            container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public final int getCount() {
            return views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }
    }

    // Positions the top and bottom masks around the preview for "1x1", "4x3" or any other (full screen) ratio.
    private void updateMaskForRatio(String ratio) {
        View topMask = findViewById(R.id.mask_square1);
        View bottomMask = findViewById(R.id.mask_square2);
        View indicatorLayout = findViewById(R.id.indicator_layout);
        View beautyButton = findViewById(R.id.ib_beauty);
        View civ_gallery = findViewById(R.id.civ_gallery);
        View top_bar = findViewById(R.id.top_bar);
        int height = top_bar.getHeight();
        int screenWidth = ScreenUtil.getScreenWidth();
        int screenHeight = ScreenUtil.getScreenHeight();
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topMask.getLayoutParams();
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomMask.getLayoutParams();
        int bottomSpace;
        ObjectAnimator topAnimator;
        ObjectAnimator bottomAnimator;
        // The three flags isAnimationEnabled, isFlashAvailable and isFrontFacing together record
        // which ratio was applied last. Exactly one is true at a time: isAnimationEnabled after
        // "4x3" (and at start), isFlashAvailable after full screen, isFrontFacing after "1x1".
        // Each branch picks its animator from that flag and then moves the flag to the new ratio.
        // Keep those updates in step, or the wrong animator plays.
        if (ratio.equals("1x1")) {
            if (isAnimationEnabled) {
                // The controls need room for the beauty button plus half the gallery thumbnail,
                // doubled. The top bar is reserved above the preview only when that space fits
                // below the 4:3 preview.
                int controlsHeight = (beautyButton.getHeight() + (civ_gallery.getHeight() / 2)) * 2;
                int previewHeight = ((screenWidth * 4) / 3);
                if (controlsHeight < (screenHeight - previewHeight) - height) {
                    topMask.setVisibility(View.VISIBLE);
                    bottomMask.setVisibility(View.VISIBLE);
                    topParams.topMargin = 0;
                    // Worked example on a 1080x2340 screen with a 150 px top bar: previewHeight =
                    // 1440, so the top mask is (1440 - 1080) / 2 + 150 = 330. The bottom mask then
                    // starts at 330 + 1080 = 1410 and is 930 high, leaving a 1080x1080 square
                    // between them. Both divisions are integer divisions and truncate.
                    topParams.height = ((previewHeight - screenWidth) / 2) + height;
                    topMask.setLayoutParams(topParams);
                    bottomParams.topMargin = topParams.height + screenWidth;
                    bottomParams.height = screenHeight - bottomParams.topMargin;
                    bottomMask.setLayoutParams(bottomParams);
                    // getHeight() still returns the size from the last layout pass, because
                    // setLayoutParams only requests a new layout. So the slide starts one old mask
                    // height off screen, not the new one.
                    topAnimator = ObjectAnimator.ofFloat(topMask, "translationY", new float[]{(float) (-topMask.getHeight()), 0.0f});
                    bottomAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[]{(float) bottomMask.getHeight(), 0.0f});
                    // Moving from 4x3 to square animates over 80 ms. The refresh branches below
                    // use 0 ms, so applying the same ratio again snaps the masks into place.
                    fourThreeToSquareAnimator.setDuration(80);
                    fourThreeToSquareAnimator.play(topAnimator).with(bottomAnimator);
                    fourThreeToSquareAnimator.start();
                } else {
                    topMask.setVisibility(View.VISIBLE);
                    bottomMask.setVisibility(View.VISIBLE);
                    topParams.topMargin = 0;
                    // Here the top bar is not reserved. The square is centred inside a 4:3 area
                    // that starts at y = 0.
                    topParams.height = (previewHeight - screenWidth) / 2;
                    topMask.setLayoutParams(topParams);
                    bottomParams.topMargin = topParams.height + screenWidth;
                    bottomParams.height = screenHeight - bottomParams.topMargin;
                    bottomMask.setLayoutParams(bottomParams);
                    topAnimator = ObjectAnimator.ofFloat(topMask, "translationY", new float[]{(float) (-topMask.getHeight()), 0.0f});
                    bottomAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[]{(float) bottomMask.getHeight(), 0.0f});
                    fourThreeToSquareAnimator.setDuration(80);
                    fourThreeToSquareAnimator.play(topAnimator).with(bottomAnimator);
                    fourThreeToSquareAnimator.start();
                }
                // Marks the previous ratio as no longer 4x3. isFrontFacing is set below for every
                // "1x1" call.
                isAnimationEnabled = false;
            } else if(isFlashAvailable) {
                int controlsHeight = (beautyButton.getHeight() + (civ_gallery.getHeight() / 2)) * 2;
                int previewHeight = ((screenWidth * 4) / 3);
                if (controlsHeight < (screenHeight - previewHeight) - height) {
                    topMask.setVisibility(View.VISIBLE);
                    bottomMask.setVisibility(View.VISIBLE);
                    topParams.topMargin = 0;
                    topParams.height = ((previewHeight - screenWidth) / 2) + height;
                    topMask.setLayoutParams(topParams);
                    bottomParams.topMargin = topParams.height + screenWidth;
                    bottomParams.height = screenHeight - bottomParams.topMargin;
                    bottomMask.setLayoutParams(bottomParams);
                    topAnimator = ObjectAnimator.ofFloat(topMask, "translationY", new float[]{(float) (-topMask.getHeight()), 0.0f});
                    bottomAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[]{(float) bottomMask.getHeight(), 0.0f});
                    fullToSquareAnimator.setDuration(80);
                    fullToSquareAnimator.play(topAnimator).with(bottomAnimator);
                    fullToSquareAnimator.start();
                } else {
                    topMask.setVisibility(View.VISIBLE);
                    bottomMask.setVisibility(View.VISIBLE);
                    topParams.topMargin = 0;
                    topParams.height = (previewHeight - screenWidth) / 2;
                    topMask.setLayoutParams(topParams);
                    bottomParams.topMargin = topParams.height + screenWidth;
                    bottomParams.height = screenHeight - bottomParams.topMargin;
                    bottomMask.setLayoutParams(bottomParams);
                    topAnimator = ObjectAnimator.ofFloat(topMask, "translationY", new float[]{(float) (-topMask.getHeight()), 0.0f});
                    bottomAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[]{(float) bottomMask.getHeight(), 0.0f});
                    fullToSquareAnimator.setDuration(80);
                    fullToSquareAnimator.play(topAnimator).with(bottomAnimator);
                    fullToSquareAnimator.start();
                }
                isFlashAvailable = false;
            }else{
                int controlsHeight = (beautyButton.getHeight() + (civ_gallery.getHeight() / 2)) * 2;
                int previewHeight = ((screenWidth * 4) / 3);
                if (controlsHeight < (screenHeight - previewHeight) - height) {
                    topMask.setVisibility(View.VISIBLE);
                    bottomMask.setVisibility(View.VISIBLE);
                    topParams.topMargin = 0;
                    topParams.height = ((previewHeight - screenWidth) / 2) + height;
                    topMask.setLayoutParams(topParams);
                    bottomParams.topMargin = topParams.height + screenWidth;
                    bottomParams.height = screenHeight - bottomParams.topMargin;
                    bottomMask.setLayoutParams(bottomParams);
                    topAnimator = ObjectAnimator.ofFloat(topMask, "translationY", new float[]{(float) (-topMask.getHeight()), 0.0f});
                    bottomAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[]{(float) bottomMask.getHeight(), 0.0f});
                    // Same ratio applied again: the layout is recomputed and the masks are placed
                    // at once.
                    squareRefreshAnimator.setDuration(0);
                    squareRefreshAnimator.play(topAnimator).with(bottomAnimator);
                    squareRefreshAnimator.start();
                } else {
                    topMask.setVisibility(View.VISIBLE);
                    bottomMask.setVisibility(View.VISIBLE);
                    topParams.topMargin = 0;
                    topParams.height = (previewHeight - screenWidth) / 2;
                    topMask.setLayoutParams(topParams);
                    bottomParams.topMargin = topParams.height + screenWidth;
                    bottomParams.height = screenHeight - bottomParams.topMargin;
                    bottomMask.setLayoutParams(bottomParams);
                    topAnimator = ObjectAnimator.ofFloat(topMask, "translationY", new float[]{(float) (-topMask.getHeight()), 0.0f});
                    bottomAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[]{(float) bottomMask.getHeight(), 0.0f});
                    squareRefreshAnimator.setDuration(0);
                    squareRefreshAnimator.play(topAnimator).with(bottomAnimator);
                    squareRefreshAnimator.start();
                }
            }
            // Records "1x1" as the last ratio for the next call.
            isFrontFacing = true;
            return;
        }
        if (ratio.equals("4x3")) {
            if (isFlashAvailable) {
                int controlsHeight = (beautyButton.getHeight() + (civ_gallery.getHeight() / 2)) * 2;
                int previewHeight = ((screenWidth * 4) / 3);
                bottomSpace = screenHeight - previewHeight;
                if (controlsHeight < bottomSpace - height) {
                    topMask.setVisibility(View.VISIBLE);
                    bottomMask.setVisibility(View.VISIBLE);
                    topParams.topMargin = 0;
                    // With room for the controls, the top mask covers exactly the top bar. The 4:3
                    // preview then runs from the top bar height down to height + previewHeight.
                    // Example (1080x2340, bar 150): the bottom mask starts at 1590 and is 750
                    // high.
                    topParams.height = height;
                    topMask.setLayoutParams(topParams);
                    bottomParams.topMargin = height + previewHeight;
                    bottomParams.height = screenHeight - bottomParams.topMargin;
                    bottomMask.setLayoutParams(bottomParams);
                    topAnimator = ObjectAnimator.ofFloat(topMask, "translationY", new float[]{(float) (-topMask.getHeight()), 0.0f});
                    bottomAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[]{(float) bottomMask.getHeight(), 0.0f});
                    fullToFourThreeAnimator.setDuration(80);
                    fullToFourThreeAnimator.play(topAnimator).with(bottomAnimator);
                    fullToFourThreeAnimator.start();
                } else {
                    topMask.setVisibility(View.VISIBLE);
                    bottomMask.setVisibility(View.VISIBLE);
                    topParams.topMargin = 0;
                    // Without that room, the preview starts at y = 0 and the top mask collapses to
                    // zero height. The bottom mask takes all of screenHeight - previewHeight,
                    // which is 900 in the example above.
                    topParams.height = 0;
                    topMask.setLayoutParams(topParams);
                    bottomParams.topMargin = previewHeight;
                    bottomParams.height = bottomSpace;
                    bottomMask.setLayoutParams(bottomParams);
                    topAnimator = ObjectAnimator.ofFloat(topMask, "translationY", new float[]{(float) (-topMask.getHeight()), 0.0f});
                    bottomAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[]{(float) bottomMask.getHeight(), 0.0f});
                    fullToFourThreeAnimator.setDuration(80);
                    fullToFourThreeAnimator.play(topAnimator).with(bottomAnimator);
                    fullToFourThreeAnimator.start();
                }
                isFlashAvailable = false;
            } else if (isFrontFacing) {
                int controlsHeight = (beautyButton.getHeight() + (civ_gallery.getHeight() / 2)) * 2;
                int previewHeight = ((screenWidth * 4) / 3);
                bottomSpace = screenHeight - previewHeight;
                if (controlsHeight < bottomSpace - height) {
                    topMask.setVisibility(View.VISIBLE);
                    bottomMask.setVisibility(View.VISIBLE);
                    topParams.topMargin = 0;
                    topParams.height = height;
                    topMask.setLayoutParams(topParams);
                    bottomParams.topMargin = height + previewHeight;
                    bottomParams.height = screenHeight - bottomParams.topMargin;
                    bottomMask.setLayoutParams(bottomParams);
                    topAnimator = ObjectAnimator.ofFloat(topMask, "translationY", new float[]{(float) (-topMask.getHeight()), 0.0f});
                    bottomAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[]{(float) bottomMask.getHeight(), 0.0f});
                    // Leaving square for 4x3 uses 0 ms, unlike the 80 ms used when coming from
                    // full screen.
                    squareToFourThreeAnimator.setDuration(0);
                    squareToFourThreeAnimator.play(topAnimator).with(bottomAnimator);
                    squareToFourThreeAnimator.start();
                } else {
                    top_bar.setBackgroundColor(getResources().getColor(com.intuit.sdp.R.dimen._349sdp));
                    topMask.setVisibility(View.VISIBLE);
                    bottomMask.setVisibility(View.VISIBLE);
                    topParams.topMargin = 0;
                    topParams.height = 0;
                    topMask.setLayoutParams(topParams);
                    bottomParams.topMargin = previewHeight;
                    bottomParams.height = bottomSpace;
                    bottomMask.setLayoutParams(bottomParams);
                    topAnimator = ObjectAnimator.ofFloat(topMask, "translationY", new float[]{(float) (-topMask.getHeight()), 0.0f});
                    bottomAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[]{(float) bottomMask.getHeight(), 0.0f});
                    squareToFourThreeAnimator.setDuration(0);
                    squareToFourThreeAnimator.play(topAnimator).with(bottomAnimator);
                    squareToFourThreeAnimator.start();
                }
                isFrontFacing = false;
            } else {
                int controlsHeight = (beautyButton.getHeight() + (civ_gallery.getHeight() / 2)) * 2;
                int previewHeight = ((screenWidth * 4) / 3);
                bottomSpace = screenHeight - previewHeight;
                if (controlsHeight < bottomSpace - height) {
                    topMask.setVisibility(View.VISIBLE);
                    bottomMask.setVisibility(View.VISIBLE);
                    topParams.topMargin = 0;
                    topParams.height = height;
                    topMask.setLayoutParams(topParams);
                    bottomParams.topMargin = height + previewHeight;
                    bottomParams.height = screenHeight - bottomParams.topMargin;
                    bottomMask.setLayoutParams(bottomParams);
                    topAnimator = ObjectAnimator.ofFloat(topMask, "translationY", new float[]{(float) (-topMask.getHeight()), 0.0f});
                    bottomAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[]{(float) bottomMask.getHeight(), 0.0f});
                    fourThreeRefreshAnimator.setDuration(0);
                    fourThreeRefreshAnimator.play(topAnimator).with(bottomAnimator);
                    fourThreeRefreshAnimator.start();
                } else {
                    topMask.setVisibility(View.VISIBLE);
                    bottomMask.setVisibility(View.VISIBLE);
                    topParams.topMargin = 0;
                    topParams.height = 0;
                    topMask.setLayoutParams(topParams);
                    bottomParams.topMargin = previewHeight;
                    bottomParams.height = bottomSpace;
                    bottomMask.setLayoutParams(bottomParams);
                    topAnimator = ObjectAnimator.ofFloat(topMask, "translationY", new float[]{(float) (-topMask.getHeight()), 0.0f});
                    bottomAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[]{(float) bottomMask.getHeight(), 0.0f});
                    fourThreeRefreshAnimator.setDuration(0);
                    fourThreeRefreshAnimator.play(topAnimator).with(bottomAnimator);
                    fourThreeRefreshAnimator.start();
                }
            }
            // Records "4x3" as the last ratio. The next "1x1" call then takes the
            // fourThreeToSquare path.
            isAnimationEnabled = true;
            return;
        }
        // Any ratio other than "1x1" or "4x3" is treated as full screen: both masks are removed
        // from layout and only the flags differ between these branches.
        if (isAnimationEnabled) {
            topMask.setVisibility(View.GONE);
            bottomMask.setVisibility(View.GONE);
            top_bar.setBackgroundColor(getResources().getColor(com.intuit.sdp.R.dimen._349sdp));
            indicatorLayout.setBackgroundColor(0x2059524D);
            isAnimationEnabled = false;
        } else if (isFrontFacing) {
            topMask.setVisibility(View.GONE);
            bottomMask.setVisibility(View.GONE);
            top_bar.setBackgroundColor(getResources().getColor(com.intuit.sdp.R.dimen._349sdp));
            indicatorLayout.setBackgroundColor(0x2059524D);
            isFrontFacing = false;
        } else {
            topMask.setVisibility(View.GONE);
            bottomMask.setVisibility(View.GONE);
            top_bar.setBackgroundColor(getResources().getColor(com.intuit.sdp.R.dimen._349sdp));
            indicatorLayout.setBackgroundColor(0x2059524D);
        }
        // Records full screen as the last ratio. This is set on every full-screen call, including
        // repeated ones.
        isFlashAvailable = true;
    }

    final class HideHintTask2 extends TimerTask {
        private HideHintTask2() {
        }

        @Override
        public final void run() {
            // Same guard as the other hint tasks.
            runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            if (focusHideTask != null) {
                                clearFocusHint();
                                hintText.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
            );
        }
    }
}
