package com.camera.function.main.ui;

import android.animation.AnimatorSet;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import com.camera.function.main.effect.collage.model.BurstController;
import com.camera.function.main.effect.collage.model.CollageLayout;
import com.camera.function.main.effect.collage.model.CollageTemplate;
import com.camera.function.main.effect.filter.core.listener.EffectChangeNotifier;
import com.camera.function.main.glessential.CameraSession;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.ui.module.CircleProgressBar;
import com.camera.function.main.util.path.PathCallback;
import java.util.ArrayList;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener, View.OnTouchListener, EffectChangeNotifier.EffectListener {
    public static boolean firstFrameDone;

    public static boolean faceDetectEnabled;

    static int orientationDegrees;

    public GLRender glRender;
    boolean collageEnabled;
    public double zoomRatio;
    boolean codecSupported;

    public ImageButton videoSpeedButton;

    public AnimatorSet fadeAnimator2;

    long recordStartTime;

    CircleProgressBar progressBar;
    FrameLayout maskView;

    private Vibrator vibrator;

    boolean pendingAction;
    boolean hasPendingStop;
    boolean hasPendingStart;

    public CameraSession cameraController;

    public ImageButton stickerButton;

    /** Currently selected collage template */
    CollageTemplate selectedItem = null;

    /** Currently selected collage layout */
    CollageLayout currentOverlay = null;

    /** Last applied burst controller */
    BurstController lastEffect = null;

    public boolean beautyActive = false;

    private boolean settingsApplied = false;

    private volatile int controlsState = 0;

    /** Burst shot count tracking */
    private volatile int burstCount = 0;

    boolean isMuted = false;

    boolean exitingApp = false;
    boolean foodModeActive = false;

    int countdownCounter = 0;

    /**
     * Pager adapter backed by a fixed list of views
     */
    final class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Position must lie in [0, views.size()); the list passed to the constructor is used
            // directly.
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are removed by position, so the list must keep its order while pages are
            // attached.
            container.removeView(views.get(position));
        }

        @Override
        public final int getCount() {
            return views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == object;
        }
    }

    /**
     * Hides the timer label on the UI thread
     */
    final class HideLabelTask extends TimerTask {
        private HideLabelTask() {
        }

        @Override
        public final void run() {
            // TimerTask runs on the Timer's own thread, so the view change and the burstCount
            // reset are posted to the UI thread.
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // A null labelHideTimerTask means the hide was cancelled after being
                    // scheduled, so the label and the count are left alone.
                    if (labelHideTimerTask != null) {
                        burstCount = 0;
                        timerTextView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Hides the timer label on the UI thread
     */
    final class HideHintTask extends TimerTask {
        private HideHintTask() {
        }

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Same cancellation check and reset as HideLabelTask.
                    if (labelHideTimerTask != null) {
                        burstCount = 0;
                        timerTextView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Hides the timer label on the UI thread
     */
    final class DismissHintTimerTask extends TimerTask {
        private DismissHintTimerTask() {
        }

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Same cancellation check and reset as HideLabelTask.
                    if (labelHideTimerTask != null) {
                        burstCount = 0;
                        timerTextView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Hides the timer label on the UI thread
     */
    final class HideTimerLabelTask extends TimerTask {
        private HideTimerLabelTask() {
        }

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Same cancellation check and reset as HideLabelTask.
                    if (labelHideTimerTask != null) {
                        burstCount = 0;
                        timerTextView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Runs the pending timer action on the UI thread
     */
    final class ActionTimerTask extends TimerTask {
        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // The capture is skipped if captureTimerTask was cleared before this reached
                    // the UI thread.
                    if (captureTimerTask != null) {
                        takePicture();
                    }
                }
            });
        }
    }

    /**
     * Handler for long-press video recording: 274 checks the time limit, 275 starts recording
     */
    Handler recordHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 274) {
                // Recording continues while no more than 11000 ms have passed since
                // recordStartTime; a check at 10,999 ms keeps it going, one at 11,001 ms stops it.
                if (System.currentTimeMillis() - recordStartTime <= 11000L) {
                    CameraMainActivity.access$34500(CameraMainActivity.this);
                    // Removes every queued 274 message, including any queued during the call just
                    // above.
                    recordHandler.removeMessages(274);
                    return;
                }
                // Past the limit, the recording flag is cleared first; stopTimerTasks and
                // resetProgressBar run even when cameraController is null.
                CameraApplication.isRecording = false;
                CameraMainActivity.access$34800();
                stopTimerTasks();
                resetProgressBar();
                // With no controller, nothing is stopped and the more button is left as it is.
                if (cameraController != null) {
                    cameraController.stopRecording();
                    enableMoreButton();
                    return;
                }
            } else if (msg.what == 275) {
                // Both flags are raised before the codec check, so each exit below has to lower
                // them again; the unsupported branch resets both.
                CameraApplication.isSavingVideo = true;
                CameraApplication.isRecording = true;
                if (codecSupported) {
                    if (glRender != null) {
                        // The callback is installed before recording starts; isSavingVideo is
                        // cleared whether or not a path arrives.
                        glRender.videoPathCallback = new PathCallback() {
                            @Override
                            public final void onPath(String path) {
                                if (path != null) {
                                    CameraMainActivity.access$34600(CameraMainActivity.this, path);
                                    CameraApplication.isSavingVideo = false;
                                    CameraMainActivity.access$34800();
                                    return;
                                }
                                CameraApplication.isSavingVideo = false;
                                CameraMainActivity.access$34800();
                            }
                        };
                    }
                    if (cameraController != null) {
                        // The pattern waits 20 ms, then vibrates for 250 ms; repeat index -1 plays
                        // it once.
                        vibrator.vibrate(new long[]{20L, 250L}, -1);
                        maskView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        // The start time is stamped just before startRecording, so the 11000 ms
                        // check in message 274 measures from here.
                        recordStartTime = System.currentTimeMillis();
                        cameraController.startRecording();
                        disableMoreButton();
                        CameraMainActivity.access$34700(CameraMainActivity.this);
                        // apply() writes in the background, so the handler does not wait on
                        // storage.
                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit()
                                .putBoolean("is_long_press_record", true).apply();
                        return;
                    }
                } else {
                    showMessageDialog(CameraMainActivity.this.getString(com.sytenia.s21.ultra.camera.s21camera.R.string.not_support_media_codec));
                    CameraApplication.isSavingVideo = false;
                    CameraApplication.isRecording = false;
                    CameraMainActivity.access$34800();
                }
            }
        }
    };

}
