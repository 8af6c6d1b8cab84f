/*
 * Callback handed to the sticker view for its dismiss event; it acts only through the activity
 * passed in at construction.
 */
package com.camera.function.main.ui;

import android.view.View;
import com.camera.function.main.sticker.StickerView;

final class CameraMainActivity$128 implements StickerView.DismissListener
{
    final CameraMainActivity activity;

    CameraMainActivity$128(final CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerClosed() {
        // Closing hides both the sticker layout and its menu.
        this.activity.stickerView.setVisibility(View.GONE);
        this.activity.popupView.hide();
    }
}
