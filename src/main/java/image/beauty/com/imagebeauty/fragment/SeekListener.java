/*
 * Sends each slider change to the fragment's applySmoothing unless the fragment's ignoreProgress
 * flag is set, which holds changes back while face points are being found; touch start and stop do
 * nothing.
 */
package image.beauty.com.imagebeauty.fragment;

import android.widget.SeekBar;

final class SeekListener implements SeekBar.OnSeekBarChangeListener {

    final SmoothFragment fragment;

    SeekListener(SmoothFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fragment.ignoreProgress)
            fragment.applySmoothing();
    }
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
