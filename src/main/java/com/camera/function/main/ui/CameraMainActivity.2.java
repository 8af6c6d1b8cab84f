package com.camera.function.main.ui;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.base.common.toast.Toaster;
import com.camera.function.main.database.FilterDatabaseHelper;
import com.camera.function.main.effect.BeautyManager;
import com.camera.function.main.effect.BlurManager;
import com.camera.function.main.effect.ExposureHelper;
import com.camera.function.main.effect.FocusHelper;
import com.camera.function.main.effect.FourthStickerPanelController;
import com.camera.function.main.effect.GlassesEffectAdapter;
import com.camera.function.main.effect.render.filter.base.EffectChangeNotifier;
import com.camera.function.main.feedback.CameraFeedBackMoreActivity;
import com.camera.function.main.glessential.CameraSession;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.indicator.IndicatorView;
import com.camera.function.main.shot.CameraController;
import com.camera.function.main.ui.adapter.CameraPreview;
import com.camera.function.main.ui.module.CollageIndicatorView;
import com.camera.function.main.util.ActivityHelper;
import com.camera.function.main.util.StorageUtils;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity
        implements
        SensorEventListener, View.OnClickListener, View.OnTouchListener, EffectChangeNotifier.EffectListener {

    /**
     * Runs on the Timer's background thread, so it only posts message 274 to recordHandler and
     * leaves the work to that handler's thread. Nothing is posted while recordHandler is null.
     */
    final class MessageTimerTask extends TimerTask {
        public final void run() {

            if (CameraMainActivity.this.recordHandler != null) {
                CameraMainActivity.this.recordHandler.sendEmptyMessage(274);
            }
        }

        private MessageTimerTask() {
            super();
        }
    }

    /** Paths of the online sticker images shown in the sticker list. */
    ArrayList<String> historyNames = new ArrayList<String>();
    private int indicatorSelectIndex = 0;
    /** When either is true, HDR is not available. */
    boolean foodModeActive = false;
    boolean foodModePending = false;
    private boolean isAnimationEnabled = true;

    final class ViewListPagerAdapter extends PagerAdapter {

        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public final int getCount() {
            return this.views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // A View can have only one parent, so destroyItem must remove the same view before the
            // pager adds it again. Each page uses its own View as its key.
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }
    }

    /**
     * Timer threads cannot touch views, so the work is moved to the UI thread. If hideHintTask has
     * been cleared by the time the runnable runs, the hint is left as it is.
     */
    final class HintHideTask extends TimerTask {
        private HintHideTask() {
            super();
        }

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.hideHintTask != null) {
                        CameraMainActivity.this.cancelHintTimer();
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Does the same as HintHideTask. It hides the hint only while hideHintTask is still set.
     */
    final class HintDismissTask extends TimerTask {
        private HintDismissTask() {
            super();
        }

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.hideHintTask != null) {
                        CameraMainActivity.this.cancelHintTimer();
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    private ArrayList<View> beautyPageViews = new ArrayList<View>();
    boolean currentSelect = true;
    boolean beautyChanging = false;
    boolean beautyDirty = false;
    boolean beautyFlag = false;

    /**
     * Handles app broadcasts by action name. A null intent is ignored.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null){
                String action = intent.getAction();
                String path = intent.getStringExtra("path");
                if(action.equals("close_gallery_animation")){
                    CameraMainActivity.this.setGalleryBlink(false);
                }else if(action.equals("show_online_sticker")){
                    // The substrings are checked in this order, so a path containing both "wave"
                    // and "emojis" selects category 8. A path matching none of them keeps the
                    // current category.
                    if(path.contains("wave"))
                        CameraMainActivity.this.onlineStickerController.selectCategory(8);
                    else if(path.contains("emojis"))
                        CameraMainActivity.this.onlineStickerController.selectCategory(9);
                    else if(path.contains("other"))
                        CameraMainActivity.this.onlineStickerController.selectCategory(10);
                    CameraMainActivity.this.beautyList.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.effectScroll.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.effectList.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.emojiList.setVisibility(View.INVISIBLE);
                    // historyNames is the same list object handed to overlayController.imagePaths
                    // below. Clearing or refilling it changes the controller's data directly.
                    CameraMainActivity.this.historyNames.clear();
                    CameraMainActivity.this.overlayDirectory = new File(path);
                    if(CameraMainActivity.this.overlayDirectory != null
                            && CameraMainActivity.this.overlayDirectory.exists()
                            && CameraMainActivity.this.overlayDirectory.isDirectory()){
                        // listFiles returns null when the directory cannot be read. Files are
                        // added in whatever order it returns, unsorted. An unreadable or missing
                        // directory leaves the list empty.
                        File [] fileTempList = CameraMainActivity.this.overlayDirectory.listFiles();
                        if(fileTempList != null)
                            if(fileTempList.length > 0){
                                for(File file: fileTempList){
                                    String imgpath = file.getAbsolutePath();
                                    CameraMainActivity.this.historyNames.add(imgpath);
                                }
                            }
                    }
                    // With useLocalData false, the controller shows imagePaths instead of its
                    // local set.
                    CameraMainActivity.this.overlayController.useLocalData = false;
                    CameraMainActivity.this.overlayController.imagePaths = CameraMainActivity.this.historyNames;
                    CameraMainActivity.this.overlayController.a.a();
                    CameraMainActivity.this.overlayController.refreshData();
                }else if(action.equals("restart_main_activity")){
                    // Starts a new instance of this activity in a new task. The intent is built
                    // from the application context.
                    Intent restartIntent = new Intent(CameraApplication.getContext(), CameraMainActivity.class);
                    restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CameraMainActivity.this.startActivity(restartIntent);
                }else if(action.equals("is_not_support_flash")){
                    // When flash is unsupported, the alternate button replaces the flash button.
                    // Each swap is skipped while its view is not yet created.
                    if(CameraMainActivity.this.flashButton != null)
                        CameraMainActivity.this.flashButton.setVisibility(View.INVISIBLE);
                    if(CameraMainActivity.this.flashButton2 != null)
                        CameraMainActivity.this.flashButton2.setVisibility(View.VISIBLE);
                }else if(action.equals("reset_enter_production_activity_count")){
                    CameraMainActivity.resetEnterProductionActivityCount();
                }else if("all_download_successful".equals(action)){
                    // Favorites are reset here, before the filters are reloaded, so entries for
                    // the old filter set are not kept.
                    if(FilterAdapter.favoriteNames.size() > 0){
                        FilterAdapter.favoriteNames.clear();
                        FilterAdapter.favoriteTypes.clear();
                        FilterAdapter.favoriteCount = 0;
                    }
                    CameraMainActivity.this.filterAdapter.reloadFilters();
                    CameraMainActivity.this.filterAdapter.a.a();
                    CameraMainActivity.this.initAdapterData();
                }else if(action.equals("remove_scenes_effect_when_not_full_mode")){

                }else if(action.equals("start_sleep_timer")){
                    CameraMainActivity.this.autoHide();
                }else if(action.equals("stop_sleep_timer")){
                    CameraMainActivity.this.removeAutoHideTask();
                }else if(action.equals("show_camera_preview")){

                    final SharedPreferences mPreference = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);
                    // This flag is consumed once. It is cleared right after the post below, before
                    // the delayed block runs, so one broadcast restores the saved mode at most
                    // once.
                    boolean mIfGetIndicatorSelectIndex = mPreference.getBoolean("first_get_indicator_select_index", false);
                    if(mIfGetIndicatorSelectIndex){
                        // Runs 500 ms later, using whatever indicatorSelectIndex holds at that
                        // time, not its value when the broadcast arrived.
                        CameraMainActivity.this.getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                switch(CameraMainActivity.this.indicatorSelectIndex){
                                    case 0:
                                        // The full-screen ratio saved at exit takes precedence
                                        // over square. Each saved flag is cleared after use so it
                                        // applies only to the next start.
                                        boolean mIsNeedFS = mPreference.getBoolean("is_ratio_fs_when_exit_app", false);
                                        if(mIsNeedFS){
                                            CameraMainActivity.gridEnabled = false;
                                            CameraMainActivity.faceDetectEnabled = true;
                                            isCapturing = false;
                                            CameraMainActivity.this.ratioButton.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_ratio_fs);
                                            IndicatorState.ratioChanged = true;
                                            CameraMainActivity.this.resetCameraState();
                                            if(CameraMainActivity.this.rearZoomLayout != null)
                                                CameraMainActivity.this.rearZoomLayout.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.zoom_leans_layout_bg);
                                            if(CameraMainActivity.this.frontZoomLayout != null)
                                                CameraMainActivity.this.frontZoomLayout.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.zoom_leans_layout_bg);
                                            mPreference.edit().putBoolean("is_ratio_fs_when_exit_app", false).apply();
                                            break;
                                        }
                                        boolean mIsNeedSquare = mPreference.getBoolean("is_ratio_square_when_exit_app", false);
                                        if(mIsNeedSquare){
                                            // Square sets gridEnabled false, faceDetectEnabled
                                            // false and isCapturing true. Full screen sets false,
                                            // true and false.
                                            CameraMainActivity.gridEnabled = false;
                                            CameraMainActivity.faceDetectEnabled = false;
                                            isCapturing = true;
                                            CameraMainActivity.this.ratioButton.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_ratio_1x1);
                                            IndicatorState.ratioChanged = true;
                                            CameraMainActivity.this.resetCameraState();
                                            if(CameraMainActivity.this.rearZoomLayout != null)
                                                CameraMainActivity.this.rearZoomLayout.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.zoom_leans_layout_square_bg);
                                            if(CameraMainActivity.this.frontZoomLayout != null)
                                                CameraMainActivity.this.frontZoomLayout.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.zoom_leans_layout_square_bg);
                                            mPreference.edit().putBoolean("is_ratio_square_when_exit_app", false).apply();
                                            break;
                                        }
                                        // If neither ratio was saved, the static flags fall back
                                        // to gridEnabled true, faceDetectEnabled false and
                                        // isCapturing false.
                                        CameraMainActivity.gridEnabled = true;
                                        CameraMainActivity.faceDetectEnabled = false;
                                        isCapturing = false;
                                        break;
                                    case 1:
                                        CameraMainActivity.this.indicatorView.selectIndex(1);
                                        break;
                                    case 2:
                                        CameraMainActivity.this.indicatorView.selectIndex(2);
                                    default:
                                        break;
                                }
                            }
                        }, 500);
                        mPreference.edit().putBoolean("first_get_indicator_select_index", false).apply();
                    }
                }else if(action.equals("send_email")){
                    try {
                        Intent feedbackIntent = new Intent(CameraMainActivity.this, CameraFeedBackMoreActivity.class);
                        feedbackIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The activity is started only if it resolves, so startActivity does not
                        // throw for an unresolvable intent. Any other exception is swallowed.
                        if(CameraMainActivity.this.getPackageManager().resolveActivity(feedbackIntent, 0) != null){
                            CameraMainActivity.this.startActivity(feedbackIntent);
                            CameraMainActivity.this.overridePendingTransition(
                                    androidx.appcompat.R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, 0);
                        }
                    } catch (Exception e) {

                    }
                }else if(action.equals("show_review_picture")){
                    try {
                        // Any exception from looking up or showing the latest image is swallowed,
                        // and no review is shown.
                        File file = CameraMainActivity.this.helper.getLatestImage(StorageUtils.getImageDir());
                        final String path_temp =  file.getAbsolutePath();
                        CameraMainActivity.this.showReviewPicture(path_temp);
                    } catch (Exception e) {

                    }
                }else if(action.equals("show_camera_exposure")){

                }else if(action.equals("cancel_collage_mode")){
                    // This only acts while collage mode is on. It hides the indicator, leaves
                    // collage mode, sets the collage type back to 0 and then redraws the layout.
                    if(CameraMainActivity.this.collageEnabled){
                        CameraMainActivity.this.collageIndicator.setVisibility(View.GONE);
                        CameraMainActivity.this.exitCollageMode();
                        CameraMainActivity.this.cameraController.setCollageType(0);
                        CameraMainActivity.this.refreshCollageLayout();
                    }
                }else if(action.equals("click_indicator_btn")){
                    // The camera state is reset only when the ratio has changed.
                    if(IndicatorState.ratioChanged){
                        CameraMainActivity.this.indicatorClickPending = false;
                        CameraMainActivity.this.resetCameraState();
                    }
                }else if(action.equals("show_goto_filter_first_item_layout")){
                    if(CameraMainActivity.this.filterFirstItemLayout != null)
                        CameraMainActivity.this.filterFirstItemLayout.setVisibility(View.VISIBLE);
                    // The hint is hidden again after 2 * 1000 = 2000 ms.
                    CameraMainActivity.this.getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(CameraMainActivity.this.filterFirstItemLayout != null)
                                CameraMainActivity.this.filterFirstItemLayout.setVisibility(View.GONE);
                        }
                    }, 2*1000);
                }else if(action.equals("update_sticker_state")){
                    // Each adapter is notified only if it has been created.
                    if(CameraMainActivity.this.beautyManager != null)
                        CameraMainActivity.this.beautyManager.a.a();
                    if(CameraMainActivity.this.colorAdapter != null)
                        CameraMainActivity.this.colorAdapter.a.a();
                    if(CameraMainActivity.this.colorController != null)
                        CameraMainActivity.this.colorController.a.a();
                    if(CameraMainActivity.this.exposureController != null)
                        CameraMainActivity.this.exposureController.a.a();
                    if(CameraMainActivity.this.exposureHelper != null)
                        CameraMainActivity.this.exposureHelper.a.a();
                    if(CameraMainActivity.this.blurEffect != null)
                        CameraMainActivity.this.blurEffect.a.a();
                }else if(action.equals("show_prime_view")){

                }else if(action.equals("face_detector_failed")) {
                    if(CameraMainActivity.this.filterPanel != null)
                        CameraMainActivity.this.filterPanel.performClick();
                    try {
                        Toaster.makeText(CameraMainActivity.this, "Identification failed, try to re-enter the app").show();
                    } catch (Exception e) {

                    }
                }else if(action.equals("update_hdr_state")){
                    try {

                        // Index 1 of settingStates holds the HDR state. It is rewritten only when
                        // HDR is not "hdr_on". The food-mode check comes after the support check,
                        // so it overrides "hdr_off".
                        if(!CameraMainActivity.this.settingStates.get(1).equals("hdr_on")){
                            if(CameraMainActivity.this.isHdrSupported())
                                CameraMainActivity.this.settingStates.set(1, "hdr_off");
                            else
                                CameraMainActivity.this.settingStates.set(1, "hdr_useless");
                            if(CameraMainActivity.this.foodModePending || CameraMainActivity.this.foodModeActive)
                                CameraMainActivity.this.settingStates.set(1, "hdr_useless");
                            CameraMainActivity.this.cameraPreview.a.a();
                        }
                    } catch (Exception e) {

                    }
                }else if(action.equals("enable_pause_record_video")){

                    // Only applies while indicator index 1 is selected.
                    if(IndicatorState.getCurrentIndex() == 1){
                        CameraMainActivity.this.thumbnailView.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_video_play);
                        captureLocked = true ;
                    }
                }else if(action.equals("end_record_video")){
                    if(IndicatorState.getCurrentIndex() == 1){

                        // Any running blink is cancelled before captureLocked and firstFrameDone
                        // are cleared.
                        if(CameraMainActivity.this.blinkAnimator != null)
                            CameraMainActivity.this.blinkAnimator.cancel();

                        captureLocked = false ;
                        firstFrameDone = false ;
                    }
                }else if(action.equals("set_favorite_filter_status")){
                    try {
                        // The table is dropped and recreated on every call, so it always holds
                        // exactly the current favorites. If either list is empty, the table is
                        // left empty. Names and types are paired by index, so favoriteTypes must
                        // be at least as long as favoriteNames.
                        if(FilterAdapter.favoriteNames != null && FilterAdapter.favoriteNames.size() > 0 &&
                                FilterAdapter.favoriteTypes != null && FilterAdapter.favoriteTypes.size() > 0){
                            SQLiteDatabase mBase = FilterDatabaseHelper.getInstance(CameraMainActivity.this).getWritableDatabase();
                            String sql0 = "DROP TABLE IF EXISTS filter_table";
                            mBase.execSQL(sql0);
                            // SQLite does not enforce the varchar(20) length, so longer names are
                            // stored whole.
                            String sql = "CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));";
                            mBase.execSQL(sql);
                            ContentValues values;
                            int size = FilterAdapter.favoriteNames.size();
                            for(int i=0 ; i < size ; i++){
                                values = new ContentValues();
                                values.put("filter_favorite_name", FilterAdapter.favoriteNames.get(i));
                                values.put("filter_type_name", FilterAdapter.favoriteTypes.get(i));
                                mBase.insert("filter_table", null, values);
                            }
                        }else{
                            SQLiteDatabase mBase = FilterDatabaseHelper.getInstance(CameraMainActivity.this).getWritableDatabase();
                            String sql0 = "DROP TABLE IF EXISTS filter_table";
                            mBase.execSQL(sql0);
                            String sql = "CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));";
                            mBase.execSQL(sql);
                        }
                    }catch(SQLException e){

                    }catch(Exception e) {

                    }
                }
            }
        }
    };
    ImageButton flashButton;
    ImageButton flashButton2;
    File overlayDirectory;
    FilterAdapter filterAdapter;
    OnlineStickerAdapter overlayController;
    BeautyManager beautyManager;
    OnlineStickerManager onlineStickerController;
    GlassesEffectAdapter colorAdapter;
    FourthStickerPanelController colorController;
    FocusHelper exposureController;
    ExposureHelper exposureHelper;
    BlurManager blurEffect;
    ImageButton ratioButton;
    boolean collageEnabled;
    CollageIndicatorView collageIndicator;
    FrameLayout beautyPanel;
    FrameLayout filterPanel;
    RecyclerView effectList;
    RecyclerView emojiList;
    RecyclerView beautyList;
    ScrollView effectScroll;
    TextView countText;
    LinearLayout rearZoomLayout;
    LinearLayout frontZoomLayout;
    private FrameLayout filterFirstItemLayout;
    boolean indicatorClickPending;

    /** Puts the camera to sleep after 85 seconds without activity. */
    Handler sleepHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Elapsed time is measured from lastActivityTime in milliseconds against 1000 * 85 =
            // 85000.
            if (msg.what == 273 ) {
                if (System.currentTimeMillis() - lastActivityTime > 1000 * 85) {
                    if (CameraMainActivity.this.cameraController != null) {

                        // The preview is stopped before the camera is released.
                        CameraController controller = cameraController.controller;

                        if (controller != null) {
                            controller.stopPreview();
                            controller.releaseCamera();
                         }

                    }

                    // countText is shown only once the camera has been put to sleep.
                    if (countText != null) {
                        countText.setVisibility(View.VISIBLE);
                    }

                    MobclickAgent.onEvent(CameraMainActivity.this, "enter_sleepmode");

                } else {

                    // If there was recent activity, pending 273 messages are dropped instead of
                    // sleeping.
                    sleepHandler.removeMessages(273);
                }
            }

        }

    };

    ObjectAnimator blinkAnimator;
    long lastActivityTime;

    IndicatorView indicatorView;

    /**
     * These flags are static, so they are shared by every instance of this activity and kept
     * across restarts within the same process.
     */
    public static boolean isCapturing = false;
    public static boolean captureLocked = false ;
    public static boolean faceDetectEnabled = false;
    public static boolean gridEnabled = true;
    public static boolean firstFrameDone = false;
    public ActivityHelper helper;

    public CameraPreview cameraPreview;

    public CameraSession cameraController;

    public boolean isRecording = false;
    public double ratioValue;

    List<String> settingStates;

    public CircleImageView thumbnailView;

    /**
     * Takes a picture on the UI thread, but only while autoHideTask is non-null. If that task is
     * cleared before this runnable runs, the shot is skipped.
     */
    final class ActionTimerTask extends TimerTask {
        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {

                    if (CameraMainActivity.this.autoHideTask != null) {
                        CameraMainActivity.this.takePicture();
                    }
                }
            });
        }
    }
}
