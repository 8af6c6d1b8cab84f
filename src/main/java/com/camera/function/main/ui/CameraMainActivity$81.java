/*
 * Seek bar listener that sets the vignette strength from the bar and swaps a newly created
 * vignette filter into the render's filter chain. Only progress changes matter; the touch start
 * and stop callbacks are empty.
 */
package com.camera.function.main.ui;

import android.widget.SeekBar;

import com.camera.function.main.filter.gl.effect.VignetteFilter;
import com.camera.function.main.filter.helper.FilterFactory;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.GLRender;

final class CameraMainActivity$81 implements SeekBar.OnSeekBarChangeListener {
    final CameraMainActivity activity;

    CameraMainActivity$81(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        GLRender render = this.activity.glRender;
        // Progress is shifted by one before scaling, so progress 0 gives 0.1 and progress 9 gives
        // 1.0.
        float vignetteStrength = (progress + 1) / 10.0f;
        VignetteFilter vignetteFilter = (VignetteFilter) FilterFactory.create(FilterType.VIGNETTE_FILTER);
        vignetteFilter.strength = vignetteStrength;
        render.vignetteStrength = vignetteStrength;
        // The new filter replaces the chain entry at currentFilter's position in filterList. If
        // currentFilter is not in the list, nothing is replaced, though render.vignetteStrength is
        // already updated.
        int index = render.filterList.indexOf(render.currentFilter);
        if (index != -1) {
            render.filterChain.replace(vignetteFilter, index);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
