package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import com.base.common.util.UrlUtils;
import com.base.common.toast.Toaster;
import com.camera.function.main.camera.CameraController;
import com.camera.function.main.effect.CustomStickerAdapter;
import com.camera.function.main.effect.FifthTabStickerAdapter;
import com.camera.function.main.effect.FirstTabStickerAdapter;
import com.camera.function.main.effect.FourthTabStickerAdapter;
import com.camera.function.main.effect.SecondTabStickerAdapter;
import com.camera.function.main.effect.SixthTabStickerAdapter;
import com.camera.function.main.effect.ThirdTabStickerAdapter;
import com.camera.function.main.effect.data.FilterPresets;
import com.camera.function.main.effect.data.StickerPaths;
import com.camera.function.main.effect.data.model.CollageTemplate;
import com.camera.function.main.effect.data.model.FilterInfo;
import com.camera.function.main.effect.render.core.callback.EffectChangeNotifier;
import com.camera.function.main.indicator.ModeIndicator;
import com.camera.function.main.util.CameraUtil;
import com.camera.function.main.util.StickerLists;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.TimerTask;

/**
 * 自定义相机的主界面活动。
 */

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener, View.OnTouchListener,
        EffectChangeNotifier.EffectListener {

    public static boolean globalFlag;
    RecyclerView auxiliaryList;
    RecyclerView stickerSubList; // 第一个贴纸页的子列表。
    RecyclerView stickerList; // 贴纸列表控件。
    RecyclerView localStickerList; // 本地贴纸目录列表控件。
    RecyclerView stickerTabList;
    ScrollView stickerScroll;
    File stickerDir; // 当前读取的本地贴纸目录。
    LocalStickerAdapter localStickerAdapter;
    FirstTabStickerAdapter firstTabAdapter;
    StickerTabAdapter stickerTabAdapter;
    FourthTabStickerAdapter fourthTabAdapter;
    FifthTabStickerAdapter fifthTabAdapter;
    SixthTabStickerAdapter sixthTabAdapter;
    SecondTabStickerAdapter secondTabAdapter;
    ThirdTabStickerAdapter thirdTabAdapter;
    CustomStickerAdapter customStickerAdapter; // 自定义贴纸列表。
    public ImageButton beautyButton;
    public CircleImageView thumbnailView; // 左下角预览缩略图控件。
    public ImageButton stickerButton;
    public ImageButton collageNumberButton;
    public ImageButton transformButton;
    CollageTemplate selectedItem = null;
    public boolean stickerSelected = false; // 当前是否选中了贴纸。
    ArrayList<String> localStickerPaths = new ArrayList<>();
    ArrayList<String> customStickerNames = new ArrayList<>();

    /**
     * Runs on the Timer thread. The handler field is read at run time, so a null handler just
     * drops the message.
     */
    final class MessageTimerTask extends TimerTask {
        private MessageTimerTask() {}

        @Override
        public final void run() {
            if (CameraMainActivity.this.recordHandler != null) {
                CameraMainActivity.this.recordHandler.sendEmptyMessage(274);
            }
        }
    }

    /**
     * Same pattern as MessageTimerTask, but for sleepHandler.
     */
    final class ElapsedTimerTask extends TimerTask {
        private ElapsedTimerTask() {}

        @Override
        public final void run() {
            if (CameraMainActivity.this.sleepHandler != null) {
                CameraMainActivity.this.sleepHandler.sendEmptyMessage(273);
            }
        }
    }

    /**
     * Each page is the view object itself, which is why isViewFromObject compares by identity.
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
            // The view is removed by position, so the list must not be reordered while pages are
            // attached.
            container.removeView(views.get(position));
        }

        @Override
        public final int getCount() {
            // The page count is read from the list on each call, so changing the list needs
            // notifyDataSetChanged on this adapter.
            return views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * 隐藏提示语的计时任务。
     **/

    final class DismissHintTimerTask extends TimerTask {
        /**
         * TimerTask.run executes on the Timer thread, so the view change is posted to the UI
         * thread.
         */
        private DismissHintTimerTask() {}

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // focusHideTask is checked when the posted code runs on the UI thread. If the
                    // field was cleared in between, the hint is left as it is.
                    if (CameraMainActivity.this.focusHideTask != null) {
                        CameraMainActivity.cancelHintTimer(CameraMainActivity.this);
                        CameraMainActivity.this.hintInText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Same behaviour as DismissHintTimerTask: cancels the hint timer and hides hintInText.
     */
    final class HideHintTask extends TimerTask {
        private HideHintTask() {}

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.focusHideTask != null) {
                        CameraMainActivity.cancelHintTimer(CameraMainActivity.this);
                        CameraMainActivity.this.hintInText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Same behaviour as DismissHintTimerTask.
     */
    final class HideLabelTask extends TimerTask {
        private HideLabelTask() {}

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.focusHideTask != null) {
                        CameraMainActivity.cancelHintTimer(CameraMainActivity.this);
                        CameraMainActivity.this.hintInText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Same behaviour as DismissHintTimerTask.
     */
    final class HideOverlayTask extends TimerTask {
        private HideOverlayTask() {}

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.focusHideTask != null) {
                        CameraMainActivity.cancelHintTimer(CameraMainActivity.this);
                        CameraMainActivity.this.hintInText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Same behaviour as DismissHintTimerTask.
     */
    final class HideLabelTask2 extends TimerTask {
        private HideLabelTask2() {}

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.focusHideTask != null) {
                        CameraMainActivity.cancelHintTimer(CameraMainActivity.this);
                        CameraMainActivity.this.hintInText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Same behaviour as DismissHintTimerTask.
     */
    final class HideHintTask2 extends TimerTask {
        private HideHintTask2() {}

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.focusHideTask != null) {
                        CameraMainActivity.cancelHintTimer(CameraMainActivity.this);
                        CameraMainActivity.this.hintInText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class ActionTimerTask extends TimerTask {
        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // A picture is taken only if autoHideTask is still set when this reaches the
                    // UI thread.
                    if (CameraMainActivity.this.autoHideTask != null) {
                        CameraMainActivity.this.takePicture();
                    }
                }
            });
        }
    }

    /**
     * 按保存的贴纸页索引刷新贴纸面板。
     */
    static void showStickerTab(CameraMainActivity activity) {
        try {
            // The tab index defaults to 1 when nothing is saved. Values outside 0 to 10 only mark
            // the tab and clear the path list before refresh() runs.
            int tabIndex = PreferenceManager.getDefaultSharedPreferences(activity).getInt("sticker_tab_click_index", 1);
            activity.stickerTabAdapter.setSelectedTab(tabIndex);
            activity.localStickerPaths.clear();
            int index = 0;
            if (tabIndex == 0) {
                activity.customStickerNames.clear();
                // The custom tab always starts with a "delete" entry, so file names begin at
                // position 1.
                activity.customStickerNames.add("delete");
                File file = new File(StickerPaths.getCustomStickerDir());
                if (file.exists() && file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files.length > 0) {
                        for (int i = 0; i < files.length; i++) {
                            // Entries follow the order of File.listFiles, which Java does not
                            // guarantee to be sorted.
                            activity.customStickerNames.add(files[i].getName());
                        }
                    }
                }
                // 不足20项时用占位项补齐。
                if (activity.customStickerNames.size() < 20) {
                    // For example, 3 files give 4 entries with "delete", so 16 "null" placeholders
                    // are added. With 19 or more files nothing is added and the list is longer
                    // than 20.
                    int missing = 20 - activity.customStickerNames.size();
                    for (int i = 0; i < missing; i++) {
                        activity.customStickerNames.add("null");
                    }
                }
                activity.customStickerAdapter.setData(activity.customStickerNames);
                activity.stickerScroll.setVisibility(View.VISIBLE);
                activity.stickerSubList.setVisibility(View.GONE);
                activity.stickerList.setVisibility(View.VISIBLE);
                activity.auxiliaryList.setVisibility(View.INVISIBLE);
                activity.localStickerList.setVisibility(View.INVISIBLE);
                activity.stickerTabList.setVisibility(View.VISIBLE);
                activity.stickerList.setAdapter(activity.customStickerAdapter);
                if (activity.stickerSelected) {
                    try {
                        for (; index < activity.customStickerNames.size(); index++) {
                            // The match is by substring of selectedItem.name, so the first entry
                            // containing the name wins. A match returns at once, so
                            // localStickerAdapter.refresh() at the end is not reached on this
                            // path.
                            if (activity.selectedItem != null && activity.customStickerNames.get(index).contains(activity.selectedItem.name)) {
                                activity.customStickerAdapter.setSelectedPosition(index);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        // 选中项定位失败时忽略。
                    }
                }
            } else if (tabIndex == 1) {
                activity.stickerScroll.setVisibility(View.VISIBLE);
                activity.stickerSubList.setVisibility(View.VISIBLE);
                activity.stickerList.setVisibility(View.VISIBLE);
                activity.auxiliaryList.setVisibility(View.INVISIBLE);
                activity.localStickerList.setVisibility(View.INVISIBLE);
                activity.stickerTabList.setVisibility(View.VISIBLE);
                // Tab 1 is the only sticker tab that keeps stickerSubList visible, and it attaches
                // its adapter without pushing new data.
                activity.stickerList.setAdapter(activity.firstTabAdapter);
            } else if (tabIndex == 2) {
                activity.stickerScroll.setVisibility(View.VISIBLE);
                activity.stickerSubList.setVisibility(View.GONE);
                activity.stickerList.setVisibility(View.VISIBLE);
                activity.auxiliaryList.setVisibility(View.INVISIBLE);
                activity.localStickerList.setVisibility(View.INVISIBLE);
                activity.stickerTabList.setVisibility(View.VISIBLE);
                activity.stickerList.setAdapter(activity.secondTabAdapter);
                // New data reaches the adapter only when all four parallel lists have reached
                // secondTabCount. Otherwise the adapter is attached but keeps whatever data it
                // already had.
                if (StickerLists.secondTabUrls.size() == StickerLists.secondTabCount
                        && StickerLists.secondTabPreviews.size() == StickerLists.secondTabCount
                        && StickerLists.secondTabTitles.size() == StickerLists.secondTabCount
                        && StickerLists.secondTabExtras.size() == StickerLists.secondTabCount) {
                    activity.secondTabAdapter.setData(StickerLists.secondTabUrls, StickerLists.secondTabPreviews,
                            StickerLists.secondTabTitles, StickerLists.secondTabExtras);
                    if (activity.stickerSelected) {
                        try {
                            for (; index < StickerLists.secondTabUrls.size(); index++) {
                                String name = UrlUtils.getFileName(StickerLists.secondTabUrls.get(index));
                                if (name != null && activity.selectedItem != null && name.contains(activity.selectedItem.name)) {
                                    activity.secondTabAdapter.setSelectedPosition(index);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            // 选中项定位失败时忽略。
                        }
                    }
                }
            } else if (tabIndex == 3) {
                activity.stickerScroll.setVisibility(View.VISIBLE);
                activity.stickerSubList.setVisibility(View.GONE);
                activity.stickerList.setVisibility(View.VISIBLE);
                activity.auxiliaryList.setVisibility(View.INVISIBLE);
                activity.localStickerList.setVisibility(View.INVISIBLE);
                activity.stickerTabList.setVisibility(View.VISIBLE);
                activity.stickerList.setAdapter(activity.thirdTabAdapter);
                // Same rule as tab 2, with only URLs and previews required to match thirdTabCount.
                if (StickerLists.thirdTabUrls.size() == StickerLists.thirdTabCount
                        && StickerLists.thirdTabPreviews.size() == StickerLists.thirdTabCount) {
                    activity.thirdTabAdapter.setData(StickerLists.thirdTabUrls, StickerLists.thirdTabPreviews);
                    if (activity.stickerSelected) {
                        try {
                            for (; index < StickerLists.thirdTabUrls.size(); index++) {
                                String name = UrlUtils.getFileName(StickerLists.thirdTabUrls.get(index));
                                if (name != null && activity.selectedItem != null && name.contains(activity.selectedItem.name)) {
                                    activity.thirdTabAdapter.setSelectedPosition(index);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            // 选中项定位失败时忽略。
                        }
                    }
                }
            } else if (tabIndex == 4) {
                activity.stickerScroll.setVisibility(View.VISIBLE);
                activity.stickerSubList.setVisibility(View.GONE);
                activity.stickerList.setVisibility(View.VISIBLE);
                activity.auxiliaryList.setVisibility(View.INVISIBLE);
                activity.localStickerList.setVisibility(View.INVISIBLE);
                activity.stickerTabList.setVisibility(View.VISIBLE);
                activity.stickerList.setAdapter(activity.fourthTabAdapter);
                if (StickerLists.fourthTabUrls.size() == StickerLists.fourthTabCount
                        && StickerLists.fourthTabPreviews.size() == StickerLists.fourthTabCount) {
                    activity.fourthTabAdapter.setData(StickerLists.fourthTabUrls, StickerLists.fourthTabPreviews);
                    if (activity.stickerSelected) {
                        try {
                            for (; index < StickerLists.fourthTabUrls.size(); index++) {
                                String name = UrlUtils.getFileName(StickerLists.fourthTabUrls.get(index));
                                if (name != null && activity.selectedItem != null && name.contains(activity.selectedItem.name)) {
                                    activity.fourthTabAdapter.setSelectedPosition(index);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            // 选中项定位失败时忽略。
                        }
                    }
                }
            } else if (tabIndex == 5) {
                activity.stickerScroll.setVisibility(View.VISIBLE);
                activity.stickerSubList.setVisibility(View.GONE);
                activity.stickerList.setVisibility(View.VISIBLE);
                activity.auxiliaryList.setVisibility(View.INVISIBLE);
                activity.localStickerList.setVisibility(View.INVISIBLE);
                activity.stickerTabList.setVisibility(View.VISIBLE);
                activity.stickerList.setAdapter(activity.fifthTabAdapter);
                if (StickerLists.fifthTabUrls.size() == StickerLists.fifthTabCount
                        && StickerLists.fifthTabPreviews.size() == StickerLists.fifthTabCount) {
                    activity.fifthTabAdapter.setData(StickerLists.fifthTabUrls, StickerLists.fifthTabPreviews);
                    if (activity.stickerSelected) {
                        try {
                            for (; index < StickerLists.fifthTabUrls.size(); index++) {
                                String name = UrlUtils.getFileName(StickerLists.fifthTabUrls.get(index));
                                if (name != null && activity.selectedItem != null && name.contains(activity.selectedItem.name)) {
                                    activity.fifthTabAdapter.setSelectedPosition(index);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            // 选中项定位失败时忽略。
                        }
                    }
                }
            } else if (tabIndex == 6) {
                activity.stickerScroll.setVisibility(View.VISIBLE);
                activity.stickerSubList.setVisibility(View.GONE);
                activity.stickerList.setVisibility(View.VISIBLE);
                activity.auxiliaryList.setVisibility(View.INVISIBLE);
                activity.localStickerList.setVisibility(View.INVISIBLE);
                activity.stickerTabList.setVisibility(View.VISIBLE);
                activity.stickerList.setAdapter(activity.sixthTabAdapter);
                if (StickerLists.sixthTabUrls.size() == StickerLists.sixthTabCount
                        && StickerLists.sixthTabPreviews.size() == StickerLists.sixthTabCount) {
                    activity.sixthTabAdapter.setData(StickerLists.sixthTabUrls, StickerLists.sixthTabPreviews);
                    if (activity.stickerSelected) {
                        try {
                            for (; index < StickerLists.sixthTabUrls.size(); index++) {
                                String name = UrlUtils.getFileName(StickerLists.sixthTabUrls.get(index));
                                if (name != null && activity.selectedItem != null && name.contains(activity.selectedItem.name)) {
                                    activity.sixthTabAdapter.setSelectedPosition(index);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            // 选中项定位失败时忽略。
                        }
                    }
                }
            } else if (tabIndex == 7) {
                // Tab 7 uses the adapter's built-in default stickers instead of a folder, so no
                // path list is set.
                activity.localStickerAdapter.useDefaultStickers = true;
                activity.localStickerAdapter.notifyDataSetChanged();
                activity.localStickerList.setVisibility(View.VISIBLE);
                activity.stickerScroll.setVisibility(View.INVISIBLE);
                activity.stickerSubList.setVisibility(View.INVISIBLE);
                activity.stickerList.setVisibility(View.INVISIBLE);
            } else if (tabIndex == 8) {
                activity.localStickerList.setVisibility(View.VISIBLE);
                activity.stickerScroll.setVisibility(View.INVISIBLE);
                activity.stickerSubList.setVisibility(View.INVISIBLE);
                activity.stickerList.setVisibility(View.INVISIBLE);
                // Tabs 8, 9 and 10 differ only in the subfolder read under the sticker root:
                // "wave", "emojis" or "other".
                activity.stickerDir = new File(StickerPaths.getStickerRootDir() + File.separator + "wave");
                if (activity.stickerDir != null && activity.stickerDir.exists() && activity.stickerDir.isDirectory()) {
                    File[] files = activity.stickerDir.listFiles();
                    if (files.length > 0) {
                        for (File file : files) {
                            String absolutePath = file.getAbsolutePath();
                            activity.localStickerPaths.add(absolutePath);
                        }
                    }
                }
                // The adapter is switched to the folder list and given the paths just collected.
                // An empty or missing folder leaves the list empty.
                activity.localStickerAdapter.useDefaultStickers = false;
                activity.localStickerAdapter.stickerPaths = activity.localStickerPaths;
                activity.localStickerAdapter.notifyDataSetChanged();
            } else if (tabIndex == 9) {
                activity.localStickerList.setVisibility(View.VISIBLE);
                activity.stickerScroll.setVisibility(View.INVISIBLE);
                activity.stickerSubList.setVisibility(View.INVISIBLE);
                activity.stickerList.setVisibility(View.INVISIBLE);
                activity.stickerDir = new File(StickerPaths.getStickerRootDir() + File.separator + "emojis");
                if (activity.stickerDir != null && activity.stickerDir.exists() && activity.stickerDir.isDirectory()) {
                    File[] files = activity.stickerDir.listFiles();
                    if (files.length > 0) {
                        for (File file : files) {
                            String absolutePath = file.getAbsolutePath();
                            activity.localStickerPaths.add(absolutePath);
                        }
                    }
                }
                activity.localStickerAdapter.useDefaultStickers = false;
                activity.localStickerAdapter.stickerPaths = activity.localStickerPaths;
                activity.localStickerAdapter.notifyDataSetChanged();
            } else if (tabIndex == 10) {
                activity.localStickerList.setVisibility(View.VISIBLE);
                activity.stickerScroll.setVisibility(View.INVISIBLE);
                activity.stickerSubList.setVisibility(View.INVISIBLE);
                activity.stickerList.setVisibility(View.INVISIBLE);
                activity.stickerDir = new File(StickerPaths.getStickerRootDir() + File.separator + "other");
                if (activity.stickerDir != null && activity.stickerDir.exists() && activity.stickerDir.isDirectory()) {
                    File[] files = activity.stickerDir.listFiles();
                    if (files.length > 0) {
                        for (File file : files) {
                            String absolutePath = file.getAbsolutePath();
                            activity.localStickerPaths.add(absolutePath);
                        }
                    }
                }
                activity.localStickerAdapter.useDefaultStickers = false;
                activity.localStickerAdapter.stickerPaths = activity.localStickerPaths;
                activity.localStickerAdapter.notifyDataSetChanged();
            }
            activity.localStickerAdapter.refresh();
            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 切换前后摄像头。
     */
    static void switchCamera(CameraMainActivity activity, int cameraIndex) {
        // Nothing happens while the camera is busy, including the UI resets below.
        if (!CameraUtil.isCameraBusy(CameraApplication.instance)) {
            cameraFlag = false;
            // Open panels, focus state, the exposure bar and the toggle menu are all closed before
            // the switch, so no control is left showing for the previous camera.
            if (activity.isPanelOpen()) {
                activity.closePanel();
            }
            activity.resetFocus();
            if (activity.ledButton.isSelected()) {
                activity.hideExposureBar();
            }
            if (activity.toggleButton.isSelected()) {
                activity.closeToggleMenu();
            }
            // isFrontCamera is read before the switch starts, so this branch runs when leaving the
            // front camera for the rear one.
            if (activity.glRender.isFrontCamera) {
                // The first filter preset is kept only on the front camera. It is parked in
                // previousFilter and replaced by a passthrough filter while on the rear camera.
                if (activity.currentFilter != null && activity.currentFilter == FilterPresets.filters.get(0)) {
                    activity.previousFilter = activity.currentFilter;
                    activity.applyFilter(new FilterInfo("none", -1, "none", "passthrough"));
                }
                MobclickAgent.onEvent(activity, "main_click_rear_camera");
                // Front flash is forced off whenever the front camera is left.
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putString("preference_front_flash", "front_flash_off").apply();
            } else {
                // previousFilter is not cleared here, so it is reapplied on every later switch to
                // the front camera.
                if (activity.previousFilter != null) {
                    activity.applyFilter(activity.previousFilter);
                }
                MobclickAgent.onEvent(activity, "main_click_front_camera");
            }
            activity.refreshCameraUi();
            activity.refreshControls();
            if (activity.isPopupShown()) {
                activity.hidePopup();
            }
            if (activity.proModeAvailable) {
                if (!activity.proModeVisible) {
                    // Alpha 0 hides the pro mode control but keeps its place in the layout.
                    activity.findViewById(R.id.pro_mode).setAlpha(0.0F);
                } else {
                    activity.findViewById(R.id.pro_mode).setAlpha(1.0F);
                    if (activity.proModeHint != null) {
                        activity.proModeHint.setVisibility(View.GONE);
                    }
                }
            }
            // The actual camera switch comes last. cameraIndex is handed to the callback that runs
            // once glRender has switched.
            activity.glRender.switchCamera(new SwitchCameraCallback(activity, cameraIndex));
        }
    }

    /**
     * 恢复保存的曝光值。
     */
    static void restoreExposure(CameraMainActivity activity) {
        CameraController.ExposureRange range = activity.cameraPreview.controller.getExposureRange();
        if (activity.needsRefresh) {
            activity.refreshPanel();
            activity.needsRefresh = false;
        }
        if (activity.isPopupShown()) {
            activity.hidePopup();
        }
        // The exposure bar is set to hide after 4500 ms, before its progress is restored.
        activity.scheduleExposureHide(4500L);
        if (range != null) {
            int progress = PreferenceManager.getDefaultSharedPreferences(activity)
                    .getInt("rear_camera_exposure", (range.maxExposure - range.minExposure) / 2);
            activity.exposureSeekBar.setProgress(progress);
        }
    }

    /**
     * 点击补光按钮：曝光归中并显示曝光条。
     */
    static void onLedClick(CameraMainActivity activity) {
        MobclickAgent.onEvent(activity, "main_click_led");
        CameraController.ExposureRange range = activity.cameraPreview.controller.getExposureRange();
        if (range != null) {
            SeekBar bar = activity.exposureSeekBar;
            // Progress is offset by -minExposure, so the bar starts at 0. For example, min -12 and
            // max 12 give 12 + ceil(6.0) = 18. Min -3 and max 3 give 3 + ceil(1.5) = 5.
            int offset = -range.minExposure;
            double max = range.maxExposure;
            bar.setProgress(offset + (int) Math.ceil(max / 2.0));
            // The stored exposure for the front camera is reset to 0 whenever the bar is recentred
            // here.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("front_camera_exposure", 0).apply();
        } else {
            try {
                Toaster.makeToast(activity,
                        activity.getResources().getString(R.string.error)).show();
            } catch (Exception e) {}
        }
        activity.ledButton.setSelected(true);
        activity.ledButton.setImageResource(R.drawable.ic_led_on);
        activity.exposureSeekBar.setVisibility(View.VISIBLE);
        activity.toggleButton.setVisibility(View.INVISIBLE);
        activity.exposureMinusIcon.setVisibility(View.VISIBLE);
        activity.exposurePlusIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 按设备支持情况显示4K录制和方形预览选项。
     */
    static void updateVideoOptions(CameraMainActivity activity) {
        // Only mode 1 changes these options. In other modes the layouts keep their current
        // visibility.
        if (ModeIndicator.getCurrentMode() == 1) {
            // The front camera never shows the 4K option. Square preview follows the same
            // preference for both cameras.
            if (activity.glRender.isFrontCamera) {
                activity.record4kLayout.setVisibility(View.GONE);
                if (PreferenceManager.getDefaultSharedPreferences(activity)
                        .getBoolean("is_support_preview_square_1440", false)) {
                    activity.squarePreviewLayout.setVisibility(View.VISIBLE);
                    return;
                }
                activity.squarePreviewLayout.setVisibility(View.GONE);
                return;
            }
            // Both support flags default to false, so the options stay hidden until a preference
            // records support.
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_support_4k_record", false)) {
                activity.record4kLayout.setVisibility(View.VISIBLE);
            } else {
                activity.record4kLayout.setVisibility(View.GONE);
            }
            if (PreferenceManager.getDefaultSharedPreferences(activity)
                    .getBoolean("is_support_preview_square_1440", false)) {
                activity.squarePreviewLayout.setVisibility(View.VISIBLE);
                return;
            }
            activity.squarePreviewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 切换视频变速开关。
     */
    static void toggleVideoSpeed(CameraMainActivity activity) {
        // Devices below API 21 only get a toast. On API 21 and above, modes other than 1 do
        // nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            if (ModeIndicator.getCurrentMode() == 1) {
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                SharedPreferences.Editor editor = defaultSharedPreferences.edit();
                boolean speedOn = defaultSharedPreferences.getBoolean("preference_video_speed_value", false);
                if (speedOn) {
                    activity.videoSpeedButton.setImageResource(R.drawable.ic_video_speed_off);
                    // Clicking the default speed entry resets the chosen speed before the speed
                    // layout is hidden.
                    activity.defaultSpeedText.performClick();
                    activity.videoSpeedLayout.setVisibility(View.GONE);
                    MobclickAgent.onEvent(activity, "main_click_speed_off");
                } else {
                    // Settings are hidden when shown before the speed layout is opened.
                    if (activity.settingsShown) {
                        activity.hideSettings();
                    }
                    activity.videoSpeedButton.setImageResource(R.drawable.ic_video_speed_on);
                    activity.videoSpeedLayout.setVisibility(View.VISIBLE);
                    MobclickAgent.onEvent(activity, "main_click_speed_on");
                }
                // The stored flag is flipped only after the UI is updated. It is written with
                // apply, which saves in the background.
                editor.putBoolean("preference_video_speed_value", !speedOn);
                editor.apply();
                return;
            }
        } else {
            Toaster.makeToast(activity, "Sorry, this device does not support").show();
        }
    }
}
