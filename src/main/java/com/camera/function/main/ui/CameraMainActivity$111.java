/*
 * Handles taps and swipes on the camera preview. A tap passes through a chain of early exits: the
 * fast-click guard, closing the video size panel, restoring hidden controls, touch capture, and a
 * one-shot tap region. A tap that gets past all of these sets a focus area and then collapses the
 * scroll panel. A swipe runs only the collapse. Both work on fields of the owning activity, plus
 * the tap region kept in static fields of CameraMainActivity.
 */
package com.camera.function.main.ui;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;

import com.camera.function.main.camera.CameraController;
import com.camera.function.main.glessential.CameraSession;
import com.camera.function.main.util.DoubleClickGuard;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 相机触摸监听器内部类。
 * 处理相机预览区域的触摸事件，包括：
 * - 单击：隐藏面板、触摸拍照或设置对焦区域
 * - 收起滚动面板
 */
final class CameraMainActivity$111 implements CameraSession.TouchListener {
    final CameraMainActivity      activity;

    CameraMainActivity$111(CameraMainActivity cameramainactivity) {
        activity = cameramainactivity;
    }

    @Override
    public final void onCameraTouch(MotionEvent motionevent) {
        // The guard runs before anything else, so a rejected tap neither clears the toast and
        // countdown label nor moves focus.
        if (DoubleClickGuard.isFastClick(activity.fastClickKey)) {
            return;
        }
        activity.cancelPendingToast();
        activity.hideCountdownLabel();

        // 隐藏视频尺寸面板
        if (activity.videoSizePanel != null && activity.videoSizePanel.getVisibility() == View.VISIBLE) {
            activity.videoSizePanel.setVisibility(View.GONE);
            if (activity.filterListOpen) {
                activity.filterListOpen = false;
            }
            // Each of these first cases consumes the tap, so no focus area is set and no panel is
            // collapsed for it.
            return;
        }
        // 录制模式下点击退出
        if (activity.bottomControlsHidden) {
            activity.restoreMainControls();
            if (activity.filterListOpen) {
                activity.filterListOpen = false;
            }
            return;
        }
        // 触摸拍照模式
        if (((String) activity.settingStates.get(3)).equals("touch_on")) {
            // While setting slot 3 holds "touch_on", every tap that passes the checks above
            // becomes a capture, so tap-to-focus is not reached.
            activity.startCapture();
            return;
        }

        // 检查是否点击在预览区域
        float x = motionevent.getX();
        float y = motionevent.getY();
        // The region is copied from static fields on every tap, so whatever code last set those
        // fields decides this hit test.
        activity.previewRect.set(CameraMainActivity.tapRegionLeft, CameraMainActivity.tapRegionTop, CameraMainActivity.tapRegionRight, CameraMainActivity.tapRegionBottom);

        if (activity.previewRect.contains(x, y)) {
            if (!activity.videoModeOn) {
                activity.resumePreview();
                // Zeroing the region leaves previewRect empty on the next tap, and an empty rect
                // contains no point, so this branch fires once per region. In video mode the
                // region is kept and the tap is consumed with no action.
                CameraMainActivity.tapRegionLeft = 0.0F;
                CameraMainActivity.tapRegionTop = 0.0F;
                CameraMainActivity.tapRegionRight = 0.0F;
                CameraMainActivity.tapRegionBottom = 0.0F;
                MobclickAgent.onEvent(activity, "focus_click_photo");
            }
            return;
        }

        // 触发对焦
        CameraController controller = activity.cameraSession.controller;
        if (controller != null) {
            // The open check and every focus call run while holding the controller's monitor, so
            // they do not interleave with other code that locks the same controller object.
            synchronized (controller) {
                if (controller.isOpen) {
                    MobclickAgent.onEvent(activity, "main_click_screen");
                    try {
                        activity.cameraSession.resetFocus();
                        CameraSession session = activity.cameraSession;
                        if (session.controller != null) {
                            // Cleared first, so a rejected or failing setFocusAreas leaves no
                            // stale focus area marked.
                            session.hasFocusArea = false;
                            float points[] = new float[2];
                            points[0] = motionevent.getX();
                            points[1] = motionevent.getY();
                            // The matrix is refreshed before it is inverted, so the mapping uses
                            // the current preview transform. Its inverse takes the view-space
                            // touch point into the space used by Camera.Area, where each axis runs
                            // from -1000 to 1000.
                            session.updatePreviewMatrix();
                            session.previewMatrix.invert(session.inversePreviewMatrix);
                            session.inversePreviewMatrix.mapPoints(points);
                            float mappedX = points[0];
                            float mappedY = points[1];
                            Rect focusRect = new Rect();
                            int focusX = (int) mappedX;
                            // A 100-unit square is centred on the mapped point. Example: a mapped
                            // point of (980, -20) gives left 930, right 1030, top -70, bottom 30.
                            focusRect.left = focusX - 50;
                            focusRect.right = focusX + 50;
                            int focusY = (int) mappedY;
                            focusRect.top = focusY - 50;
                            focusRect.bottom = focusY + 50;
                            // An edge past the ±1000 bounds is pinned and the square is shifted
                            // inward rather than shrunk, so its size stays 100. Continuing the
                            // example, right 1030 becomes 1000 and left becomes 900; the vertical
                            // edges are already in range.
                            if (focusRect.left < -1000) {
                                focusRect.left = -1000;
                                focusRect.right = focusRect.left + 100;
                            } else if (focusRect.right > 1000) {
                                focusRect.right = 1000;
                                focusRect.left = focusRect.right - 100;
                            }
                            if (focusRect.top < -1000) {
                                focusRect.top = -1000;
                                focusRect.bottom = focusRect.top + 100;
                            } else if (focusRect.bottom > 1000) {
                                focusRect.bottom = 1000;
                                focusRect.top = focusRect.bottom - 100;
                            }
                            ArrayList<Camera.Area> focusAreas = new ArrayList<>();
                            // A single area with weight 1000, the top of the Camera.Area weight
                            // range.
                            Camera.Area area = new Camera.Area(focusRect, 1000);
                            focusAreas.add(area);
                            if (session.controller.setFocusAreas(focusAreas)) {
                                session.hasFocusArea = true;
                                // The stored position is the raw view coordinate, not the mapped
                                // one.
                                session.touchFocusX = (int) motionevent.getX();
                                session.touchFocusY = (int) motionevent.getY();
                            }
                            // Runs whether or not the focus area was accepted.
                            session.finishFocusUpdate();
                        }
                    } catch (RuntimeException e) {
                        // A runtime failure in the focus steps is sent to analytics with its
                        // message, and the tap carries on to the steps below.
                        MobclickAgent.onEvent(activity, "camera_release_focus", e.getMessage());
                    }
                    // Exposure is restored only on the rear camera, and only when the controls are
                    // shown, pro mode is off, no capture is running and food mode is off. Failures
                    // there are ignored.
                    if (!activity.glRender.isFrontCamera) {
                        try {
                            if (!activity.bottomControlsHidden && !activity.proModeOn && !activity.cameraSession.captureInProgress && !activity.isFoodModeEnabled()) {
                                CameraMainActivity.restoreExposure(activity);
                            }
                        } catch (RuntimeException e) {
                        }
                    }
                }
            }
        }

        // 隐藏面板
        if (activity.horizontalScrollLayout == null || activity.proToolbarLayout == null || activity.cornerIcon == null || activity.proToolbarCollapsed) {
            return;
        }
        // The collapse runs for every tap that reaches here, including taps where focus was
        // skipped because the controller was null or closed.
        float height = activity.horizontalScrollLayout.getHeight();
        ObjectAnimator objectanimator = ObjectAnimator.ofFloat(activity.horizontalScrollLayout, "translationY", 0f, height);
        objectanimator.setDuration(300L);
        objectanimator.start();
        objectanimator.addListener(new CameraMainActivity$111$1(this));
        activity.hideFilterPanel();
        activity.hideBeautyPanel();
        activity.hideEffectPanel();
        activity.hideStickerPanel();
        activity.hideFramePanel();
        activity.hideMakeupPanel();
        activity.hintText.setVisibility(View.INVISIBLE);
        activity.focusIndicatorView.setVisibility(View.INVISIBLE);
        // This flag is what blocks a repeat. translationYBy is relative, so running the block
        // twice would push the toolbar down by twice the height.
        activity.proToolbarCollapsed = true;
        // The toolbar moves down by the scroll layout's height over 100 ms, while the scroll
        // layout slides down by the same height over 300 ms.
        activity.proToolbarLayout.animate().translationYBy(height).alpha(1.0F).setDuration(100L).start();
    }

    @Override
    public final void onCameraSwipe() {
        // Same collapse as the end of onCameraTouch, with its own end listener. It shares the
        // proToolbarCollapsed guard, so a swipe after a collapsing tap does nothing.
        if (activity.horizontalScrollLayout == null || activity.proToolbarLayout == null || activity.cornerIcon == null || activity.proToolbarCollapsed) {
            return;
        }
        float height = activity.horizontalScrollLayout.getHeight();
        ObjectAnimator objectanimator = ObjectAnimator.ofFloat(activity.horizontalScrollLayout, "translationY", 0.0F, height);
        objectanimator.setDuration(300L);
        objectanimator.start();
        objectanimator.addListener(new CameraMainActivity$111$2(this));
        activity.hideFilterPanel();
        activity.hideBeautyPanel();
        activity.hideEffectPanel();
        activity.hideStickerPanel();
        activity.hideFramePanel();
        activity.hideMakeupPanel();
        activity.hintText.setVisibility(View.INVISIBLE);
        activity.focusIndicatorView.setVisibility(View.INVISIBLE);
        activity.proToolbarCollapsed = true;
        activity.proToolbarLayout.animate().translationYBy(height).alpha(1.0F).setDuration(100L).start();
    }
}
