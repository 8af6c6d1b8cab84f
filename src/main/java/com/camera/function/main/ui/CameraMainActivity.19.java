package com.camera.function.main.ui;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import com.camera.function.main.db.FilterDatabaseHelper;
import com.camera.function.main.effect.dynamic.core.event.EffectChangeNotifier;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.CameraSession;
import com.camera.function.main.indicator.IndicatorScroller;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.indicator.IndicatorView;
import com.camera.function.main.ui.adapter.CameraPreview;
import com.camera.function.main.ui.module.CircleProgressBar;
import com.camera.function.main.util.ScreenUtil;
import com.edit.imageeditlibrary.editimage.FilterShop.FilterShopActivity;
import com.umeng.analytics.MobclickAgent;
import de.hdodenhof.circleimageview.CircleImageView;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity
        implements SensorEventListener, View.OnClickListener, View.OnTouchListener, EffectChangeNotifier.EffectListener {
    public static boolean gridEnabled = true;

    public boolean hasGalleryThumbnail;
    public CameraPreview cameraPreview;
    List<String> settingStates;
    public double zoomLevel;
    ImageButton moreButton;
    FrameLayout beautyPanel;
    public AnimatorSet hideAnimator;
    public AnimatorSet fadeAnimator2;
    private TimerTask autoHideTask;
    FilterAdapter filterAdapter;
    TextView hintText;
    private TimerTask focusHideTask;
    long lastActiveTime;
    private Timer sleepTimer;
    private ElapsedTimerTask sleepTask;
    private Timer recordTimer;
    private MessageTimerTask recordTask;
    CircleProgressBar progressBar;
    private int currentProgress;
    IndicatorView indicatorView;
    IndicatorScroller indicatorScroller;
    private AnimatorSet fadeAnimator;
    boolean bitmapCaptured;
    public CameraSession cameraController;
    public ImageButton settingsButton;
    public CircleImageView thumbnailView;
    public ImageButton stickerButton;
    public ImageButton timerButton;
    String flashMode = "flash_off";
    public boolean cameraRestartPending = false;
    public boolean isRecording = false;
    public boolean beautyActive = false;
    ArrayList<String> filterTypeNames = new ArrayList<>();
    ArrayList<String> favoriteFilterNames = new ArrayList<>();
    boolean exitingApp = false;
    boolean foodModePending = false;

    /**
     * This acts only while sleep mode is on. Timer.cancel makes a Timer unusable, so the field is
     * nulled to let startSleepTimer build a new one. Queued 273 messages are dropped, and the
     * activity time is reset.
     */
    static void stopSleepTimer(CameraMainActivity activity) {
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_sleep_mode", false)) {
            if (activity.sleepTimer != null) {
                activity.sleepTimer.cancel();
                activity.sleepTimer = null;
            }
            if (activity.sleepHandler != null) {
                activity.sleepHandler.removeMessages(273);
            }
            activity.lastActiveTime = System.currentTimeMillis();
        }
    }

    static void applyFlashMode(CameraMainActivity activity) {
        try {
            // The 700 ms follow-up is posted only when setFlashMode reports success. Any exception
            // is swallowed and nothing is posted.
            if (activity.cameraController != null && activity.cameraController.setFlashMode(activity.flashMode)) {
                activity.getWindow().getDecorView().postDelayed(new CameraMainActivity$14(activity), 700L);
            }
        } catch (Exception e) {
        }
    }

    static void refreshSettingsState(CameraMainActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String grid = prefs.getString("preference_grid", "preference_grid_none");
        String sound = prefs.getBoolean("preference_shutter_sound", false) ? "sound_on" : "sound_off";
        // The list must hold at least five entries: index 2 is the grid label and 4 the sound
        // label. An empty list skips both the update and the preview refresh.
        if (activity.settingStates != null && activity.settingStates.size() > 0) {
            // strip the "preference_" prefix
            activity.settingStates.set(2, grid.substring(11, grid.length()));
            activity.settingStates.set(4, sound);
            activity.cameraPreview.a.a();
        }
        // Any timer value other than 0, 3, 5, 10 or 15 leaves the current icon unchanged.
        String timer = prefs.getString("preference_timer", "0");
        switch (timer) {
            case "0":
                activity.timerButton.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_timer_off);
                break;
            case "3":
                activity.timerButton.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_timer_3s);
                break;
            case "5":
                activity.timerButton.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_timer_5s);
                break;
            case "10":
                activity.timerButton.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_timer_10s);
                break;
            case "15":
                activity.timerButton.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_timer_15s);
                break;
            default:
                break;
        }
    }

    static void startSleepTimer(CameraMainActivity activity) {
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_sleep_mode", false)) {
            if (activity.sleepTimer == null) {
                activity.sleepTimer = new Timer();
            }
            // Any earlier task is cancelled so that only one periodic sleep check runs on the
            // reused Timer.
            if (activity.sleepTask != null) {
                activity.sleepTask.cancel();
            }
            if (activity.sleepTimer != null) {
                activity.sleepTask = activity.new ElapsedTimerTask();
                // The first check comes after 1 s and then every 30 s, each sending message 273.
                activity.sleepTimer.schedule(activity.sleepTask, 1000L, 30000L);
            }
            // The active time is recorded after scheduling, so idle time is counted from this
            // call.
            activity.lastActiveTime = System.currentTimeMillis();
        }
    }

    static boolean isImagePath(String s) {
        // This matches a substring anywhere in the path, not only the end, and only in the listed
        // cases. ".Jpg" is not matched, while "jpeg" needs no dot.
        String[] extensions = {".jpg", ".png", ".bmp", ".gif", ".JPG", ".PNG", ".BMP", ".GIF", ".JPEG", "jpeg"};
        for (int i = 0; i < 10; i++) {
            if (s.contains(extensions[i])) {
                return true;
            }
        }
        return false;
    }

    static void resetGalleryThumbnail(CameraMainActivity activity) {
        CircleImageView view = (CircleImageView) activity.findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.civ_gallery);
        // The padding is read before the image swap and reapplied afterwards, so the placeholder
        // keeps the same insets as the thumbnail.
        int paddingBottom = view.getPaddingBottom();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingLeft = view.getPaddingLeft();
        view.setImageBitmap(null);
        view.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_gallery_none);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        activity.hasGalleryThumbnail = false;
    }

    /**
     * Each animator is cancelled and then nulled, so a second call does nothing.
     */
    static void cancelAnimators(CameraMainActivity activity) {
        if (activity.hideAnimator != null) {
            activity.hideAnimator.cancel();
            activity.hideAnimator = null;
        }
        if (activity.fadeAnimator != null) {
            activity.fadeAnimator.cancel();
            activity.fadeAnimator = null;
        }
        if (activity.fadeAnimator2 != null) {
            activity.fadeAnimator2.cancel();
            activity.fadeAnimator2 = null;
        }
    }

    static void loadFilters(CameraMainActivity activity) {
        try {
            Cursor cursor = FilterDatabaseHelper.getInstance(activity).getReadableDatabase()
                    .query("filter_table", null, null, null, null, null, null, null);
            activity.filterTypeNames.clear();
            activity.favoriteFilterNames.clear();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String typeName = cursor.getString(cursor.getColumnIndexOrThrow("filter_type_name"));
                    String favoriteName = cursor.getString(cursor.getColumnIndexOrThrow("filter_favorite_name"));
                    if (typeName != null) {
                        activity.filterTypeNames.add(typeName);
                    }
                    if (favoriteName != null) {
                        activity.favoriteFilterNames.add(favoriteName);
                    }
                }
            }
            cursor.close();
            new ArrayList<>().clear();
            List<FilterType> filterTypes = activity.filterAdapter.filterTypes;
            // The static favourites are replaced only when the table has at least one favourite.
            // An empty result leaves the previous static list and count untouched.
            if (activity.favoriteFilterNames != null && activity.favoriteFilterNames.size() > 0) {
                FilterAdapter.favoriteNames.clear();
                for (String s : activity.favoriteFilterNames) {
                    FilterAdapter.favoriteNames.add(s);
                }
                FilterAdapter.favoriteCount = FilterAdapter.favoriteNames.size();
            }
            if (activity.filterTypeNames != null && activity.filterTypeNames.size() > 0) {
                for (int i = 0; i < activity.filterTypeNames.size(); i++) {
                    // Each stored name is inserted at index 2, so the first two adapter entries
                    // stay in front and rows end up in reverse order. For example, rows A, B give
                    // [x0, x1, B, A, ...]. The adapter list is not cleared first, so each call
                    // adds the stored types again.
                    filterTypes.add(2, FilterType.valueOf(activity.filterTypeNames.get(i)));
                }
            }
            activity.filterAdapter.filterTypes = filterTypes;
            activity.filterAdapter.a.a();
        } catch (IllegalArgumentException | SQLiteException e) {
        } catch (Exception e) {
        }
    }

    static float roundToOneDecimal(float value) {
        // The float is widened to double before rounding, and mode 4 is HALF_UP. So 2.25f gives
        // 2.3, but 1.15f becomes 1.149999976158142 and gives 1.1.
        return BigDecimal.valueOf(value).setScale(1, 4).floatValue();
    }

    static void openFilterShop(CameraMainActivity activity) {
        // Request code 3 identifies the filter shop result when it comes back.
        activity.startActivityForResult(new Intent(activity, FilterShopActivity.class), 3);
        activity.overridePendingTransition(androidx.appcompat.R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation,
                androidx.appcompat.R.anim.btn_radio_to_on_mtrl_dot_group_animation);
    }

    static void handleBeautyAction(CameraMainActivity activity) {
        if (activity.beautyActive) {
            // Command 10004 is sent only while beauty mode is active.
            activity.handleCommand(10004);
        }
    }

    /**
     * Each call adds one step to the progress bar. This method applies no upper bound.
     */
    static void incrementProgress(CameraMainActivity activity) {
        activity.currentProgress++;
        if (activity.progressBar != null) {
            activity.progressBar.setProgress(activity.currentProgress);
        }
    }

    static void postDelayedUpdate(CameraMainActivity activity, String s) {
        if (!activity.exitingApp) {
            // Once exitingApp is set, no further delayed update is posted.
            activity.getWindow().getDecorView().postDelayed(new CameraMainActivity$57(activity, s), 150L);
        }
    }

    static void startRecordTimer(CameraMainActivity activity) {
        if (activity.recordTimer == null) {
            activity.recordTimer = new Timer();
        }
        if (activity.recordTask != null) {
            activity.recordTask.cancel();
        }
        if (activity.recordTimer != null) {
            activity.recordTask = activity.new MessageTimerTask();
            // The first tick comes after 500 ms and then every 100 ms, each sending message 274.
            activity.recordTimer.schedule(activity.recordTask, 500L, 100L);
        }
    }

    static boolean isFeatureEnabled() {
        // This always returns false.
        return false;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    final class ElapsedTimerTask extends TimerTask {
        private ElapsedTimerTask() {}

        @Override
        public final void run() {
            if (CameraMainActivity.this.sleepHandler != null)
                CameraMainActivity.this.sleepHandler.sendEmptyMessage(273);
        }
    }

    final class MessageTimerTask extends TimerTask {
        private MessageTimerTask() {}

        @Override
        public final void run() {
            if (CameraMainActivity.this.recordHandler != null)
                CameraMainActivity.this.recordHandler.sendEmptyMessage(274);
        }
    }

    /**
     * The adapter holds the caller's list itself, and each page is the View at that position. That
     * is why isViewFromObject compares identity.
     */
    final class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> initialViews) {
            this.views = initialViews;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View view = this.views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(this.views.get(position));
        }

        @Override
        public final int getCount() {
            return this.views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }
    }

    /**
     * The timer fires on a background thread, so the hide runs on the UI thread. It hides the hint
     * only while focusHideTask is still set, so clearing that field first stops the hide.
     */
    final class HideHintTask extends TimerTask {
        private HideHintTask() {}

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.focusHideTask != null){
                        CameraMainActivity.cancelHintTimer(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideHintTask2 extends TimerTask {
        private HideHintTask2() {}

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.focusHideTask != null){
                        CameraMainActivity.cancelHintTimer(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideLabelTask extends TimerTask {
        private HideLabelTask() {}

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.focusHideTask != null){
                        CameraMainActivity.cancelHintTimer(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideLabelTask2 extends TimerTask {
        private HideLabelTask2() {}

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.focusHideTask != null){
                        CameraMainActivity.cancelHintTimer(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideOverlayTask extends TimerTask {
        private HideOverlayTask() {}

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.focusHideTask != null){
                        CameraMainActivity.cancelHintTimer(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * This has the same behaviour as the other hide tasks: it does nothing unless focusHideTask is
     * still non-null when it reaches the UI thread.
     */
    final class DismissHintTimerTask extends TimerTask {

        private DismissHintTimerTask() {}

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.focusHideTask != null) {
                        CameraMainActivity.cancelHintTimer(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class SwipeGestureListener implements GestureDetector.OnGestureListener {
        private boolean scrollHandled = false;

        @Override
        public final boolean onDown(MotionEvent event) {
            // Every new touch first resets the per-gesture switch flag and closes the more-menu
            // and side bar.
            this.scrollHandled = false;
            if (CameraMainActivity.this.moreButton.isSelected())
                CameraMainActivity.this.hideMoreMenu();
            CameraMainActivity.this.hideSideBar();
            return true;
        }

        @Override
        public final boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public final void onLongPress(MotionEvent event) {}

        @Override
        public final boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
            // Only one switch is allowed per gesture; onDown clears the flag.
            if (this.scrollHandled)
                return false;
            CameraMainActivity.this.indicatorView.getIndicatorScroller().setIsClickEnable(false);
            long l = System.currentTimeMillis();
            // The angle is measured from the horizontal, in degrees. If the finger has not moved
            // sideways, the float division gives Infinity (90 degrees) or NaN, and neither passes
            // the 40 degree test, so no switch happens.
            double d = Math.atan(Math.abs(moveEvent.getY() - downEvent.getY()) / Math.abs(moveEvent.getX() - downEvent.getX())) * 180.0D / Math.PI;
            float f = moveEvent.getX() - downEvent.getX();
            // A rightward drag of at least 30 px within 40 degrees of horizontal moves to the
            // previous tab. Index 0 is the lower bound.
            if (f >= 30.0F && d <= 40.0D) {
                if (!CameraMainActivity.this.cameraRestartPending) {
                    this.scrollHandled = true;
                    // A swipe 200 to 1000 ms after the last switch is a fast switch (no animation,
                    // analytics event). After more than 1000 ms it is an animated switch. Under
                    // 200 ms nothing switches, but scrollHandled is already set, so the rest of
                    // the gesture is still used up.
                    if (l - IndicatorState.lastSwitchTime >= 200L && l - IndicatorState.lastSwitchTime <= 1000L) {
                        if (IndicatorState.currentIndex() > 0 && !CameraMainActivity.this.isRecording) {
                            CameraMainActivity.this.bitmapCaptured = true;
                            CameraMainActivity.this.resetCameraState();
                            CameraMainActivity.this.indicatorView.switchToPrevious(false);
                            MobclickAgent.onEvent(CameraMainActivity.this, "page_fast_switch ");
                        }
                        // The timestamp is updated even when the index limit or recording blocked
                        // the switch, so a blocked swipe still restarts the timing window.
                        IndicatorState.lastSwitchTime = System.currentTimeMillis();
                    } else if (l - IndicatorState.lastSwitchTime > 1000L) {
                        if (IndicatorState.currentIndex() > 0 && !CameraMainActivity.this.isRecording) {
                            CameraMainActivity.this.bitmapCaptured = false;
                            CameraMainActivity.this.resetCameraState();
                            CameraMainActivity.this.indicatorView.switchToPrevious(true);
                        }
                        IndicatorState.lastSwitchTime = System.currentTimeMillis();
                    }
                }
            } else if (f <= -30.0F && d <= 40.0D && !CameraMainActivity.this.cameraRestartPending) {
                this.scrollHandled = true;
                if (l - IndicatorState.lastSwitchTime >= 200L && l - IndicatorState.lastSwitchTime <= 1000L) {
                    // Tabs run from 0 to 2, so a leftward swipe on tab 2 does nothing.
                    if (IndicatorState.currentIndex() < 2 && !CameraMainActivity.this.isRecording) {
                        CameraMainActivity.this.bitmapCaptured = true;
                        CameraMainActivity.this.resetCameraState();
                        CameraMainActivity.this.indicatorView.switchToNext(false);
                        MobclickAgent.onEvent(CameraMainActivity.this, "page_fast_switch ");
                    }
                    IndicatorState.lastSwitchTime = System.currentTimeMillis();
                } else if (l - IndicatorState.lastSwitchTime > 1000L) {
                    if (IndicatorState.currentIndex() < 2 && !CameraMainActivity.this.isRecording) {
                        CameraMainActivity.this.bitmapCaptured = false;
                        CameraMainActivity.this.resetCameraState();
                        CameraMainActivity.this.indicatorView.switchToNext(true);
                    }
                    IndicatorState.lastSwitchTime = System.currentTimeMillis();
                }
            }
            return true;
        }

        @Override
        public final void onShowPress(MotionEvent event) {}

        @Override
        public final boolean onSingleTapUp(MotionEvent event) {
            CameraMainActivity.this.indicatorView.getIndicatorScroller().setIsClickEnable(false);
            float f1 = event.getX();
            float f2 = event.getY();
            boolean flag = true;
            int i = CameraMainActivity.this.indicatorScroller.getChildCount();
            int j = 0;
            int k;
            int m;
            // index of the tapped tab, 0 when none is hit
            for (m = 0; m < i; m++) {
                View view = CameraMainActivity.this.indicatorScroller.getChildAt(m);
                int left = view.getLeft();
                int n = view.getTop();
                int i1 = view.getRight();
                int i2 = view.getBottom();
                if (new Rect(left, n, i1, i2).contains(Math.round(f1), Math.round(f2))) {
                    j = m;
                    break;
                }
            }
            // From tab 0, a tap on child 1 or 2 selects it directly. A tap that hits no child
            // leaves j at 0 and changes nothing.
            if (IndicatorState.currentIndex() == 0) {
                if (j == 1) {
                    CameraMainActivity.this.indicatorView.selectIndex(1);
                } else if (j == 2) {
                    CameraMainActivity.this.indicatorView.selectIndex(2);
                }
            } else if (IndicatorState.currentIndex() == 1 && !CameraMainActivity.this.cameraRestartPending) {
                if (j == 1) {
                    CameraMainActivity.this.indicatorView.selectIndex(2);
                } else {
                    int i2 = CameraMainActivity.this.indicatorScroller.getChildAt(0).getMeasuredWidth();
                    int i3 = CameraMainActivity.this.indicatorScroller.getChildAt(1).getMeasuredWidth();
                    int i4 = ScreenUtil.getScreenWidth();
                    int i1 = ScreenUtil.getScreenWidth();
                    // A tap selects tab 0 only when it falls strictly between centre-w1/2-w0 and
                    // centre-w1/2. For example, with a 1080 px screen, w0=200 and w1=240, that
                    // range is 220 to 420.
                    if (f1 <= (i4 / 2 - i3 / 2 - i2) || f1 >= (i1 / 2 - i3 / 2))
                        flag = false;
                    if (flag)
                        CameraMainActivity.this.indicatorView.selectIndex(0);
                }
            } else if (IndicatorState.currentIndex() == 2) {
                i = CameraMainActivity.this.indicatorScroller.getChildAt(0).getMeasuredWidth();
                k = CameraMainActivity.this.indicatorScroller.getChildAt(1).getMeasuredWidth();
                j = CameraMainActivity.this.indicatorScroller.getChildAt(2).getMeasuredWidth();
                m = ScreenUtil.getScreenWidth();
                int i2 = ScreenUtil.getScreenWidth();
                m /= 2;
                int i1 = j / 2;
                // The tab row is laid out around the screen centre with the current tab in the
                // middle. For example, with a 1080 px screen and widths 200, 240 and 180, tab 0
                // spans 540-90-240-200=10 to 210, and tab 1 spans 210 to 450.
                if (f1 > (m - i1 - k - i) && f1 < (i2 / 2 - i1 - k)) {
                    CameraMainActivity.this.indicatorView.selectIndex(0);
                } else if (f1 > (ScreenUtil.getScreenWidth() / 2 - j / 2 - k) && f1 < (ScreenUtil.getScreenWidth() / 2 - j / 2)) {
                    CameraMainActivity.this.indicatorView.selectIndex(1);
                }
            }
            return true;
        }
    }

    /**
     * The capture runs on the UI thread, and only while autoHideTask is still set. Clearing that
     * field before the tick prevents the picture.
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
