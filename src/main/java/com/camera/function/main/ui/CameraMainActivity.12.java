package com.camera.function.main.ui;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.camera.function.main.effect.EffectListener;
import com.camera.function.main.glessential.CameraSession;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.ui.module.CollageIndicatorView;
import com.camera.function.main.ui.preview.CameraPreview;
import com.sytenia.s21.ultra.camera.s21camera.R;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.TimerTask;

/**
 * 主Activity
 */
public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener,
        View.OnTouchListener, EffectListener {
    public static boolean cameraReady = false;

    public ImageButton settingsButton;

    public ImageButton videoSizeButton;

    public ImageButton timerButton;

    public ImageButton filterButton;

    public ImageButton beautyButton;

    public ImageButton stickerButton;

    public ImageButton videoSpeedButton;

    public LinearLayout speedPanel;

    public ImageButton switchCameraButton;

    public CircleImageView thumbnailView;

    private ImageView beautyIcon;
    private ImageView timerIcon;
    private ImageView faceliftIcon;
    private ImageView bigEyesIcon;
    private TextView beautyLabel2;
    private TextView modeLabelB;
    private TextView faceliftLabel;
    private TextView bigEyesLabel;

    FrameLayout filterPanel;
    boolean smoothSelected = true;
    boolean beautyChanging = false;
    boolean beautyDirty = false;
    boolean beautyFlag = false;
    CollageIndicatorView collageIndicator;
    CollageController collageController;
    boolean collageEnabled = false;
    public CameraSession cameraController;
    public CameraPreview cameraPreview;
    public GLRender glRender;
    public double azimuthAngle;
    public double elevationAngle;

    public final void applyCollageLayout(String layoutTag) {
        String layout;
        layout = layoutTag;
        try {
            if (CameraApplication.hasSceneEffect) {
                Intent intent=new Intent("remove_scenes_effect_when_not_full_mode");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
                // The HDR state is updated before the new collage mode is applied, and only when a
                // collage is already running.
                if (isCollageRunning()) {
                    updateHdrState();
                }
                collageEnabled = true;
                // Tags map to modes as 1x2→1, 2x1→2, 2x2→3, 1x3→4, 3x1→5, 3x3→6. An unknown tag
                // changes neither controller's mode, but collage is still marked enabled and the
                // indicator is still shown.
                switch (layout) {
                    case "1x2":
                        if (collageEnabled)
                            cameraController.setCollageMode(1);
                        collageController.setCollageMode(1);
                        break;
                    case "2x1":
                        if (collageEnabled)
                            cameraController.setCollageMode(2);
                        collageController.setCollageMode(2);
                        break;
                    case "2x2":
                        if (collageEnabled)
                            cameraController.setCollageMode(3);
                        collageController.setCollageMode(3);
                        break;
                    case "1x3":
                        if (collageEnabled)
                            cameraController.setCollageMode(4);
                        collageController.setCollageMode(4);
                        break;
                    case "3x1":
                        if (collageEnabled)
                            cameraController.setCollageMode(5);
                        collageController.setCollageMode(5);
                        break;
                    case "3x3":
                        if (collageEnabled)
                            cameraController.setCollageMode(6);
                        collageController.setCollageMode(6);
                        break;
                }
                collageIndicator.setVisibility(View.VISIBLE);

                // In collage mode the flash button shows a disabled icon and ignores clicks. The
                // scene-effect removal broadcast is sent again after 700 ms, but only when the
                // flash button exists.
                if (flashButton != null) {
                    flashButton.setImageResource(R.drawable.ic_flash_useless);
                    flashButton.setClickable(false);
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent=new Intent("remove_scenes_effect_when_not_full_mode");
                            LocalBroadcastManager.getInstance(CameraMainActivity.this).sendBroadcast(intent);
                        }
                    }, 700);
                }
        } catch (Exception bf) {
            return;
        }
    }


    public final void showBasicControls() {
        // Both branches enable the switch and thumbnail buttons. The first branch also restores
        // the switch-camera icon, and only when the indicator state is 1 and the app is not
        // locked.
        if (IndicatorState.getState() == 1 && !CameraApplication.isLocked) {
            if (switchCameraButton != null) switchCameraButton.setImageResource(R.drawable.selector_switch_camera);
            if (switchCameraButton != null) switchCameraButton.setEnabled(true);
            if (thumbnailView != null) thumbnailView.setEnabled(true);
        } else {
            if (switchCameraButton != null) switchCameraButton.setEnabled(true);
            if (thumbnailView != null) thumbnailView.setEnabled(true);
        }
        if (settingsButton != null) settingsButton.setVisibility(View.VISIBLE);
        if (videoSizeButton != null) videoSizeButton.setVisibility(View.VISIBLE);
        if (timerButton != null) timerButton.setVisibility(View.VISIBLE);
        if (videoSpeedButton != null) videoSpeedButton.setVisibility(View.VISIBLE);
        // The speed panel is only ever shown here, never hidden. If the preference is false, it
        // keeps whatever visibility it already had.
        if (speedPanel != null) {
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_video_speed_value", false)) {
                speedPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does the same as showBasicControls, and also shows the filter, beauty and sticker buttons.
     */
    public final void showBeautyControls() {
        if (IndicatorState.getState() == 1 && !CameraApplication.isLocked) {
            if (switchCameraButton != null) switchCameraButton.setImageResource(R.drawable.selector_switch_camera);
            if (switchCameraButton != null) switchCameraButton.setEnabled(true);
            if (thumbnailView != null) thumbnailView.setEnabled(true);
        } else {
            if (switchCameraButton != null) switchCameraButton.setEnabled(true);
            if (thumbnailView != null) thumbnailView.setEnabled(true);
        }
        if (filterButton != null) filterButton.setVisibility(View.VISIBLE);
        if (beautyButton != null) beautyButton.setVisibility(View.VISIBLE);
        if (stickerButton != null) stickerButton.setVisibility(View.VISIBLE);
        if (settingsButton != null) settingsButton.setVisibility(View.VISIBLE);
        if (videoSizeButton != null) videoSizeButton.setVisibility(View.VISIBLE);
        if (timerButton != null) timerButton.setVisibility(View.VISIBLE);
        if (videoSpeedButton != null) videoSpeedButton.setVisibility(View.VISIBLE);
        if (speedPanel != null) {
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_video_speed_value", false)) {
                speedPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every level button in the facelift, big-eyes, skin and tone groups passes only its
        // level, from 0 for "none" up to 5. The same level from any group therefore produces
        // identical calls.
        int id = v.getId();
        switch (id) {
            case R.id.facelift_level_none:
                saveBeautyLevel(0);
                reportBeautyClick(0);
                break;
            case R.id.facelift_level_1:
                saveBeautyLevel(1);
                reportBeautyClick(1);
                break;
            case R.id.facelift_level_2:
                saveBeautyLevel(2);
                reportBeautyClick(2);
                break;
            case R.id.facelift_level_3:
                saveBeautyLevel(3);
                reportBeautyClick(3);
                break;
            case R.id.facelift_level_4:
                saveBeautyLevel(4);
                reportBeautyClick(4);
                break;
            case R.id.facelift_level_5:
                saveBeautyLevel(5);
                reportBeautyClick(5);
                break;
            case R.id.bigeyes_level_none:
                saveBeautyLevel(0);
                reportBeautyClick(0);
                break;
            case R.id.bigeyes_level_1:
                saveBeautyLevel(1);
                reportBeautyClick(1);
                break;
            case R.id.bigeyes_level_2:
                saveBeautyLevel(2);
                reportBeautyClick(2);
                break;
            case R.id.bigeyes_level_3:
                saveBeautyLevel(3);
                reportBeautyClick(3);
                break;
            case R.id.bigeyes_level_4:
                saveBeautyLevel(4);
                reportBeautyClick(4);
                break;
            case R.id.bigeyes_level_5:
                saveBeautyLevel(5);
                reportBeautyClick(5);
                break;
            case R.id.skin_level_none:
                saveBeautyLevel(0);
                reportBeautyClick(0);
                break;
            case R.id.skin_level_1:
                saveBeautyLevel(1);
                reportBeautyClick(1);
                break;
            case R.id.skin_level_2:
                saveBeautyLevel(2);
                reportBeautyClick(2);
                break;
            case R.id.skin_level_3:
                saveBeautyLevel(3);
                reportBeautyClick(3);
                break;
            case R.id.skin_level_4:
                saveBeautyLevel(4);
                reportBeautyClick(4);
                break;
            case R.id.skin_level_5:
                saveBeautyLevel(5);
                reportBeautyClick(5);
                break;
            case R.id.tone_level_none:
                saveBeautyLevel(0);
                reportBeautyClick(0);
                break;
            case R.id.tone_level_1:
                saveBeautyLevel(1);
                reportBeautyClick(1);
                break;
            case R.id.tone_level_2:
                saveBeautyLevel(2);
                reportBeautyClick(2);
                break;
            case R.id.tone_level_3:
                saveBeautyLevel(3);
                reportBeautyClick(3);
                break;
            case R.id.tone_level_4:
                saveBeautyLevel(4);
                reportBeautyClick(4);
                break;
            case R.id.tone_level_5:
                saveBeautyLevel(5);
                reportBeautyClick(5);
                break;
        }
    }

    /**
     * Pages are the given views themselves, and the list is held rather than copied. Each view is
     * attached on instantiation, so it must not already have a parent when the pager asks for it.
     */
    final class ViewListPagerAdapter extends PagerAdapter {
    private ArrayList<View> views;

    public ViewListPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public final int getCount() {
        return views.size();
    }

    /**
     * The identity check holds because instantiateItem returns the page view itself as its key
     * object.
     */
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
}
    /**
     * First resets all four beauty items to their unselected icon and white label, then highlights
     * one of them. Priority is smooth, then tone, then facelift, then big eyes, so only the first
     * true flag wins.
     */
    final void refreshBeautySelection() {
        beautyIcon.setImageResource(R.drawable.ic_beauty_smooth);
        timerIcon.setImageResource(R.drawable.ic_beauty_tone);
        faceliftIcon.setImageResource(R.drawable.ic_beauty_facelift);
        bigEyesIcon.setImageResource(R.drawable.ic_beauty_big_eyes);
        beautyLabel2.setTextColor(Color.WHITE);
        modeLabelB.setTextColor(Color.WHITE);
        faceliftLabel.setTextColor(Color.WHITE);
        bigEyesLabel.setTextColor(Color.WHITE);
        // Stays 0 when no flag is set, or when smooth is selected but glRender is null, so level 0
        // is saved in those cases.
        int level = 0;
        if (smoothSelected) {
            beautyIcon.setImageResource(R.drawable.ic_beauty_smooth_sel);
            beautyLabel2.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
            // The smooth level is stored separately per camera: front defaults to 3 and rear to 0.
            // The other three features default to 0.
            if (glRender != null) {
                if (glRender.isFrontCamera) {
                    level = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_front_beauty_level", 3);
                } else {
                    level = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_rear_beauty_level", 0);
                }
            }
        } else if (beautyChanging) {
            timerIcon.setImageResource(R.drawable.ic_beauty_tone_sel);
            modeLabelB.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
            level = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_tone_level", 0);
        } else if (beautyDirty) {
            faceliftIcon.setImageResource(R.drawable.ic_beauty_facelift_sel);
            faceliftLabel.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
            level = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_facelift_level", 0);
        } else if (beautyFlag) {
            bigEyesIcon.setImageResource(R.drawable.ic_beauty_big_eyes_sel);
            bigEyesLabel.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
            level = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_bigeyes_level", 0);
        }
        // The level of the selected item is saved again, so its stored value is re-applied after
        // any selection change.
        saveBeautyLevel(level);
    }

    /**
     * Runs on the timer thread and posts to the UI thread, because views may only be touched
     * there.
     */
    final class HideLabelTask extends TimerTask {
        private HideLabelTask() {
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Checked when the posted code runs, so the hint is not cleared if
                    // focusHideTask was set to null in the meantime.
                    if (focusHideTask != null) {
                        clearFocusState();
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class MessageTimerTask extends TimerTask {
        private MessageTimerTask() {
        }

        @Override
        public final void run() {
            // Only sends a message from the timer thread; the handler does the actual work. The
            // message is dropped if the handler is null.
            if (recordHandler != null) recordHandler.sendEmptyMessage(274);
        }
    }

    final class ActionTimerTask extends TimerTask {
        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // The picture is taken on the UI thread, and only if autoHideTask is still
                    // non-null at that moment.
                    if (autoHideTask != null) takePicture();
                }
            });
        }
    }

    final class ElapsedTimerTask extends TimerTask {
        private ElapsedTimerTask() {
        }

        @Override
        public final void run() {
            // Sends message 273 to sleepHandler; nothing is sent if the handler is null.
            if (sleepHandler != null) sleepHandler.sendEmptyMessage(273);
        }
    }

    ImageButton flashButton;

}
