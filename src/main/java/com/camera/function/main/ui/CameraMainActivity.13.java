package com.camera.function.main.ui;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.camera.function.main.effect.BeautyManager;
import com.camera.function.main.effect.BlurManager;
import com.camera.function.main.effect.DistortManager;
import com.camera.function.main.effect.EffectManager;
import com.camera.function.main.effect.ExposureHelper;
import com.camera.function.main.effect.FocusHelper;
import com.camera.function.main.effect.FourthStickerPanelController;
import com.camera.function.main.effect.GlassesEffectAdapter;
import com.camera.function.main.effect.filter.list.adapter.item.EffectListener;
import com.camera.function.main.effect.sticker.StickerData;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.ui.module.CollageIndicatorView;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity
        implements SensorEventListener, View.OnClickListener, View.OnTouchListener, EffectListener {

    /**
     * Static, so the value is shared by every instance of this activity.
     */
    public static boolean cameraReady;
    public GLRender glRender;
    boolean collageMode;
    ImageButton beautyBadge;
    ImageButton secondBadge;
    int skinBeautyLevel;
    int toneBeautyLevel;
    private EffectManager effectManager;
    BeautyManager beautyManager;
    GlassesEffectAdapter glassesEffectAdapter;
    FourthStickerPanelController fourthStickerPanelController;
    FocusHelper focusHelper;
    ExposureHelper exposureHelper;
    BlurManager blurManager;
    DistortManager distortManager;
    CollageIndicatorView collageIndicator;

    // Big-eyes level labels 2..5
    private TextView bigEyesLevel2Text;
    private TextView bigEyesLevel3Text;
    private TextView bigEyesLevel4Text;
    private TextView bigEyesLevel5Text;
    // Tone level labels 1..5
    private TextView toneLevel1Text;
    private TextView toneLevel2Text;
    private TextView toneLevel3Text;
    private TextView toneLevel4Text;
    private TextView toneLevel5Text;
    // Marks shown when the matching beauty setting is active
    private View skinMark;
    private View toneMark;
    private View faceliftMark;
    private View bigEyesMark;
    // "None" frames per beauty tab
    private FrameLayout skinNoneFrame;
    private FrameLayout toneNoneFrame;
    private FrameLayout faceliftNoneFrame;
    private FrameLayout bigEyesNoneFrame;
    // "None" icons per beauty tab
    private ImageView skinNoneIcon;
    private ImageView toneNoneIcon;
    private ImageView faceliftNoneIcon;
    private ImageView bigEyesNoneIcon;
    // Skin level labels 1..5
    private TextView skinLevel1Text;
    private TextView skinLevel2Text;
    private TextView skinLevel3Text;
    private TextView skinLevel4Text;
    private TextView skinLevel5Text;
    // Facelift level labels 1..5
    private TextView faceliftLevel1Text;
    private TextView faceliftLevel2Text;
    private TextView faceliftLevel3Text;
    private TextView faceliftLevel4Text;
    private TextView faceliftLevel5Text;
    private TextView bigEyesLevel1Text;
    public ImageButton beautyButton;
    public ImageButton stickerButton;

    /**
     * At most one of these is restored when facelift and big eyes are both 0, checked in
     * declaration order.
     */
    StickerData.BurstController currentSticker = null;
    StickerData.CollageTemplate currentEffect = null;
    StickerData.CollageLayout currentOverlay = null;
    public boolean beautyActive = false;
    boolean filterActive = false;
    boolean skinBeautyActive = false;

    // Selected beauty tab
    boolean skinTabSelected = true;
    boolean toneTabSelected = false;
    boolean faceliftTabSelected = false;
    boolean bigEyesTabSelected = false;

    /**
     * Runs on the timer thread, so it only posts message 274 instead of touching views. Nothing
     * happens while recordHandler is null.
     */
    final class MessageTimerTask extends TimerTask {
        private MessageTimerTask() {
        }

        /**
         * The byte argument is ignored. This constructor only makes the private one reachable.
         */
        MessageTimerTask(byte b) {
            this();
        }

        @Override
        public final void run() {
            if (recordHandler != null) {
                recordHandler.sendEmptyMessage(274);
            }
        }
    }

    /**
     * Pages are prebuilt views held by reference, and none are inflated here. After changing the
     * list, the pager must be told through notifyDataSetChanged.
     */
    final class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The same View object is added and returned. A view still attached to another parent
            // makes addView throw.
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Removes by position, which matches object as long as the list order has not changed.
            container.removeView(views.get(position));
        }

        @Override
        public final int getCount() {
            return views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // Identity comparison holds because instantiateItem returns the page view itself.
            return view == object;
        }
    }

    /**
     * Hops to the UI thread before touching views. The focusHideTask check there means a task that
     * has already been cleared leaves the hint as it is. Visibility 4 is INVISIBLE.
     */
    final class HideLabelTask extends TimerTask {
        private HideLabelTask() {
        }

        HideLabelTask(byte b) {
            this();
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (focusHideTask != null) {
                        stopFocusHideTask();
                        hintText.setVisibility(4);
                    }
                }
            });
        }
    }

    /**
     * Takes the picture on the UI thread, and only if autoHideTask is still set when the runnable
     * executes.
     */
    final class ActionTimerTask extends TimerTask {
        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (autoHideTask != null) {
                        takePicture();
                    }
                }
            });
        }
    }

    /**
     * Restyles only the row of the selected tab. The first tab flag that is true wins, in the
     * order skin, tone, facelift, big eyes. All six cells are reset before the chosen one is
     * marked, so a level outside 0..5 leaves none marked.
     */
    private void updateBeautySelection(int level) {
        if (skinTabSelected) {
            skinNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            skinNoneFrame.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragDown);
            skinLevel1Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragDown);
            skinLevel2Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragDown);
            skinLevel3Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragDown);
            skinLevel4Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragDown);
            skinLevel5Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragDown);
            skinLevel1Text.setTextColor(Color.WHITE);
            skinLevel2Text.setTextColor(Color.WHITE);
            skinLevel3Text.setTextColor(Color.WHITE);
            skinLevel4Text.setTextColor(Color.WHITE);
            skinLevel5Text.setTextColor(Color.WHITE);

            // Level 0 marks the "none" cell. Levels 1..5 mark the matching label.
            switch (level) {
                case 0:
                    skinNoneFrame.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragEnd);
                    skinNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    break;
                case 1:
                    skinLevel1Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragEnd);
                    skinLevel1Text.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
                    break;
                case 2:
                    skinLevel2Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragEnd);
                    skinLevel2Text.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
                    break;
                case 3:
                    skinLevel3Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragEnd);
                    skinLevel3Text.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
                    break;
                case 4:
                    skinLevel4Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragEnd);
                    skinLevel4Text.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
                    break;
                case 5:
                    skinLevel5Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragEnd);
                    skinLevel5Text.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
                    break;
            }
        } else if (toneTabSelected) {
            toneNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            toneNoneFrame.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragDown);
            toneLevel1Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragDown);
            toneLevel2Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragDown);
            toneLevel3Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragDown);
            toneLevel4Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragDown);
            toneLevel5Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragDown);
            toneLevel1Text.setTextColor(Color.WHITE);
            toneLevel2Text.setTextColor(Color.WHITE);
            toneLevel3Text.setTextColor(Color.WHITE);
            toneLevel4Text.setTextColor(Color.WHITE);
            toneLevel5Text.setTextColor(Color.WHITE);

            switch (level) {
                case 0:
                    toneNoneFrame.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragEnd);
                    toneNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    break;
                case 1:
                    toneLevel1Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragEnd);
                    toneLevel1Text.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
                    break;
                case 2:
                    toneLevel2Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragEnd);
                    toneLevel2Text.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
                    break;
                case 3:
                    toneLevel3Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragEnd);
                    toneLevel3Text.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
                    break;
                case 4:
                    toneLevel4Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragEnd);
                    toneLevel4Text.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
                    break;
                case 5:
                    toneLevel5Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragEnd);
                    toneLevel5Text.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
                    break;
            }
        } else if (faceliftTabSelected) {
            faceliftNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            faceliftNoneFrame.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragDown);
            faceliftLevel1Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragDown);
            faceliftLevel2Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragDown);
            faceliftLevel3Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragDown);
            faceliftLevel4Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragDown);
            faceliftLevel5Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragDown);
            faceliftLevel1Text.setTextColor(Color.WHITE);
            faceliftLevel2Text.setTextColor(Color.WHITE);
            faceliftLevel3Text.setTextColor(Color.WHITE);
            faceliftLevel4Text.setTextColor(Color.WHITE);
            faceliftLevel5Text.setTextColor(Color.WHITE);

            switch (level) {
                case 0:
                    faceliftNoneFrame.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragEnd);
                    faceliftNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    break;
                case 1:
                    faceliftLevel1Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragEnd);
                    faceliftLevel1Text.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
                    break;
                case 2:
                    faceliftLevel2Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragEnd);
                    faceliftLevel2Text.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
                    break;
                case 3:
                    faceliftLevel3Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragEnd);
                    faceliftLevel3Text.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
                    break;
                case 4:
                    faceliftLevel4Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragEnd);
                    faceliftLevel4Text.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
                    break;
                case 5:
                    faceliftLevel5Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragEnd);
                    faceliftLevel5Text.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
                    break;
            }
        } else if (bigEyesTabSelected) {
            bigEyesNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            bigEyesNoneFrame.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragDown);
            bigEyesLevel1Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragDown);
            bigEyesLevel2Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragDown);
            bigEyesLevel3Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragDown);
            bigEyesLevel4Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragDown);
            bigEyesLevel5Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragDown);
            bigEyesLevel1Text.setTextColor(Color.WHITE);
            bigEyesLevel2Text.setTextColor(Color.WHITE);
            bigEyesLevel3Text.setTextColor(Color.WHITE);
            bigEyesLevel4Text.setTextColor(Color.WHITE);
            bigEyesLevel5Text.setTextColor(Color.WHITE);

            switch (level) {
                case 0:
                    bigEyesNoneFrame.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragEnd);
                    bigEyesNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    break;
                case 1:
                    bigEyesLevel1Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragEnd);
                    bigEyesLevel1Text.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
                    break;
                case 2:
                    bigEyesLevel2Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragEnd);
                    bigEyesLevel2Text.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
                    break;
                case 3:
                    bigEyesLevel3Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragEnd);
                    bigEyesLevel3Text.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
                    break;
                case 4:
                    bigEyesLevel4Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragEnd);
                    bigEyesLevel4Text.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
                    break;
                case 5:
                    bigEyesLevel5Text.setBackgroundResource(androidx.constraintlayout.widget.R.id.dragEnd);
                    bigEyesLevel5Text.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
                    break;
            }
        }
    }

    /**
     * Restyles the row first, stores the level under the key of the selected tab, then re-reads
     * every level, so the new value takes effect at once.
     */
    private void saveBeautyLevel(int level) {
        updateBeautySelection(level);

        // The skin level is stored per camera facing and is written only while glRender exists.
        // Tone, facelift and big eyes are shared by both cameras.
        if (skinTabSelected) {
            if (glRender != null) {
                if (glRender.isFrontCamera) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit()
                            .putInt("preference_front_beauty_level", level).apply();
                } else {
                    PreferenceManager.getDefaultSharedPreferences(this).edit()
                            .putInt("preference_rear_beauty_level", level).apply();
                }
            }
        } else if (toneTabSelected) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putInt("preference_beauty_tone_level", level).apply();
        } else if (faceliftTabSelected) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putInt("preference_beauty_facelift_level", level).apply();
        } else if (bigEyesTabSelected) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putInt("preference_beauty_bigeyes_level", level).apply();
        }

        applyBeautyLevels();
    }

    /**
     * Reads all four levels from preferences and re-applies them to the renderer, badge, beauty
     * button and per-tab marks. Defaults are front skin 3, rear skin 0, and 0 for tone, facelift
     * and big eyes, so the front camera starts with smoothing on.
     */
    private void applyBeautyLevels() {
        // Skin level stays 0 when glRender is null, because the key depends on which camera is
        // facing.
        int skinLevel = 0;
        if (glRender != null) {
            if (glRender.isFrontCamera) {
                skinLevel = PreferenceManager.getDefaultSharedPreferences(this)
                        .getInt("preference_front_beauty_level", 3);
            } else {
                skinLevel = PreferenceManager.getDefaultSharedPreferences(this)
                        .getInt("preference_rear_beauty_level", 0);
            }
        }

        int toneLevel = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("preference_beauty_tone_level", 0);
        int faceliftLevel = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("preference_beauty_facelift_level", 0);
        int bigEyesLevel = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("preference_beauty_bigeyes_level", 0);

        if (skinLevel == 0) {
            this.skinBeautyActive = false;
            if (!this.filterActive && !this.beautyActive) {
                this.beautyBadge.setVisibility(4);
            }
            this.skinBeautyLevel = 0;
        } else {
            this.skinBeautyActive = true;
            this.beautyBadge.setVisibility(0);
            updateHdrState();
            this.skinBeautyLevel = skinLevel;
        }
        // Skin level 0 is still passed on, so the renderer is told to switch smoothing off rather
        // than keep the old level.
        this.glRender.setSkinBeautyLevel(this, skinLevel);

        // With no face shaping, the earlier choice is restored in this order: currentSticker, then
        // currentEffect. A lone currentOverlay is dropped in favour of preset 0, and beautyActive
        // becomes false for it.
        if (faceliftLevel == 0 && bigEyesLevel == 0) {
            if (currentSticker != null) {
                applyFilterConfig(currentSticker);
                this.beautyActive = true;
            } else if (currentEffect != null) {
                applyEffectConfig(currentEffect);
                this.beautyActive = true;
            } else if (currentOverlay != null) {
                applyFilterConfig(StickerData.presets.get(0));
                this.beautyActive = false;
                currentOverlay = null;
            }
            // The badge is hidden only when no filter, skin beauty or face preset is active. Skin
            // and tone can each turn it back on.
            if (!this.filterActive && !this.skinBeautyActive) {
                this.beautyBadge.setVisibility(4);
            }
            if (this.beautyActive) {
                this.beautyBadge.setVisibility(0);
            }
        } else {
            this.beautyActive = true;
            this.beautyBadge.setVisibility(0);
            // Face presets are looked up by a name built from both levels
            String effectKey = "eyes" + bigEyesLevel + "face" + faceliftLevel;
            int effectIndex = 0;
            for (int i = 0; i < StickerData.presets.size(); i++) {
                if (StickerData.presets.get(i).name.equals(effectKey)) {
                    effectIndex = i;
                }
            }
            applyFilterConfig(StickerData.presets.get(effectIndex));
            // A face preset replaces whatever the other panels had chosen, so every panel's
            // selection is cleared and the sticker button and stickerApplied flag are reset.
            this.effectManager.clearSelection();
            this.beautyManager.clearSelection();
            this.glassesEffectAdapter.clearSelection();
            this.fourthStickerPanelController.clearSelection();
            this.focusHelper.clearSelection();
            this.exposureHelper.clearSelection();
            this.blurManager.clearSelection();
            this.distortManager.clearSelection();
            this.stickerButton.setImageResource(R.drawable.selector_sticker);
            CameraApplication.stickerApplied = false;
        }

        if (toneLevel == 0) {
            if (!this.filterActive && !this.beautyActive) {
                if (!this.skinBeautyActive) {
                    this.beautyBadge.setVisibility(4);
                }
            }
            this.toneBeautyLevel = 0;
        } else {
            this.beautyBadge.setVisibility(0);
            this.toneBeautyLevel = toneLevel;
        }
        this.glRender.setToneLevel(toneLevel);

        // The beauty button shows its selected look when any one of the four levels is non-zero.
        if (skinLevel == 0 && toneLevel == 0 && faceliftLevel == 0 && bigEyesLevel == 0) {
            this.beautyButton.setImageResource(R.drawable.selector_beauty);
        } else {
            this.beautyButton.setImageResource(R.drawable.selector_beauty_slt);
        }

        // Visibility 4 is INVISIBLE, so a hidden mark keeps its layout space and the row does not
        // shift.
        if (skinLevel == 0) {
            this.skinMark.setVisibility(4);
        } else {
            this.skinMark.setVisibility(0);
        }

        if (toneLevel == 0) {
            this.toneMark.setVisibility(4);
        } else {
            this.toneMark.setVisibility(0);
        }

        if (faceliftLevel == 0) {
            this.faceliftMark.setVisibility(4);
        } else {
            this.faceliftMark.setVisibility(0);
        }

        if (bigEyesLevel == 0) {
            this.bigEyesMark.setVisibility(4);
        } else {
            this.bigEyesMark.setVisibility(0);
        }
    }

    /**
     * Writes preferences only. Nothing changes on screen until applyBeautyLevels runs.
     */
    private void resetFaceliftAndEyes() {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt("preference_beauty_facelift_level", 0).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt("preference_beauty_bigeyes_level", 0).apply();
    }

    /**
     * Sends one analytics event per tab, with the level as a string. The big-eyes tab reports
     * under "enlarge".
     */
    private void reportBeautyClick(int level) {
        if (skinTabSelected) {
            MobclickAgent.onEvent(this, "beauty_click_skin_para", String.valueOf(level));
        } else if (toneTabSelected) {
            MobclickAgent.onEvent(this, "beauty_click_tone_para", String.valueOf(level));
        } else if (faceliftTabSelected) {
            MobclickAgent.onEvent(this, "beauty_click_facelift_para", String.valueOf(level));
        } else if (bigEyesTabSelected) {
            MobclickAgent.onEvent(this, "beauty_click_enlarge_para", String.valueOf(level));
        }
    }

    /**
     * Visibility 8 is GONE, so the background stops taking layout space. The collage indicator
     * comes back only in collage mode.
     */
    public void clickCollageBg(View v) {
        findViewById(R.id.rl_collage_bg).setVisibility(8);
        if (collageMode) {
            collageIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks only camera id "0", and returns true only for an exact FULL hardware level. Any other
     * level, a missing camera or any thrown Exception or Error gives false, as does an API below
     * 21.
     */
    final boolean isFullCamera2Supported() {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                CameraManager cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics("0");
                if (characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL).intValue()
                        == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL) {
                    return true;
                }
            } catch (Exception | Error ignored) {
            }
        }
        return false;
    }
}
