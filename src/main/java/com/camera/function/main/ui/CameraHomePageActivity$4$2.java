package com.camera.function.main.ui;

final class CameraHomePageActivity$4$2 {
    final float first;
    final float second;
    final CameraHomePageActivity$4 owner;

    CameraHomePageActivity$4$2(
            final CameraHomePageActivity$4 owner,
            final float first,
            final float second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }


    /**
     * This callback is built by a CameraHomePageActivity$4 with two float values; the result
     * passed in is not read here.
     */
    public final void onSuccess(Object result) {
    }
}
