/*
 * Runs a post-capture sequence that moves between whatever thread runs this task, the UI thread
 * and the GL thread. The renderer is paused and a rotated snapshot is taken. The UI thread then
 * shows the blur and the thumbnail. After 400 ms a renderer task is queued, the preview is
 * restarted, and a GL task hands back to the UI thread to rebuild settings and the pro or auto
 * mode UI. A later GL task waits until at least 1000 ms have passed since activity.lastShotTime,
 * then hides the blur and reapplies controller settings, effects and toggles. Each step reads
 * shared activity state, such as proModeOn, cameraSession and glRender, when it runs, not when the
 * sequence began.
 */
package com.camera.function.main.ui;

import android.graphics.Bitmap;

import android.view.View;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRender$7;
import com.camera.function.main.camera.CameraController;
import com.sytenia.s21.ultra.camera.s21camera.R;

/**
 * Freezes the preview behind a blur after a capture, then restarts rendering and restores the mode
 * UI. mode decides whether the processed frame becomes the gallery thumbnail.
 */
final class CameraMainActivity$138 implements Runnable {
    /**
     * Outer activity. Every nested task reads its fields at the moment it runs, so a change made
     * between steps, for example to proModeOn, affects the later steps.
     */
    final CameraMainActivity activity;
    /**
     * Capture mode from the caller. Only the UI step that picks the thumbnail reads it.
     */
    final int mode;

    CameraMainActivity$138(CameraMainActivity cameraMainActivity, int mode) {
        this.activity = cameraMainActivity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Pause is called before takeSnapshot. Nothing in this class calls a matching resume
        // directly; the later steps only queue the renderer task and restart the preview.
        this.activity.glRender.pause();
        final Bitmap bitmapCaptureFrame = this.activity.glRender.takeSnapshot();
        // Only the rotated copy is passed on. Both bitmaps are final locals so that the UI
        // runnable can capture them.
        final Bitmap bitmapProcessFrame = this.activity.glRender.applyRotation(bitmapCaptureFrame);
        // View changes must happen on the UI thread, so all the view work below is posted there.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The blur goes up before the thumbnail. It stays visible until the last UI step
                // of this sequence sets it to GONE, which is at least 400 ms later.
                CameraMainActivity$138.this.activity.blurView.setVisibility(View.VISIBLE);
                // Modes 0, 1 and 2 all show the rotated frame. For any other mode no branch
                // matches and the thumbnail is left as it was.
                if (CameraMainActivity$138.this.mode == 1 || CameraMainActivity$138.this.mode == 0) {
                    CameraMainActivity$138.this.activity.showGalleryThumbnail(bitmapProcessFrame);
                } else if (CameraMainActivity$138.this.mode == 2) {
                    CameraMainActivity$138.this.activity.showGalleryThumbnail(bitmapProcessFrame);
                }
                // This is posted on the decor view, so its body runs on the UI thread 400 ms from
                // now. The blur covers the preview for that time before the restart work begins.
                CameraMainActivity$138.this.activity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        GLRender render = CameraMainActivity$138.this.activity.glRender;
                        // This is queued on the GL thread before the preview restart is requested
                        // and before the follow-up task below, so it is the first of the two
                        // submissions to that thread.
                        render.runOnGlThread(new GLRender$7(render));
                        // The restart is requested right after the renderer task is queued,
                        // without waiting for that task to run.
                        CameraMainActivity$138.this.activity.cameraSession.restartPreview();
                        GLRender glRender = CameraMainActivity$138.this.activity.glRender;
                        // Follow-up for the GL thread. It does no GL work itself and only hands
                        // back to the UI thread, so the mode UI is rebuilt after the GL thread has
                        // taken this task.
                        Runnable runnable = new Runnable() {
                            @Override
                            public final void run() {
                                CameraMainActivity$138.this.activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Settings and the exposure seek bar are set up first, so
                                        // the mode branches below work on the refreshed state.
                                        CameraMainActivity.applySettings(CameraMainActivity$138.this.activity);
                                        CameraMainActivity$138.this.activity.setupExposureSeekBar();
                                        if (CameraMainActivity$138.this.activity.proModeOn) {
                                            CameraMainActivity$138.this.activity.enableProMode();
                                            CameraMainActivity$138.this.activity.updateProModeLayout();
                                            // In pro mode the focus row is hidden for the front
                                            // camera and shown for the rear camera, based on
                                            // glRender.isFrontCamera at this moment.
                                            if (CameraMainActivity$138.this.activity.glRender.isFrontCamera) {
                                                CameraMainActivity$138.this.activity.focusRow.setVisibility(View.GONE);
                                            } else {
                                                CameraMainActivity$138.this.activity.focusRow.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        // proModeOn is read again after the pro-mode calls instead
                                        // of being captured once. When it is false, auto mode is
                                        // entered.
                                        if (!CameraMainActivity$138.this.activity.proModeOn) {
                                            CameraMainActivity.enterAutoMode(CameraMainActivity$138.this.activity);
                                        }
                                        // This is only queued here. The calls after it run in this
                                        // same UI pass, ahead of the final restore that the GL
                                        // task posts back to the UI thread.
                                        CameraMainActivity$138.this.activity.glRender.runOnGlThread(new Runnable() {
                                            @Override
                                            public final void run() {
                                                // Milliseconds since the last shot. lastShotTime is
                                                // read on the GL thread when this task runs, not
                                                // when it was queued.
                                                long elapsedSinceShot = System.currentTimeMillis() - CameraMainActivity$138.this.activity.lastShotTime;
                                                // Under one second, the restore waits for the
                                                // remainder. For example, 300 ms elapsed gives a 700
                                                // ms delay, so the blur never goes before 1000 ms
                                                // after lastShotTime.
                                                if (elapsedSinceShot < 1000) {
                                                    CameraMainActivity$138.this.activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public final void run() {
                                                            CameraMainActivity$138.this.activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                @Override
                                                                public final void run() {
                                                                    // Controller settings are reapplied only when the
                                                                    // inner controller exists. The rest of the restore
                                                                    // runs either way.
                                                                    CameraController controller = CameraMainActivity$138.this.activity.cameraSession.controller;
                                                                    if (controller != null) {
                                                                        controller.applySettings();
                                                                    }
                                                                    CameraMainActivity$138.this.activity.effectsPanel.refresh();
                                                                    // The blur is hidden only after the controller and
                                                                    // effects refresh, so those changes take place
                                                                    // beneath it.
                                                                    CameraMainActivity$138.this.activity.blurView.setVisibility(View.GONE);
                                                                    // Beauty settings are refreshed only outside pro
                                                                    // mode.
                                                                    if (!CameraMainActivity$138.this.activity.proModeOn) {
                                                                        CameraMainActivity$138.this.activity.updateBeautyForCurrentMode();
                                                                    }
                                                                    // Tilt-shift is turned off and turned on again 200
                                                                    // ms later, so it is applied again to the refreshed
                                                                    // preview. The delayed step re-checks
                                                                    // cameraSession before re-enabling.
                                                                    if (CameraMainActivity$138.this.activity.isTiltShiftOn() && CameraMainActivity$138.this.activity.cameraSession != null) {
                                                                        CameraMainActivity$138.this.activity.cameraSession.setTiltShiftEnabled(false);
                                                                        CameraMainActivity$138.this.activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                            @Override
                                                                            public final void run() {
                                                                                if (CameraMainActivity$138.this.activity.cameraSession != null) {
                                                                                    CameraMainActivity$138.this.activity.cameraSession.setTiltShiftEnabled(true);
                                                                                }
                                                                            }
                                                                        }, 200L);
                                                                    }
                                                                    // Noise reduction gets the same off-then-on cycle
                                                                    // with a 200 ms gap. It is gated on
                                                                    // noiseReductionOn, and cameraSession is checked
                                                                    // again in the delayed step.
                                                                    if (CameraMainActivity$138.this.activity.noiseReductionOn && CameraMainActivity$138.this.activity.cameraSession != null) {
                                                                        CameraMainActivity$138.this.activity.cameraSession.setNoiseReductionEnabled(false);
                                                                        CameraMainActivity$138.this.activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                            @Override
                                                                            public final void run() {
                                                                                if (CameraMainActivity$138.this.activity.cameraSession != null) {
                                                                                    CameraMainActivity$138.this.activity.cameraSession.setNoiseReductionEnabled(true);
                                                                                }
                                                                            }
                                                                        }, 200L);
                                                                    }
                                                                    // refreshControls runs at once. The pro toolbar and
                                                                    // zoom lens steps wait another 200 ms.
                                                                    CameraMainActivity.refreshControls(CameraMainActivity$138.this.activity);
                                                                    CameraMainActivity$138.this.activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public final void run() {
                                                                            // In pro mode an expanded toolbar is made fully
                                                                            // opaque. A collapsed one only shows the corner
                                                                            // icon, and only if that icon exists. Zoom lens
                                                                            // visibility is updated in every mode.
                                                                            if (CameraMainActivity$138.this.activity.proModeOn) {
                                                                                if (!CameraMainActivity$138.this.activity.proToolbarCollapsed) {
                                                                                    CameraMainActivity$138.this.activity.findViewById(R.id.pro_mode).setAlpha(1.0f);
                                                                                } else if (CameraMainActivity$138.this.activity.cornerIcon != null) {
                                                                                    CameraMainActivity$138.this.activity.cornerIcon.setVisibility(View.VISIBLE);
                                                                                }
                                                                            }
                                                                            CameraMainActivity$138.this.activity.updateZoomLensVisibility();
                                                                        }
                                                                    }, 200L);
                                                                }
                                                            }, 1000 - elapsedSinceShot);
                                                        }
                                                    });
                                                    // This return stops the immediate path below from
                                                    // also running, so the restore happens once per
                                                    // pass.
                                                    return;
                                                }
                                                // One second or more has passed, so the restore runs
                                                // with no extra wait.
                                                CameraMainActivity$138.this.activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public final void run() {
                                                        CameraController controller = CameraMainActivity$138.this.activity.cameraSession.controller;
                                                        if (controller != null) {
                                                            controller.applySettings();
                                                        }
                                                        CameraMainActivity$138.this.activity.effectsPanel.refresh();
                                                        CameraMainActivity$138.this.activity.blurView.setVisibility(View.GONE);
                                                        if (!CameraMainActivity$138.this.activity.proModeOn) {
                                                            CameraMainActivity$138.this.activity.updateBeautyForCurrentMode();
                                                        }
                                                        if (CameraMainActivity$138.this.activity.isTiltShiftOn() && CameraMainActivity$138.this.activity.cameraSession != null) {
                                                            CameraMainActivity$138.this.activity.cameraSession.setTiltShiftEnabled(false);
                                                            CameraMainActivity$138.this.activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                @Override
                                                                public final void run() {
                                                                    if (CameraMainActivity$138.this.activity.cameraSession != null) {
                                                                        CameraMainActivity$138.this.activity.cameraSession.setTiltShiftEnabled(true);
                                                                    }
                                                                }
                                                            }, 200L);
                                                        }
                                                        if (CameraMainActivity$138.this.activity.noiseReductionOn && CameraMainActivity$138.this.activity.cameraSession != null) {
                                                            CameraMainActivity$138.this.activity.cameraSession.setNoiseReductionEnabled(false);
                                                            CameraMainActivity$138.this.activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                                @Override
                                                                public final void run() {
                                                                    if (CameraMainActivity$138.this.activity.cameraSession != null) {
                                                                        CameraMainActivity$138.this.activity.cameraSession.setNoiseReductionEnabled(true);
                                                                    }
                                                                }
                                                            }, 200L);
                                                        }
                                                        CameraMainActivity.refreshControls(CameraMainActivity$138.this.activity);
                                                        CameraMainActivity$138.this.activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                            @Override
                                                            public final void run() {
                                                                if (CameraMainActivity$138.this.activity.proModeOn) {
                                                                    if (!CameraMainActivity$138.this.activity.proToolbarCollapsed) {
                                                                        CameraMainActivity$138.this.activity.findViewById(R.id.pro_mode).setAlpha(1.0f);
                                                                    } else if (CameraMainActivity$138.this.activity.cornerIcon != null) {
                                                                        CameraMainActivity$138.this.activity.cornerIcon.setVisibility(View.VISIBLE);
                                                                    }
                                                                }
                                                                CameraMainActivity$138.this.activity.updateZoomLensVisibility();
                                                            }
                                                        }, 200L);
                                                    }
                                                });
                                            }
                                        });
                                        // The preview ratio, the filter layout offset, the UI
                                        // reset and the video size icons are all updated on this
                                        // UI pass, before finishCapture.
                                        CameraMainActivity.applyPreviewSizeRatio(CameraMainActivity$138.this.activity);
                                        CameraMainActivity$138.this.activity.adjustFilterLayoutOffset();
                                        CameraMainActivity.resetUi(CameraMainActivity$138.this.activity);
                                        CameraMainActivity$138.this.activity.updateVideoSizeIcons();
                                        // finishCapture runs before controlsEnabled is set, so the
                                        // zoom buttons stay inert until it returns.
                                        CameraMainActivity.finishCapture(CameraMainActivity$138.this.activity);
                                        // The zoom lens click handlers return early while
                                        // controlsEnabled is false. Setting it here makes them
                                        // respond again once capture has finished.
                                        CameraMainActivity.controlsEnabled = true;
                                    }
                                });
                            }
                        };
                        // The follow-up is submitted only after restartPreview has been called, so
                        // the UI rebuild it triggers never starts before the restart request.
                        glRender.runOnGlThread(runnable);
                    }
                }, 400L);
            }
        });
    }
}
