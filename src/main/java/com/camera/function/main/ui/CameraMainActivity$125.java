/*
 * Handles taps on the thumbnail view. When pausing is enabled, each tap flips the static
 * recordingPaused flag, pauses or resumes the recorders, swaps the thumbnail icon and blinks the
 * recording timer while paused. Otherwise the tap opens the gallery, or, with the gallery
 * disabled, shows a short "generating" toast near the bottom of the screen. The pause bookkeeping
 * lives on the CameraSession. pauseStartTime holds a timestamp while paused and the pause length
 * after resume, and that length is added to totalPauseDuration.
 */
package com.camera.function.main.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import com.base.common.toast.Toaster;
import com.camera.function.main.recorder.RecorderPair;
import com.camera.function.main.recorder.VideoRecordHelper;
import com.camera.function.main.glessential.CameraSession;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.util.ScreenUtil;
import com.sytenia.s21.ultra.camera.s21camera.R;

final class CameraMainActivity$125 implements View.OnClickListener
{
    final CameraMainActivity activity;

    CameraMainActivity$125(final CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View inflate) {
        // recordingPaused works as the paused flag here: set on pause, cleared on resume.
        if (CameraMainActivity.recordPauseEnabled) {
            if (CameraMainActivity.recordingPaused) {
                CameraMainActivity.recordingPaused = false;
                if (this.activity.cameraSession != null) {
                    final CameraSession session = this.activity.cameraSession;
                    // pauseStartTime is reused to hold the pause length. Paused at 10000 ms and
                    // resumed at 13500 ms, it becomes 3500, which is added to totalPauseDuration.
                    session.pauseStartTime = System.currentTimeMillis() - session.pauseStartTime;
                    session.totalPauseDuration += session.pauseStartTime;
                    if (session.glRender != null) {
                        final GLRender glRender = session.glRender;
                        // At normal speed the renderer's own video and audio recorders are resumed
                        // one by one; any other speed goes through VideoRecordHelper. The pause
                        // branch chooses the same way, so the two must stay in step.
                        if (CameraMainActivity.normalSpeedSelected) {
                            if (glRender.recorderPair != null) {
                                final RecorderPair recorderPair = glRender.recorderPair;
                                if (recorderPair.videoRecorder != null) {
                                    recorderPair.videoRecorder.resume();
                                }
                                if (recorderPair.audioRecorder != null) {
                                    recorderPair.audioRecorder.resume();
                                }
                            }
                        }
                        else {
                            VideoRecordHelper.resumeRecording();
                        }
                    }
                }
                this.activity.thumbnailView.setImageResource(R.drawable.ic_video_play);
                // Full opacity brings the timer back after blinking.
                this.activity.findViewById(R.id.ll_video_time).setAlpha(1.0f);
                if (this.activity.blinkAnimator != null) {
                    this.activity.blinkAnimator.cancel();
                }
            }
            else {
                CameraMainActivity.recordingPaused = true;
                if (this.activity.cameraSession != null) {
                    final CameraSession session = this.activity.cameraSession;
                    // Stores the pause start time; resume turns it into a duration.
                    session.pauseStartTime = System.currentTimeMillis();
                    if (session.glRender != null) {
                        final GLRender glRender = session.glRender;
                        if (CameraMainActivity.normalSpeedSelected) {
                            if (glRender.recorderPair != null) {
                                final RecorderPair recorderPair = glRender.recorderPair;
                                if (recorderPair.videoRecorder != null) {
                                    recorderPair.videoRecorder.pause();
                                }
                                if (recorderPair.audioRecorder != null) {
                                    recorderPair.audioRecorder.pause();
                                }
                            }
                        }
                        else {
                            VideoRecordHelper.pauseRecording();
                        }
                    }
                }
                this.activity.thumbnailView.setImageResource(R.drawable.ic_video_pause);
                inflate = this.activity.findViewById(R.id.ll_video_time);
                // The animator is built on the first pause and reused after that. It runs alpha 0
                // to 1 to 0 over 1000 ms and restarts forever (repeat mode 1 is RESTART, count -1
                // is INFINITE).
                if (this.activity.blinkAnimator == null) {
                    this.activity.blinkAnimator = ObjectAnimator.ofFloat(inflate, "alpha", new float[] { 0.0f, 1.0f, 0.0f });
                    this.activity.blinkAnimator.setRepeatMode(1);
                    this.activity.blinkAnimator.setRepeatCount(-1);
                    this.activity.blinkAnimator.setDuration(1000L);
                }
                this.activity.blinkAnimator.start();
            }
        }
        else {
            // With the gallery enabled, a tap finishes only if controlsEnabled is set, and never
            // shows the toast.
            if (this.activity.galleryEnabled) {
                if (CameraMainActivity.controlsEnabled) {
                    // The preview is left and the capture finished before the gallery opens.
                    this.activity.exitPreview();
                    this.activity.onCaptureFinished();
                    CameraMainActivity.openGallery(this.activity);
                }
                return;
            }
            try {
                final int screenHeight = ScreenUtil.getScreenHeight();
                final Toaster make = Toaster.makeText(this.activity, "");
                // The inflate parameter is reused to hold the custom toast layout.
                inflate = View.inflate(this.activity, R.layout.toast_generating_view, null);
                final TextView textView = (TextView)inflate.findViewById(com.umeng.umcrash.R.id.text);
                // Video mode uses a fixed English text; photo mode uses a string resource.
                if (this.activity.isVideoMode()) {
                    textView.setText("Generating video");
                }
                else {
                    textView.setText(this.activity.getResources().getString(R.string.generating_image));
                }
                make.setView(inflate);
                // Duration 0 is Toast.LENGTH_SHORT. Gravity 80 is Gravity.BOTTOM, raised by a
                // third of the screen height, e.g. 800 px on a 2400 px screen.
                make.setDuration(0);
                make.setGravity(80, 0, screenHeight / 3);
                make.show();
            }
            catch (Exception ex) {}
        }
    }
}
