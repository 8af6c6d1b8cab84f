/*
 * Handler bound to the given Looper that drives mode switching by message code. Code 1 resets the
 * preview renderer, runs CameraMainActivity$82$1 on the UI thread and marks the switch ready.
 * Unless instantSwitch is set, it also posts CameraMainActivity$82$2 after 300 ms. Code 2 builds a
 * scaled-down, blurred copy of blurredBitmap and posts CameraMainActivity$82$3 on captureHandler,
 * which shows the copy and changes the mode.
 */
package com.camera.function.main.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.util.BlurUtil;
import com.sytenia.s21.ultra.camera.s21camera.R;

final class CameraMainActivity$82 extends Handler {
    final CameraMainActivity activity;

    CameraMainActivity$82(final CameraMainActivity cameraMainActivity,
                          final Looper looper) {
        super(looper);
        this.activity = cameraMainActivity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                // switchReady stays false while the renderer resets. It becomes true only after
                // the UI runnable is queued, and CameraMainActivity$82$2 checks and consumes it.
                IndicatorState.switchReady = false;
                this.activity.cameraSession.previewRenderer.reset();
                this.activity.runOnUiThread(new CameraMainActivity$82$1(this));
                IndicatorState.switchReady = true;

                if (!IndicatorState.instantSwitch) {
                    this.activity.getWindow().getDecorView().postDelayed(new CameraMainActivity$82$2(this), 300);
                    return;
                }
                break;
            case 2:
                ImageView blurMaskView = (ImageView) this.activity.findViewById(R.id.iv_blur_mask);
                Matrix matrix = new Matrix();
                // A scale of 0.25 on each axis shrinks the frame before BlurUtil.blur runs with
                // the value 20. For example, a 1080x1920 frame becomes 270x480, one sixteenth of
                // the pixels.
                matrix.postScale(0.25F, 0.25F);
                Bitmap targetBitmap = BlurUtil.blur(Bitmap.createBitmap(this.activity.blurredBitmap, 0, 0, this.activity.blurredBitmap.getWidth(), this.activity.blurredBitmap.getHeight(), matrix, false), 20);
                Runnable runnable = new CameraMainActivity$82$3(this, blurMaskView, targetBitmap);
                // The blur is computed here on this handler's thread, while showing it and
                // changing the mode happen in the posted runnable.
                this.activity.captureHandler.post(runnable);
                break;
            default:
                break;
        }
    }
}
