/*
 * Lets the compare button show the activity's original bitmap while it is pressed and put the
 * fragment's smoothed bitmap back on release, reading both through the fragment it was built with.
 */
package image.beauty.com.imagebeauty.fragment;

import com.base.common.UI.CompareButton;

final class CompareListener implements CompareButton.CompareCallback {

    final SmoothFragment fragment;

    CompareListener(SmoothFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPress() {
        fragment.activity.imageView.setImageBitmap(fragment.activity.originalBitmap);
    }

    @Override
    public final void onRelease() {
        fragment.activity.imageView.setImageBitmap(fragment.smoothedBitmap);
    }
}
