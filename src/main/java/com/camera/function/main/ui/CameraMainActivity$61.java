/*
 * Handles a tap in the scene list. The chosen scene is saved under "preference_scene", logged, and
 * shown on both the scene label and the shared value label. The label-hide task is then restarted,
 * and applySettings pushes the change to the camera.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;

import com.camera.function.main.ui.adapter.SceneAdapter;
import com.camera.function.main.util.AnalyticsUtils;
import com.camera.function.main.util.DisplayNameUtil;

final class CameraMainActivity$61 implements SceneAdapter.OnMenuItemSelectedListener {
    final CameraMainActivity activity;
    final SharedPreferences.Editor editor;

    CameraMainActivity$61(CameraMainActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onMenuItemSelected(int position) {
        // position indexes sceneItems directly, so the list adapter and sceneItems must stay in
        // the same order.
        String sceneValue = (String) this.activity.sceneItems.get(position);
        this.editor.putString("preference_scene", sceneValue);
        this.editor.apply();
        AnalyticsUtils.onEvent(this.activity, "pro_click_scn_para", sceneValue);
        String sceneLabel = DisplayNameUtil.getDisplayName(sceneValue);
        this.activity.sceneModeLabel.setText(sceneLabel);
        this.activity.valueText.setText(sceneLabel);
        this.activity.scheduleHideTask(this.activity.new HideLabelTask());
        // cameraSession and its controller are not null-checked here, so a camera session must be
        // open when this listener fires.
        this.activity.cameraSession.controller.applySettings();
    }
}
