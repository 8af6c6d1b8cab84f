/*
 * Rounds each reported orientation to the nearest quarter turn and keeps it for getRotation; the
 * listener is enabled at once if the device can detect orientation.
 */
package com.camera.function.main.effect.tracker;

import android.content.Context;
import android.view.OrientationEventListener;

/** Follows the device's rotation (0, 90, 180, 270) for the effects drawn over the preview. */
public class OrientationTracker {
    public boolean enabled;
    public final OrientationEventListener listener;
    private int rotation;

    public OrientationTracker(Context context) {
        listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation != ORIENTATION_UNKNOWN) {
                    // Example: 300 gives 345 / 90 = 3, so 270; 350 gives 395 / 90 = 4, which % 4
                    // wraps to 0.
                    rotation = ((orientation + 45) / 90 % 4) * 90;
                }
            }
        };
        // Otherwise enabled stays false and rotation stays 0.
        if (listener.canDetectOrientation()) {
            listener.enable();
            enabled = true;
        }
    }

    public int getRotation() {
        return rotation;
    }
}
