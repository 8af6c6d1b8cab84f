package com.camera.function.main.ui;

import com.camera.function.main.sticker.StickerView;

final class CameraMainActivity$128 implements StickerView.DismissListener
{
    final CameraMainActivity activity;

    CameraMainActivity$128(final CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerClosed() {
        // 8 is View.GONE. Closing hides both the sticker layout and its menu.
        this.activity.stickerView.setVisibility(8);
        this.activity.popupView.hide();
    }
}
