package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaActionSound;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.content.IntentFilter;

import com.base.common.helper.RecyclerViewHelper;
import com.base.common.util.MediaScanUtils;
import com.base.common.util.UrlUtils;
import com.base.common.toast.Toaster;
import com.blankj.utilcode.util.PermissionUtils;
import com.camera.function.main.camera.CameraController;
import com.camera.function.main.camera.StopPreviewTask;
import com.camera.function.main.camera.RestartPreviewTask;
import com.camera.function.main.core.EffectController;
import com.camera.function.main.db.FilterDatabaseHelper;
import com.camera.function.main.effect.OnlineEffectAdapter;
import com.camera.function.main.effect.SummerEffectAdapter;
import com.camera.function.main.effect.DownloadedEffectAdapter;
import com.camera.function.main.effect.LocalEffectAdapter;
import com.camera.function.main.effect.NewEffectAdapter;
import com.camera.function.main.effect.FramesEffectAdapter;
import com.camera.function.main.effect.ScenesEffectAdapter;
import com.camera.function.main.effect.GlassesEffectAdapter;
import com.camera.function.main.effect.config.EffectResources;
import com.camera.function.main.effect.data.EffectItems;
import com.camera.function.main.effect.storage.EffectStorage;
import com.camera.function.main.effect.data.FilterPresets;
import com.camera.function.main.effect.data.StickerPaths;
import com.camera.function.main.effect.data.model.EffectInfo;
import com.camera.function.main.effect.data.model.StickerEffectInfo;
import com.camera.function.main.effect.data.model.OnlineEffectInfo;
import com.camera.function.main.effect.data.model.FilterInfo;
import com.camera.function.main.effect.filter.render.FilterManager;
import com.camera.function.main.effect.render.core.EffectChangeNotifier;
import com.camera.function.main.effect.render.core.EffectConfigParser;
import com.camera.function.main.effect.render.core.NoneEffect;
import com.camera.function.main.effect.render.face.FaceReshapeEffect;
import com.camera.function.main.effect.render.face.FaceShaderEffect;
import com.camera.function.main.effect.render.face.FaceShaderParams;
import com.camera.function.main.effect.render.face.FaceSmoothEffect;
import com.camera.function.main.effect.render.group.ConfiguredEffectGroup;
import com.camera.function.main.effect.render.group.DefaultEffectGroup;
import com.camera.function.main.effect.render.group.GroupParams;
import com.camera.function.main.effect.render.makeup.MakeupEffect;
import com.camera.function.main.effect.render.makeup.MakeupParams;
import com.camera.function.main.effect.render.shader.ShaderEffect;
import com.camera.function.main.effect.render.shader.ShaderParams;
import com.camera.function.main.effect.render.sticker.StickerEffect;
import com.camera.function.main.effect.render.sticker.StickerParams;
import com.camera.function.main.effect.sticker.FacePresets;
import com.camera.function.main.effect.tracker.OrientationTracker;
import com.camera.function.main.effect.util.io.StreamUtil;
import com.camera.function.main.effect.util.task.EffectLoader;
import com.camera.function.main.feedback.CameraFeedBackMoreActivity;
import com.camera.function.main.filter.basic.NormalFilter;
import com.camera.function.main.filter.denoise.NoiseReductionFilter;
import com.camera.function.main.filter.helper.FilterTypeHelper;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.CameraSession;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.indicator.IndicatorScroller;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.indicator.IndicatorView;
import com.camera.function.main.live.AliveJobService;
import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.service.NotificationJobService;
import com.camera.function.main.service.NotificationService;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.ui.FilterAdapter;
import com.camera.function.main.ui.adapter.ColorAdapter;
import com.camera.function.main.ui.adapter.EffectItemAdapter;
import com.camera.function.main.ui.adapter.FocusAdapter;
import com.camera.function.main.ui.adapter.FrameAdapter;
import com.camera.function.main.ui.adapter.IsoAdapter;
import com.camera.function.main.ui.adapter.MakeupAdapter;
import com.camera.function.main.ui.adapter.MenuAdapter;
import com.camera.function.main.ui.adapter.PanelAdapter;
import com.camera.function.main.ui.adapter.SceneAdapter;
import com.camera.function.main.ui.adapter.TextStyleAdapter;
import com.camera.function.main.ui.adapter.WhiteBalanceAdapter;
import com.camera.function.main.ui.effect.EffectRenderer;
import com.camera.function.main.ui.module.CircleProgressBar;
import com.camera.function.main.ui.module.CollageIndicatorView;
import com.camera.function.main.ui.module.ColorTemperatureSeekBar;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.ui.panel.PanelController;
import com.camera.function.main.ui.popup.PopupView;
import com.camera.function.main.ui.seekbar.BubbleSeekBar;
import com.camera.function.main.ui.seekbar.SeekBarConfigBuilder;
import com.camera.function.main.util.ActivityHelper;
import com.camera.function.main.util.AnalyticsUtils;
import com.camera.function.main.util.BlurUtil;
import com.camera.function.main.util.CameraInitHelper;
import com.camera.function.main.util.CameraUtil;
import com.camera.function.main.util.CountryInfo;
import com.camera.function.main.util.DisplayNameUtil;
import com.camera.function.main.util.DoubleClickGuard;
import com.camera.function.main.util.ScreenUtil;
import com.camera.function.main.util.StickerLists;
import com.camera.function.main.util.StorageUtils;
import com.camera.function.main.util.VideoRecorder;
import com.edit.imageeditlibrary.editimage.FilterShop.FilterShopActivity;
import com.image.singleselector.ImageProductionActivity;
import com.image.singleselector.ShowProductionImageActivity;
import com.image.singleselector.entry.Image;
import com.image.singleselector.entry.ProductionImageStore;
import com.image.singleselector.util.DensityUtil;
import com.image.singleselector.view.CustomViewPager;
import com.lzy.okgo.OkGo;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Arrays;
import okhttp3.Call;
import org.json.JSONException;

/**
 * Main camera screen. It is its own sensor, click, touch and effect-change listener, and keeps its
 * state in fields. Several flags are static, so every instance of this activity shares them.
 */
public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener, View.OnTouchListener, EffectChangeNotifier.EffectListener {

    // Posts message 274 to the record handler on every tick.
    final class MessageTimerTask extends TimerTask {
        private MessageTimerTask() {
        }

        @Override
        public final void run() {
            // This runs on the Timer's background thread. The null check lets a tick that fires
            // before the handler is set, or after it is cleared, post nothing. The message itself
            // is handled on the handler's own thread.
            if (CameraMainActivity.this.recordHandler != null) {
                CameraMainActivity.this.recordHandler.sendEmptyMessage(274);
            }
        }
    }

    // Posts message 273 to the sleep handler on every tick.
    final class ElapsedTimerTask extends TimerTask {
        private ElapsedTimerTask() {
        }

        @Override
        public final void run() {
            // Same rule as the record tick: with no sleep handler set, the tick is dropped rather
            // than queued.
            if (CameraMainActivity.this.sleepHandler != null) {
                CameraMainActivity.this.sleepHandler.sendEmptyMessage(273);
            }
        }
    }

    final class ViewListPagerAdapter extends PagerAdapter {

        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> views) {
            // The adapter holds the caller's list itself, not a copy. Changing that list changes
            // the pages, and PagerAdapter then needs notifyDataSetChanged().
            this.views = views;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Each page is the stored View instance, not a new one. A View can have only one
            // parent, so an entry must not already be attached elsewhere when it is added here.
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // The view is looked up again by position. The list must keep the same order between
            // instantiateItem and destroyItem, or a different page is removed.
            container.removeView(views.get(position));
        }

        @Override
        public final int getCount() {
            return views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page View itself as
            // its key object.
            return view == object;
        }
    }

    // Hides the hint text on the UI thread while the focus hide task is still set.
    final class HideLabelTask extends TimerTask {
        @Override
        public final void run() {
            // TimerTask runs on the Timer's thread, so the view change is posted to the UI thread.
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // The check runs inside the posted runnable. If the task was cleared before
                    // the runnable ran, the hint stays as it is.
                    if (CameraMainActivity.this.focusHideTask != null) {
                        CameraMainActivity.this.cancelScheduledHide();
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    // Takes a picture on the UI thread while the auto hide task is still set.
    final class ActionTimerTask extends TimerTask {
        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // As with the hint task, clearing timerCaptureTask before the posted runnable runs
                    // stops the picture from being taken.
                    if (CameraMainActivity.this.timerCaptureTask != null) {
                        CameraMainActivity.this.takePicture();
                    }
                }
            });
        }
    }

    public static float tapRegionLeft;
    public static float tapRegionRight;
    public static float tapRegionBottom;
    public static float touchDeltaX;
    public static float touchDeltaY;
    /**
     * Static reference to a single activity. Whichever instance sets it last wins, and it keeps
     * that activity reachable while set.
     */
    public static CameraMainActivity instance;
    public static boolean ratioSquareSelected;
    public static boolean recordingPaused;
    public static boolean controlsEnabled = true;
    public static boolean ratio4x3Selected = true;
    public static boolean ratioFullScreenSelected;
    public static boolean mirrorEnabled;
    public static boolean touchCaptureEnabled;
    public static boolean normalSpeedSelected = true;
    public static boolean volumeKeyCapture;
    /**
     * Static, so the count is shared by all instances and survives a new activity being created.
     */
    static int controlsPauseCount;
    public ActivityHelper helper;
    public GLRender glRender;
    public long timerCaptureDueTime;
    public boolean hasGalleryThumbnail;
    public boolean galleryReviewPending;
    public View shutterFlashOverlay;
    SeekBar exposureSeekBar;
    ImageView exposureIconStart;
    ImageView exposureIconEnd;
    public FilterAdapter filterAdapter;
    List<String> filterNames;
    boolean effectsLoaded;
    public boolean noiseReductionOn;
    String appliedFilterName;
    public double azimuthAngle;
    public double rollAngle;
    ImageButton sceneButton;
    ImageButton whiteBalanceButton;
    LinearLayout bottomBar;
    FrameLayout settingsFrame;
    FrameLayout beautyFrame;
    ImageButton colorEffectButton;
    ImageButton beautyBadge;
    int previewWidth;
    int previewHeight;
    FloatingCameraButton floatingCameraButton;
    ImageButton isoButton;
    ImageButton exposureButton;
    TextView burstCountText;
    StickerView stickerView;
    boolean stickerShown;
    private TextView timeLapseNumberView;
    RelativeLayout topBar;
    LinearLayout settingsLayout;
    private ValueAnimator galleryBlinkAnimator;
    public ImageButton ratioButton;
    public ImageButton beautyButton;
    public LinearLayout controlPanel;
    public AnimatorSet fadeAnimator2;
    public AnimatorSet hideAnimator;
    protected FilterManager filterManager;
    protected EffectChangeNotifier currentFilterRenderer;
    private FrameLayout screenFlashOverlay;
    RecyclerView sceneList;
    RecyclerView stickerList;
    RecyclerView effectList;
    RecyclerView onlineEffectList;
    RecyclerView beautyList;
    ScrollView effectScroll;
    TakePhotoButton shutterButton;
    ImageButton backButton;
    ImageButton moreButton;
    private TimerTask timerCaptureTask;
    ArrayList<String> galleryImagePaths;
    private OrientationEventListener orientationListener;
    private AudioManager audioManager;
    TimerTask galleryHideTask;
    File stickerFolder;
    ImageButton focusButton;
    ImageButton flashButton;
    ImageButton colorTemperatureButton;
    ImageButton exposureLockButton;
    ImageButton stickerButton;
    ImageButton timerButton;
    LinearLayout sceneRow;
    LinearLayout whiteBalanceRow;
    LinearLayout colorLayout;
    LinearLayout speedPanel;
    LinearLayout isoLayout;
    LinearLayout exposureLayout;
    SettingsPanel settingsPanel;
    private LocalEffectAdapter localEffectAdapter;
    FrameLayout beautyPanel;
    FramesEffectAdapter framesEffectAdapter;
    FrameLayout filterPanel;
    OnlineEffectAdapter onlineEffectAdapter;
    ScenesEffectAdapter scenesEffectAdapter;
    DownloadedEffectAdapter downloadedEffectAdapter;
    SummerEffectAdapter summerEffectAdapter;
    NewEffectAdapter newEffectAdapter;
    private CameraStaggeredGridLayoutManager sceneLayoutManager;
    private CameraStaggeredGridLayoutManager stickerLayoutManager;
    private CameraStaggeredGridLayoutManager effectLayoutManager;
    private LinearLayoutManager emojiLayoutManager;
    private CameraStaggeredGridLayoutManager beautyLayoutManager;
    private LinearLayoutManager colorLayoutManager;
    private LinearLayoutManager makeupLayoutManager;
    private LinearLayoutManager frameLayoutManager;
    private LinearLayoutManager textStyleLayoutManager;
    private LinearLayoutManager effectItemLayoutManager;
    TextView hintText;
    ImageView cornerIcon;
    View focusIndicatorView;
    private TimerTask controlsHideTask;
    private TimerTask focusHideTask;
    private ObjectAnimator messageAnimator;
    SeekBar beautySeekBar;
    RecyclerView bokehList;
    CollageController collageController;
    CollageIndicatorView collageIndicator;
    boolean collageEnabled;
    boolean flashEnabled;
    boolean faceDetectionEnabled;
    FrameLayout blurView;
    ImageView sharpFrameImage;
    ImageView blurredFrameImage;
    TextView countdownText;
    LinearLayout modeBar;
    LinearLayout horizontalScrollLayout;
    LinearLayout modeLayout;
    HorizontalScrollView horizontalScrollView;
    MarqueeTextView photoModeText;
    MarqueeTextView videoModeText;
    MarqueeTextView collageModeText;
    MarqueeTextView beautyModeText;
    MarqueeTextView filterModeText;
    MarqueeTextView stickerModeText;
    RecyclerView colorList;
    List<String> whiteBalanceItems;
    RecyclerView makeupList;
    List<String> makeupItems;
    private MakeupAdapter makeupAdapter;
    RecyclerView frameList;
    List<String> frameItems;
    private FrameAdapter frameAdapter;
    RecyclerView textStyleList;
    List<String> textStyleItems;
    private TextStyleAdapter textStyleAdapter;
    SeekBar vignetteSeekBar;
    RecyclerView effectItemList;
    List<String> effectItemNames;
    private EffectItemAdapter effectItemAdapter;
    RelativeLayout videoControlLayout;
    LinearLayout videoStartPanel;
    LinearLayout videoSpeedPanel;
    ImageView previewView;
    ImageView slowIcon;
    ImageView normalIcon;
    ImageView fastIcon;
    ImageView superFastIcon;
    private FrameLayout maskFrame;
    boolean bottomControlsHidden;
    ObjectAnimator blinkAnimator;
    LinearLayout ratioPanel;
    LinearLayout timerPanel;
    private LinearLayout gridPanel;
    private LinearLayout hdrPanel;
    LinearLayout flashPanel;
    private LinearLayout whiteBalancePanel;
    ImageView squareItemIcon;
    ImageView vgaItemIcon;
    long recordStartTime;
    private Timer recordTimer;
    long recordDuration;
    CircleProgressBar progressBar;
    private int progressValue;
    private TextView countdownLabel;
    FrameLayout maskView;
    private Vibrator vibrator;
    private FrameLayout loadingFrame;
    LinearLayout errorRow;
    RotateLoading hdrLoadingView;
    boolean isLoading;
    private RelativeLayout rootLayout;
    IndicatorView indicatorView;
    IndicatorScroller indicatorScroller;
    private GestureDetector gestureDetector;
    private Sensor gravitySensor;
    private SensorManager sensorManager;
    private HandlerThread handlerThread;
    private AnimatorSet ratioShowAnimator;
    private AnimatorSet ratioHideAnimator;
    private AnimatorSet timerShowAnimator;
    private AnimatorSet timerHideAnimator;
    private AnimatorSet gridShowAnimator;
    private AnimatorSet gridHideAnimator;
    private AnimatorSet panelShowAnimator;
    private AnimatorSet panelHideAnimator;
    private AnimatorSet bottomShowAnimator;
    private AnimatorSet bottomHideAnimator;
    PopupView popupView;
    boolean isBitmapReady;
    private Bitmap lastBitmap;
    Bitmap previewBitmap;
    private boolean isPaused;
    private boolean isStopped;
    ImageView ratioIcon;
    ImageView toneIcon;
    ImageView gridIcon;
    TextView ratioLabel;
    TextView timerLabel;
    TextView gridLabel;
    TextView hdrLabel;
    TextView flashLabel;
    String selectedEffectName;
    FilterType currentFilterType;
    TextView uhdLabel;
    TextView fhdLabel;
    TextView hdLabel;
    boolean isFrontCamera;
    boolean isFlashOn;
    Handler cameraHandler;
    Handler captureHandler;
    private TextView lipstickLabel;
    private TextView blushLabel;
    private TextView eyebrowLabel;
    private TextView eyeshadowLabel;
    private TextView eyelinerLabel;
    private TextView contourLabel;
    private TextView highlightLabel;
    private TextView hairLabel;
    private TextView teethLabel;
    private ImageView firstTabBadge;
    private ImageView secondTabBadge;
    private ImageView thirdTabBadge;
    private ImageView fourthTabBadge;
    private View firstTabDot;
    private View secondTabDot;
    private View thirdTabDot;
    private View fourthTabDot;
    private TextView firstTabTitle;
    private TextView secondTabTitle;
    private TextView thirdTabTitle;
    private TextView fourthTabTitle;
    private View firstTabLine;
    private View secondTabLine;
    private View thirdTabLine;
    private View fourthTabLine;
    FrameLayout beautyPanelFrame;
    private LinearLayout firstTabLayout;
    private LinearLayout secondTabLayout;
    private LinearLayout thirdTabLayout;
    private LinearLayout fourthTabLayout;
    CustomViewPager beautyPager;
    private FrameLayout firstTabFrame;
    private FrameLayout secondTabFrame;
    private FrameLayout thirdTabFrame;
    private FrameLayout fourthTabFrame;
    private ImageView firstTabIcon;
    private ImageView secondTabIcon;
    private ImageView thirdTabIcon;
    private ImageView fourthTabIcon;
    private TextView smoothLabel;
    private TextView whitenLabel;
    private TextView rosyLabel;
    private TextView sharpenLabel;
    private TextView slimFaceLabel;
    private TextView bigEyeLabel;
    private TextView noseLabel;
    private TextView mouthLabel;
    private TextView chinLabel;
    private TextView foreheadLabel;
    private TextView eyeDistanceLabel;
    public CameraSession cameraSession;
    public ImageButton switchCameraButton;
    public ImageButton settingsButton;
    ImageButton galleryButton;
    public CircleImageView thumbnailView;
    public ImageButton filterButton;
    ImageButton stickerEntryButton;
    public ImageButton videoSizeButton;
    public ImageButton videoSpeedButton;
    public ImageButton touchCaptureButton;
    public GLRootView glRootView;
    public CameraUiController uiController;
    public FrameLayout previewFrame;
    /**
     * A new screen starts with no filter applied.
     */
    FilterType currentFilter = FilterType.NONE;
    /**
     * Flash starts off, and the front camera has its own mode string, also off.
     */
    String flashMode = "flash_off";
    String frontFlashModeKey = "front_flash_off";
    public boolean isTakingPicture = false;
    public boolean isSwitchingCamera = false;
    public boolean isSavingPicture = false;
    boolean isFirstLaunch = true;
    public boolean bitmapCaptured = false;
    public static boolean recordPauseEnabled = false;
    boolean firstFrameHandled = false;
    /**
     * The volatile counters are reset from tasks posted by timer threads. volatile makes each
     * write visible to the next read on another thread.
     */
    private volatile int timerCaptureState = 0;
    /**
     * Each java.util.Timer owns one background thread that runs its tasks one after another and
     * keeps running until cancel() is called.
     */
    private final Timer captureTimer = new Timer();
    /**
     * Separate timer so gallery hiding never waits behind the auto-hide tasks.
     */
    private final Timer galleryTimer = new Timer();
    private volatile int galleryHideState = 0;
    private boolean sensorRegistered = false;
    private int orientation = 0;
    ArrayList<String> savedPaths = new ArrayList<>();
    /**
     * Separate timer for the controls hide delay. Its tasks run apart from the other three timers.
     */
    private final Timer controlsTimer = new Timer();
    private volatile int controlsState = 0;
    /**
     * Separate timer for hiding the focus hint. HideLabelTask resets focusHideState when it fires.
     */
    private final Timer focusHideTimer = new Timer();
    private volatile int focusHideState = 0;
    boolean proToolbarCollapsed = false;
    boolean canCapture = true;
    long lastClickTime = 0L;
    int collageIndex = 0;
    RectF focusRect = new RectF();
    boolean isFocusing = false;
    private int selectedTab = 0;
    ArrayList<String> stickerFilePaths = new ArrayList<>();
    ArrayList<String> downloadPaths = new ArrayList<>();
    private boolean isFirstResume = true;
    boolean showHint = true;
    ArrayList<String> filterPaths = new ArrayList<>();
    boolean proModeOn = false;
    boolean filterListOpen = false;
    boolean isPanoMode = false;
    boolean proModePending = false;
    private boolean isLocationOn = false;
    public boolean videoRecording = false;
    boolean hasPendingStart = false;
    boolean isTimerOn = false;
    boolean hdrOn = false;
    /**
     * A Handler made without a Looper binds to the thread that builds this field, which for an
     * activity is the main thread. Only message 0 clears ClickGuard.busy; other what values are
     * ignored.
     */
    Handler clearFlagHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                ClickGuard.busy = false;
            }
        }
    };
    private ArrayList<String> pendingEffects = new ArrayList<>();
    int burstCount = 0;
    /**
     * Message 0 runs burstRunnable through this same handler, so every burst step runs on this
     * handler's thread.
     */
    Handler burstHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                CameraMainActivity.this.burstHandler.post(CameraMainActivity.this.burstRunnable);
            }
        }
    };
    // Takes up to five burst shots, then stops the burst and clears the counter.
    private Runnable burstRunnable = new Runnable() {
        @Override
        public final void run() {
            // The counter is tested before it is raised, so counts 0 to 4 pass. The text shows "1"
            // to "5", and the sixth run, with burstCount at 5, stops the burst. Leaving burst mode
            // also stops it at once.
            if (CameraMainActivity.this.burstInProgress && CameraMainActivity.this.burstCount < 5) {
                CameraMainActivity.this.resumePreview();
                CameraMainActivity.this.burstCount++;
                CameraMainActivity.this.burstCountText.setText(String.valueOf(CameraMainActivity.this.burstCount));
                CameraMainActivity.this.burstCountText.setVisibility(View.VISIBLE);
                return;
            }
            // Stop order: end the burst, clear the application-wide flag, hide the counter, then
            // drop queued message 0 so no later step starts again.
            CameraMainActivity.stopBurstShot(CameraMainActivity.this);
            CameraApplication.isBurstShooting = false;
            CameraMainActivity.this.burstCountText.setText("");
            CameraMainActivity.this.burstCountText.setVisibility(View.GONE);
            // burstCount is not reset here. It still reads 5 unless something else clears it
            // before the next burst.
            CameraMainActivity.this.burstHandler.removeMessages(0);
        }
    };
    private Animator.AnimatorListener showAnimListener = new Animator.AnimatorListener() {
        @Override
        public final void onAnimationStart(Animator animator) {
            // false is passed as soon as the show animation starts, not when it ends.
            CameraMainActivity.this.shutterButton.setAnimating(false);
        }

        @Override
        public final void onAnimationCancel(Animator animator) {
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
        }

        @Override
        public final void onAnimationRepeat(Animator animator) {
        }
    };
    private Animator.AnimatorListener hideAnimListener = new Animator.AnimatorListener() {
        @Override
        public final void onAnimationEnd(Animator animator) {
            // Android calls onAnimationEnd after onAnimationCancel as well, so setAnimating(true) also runs
            // when the hide animation is cancelled.
            CameraMainActivity.this.shutterButton.setAnimating(true);
        }

        @Override
        public final void onAnimationCancel(Animator animator) {
        }

        @Override
        public final void onAnimationRepeat(Animator animator) {
        }

        @Override
        public final void onAnimationStart(Animator animator) {
        }
    };
    int faceMode = 1;
    private long lastBackPressTime = 0L;
    private int indicatorSelectIndex = 0;
    /** When either is true, HDR is not available. */
    boolean foodModeActive = false;
    boolean foodModePending = false;
    private boolean fourThreeRatioApplied = true;

    private ArrayList<View> beautyPageViews = new ArrayList<View>();
    boolean currentSelect = true;
    boolean toneSelected = false;
    boolean faceliftSelected = false;
    boolean bigEyesSelected = false;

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
                        CameraMainActivity.this.stickerTabBarAdapter.selectCategory(8);
                    else if(path.contains("emojis"))
                        CameraMainActivity.this.stickerTabBarAdapter.selectCategory(9);
                    else if(path.contains("other"))
                        CameraMainActivity.this.stickerTabBarAdapter.selectCategory(10);
                    CameraMainActivity.this.beautyList.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.effectScroll.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.effectList.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.onlineEffectList.setVisibility(View.INVISIBLE);
                    // stickerFilePaths is the same list object handed to stickerListAdapter.customPaths
                    // below. Clearing or refilling it changes the controller's data directly.
                    CameraMainActivity.this.stickerFilePaths.clear();
                    CameraMainActivity.this.stickerFolder = new File(path);
                    if(CameraMainActivity.this.stickerFolder != null
                            && CameraMainActivity.this.stickerFolder.exists()
                            && CameraMainActivity.this.stickerFolder.isDirectory()){
                        // listFiles returns null when the directory cannot be read. Files are
                        // added in whatever order it returns, unsorted. An unreadable or missing
                        // directory leaves the list empty.
                        File [] stickerFiles = CameraMainActivity.this.stickerFolder.listFiles();
                        if(stickerFiles != null)
                            if(stickerFiles.length > 0){
                                for(File file: stickerFiles){
                                    String imgpath = file.getAbsolutePath();
                                    CameraMainActivity.this.stickerFilePaths.add(imgpath);
                                }
                            }
                    }
                    // With stampMode false, the adapter shows customPaths instead of its
                    // asset stamps.
                    CameraMainActivity.this.stickerListAdapter.stampMode = false;
                    CameraMainActivity.this.stickerListAdapter.customPaths = CameraMainActivity.this.stickerFilePaths;
                    CameraMainActivity.this.stickerListAdapter.notifyDataSetChanged();
                    CameraMainActivity.this.stickerListAdapter.resetSelection();
                }else if(action.equals("restart_main_activity")){
                    // Starts a new instance of this activity in a new task. The intent is built
                    // from the application context.
                    Intent restartIntent = new Intent(CameraApplication.getAppContext(), CameraMainActivity.class);
                    restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CameraMainActivity.this.startActivity(restartIntent);
                }else if(action.equals("is_not_support_flash")){
                    // When flash is unsupported, the alternate button replaces the flash button.
                    // Each swap is skipped while its view is not yet created.
                    if(CameraMainActivity.this.flashButton != null)
                        CameraMainActivity.this.flashButton.setVisibility(View.INVISIBLE);
                    if(CameraMainActivity.this.frontFlashButton != null)
                        CameraMainActivity.this.frontFlashButton.setVisibility(View.VISIBLE);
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
                    CameraMainActivity.this.filterAdapter.notifyDataSetChanged();
                    CameraMainActivity.loadFilters(CameraMainActivity.this);
                }else if(action.equals("remove_scenes_effect_when_not_full_mode")){

                }else if(action.equals("start_sleep_timer")){
                    CameraMainActivity.startSleepTimer(CameraMainActivity.this);
                }else if(action.equals("stop_sleep_timer")){
                    CameraMainActivity.stopSleepTimer(CameraMainActivity.this);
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
                                        boolean restoreFullScreen = mPreference.getBoolean("is_ratio_fs_when_exit_app", false);
                                        if(restoreFullScreen){
                                            CameraMainActivity.ratio4x3Selected = false;
                                            CameraMainActivity.ratioFullScreenSelected = true;
                                            ratioSquareSelected = false;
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
                                        boolean restoreSquare = mPreference.getBoolean("is_ratio_square_when_exit_app", false);
                                        if(restoreSquare){
                                            // Square sets ratio4x3Selected false, ratioFullScreenSelected
                                            // false and ratioSquareSelected true. Full screen sets false,
                                            // true and false.
                                            CameraMainActivity.ratio4x3Selected = false;
                                            CameraMainActivity.ratioFullScreenSelected = false;
                                            ratioSquareSelected = true;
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
                                        // to ratio4x3Selected true, ratioFullScreenSelected false and
                                        // ratioSquareSelected false.
                                        CameraMainActivity.ratio4x3Selected = true;
                                        CameraMainActivity.ratioFullScreenSelected = false;
                                        ratioSquareSelected = false;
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
                    // after the review decision the shot's frame becomes the gallery thumbnail and
                    // the preview restarts, which carries a burst on
                    new CameraMainActivity$138(CameraMainActivity.this, IndicatorState.getCurrentIndex()).run();
                }else if(action.equals("show_camera_exposure")){

                }else if(action.equals("cancel_collage_mode")){
                    // This only acts while collage mode is on. It hides the indicator, leaves
                    // collage mode, sets the collage type back to 0 and then redraws the layout.
                    if(CameraMainActivity.this.collageEnabled){
                        CameraMainActivity.this.collageIndicator.setVisibility(View.GONE);
                        CameraMainActivity.this.exitCollageMode();
                        CameraMainActivity.this.cameraSession.setCollageMode(0);
                        CameraMainActivity.this.refreshCollageLayout();
                    }
                }else if(action.equals("click_indicator_btn")){
                    // The camera state is reset only when the ratio has changed.
                    if(IndicatorState.ratioChanged){
                        CameraMainActivity.this.indicatorClickPending = false;
                        CameraMainActivity.this.resetCameraState();
                    }
                }else if(action.equals("show_goto_filter_first_item_layout")){
                    if(CameraMainActivity.this.gotoFirstFilterLayout != null)
                        CameraMainActivity.this.gotoFirstFilterLayout.setVisibility(View.VISIBLE);
                    // The hint is hidden again after 2 * 1000 = 2000 ms.
                    CameraMainActivity.this.getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(CameraMainActivity.this.gotoFirstFilterLayout != null)
                                CameraMainActivity.this.gotoFirstFilterLayout.setVisibility(View.GONE);
                        }
                    }, 2*1000);
                }else if(action.equals("update_sticker_state")){
                    // Each adapter is notified only if it has been created.
                    if(CameraMainActivity.this.onlineEffectAdapter != null)
                        CameraMainActivity.this.onlineEffectAdapter.notifyDataSetChanged();
                    if(CameraMainActivity.this.glassesEffectAdapter != null)
                        CameraMainActivity.this.glassesEffectAdapter.notifyDataSetChanged();
                    if(CameraMainActivity.this.scenesEffectAdapter != null)
                        CameraMainActivity.this.scenesEffectAdapter.notifyDataSetChanged();
                    if(CameraMainActivity.this.framesEffectAdapter != null)
                        CameraMainActivity.this.framesEffectAdapter.notifyDataSetChanged();
                    if(CameraMainActivity.this.newEffectAdapter != null)
                        CameraMainActivity.this.newEffectAdapter.notifyDataSetChanged();
                    if(CameraMainActivity.this.summerEffectAdapter != null)
                        CameraMainActivity.this.summerEffectAdapter.notifyDataSetChanged();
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
                            CameraMainActivity.this.settingsMenuAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }
                }else if(action.equals("enable_pause_record_video")){

                    // Only applies while indicator index 1 is selected.
                    if(IndicatorState.getCurrentIndex() == 1){
                        CameraMainActivity.this.thumbnailView.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_video_play);
                        recordPauseEnabled = true ;
                    }
                }else if(action.equals("end_record_video")){
                    if(IndicatorState.getCurrentIndex() == 1){

                        // Any running blink is cancelled before recordPauseEnabled and recordingPaused
                        // are cleared.
                        if(CameraMainActivity.this.blinkAnimator != null)
                            CameraMainActivity.this.blinkAnimator.cancel();

                        recordPauseEnabled = false ;
                        recordingPaused = false ;
                    }
                }else if(action.equals("set_favorite_filter_status")){
                    try {
                        // The table is dropped and recreated on every call, so it always holds
                        // exactly the current favorites. If either list is empty, the table is
                        // left empty. Names and types are paired by index, so favoriteTypes must
                        // be at least as long as favoriteNames.
                        if(FilterAdapter.favoriteNames != null && FilterAdapter.favoriteNames.size() > 0 &&
                                FilterAdapter.favoriteTypes != null && FilterAdapter.favoriteTypes.size() > 0){
                            SQLiteDatabase database = FilterDatabaseHelper.getInstance(CameraMainActivity.this).getWritableDatabase();
                            String sql0 = "DROP TABLE IF EXISTS filter_table";
                            database.execSQL(sql0);
                            // SQLite does not enforce the varchar(20) length, so longer names are
                            // stored whole.
                            String sql = "CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));";
                            database.execSQL(sql);
                            ContentValues values;
                            int size = FilterAdapter.favoriteNames.size();
                            for(int i=0 ; i < size ; i++){
                                values = new ContentValues();
                                values.put("filter_favorite_name", FilterAdapter.favoriteNames.get(i));
                                values.put("filter_type_name", FilterAdapter.favoriteTypes.get(i));
                                database.insert("filter_table", null, values);
                            }
                        }else{
                            SQLiteDatabase database = FilterDatabaseHelper.getInstance(CameraMainActivity.this).getWritableDatabase();
                            String sql0 = "DROP TABLE IF EXISTS filter_table";
                            database.execSQL(sql0);
                            String sql = "CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));";
                            database.execSQL(sql);
                        }
                    }catch(SQLException e){

                    }catch(Exception e) {

                    }
                }
            }
        }
    };
    ImageButton frontFlashButton;
    OnlineStickerAdapter stickerListAdapter;
    StickerTabAdapter stickerTabBarAdapter;
    GlassesEffectAdapter glassesEffectAdapter;
    TextView wakeOverlay;
    LinearLayout rearZoomLayout;
    LinearLayout frontZoomLayout;
    private FrameLayout gotoFirstFilterLayout;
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
                    if (CameraMainActivity.this.cameraSession != null) {

                        // The preview is stopped before the camera is released.
                        CameraController controller = cameraSession.controller;

                        if (controller != null) {
                            controller.stopPreview();
                            controller.release();
                         }

                    }

                    // wakeOverlay is shown only once the camera has been put to sleep.
                    if (wakeOverlay != null) {
                        wakeOverlay.setVisibility(View.VISIBLE);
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
    long lastActivityTime;
    /** Plays the shutter sound on each photo while the setting is on. */
    private final MediaActionSound shutterSound = new MediaActionSound();

    public MenuAdapter settingsMenuAdapter;
    public double ratioValue;

    List<String> settingStates;

    static int orientationDegrees;
    public double zoomRatio;
    boolean codecSupported;

    boolean pendingAction;
    boolean hasPendingStop;

    /** Currently selected collage template */
    OnlineEffectInfo selectedOnlineEffect = null;

    /** Currently selected collage layout */
    StickerEffectInfo currentOverlay = null;

    /** Last applied sticker effect, restored before currentSticker. */
    EffectInfo lastEffect = null;

    public boolean beautyActive = false;

    private boolean settingsApplied = false;

    boolean isMuted = false;

    boolean exitingApp = false;

    int countdownCounter = 0;

    /**
     * Handler for long-press video recording: 274 checks the time limit, 275 starts recording
     */
    Handler recordHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 274) {
                // Recording continues while no more than 11000 ms have passed since
                // recordStartTime; a check at 10,999 ms keeps it going, one at 11,001 ms stops it.
                if (System.currentTimeMillis() - recordStartTime <= 11000L) {
                    CameraMainActivity.incrementProgress(CameraMainActivity.this);
                    // Removes every queued 274 message, including any queued during the call just
                    // above.
                    recordHandler.removeMessages(274);
                    return;
                }
                // Past the limit, the recording flag is cleared first; stopTimerTasks and
                // resetProgressBar run even when cameraSession is null.
                CameraApplication.isRecording = false;
                CameraMainActivity.clearBusyFlags();
                stopTimerTasks();
                resetProgressBar();
                // With no controller, nothing is stopped and the more button is left as it is.
                if (cameraSession != null) {
                    cameraSession.stopRecording();
                    enableMoreButton();
                    return;
                }
            } else if (msg.what == 275) {
                // Both flags are raised before the codec check, so each exit below has to lower
                // them again; the unsupported branch and the one without a controller reset both.
                CameraApplication.isSavingVideo = true;
                CameraApplication.isRecording = true;
                if (codecSupported) {
                    if (glRender != null) {
                        // The callback is installed before recording starts; isSavingVideo is
                        // cleared whether or not a path arrives.
                        glRender.recordCallback = new VideoRecorder.PathCallback() {
                            @Override
                            public final void onVideoSaved(String path) {
                                if (path != null) {
                                    CameraMainActivity.showSavedVideoDelayed(CameraMainActivity.this, path);
                                    CameraApplication.isSavingVideo = false;
                                    CameraMainActivity.clearBusyFlags();
                                    return;
                                }
                                CameraApplication.isSavingVideo = false;
                                CameraMainActivity.clearBusyFlags();
                            }
                        };
                    }
                    if (cameraSession != null) {
                        // The pattern waits 20 ms, then vibrates for 250 ms; repeat index -1 plays
                        // it once.
                        vibrator.vibrate(new long[]{20L, 250L}, -1);
                        maskView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        // The start time is stamped just before startRecording, so the 11000 ms
                        // check in message 274 measures from here.
                        recordStartTime = System.currentTimeMillis();
                        cameraSession.startRecording();
                        disableMoreButton();
                        CameraMainActivity.startRecordTimer(CameraMainActivity.this);
                        // apply() writes in the background, so the handler does not wait on
                        // storage.
                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit()
                                .putBoolean("is_long_press_record", true).apply();
                        return;
                    }
                    CameraApplication.isSavingVideo = false;
                    CameraApplication.isRecording = false;
                } else {
                    showToast(CameraMainActivity.this.getString(com.sytenia.s21.ultra.camera.s21camera.R.string.not_support_media_codec));
                    CameraApplication.isSavingVideo = false;
                    CameraApplication.isRecording = false;
                    CameraMainActivity.clearBusyFlags();
                }
            }
        }
    };
    public static boolean specialEffectModeOn = false;
    public static boolean showPrivateSpace = true;
    public static boolean slowSpeedSelected = false;
    int countdownValue;
    ImageButton collageButton;
    public ImageButton faceDetectionButton;
    public ImageButton modeButton;
    private FrameLayout bottomPanel1;
    RecyclerView settingsRecyclerView;
    boolean foodFlashActive;
    ImageView rearOneXIcon;
    ImageView rearTwoXIcon;
    ImageView rearThreeXIcon;
    ImageView frontOneXIcon;
    ImageView frontTwoXIcon;
    LinearLayout videoSizePanel;
    public boolean videoModeOn = false;
    boolean skinBeautyActive = false;
    private boolean isStickerEnabled = true;
    private ArrayList<String> nightIsoValues = new ArrayList<>();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }

    final void resetZoomLensIcons() {
        this.rearOneXIcon.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_rear_camera_faous_1x_select);
        this.rearOneXIcon.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_camera_focus_btn_bg);
        this.rearTwoXIcon.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_rear_camera_faous_2x);
        this.rearTwoXIcon.setBackgroundResource(0);
        this.rearThreeXIcon.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_rear_camera_faous_3x);
        this.rearThreeXIcon.setBackgroundResource(0);
        this.frontOneXIcon.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_front_camera_faous_1x_select);
        this.frontOneXIcon.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_camera_focus_btn_bg);
        this.frontTwoXIcon.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_front_camera_faous_2x);
        this.frontTwoXIcon.setBackgroundResource(0);
    }

    public final void enableTiltShift() {
        if (isFoodModeEnabled()) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("preference_color_temperature_tilt_shift", true);
            editor.apply();
        }
        if (isHdrOn()) {
            disableHdr();
        }
        if (this.noiseReductionOn) {
            disableNoiseReduction();
        }
        this.settingStates.set(6, "tilt_shift_on");
        this.cameraSession.setTiltShiftEnabled(true);
    }

    public final void disableTiltShift() {
        if (isFoodModeEnabled()) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("preference_color_temperature_tilt_shift", false);
            editor.apply();
        }
        this.settingStates.set(6, "tilt_shift_off");
        this.cameraSession.setTiltShiftEnabled(false);
        this.cameraSession.setTiltShiftMaskVisible(false);
    }

    final void disableVignette() {
        this.settingStates.set(5, "vignette_off");
        this.glRender.setVignetteEnabled(false);
        if (this.vignetteSeekBar != null) {
            this.vignetteSeekBar.setVisibility(View.GONE);
        }
        this.settingsMenuAdapter.notifyDataSetChanged();
    }

    public final void enableNoiseReduction() {
        this.noiseReductionOn = true;
        if (isHdrOn()) {
            disableHdr();
        }
        if (isTiltShiftOn()) {
            disableTiltShift();
        }
        if (isTiltLineShift()) {
            disableTiltShift();
        }
        this.settingStates.set(7, "reduction_on");
        this.cameraSession.glRender.setFilter(new NoiseReductionFilter(CameraApplication.getAppContext()));
        if (this.stickerButton != null) {
            this.stickerButton.setVisibility(View.INVISIBLE);
        }
        resetEffects();
        this.filterPanel.setVisibility(View.INVISIBLE);
        this.settingsMenuAdapter.notifyDataSetChanged();
    }

    public final void disableNoiseReduction() {
        this.noiseReductionOn = false;
        this.settingStates.set(7, "reduction_off");
        this.cameraSession.glRender.setFilter(new NormalFilter(CameraApplication.getAppContext()));
        if (!isFoodModeEnabled() && !this.proModeOn && this.stickerButton != null) {
            this.stickerButton.setVisibility(View.VISIBLE);
        }
        this.settingsMenuAdapter.notifyDataSetChanged();
    }

    public final void enableFoodMode() {
        this.hdrOn = false;
        this.foodModeActive = true;
        this.foodFlashActive = true;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean openTorch = prefs.getBoolean("preference_open_torch_in_food", false);
        CameraController controller = this.cameraSession.controller;
        if (openTorch) {
            this.flashButton.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_food_flash_torch);
            if (controller != null) {
                this.flashMode = "flash_torch";
                controller.setFlashMode(this.flashMode);
            }
        } else {
            this.flashButton.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_food_flash_off);
            if (controller != null) {
                this.flashMode = "flash_off";
                controller.setFlashMode(this.flashMode);
            }
        }
        if ((this.settingStates.get(10)).equals("night_on")) {
            toggleNightMode();
        }
        this.settingStates.set(10, "night_off");
        this.settingStates.set(12, "food_on");
        this.settingsMenuAdapter.notifyDataSetChanged();
        ((TextView) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.tv_pro_mode)).setText(getResources().getString(com.sytenia.s21.ultra.camera.s21camera.R.string.food_mode));
        if (this.proModeOn) {
            disableProMode();
        }
        if (isHdrOn()) {
            disableHdr();
        }
        if (this.skinBeautyActive) {
            setBeautyLevel(0);
        }
        this.colorTemperatureButton.setVisibility(View.VISIBLE);
        this.beautyButton.setVisibility(View.INVISIBLE);
        this.stickerButton.setVisibility(View.INVISIBLE);
        if (IndicatorState.getCurrentIndex() == 0) {
            this.collageButton.setVisibility(View.GONE);
            this.ratioButton.setVisibility(View.GONE);
        }
        this.glRender.setFoodFilterEnabled(true);

        ((ColorTemperatureSeekBar) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.sb_color_temperature))
                .setProgress(prefs.getInt("preference_color_temperature_value", 75));
    }

    public final void disableFoodMode() {
        try {
            this.foodModeActive = false;
            CameraController controller = this.cameraSession.controller;
            this.flashMode = "flash_off";
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("preference_open_torch_in_food", false);
            editor.apply();
            controller.setFlashMode(this.flashMode);
            resetColorTemperature();
            this.foodFlashActive = false;
            applyFlashMode(CameraMainActivity.this);
            applyFlashMode(CameraMainActivity.this);
            this.colorTemperatureButton.setVisibility(View.INVISIBLE);
            this.beautyButton.setVisibility(View.VISIBLE);
            this.stickerButton.setVisibility(View.VISIBLE);
            if (IndicatorState.getCurrentIndex() == 0) {
                this.collageButton.setVisibility(View.VISIBLE);
                this.ratioButton.setVisibility(View.VISIBLE);
            }
            this.bottomBar.setVisibility(View.GONE);
            this.glRender.setFoodFilterEnabled(false);
            if (isTiltShiftOn()) {
                disableTiltShift();
            } else if (isTiltLineShift()) {
                disableTiltShift();
            }
            this.settingStates.set(12, "food_off");
            this.settingsMenuAdapter.notifyDataSetChanged();
        } catch (Exception localException) {
        }
    }

    public final void resetColorTemperature() {
        this.colorTemperatureButton.setSelected(false);
        this.colorTemperatureButton.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.selector_color_temperature);
        ((ColorTemperatureSeekBar) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.sb_color_temperature))
                .setVisibility(View.INVISIBLE);
    }

    final void toggleNightMode() {
        if (!this.isStickerEnabled) {
            return;
        }
        try {
            if (this.cameraSession != null) {
                List<String> isoList = this.cameraSession.supportedIsoValues;
                if (isoList != null) {
                    for (String isoValue : isoList) {
                        this.nightIsoValues.add(isoValue);
                    }
                }
            }
        } catch (Exception localException3) {
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        // Turning night scene off stores the first supported ISO value, turning it on stores the last one.
        if (prefs.getBoolean("preference_photo_night_scene", false)) {
            this.settingStates.set(10, "night_off");
            MobclickAgent.onEvent(this, "main_click_night_off");
            if (this.nightIsoValues.size() > 0) {
                editor.putString("preference_photo_night_scene_iso_value", this.nightIsoValues.get(0));
                editor.putBoolean("preference_photo_night_scene", false);
                editor.apply();
                this.cameraSession.controller.applySettings();
            } else {
                editor.putString("preference_photo_night_scene_iso_value", "auto");
                editor.putBoolean("preference_photo_night_scene", false);
                editor.apply();
            }
        } else {
            this.settingStates.set(10, "night_on");
            MobclickAgent.onEvent(this, "main_click_night_on");
            if (this.nightIsoValues.size() > 0) {
                editor.putString("preference_photo_night_scene_iso_value", this.nightIsoValues.get(this.nightIsoValues.size() - 1));
                editor.putBoolean("preference_photo_night_scene", true);
                editor.apply();
                this.cameraSession.controller.applySettings();
            } else {
                editor.putString("preference_photo_night_scene_iso_value", "auto");
                editor.putBoolean("preference_photo_night_scene", true);
                editor.apply();
            }
            ((TextView) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.tv_pro_mode)).setText(getResources().getString(com.sytenia.s21.ultra.camera.s21camera.R.string.more_night_scene));
            if (this.proModeOn) {
                disableProMode();
            }
            if (isFoodModeEnabled()) {
                disableFoodMode();
            }
            if (this.proModePending) {
                disableProMode();
                this.proModePending = false;
            }
            if (this.foodModePending) {
                disableFoodMode();
                this.foodModePending = false;
            }
        }
        this.settingsMenuAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            if (!PermissionUtils.isGranted("android.permission.CAMERA")) {
                requestCameraPermissions();
                return;
            }
            if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                requestCameraPermissions();
            }
        } catch (Exception localException) {
            try {
                Toaster.makeText(this, com.sytenia.s21.ultra.camera.s21camera.R.string.camera_permission_denied_forever_message).show();
            } catch (Exception localException2) {
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification", false).apply();
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AliveJobService.schedule(CameraMainActivity.this);
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);
                        if (prefs.getBoolean("preference_notification_push", true)) {
                            NotificationJobService.schedule(CameraMainActivity.this);
                        }
                    } else if (!isServiceRunning(CameraMainActivity.this, "com.camera.function.main.service.NotificationService")) {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);
                        if (prefs.getBoolean("preference_notification_push", true)) {
                            NotificationService.start(CameraMainActivity.this);
                        }
                    }
                } catch (Exception localException) {
                } catch (Error localError) {
                }
            }
        }, 3000L);
        helper = new ActivityHelper(this);
    }

    final void showMoreMenu() {
        MobclickAgent.onEvent(this, "main_click_more");
        if (this.collageEnabled) {
            this.collageIndicator.setVisibility(View.GONE);
        }
        if (this.bottomControlsHidden) {
            restoreMainControls();
        }
        ((FrameLayout) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.rl_more)).setVisibility(View.VISIBLE);
        this.moreButton.setSelected(true);
        this.moreButton.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_more);
    }

    final void hideMoreMenu() {
        if (this.collageEnabled) {
            this.collageIndicator.setVisibility(View.VISIBLE);
        }
        ((FrameLayout) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.rl_more)).setVisibility(View.GONE);
        this.moreButton.setSelected(false);
        this.moreButton.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_more);
    }

    final void hideVideoSizePanel() {
        if (this.videoSizePanel != null && this.videoSizePanel.getVisibility() == View.VISIBLE) {
            this.videoSizePanel.setVisibility(View.GONE);
        }
    }

    private void showSpeedPanel() {
        if (IndicatorState.getCurrentIndex() == 1 && this.speedPanel != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            if (prefs.getBoolean("preference_video_speed_value", false) && this.speedPanel.getVisibility() == View.GONE) {
                this.speedPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    private void disableMoreButton() {
        if (this.moreButton.isSelected()) {
            hideMoreMenu();
        }
        hideVideoSizePanel();
        this.moreButton.setClickable(false);
        this.moreButton.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_more_useless);
    }

    final void enableMoreButton() {
        this.moreButton.setClickable(true);
        this.moreButton.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_more);
    }

    final void resetExposure() {
        if (this.exposureLockButton.isSelected()) {
            resetExposureLock();
        }
        CameraController.ExposureRange params = this.cameraSession.controller.getExposureRange();
        if (params != null) {
            this.exposureSeekBar.setProgress(-params.min);
        } else {
            try {
                String toastText = getResources().getString(com.sytenia.s21.ultra.camera.s21camera.R.string.error);
                Toaster toast = Toaster.makeText(this, toastText);
                toast.show();
            } catch (Exception localException) {
            }
        }
        this.frontFlashButton.setSelected(false);
        this.frontFlashButton.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_flash_off);
        this.exposureSeekBar.setVisibility(View.INVISIBLE);
        this.exposureLockButton.setVisibility(View.INVISIBLE);
        this.exposureIconStart.setVisibility(View.INVISIBLE);
        this.exposureIconEnd.setVisibility(View.INVISIBLE);
    }

    final void disableHdr() {
        if (this.videoModeOn) {
            if (this.settingStates != null) {
                this.settingStates.set(1, "hdr_useless");
            }
        } else if (isHdrSupported()) {
            if (this.settingStates != null) {
                this.settingStates.set(1, "hdr_off");
            }
        } else if (this.settingStates != null) {
            this.settingStates.set(1, "hdr_useless");
        }
        if (this.settingsMenuAdapter != null) {
            this.settingsMenuAdapter.notifyDataSetChanged();
        }
    }

    final void enableHdr() {
        closeEffectPanels();
        if (isVignetteOn()) {
            disableVignette();
        }
        if (isTiltShiftOn() && !isFoodModeEnabled()) {
            disableTiltShift();
        }
        if (isTiltLineShift() && !isFoodModeEnabled()) {
            disableTiltShift();
        }
        if (this.noiseReductionOn) {
            disableNoiseReduction();
        }
        if (isFoodModeEnabled()) {
            disableFoodMode();
        }
        if (this.skinBeautyActive) {
            setBeautyLevel(0);
        }
        if (this.countdownValue != 0) {
            this.glRender.setCountdown(0);
            this.countdownValue = 0;
        }
        if (this.bottomControlsHidden) {
            restoreMainControls();
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean hdrFirstUse = prefs.getBoolean("preference_first_use_hdr", true);
        if (hdrFirstUse) {
            View dialogView = View.inflate(this, com.sytenia.s21.ultra.camera.s21camera.R.layout.dialog_tip, null);
            TextView title = (TextView) dialogView.findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.tip_title);
            TextView message = (TextView) dialogView.findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.tip_msg);
            LinearLayout okButton = (LinearLayout) dialogView.findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.tip_ok);
            title.setText(com.sytenia.s21.ultra.camera.s21camera.R.string.hdr_dialog_title);
            message.setText(com.sytenia.s21.ultra.camera.s21camera.R.string.hdr_dialog_message);
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(dialogView);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            int titleDividerId = getResources().getIdentifier("android:id/titleDivider", null, null);
            View titleDivider = dialog.findViewById(titleDividerId);
            if (titleDivider != null) {
                titleDivider.setBackgroundColor(Color.TRANSPARENT);
            }
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    dialog.dismiss();
                }
            });
            try {
                dialog.show();
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = Math.round(DensityUtil.dpToPx(this, 330.0F));
                params.height = -2;
                params.gravity = Gravity.CENTER_VERTICAL;
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setAttributes(params);
            } catch (Exception localException2) {
            }
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putBoolean("preference_first_use_hdr", false);
            prefsEditor.apply();
        }
        MobclickAgent.onEvent(this, "main_click_hdr");
        this.settingStates.set(1, "hdr_on");
        this.settingsMenuAdapter.notifyDataSetChanged();
    }

    public final void resetExposureLock() {
        this.exposureLockButton.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.exposure_unlocked);
        this.exposureLockButton.setSelected(false);
        if (!this.glRender.showExposureLock) {
            this.exposureLockButton.setVisibility(View.INVISIBLE);
        }
        this.exposureSeekBar.setVisibility(View.VISIBLE);
        this.exposureIconStart.setVisibility(View.VISIBLE);
        this.exposureIconEnd.setVisibility(View.VISIBLE);
        this.cameraSession.unlockExposure();
    }

    public final void showMessage(String message) {
        final TextView messageButton = (TextView) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.show_message);
        messageButton.setTextSize(18.0F);
        messageButton.setText(message);
        if (this.messageAnimator != null) {
            this.messageAnimator.cancel();
        }
        messageButton.setVisibility(View.VISIBLE);
        this.messageAnimator = ObjectAnimator.ofFloat(messageButton, "alpha", 1.0F, 1.0F, 0.0F);
        this.messageAnimator.setDuration(3000L);
        this.messageAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                messageButton.setVisibility(View.GONE);
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {
            }

            @Override
            public final void onAnimationStart(Animator animation) {
            }
        });
        this.messageAnimator.start();
    }
    public static float aspectRatio;
    public static boolean fastSpeedSelected;
    public static long frameIntervalMs = 20L;
    public FrameLayout bottomControlsLayout;
    ImageButton autoCollageButton;
    private AnimatorSet flashAnimator;
    EffectInfo currentSticker = null;
    int autoCollageMode = 0;

    //停止视频录制并恢复录制按钮图标
    final void stopVideoRecording() {
        // Only acts while recording. The end broadcast is sent before the GL recorder stops, and
        // the flag is cleared before the icons are restored.
        if (videoRecording) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("end_record_video"));
            glRender.stopRecording();
            videoRecording = false;
            // Screens taller than 1.8 use the s8 icon variant; the floating button always uses the
            // plain icon.
            if (aspectRatio > 1.8) {
                shutterButton.setImageResource(R.drawable.ic_record_s8);
            } else {
                shutterButton.setImageResource(R.drawable.ic_record);
            }
            floatingCameraButton.setImageResource(R.drawable.ic_record);
            enableMoreButton();
        }
    }

    //点击快门：检查存储、定时器和录音权限后拍照或录像
    final void startCapture() {
        // 防止连续点击
        if (DoubleClickGuard.isFastClick(com.blankj.utilcode.util.b.a())) {
            return;
        }
        // While controlsEnabled is false the shutter does nothing.
        if (!controlsEnabled) {
            return;
        }
        // A frameIntervalMs below 10 is reported as not enough storage and blocks capture.
        if (frameIntervalMs < 10L) {
            try {
                Toaster.makeText(this, "Not enough storage").show();
                return;
            } catch (Exception ignored) {
                return;
            }
        }
        // 当定时器还在运作中时,需要把定时器计时停止
        if (isSelfTimerRunning()) {
            cancelSelfTimer();
            try {
                Toaster.makeText(this, getResources().getString(R.string.cancelled_timer)).show();
                return;
            } catch (Exception ignored) {
                return;
            }
        }
        // 当为视频模式而录音权限未被允许,需请求录音权限
        if (IndicatorState.getCurrentIndex() == 1 && !PermissionUtils.isGranted("android.permission.RECORD_AUDIO")) {
            requestMicrophonePermission();
            return;
        }
        // The countdown applies only when not already recording and the timer is not disabled; a
        // zero delay captures at once.
        if (!videoRecording) {
            if (!CameraApplication.timerDisabled) {
                long delay = readTimerDelay();
                if (delay != 0L) {
                    timerCaptureState = 1;
                    // timerCaptureDueTime holds when the delayed shot is due, e.g. now + 3000 ms for a
                    // 3 second timer.
                    timerCaptureDueTime = System.currentTimeMillis() + delay;
                    captureTimer.schedule(timerCaptureTask = new ActionTimerTask(), delay);
                    return;
                }
            }
        }
        takePicture();
    }

    //录像模式下开始/停止录制，拍照模式下拍照或连拍
    void takePicture() {
        try {
            // Any pending delayed capture state is cleared as soon as a capture runs.
            timerCaptureState = 0;
            // With videoModeOn set the shutter toggles video recording; otherwise it takes a
            // photo or a collage shot.
            if (this.videoModeOn) {
                if (this.videoRecording) {
                    // The recording flag is cleared before stopRecording so the state reads as stopped
                    // even if later steps fail.
                    this.videoRecording = false;
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("end_record_video"));
                    if (this.cameraSession != null) {
                        this.cameraSession.stopRecording();
                        this.enableMoreButton();
                    }
                    if (this.shutterButton != null) {
                        if (aspectRatio > 1.8) {
                            this.shutterButton.setImageResource(R.drawable.ic_record_s8);
                        } else {
                            this.shutterButton.setImageResource(R.drawable.ic_record);
                        }
                    }
                    if (this.floatingCameraButton != null) {
                        this.floatingCameraButton.setImageResource(R.drawable.ic_record);
                    }
                    MobclickAgent.onEvent(this, "main_click_videostop");
                } else if (!PermissionUtils.isGranted("android.permission.RECORD_AUDIO")) {
                    this.requestMicrophonePermission();
                } else {
                    // The flag and the end icons are set before the codec check, so they are in
                    // place even when only the unsupported dialog is shown.
                    this.videoRecording = true;
                    if (this.shutterButton != null) {
                        if (aspectRatio > 1.8) {
                            this.shutterButton.setImageResource(R.drawable.ic_record_end_s8);
                        } else {
                            this.shutterButton.setImageResource(R.drawable.ic_record_end);
                        }
                    }
                    if (this.floatingCameraButton != null) {
                        this.floatingCameraButton.setImageResource(R.drawable.ic_record_end);
                    }
                    if (!this.codecSupported) {
                        this.showToast(this.getString(R.string.not_support_media_codec));
                    } else {
                        if (this.glRender != null) {
                            // The save callback is assigned before startRecording so it is in place
                            // when the recording ends.
                            this.glRender.recordCallback = new VideoRecorder.PathCallback() {

                                @Override
                                public final void onVideoSaved(final String path) {
                                    // A null path means nothing was saved, so no media entry or
                                    // thumbnail update is made.
                                    if (path != null) {
                                        // The media insert and thumbnail refresh are delayed by
                                        // 500 ms and run on the main thread via the decor view.
                                        CameraMainActivity.this.getWindow().getDecorView().postDelayed(new Runnable() {

                                            @Override
                                            public final void run() {
                                                CameraMainActivity.this.galleryReviewPending = true;
                                                Context applicationContext = CameraMainActivity.this.getApplicationContext();
                                                // 将录制的视频写入媒体库
                                                try {
                                                    if (!TextUtils.isEmpty(path) && applicationContext != null) {
                                                        ContentValues values = new ContentValues(2);
                                                        String extension = MediaScanUtils.getExtension(path);
                                                        // Without an extension the MIME type falls back to
                                                        // video/mp4.
                                                        values.put("mime_type", "video/" + (TextUtils.isEmpty(extension) ? "mp4" : extension));
                                                        values.put("_data", path);
                                                        applicationContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                                                        new MediaScanUtils.MediaScanner(applicationContext, path);
                                                    }
                                                } catch (Exception ignored) {
                                                }
                                                CameraMainActivity.this.loadLatestThumbnail();
                                                runOnUiThread(new Runnable() {

                                                    @Override
                                                    public final void run() {
                                                        CameraMainActivity.this.findViewById(R.id.ll_video_time).setAlpha(1.0f);
                                                        if (CameraMainActivity.this.blinkAnimator != null) {
                                                            CameraMainActivity.this.blinkAnimator.cancel();
                                                        }
                                                    }
                                                });
                                            }
                                        }, 500L);
                                    }
                                }
                            };
                        }
                        if (cameraSession != null) {
                            cameraSession.startRecording();
                            disableMoreButton();
                            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("enable_pause_record_video"));
                        }
                    }
                }
            } else {
                hasGalleryThumbnail = true;
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_shutter_sound", false)) {
                    shutterSound.play(MediaActionSound.SHUTTER_CLICK);
                }
                if (!collageEnabled) {
                    resumePreview();
                } else {
                    glRender.runOnGlThread(new Runnable() {
                        @Override
                        public final void run() {
                            // Snapshot, then rotation, must run on the GL thread. The preview
                            // reset and restart follow, and their errors are swallowed so the
                            // frame is still added to the collage.
                            glRender.prepareCapture();
                            Bitmap pending = glRender.takeSnapshot();
                            Bitmap bmp = glRender.applyRotation(pending);
                            CameraController controller = cameraSession.controller;
                            try {
                                // The immediate reset is skipped while the controller is busy,
                                // when skipPreviewReset is set, or with no activity.
                                if (!controller.isBusy && !CameraApplication.skipPreviewReset && controller.activity != null) {
                                    controller.activity.runOnUiThread(new StopPreviewTask(controller));
                                }
                                if (controller.activity != null) {
                                    // With an activity the restart is posted 120 ms later; without
                                    // one it restarts directly on this thread.
                                    controller.activity.getWindow().getDecorView().postDelayed(new RestartPreviewTask(controller), 120L);
                                } else {
                                    controller.restartPreview();
                                }
                            } catch (Exception ignored) {
                            }
                            collageController.addCapture(bmp);
                            // auto collage: each shot presses the shutter again after the interval
                            if (autoCollageMode == 3) {
                    collageController.scheduleNextShot(2000L);
                } else if (autoCollageMode == 2) {
                    collageController.scheduleNextShot(500L);
                } else if (autoCollageMode == 1) {
                    collageController.scheduleNextShot(125L);
                }
                        }

                    });
                }
            }
        } catch (Exception ignored) {
            // Any error in the capture path shows a generic toast and turns off the gallery blink.
            try {
                Toaster.makeText(this, getResources().getString(R.string.error)).show();
            } catch (Exception ignored1) {
            }
            this.setGalleryBlink(false);
        }
    }


    public final void setupExposureSeekBar() {
        try {
            final CameraController controller = cameraSession.controller;
            if (controller != null) {
                final CameraController.ExposureRange parameters = controller.getExposureRange();
                if (parameters != null) {
                    if (parameters.supported) {
                        // SeekBar progress starts at 0, so the bar is shifted by the minimum. With
                        // min -12 and max 12 the bar max is 24, exposure 0 shows as progress 12,
                        // and progress 5 sets exposure -7.
                        exposureSeekBar.setMax(parameters.max - parameters.min);
                        exposureSeekBar.setProgress(controller.getExposure() - parameters.min);
                        exposureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                                // Runs under the controller's lock and only while it is ready, so
                                // exposure is not set while the camera is not ready; a
                                // RuntimeException becomes a toast.
                                synchronized (controller) {
                                    if (controller.isOpen) {
                                        try {
                                            controller.setExposureCompensation(parameters.min + progress);
                                        } catch (RuntimeException ignored) {
                                            try {
                                                Toaster.makeText(CameraMainActivity.this, CameraMainActivity.this.getResources().getString(R.string.failed_to_adjust_exposure_compensation)).show();
                                            } catch (Exception ignored1) {
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public final void onStartTrackingTouch(SeekBar bar) {
                            }

                            @Override
                            public final void onStopTrackingTouch(SeekBar bar) {
                                int progress = bar.getProgress();
                                // The stored value is the shifted bar progress, not the exposure
                                // value, and the same number is saved under both the front and
                                // rear camera keys.
                                PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putInt("front_camera_exposure", progress).apply();
                                PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putInt("rear_camera_exposure", progress).apply();
                                onExposureChanged(CameraMainActivity.this);
                            }
                        });
                        exposureSeekBar.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public final boolean onTouch(View v, MotionEvent e) {
                                if (!glRender.previewReady) {
                                    if (CameraMainActivity.this.isZoomActive) {
                                        clearZoomState();
                                    }
                                    resetTouchState(CameraMainActivity.this);
                                }
                                // Returning false lets the SeekBar still handle the touch after
                                // the zoom and touch state are cleared.
                                return false;
                            }
                        });
                        // Exposure is set to 0 whether or not the range is supported, after the
                        // bar has been placed at the current exposure.
                        controller.setExposureCompensation(0);
                    } else {
                        controller.setExposureCompensation(0);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        CameraMainActivity activity = this;
        // Example: min -3, max 3, step 0.5 gives a range of -1.5 to 1.5 with 6 sections, one per
        // compensation index. When min equals max, sectionCount is 0.
        int minExposure = activity.cameraSession.minExposureCompensation;
        int maxExposure = activity.cameraSession.maxExposureCompensation;
        float minValue = minExposure * activity.cameraSession.exposureCompensationStep;
        float maxValue = maxExposure * activity.cameraSession.exposureCompensationStep;
        int sectionCount = maxExposure - minExposure;
        SeekBarConfigBuilder configBuilder = activity.bubbleExposureSeekBar.getConfigBuilder();
        configBuilder.min = minValue;
        configBuilder.progress = minValue;
        configBuilder.max = maxValue;
        // Final progress is 0.0, the neutral exposure, not the minimum written just above.
        configBuilder.progress = 0.0F;
        configBuilder.floatType = true;
        configBuilder.sectionCount = sectionCount;
        configBuilder.showSectionText = true;
        configBuilder.sectionTextPosition = 2;
        configBuilder.autoAdjustSectionMark = true;
        BubbleSeekBar bar = configBuilder.seekBar;
        bar.min = configBuilder.min;
        bar.max = configBuilder.max;
        bar.progress = configBuilder.progress;
        bar.floatType = configBuilder.floatType;
        bar.trackSize = configBuilder.trackSize;
        bar.secondTrackSize = configBuilder.secondTrackSize;
        bar.thumbRadius = configBuilder.thumbRadius;
        bar.thumbRadiusOnDragging = configBuilder.thumbRadiusOnDragging;
        bar.trackColor = configBuilder.trackColor;
        bar.secondTrackColor = configBuilder.secondTrackColor;
        bar.thumbColor = configBuilder.thumbColor;
        bar.sectionCount = configBuilder.sectionCount;
        bar.showSectionMark = configBuilder.showSectionMark;
        bar.autoAdjustSectionMark = configBuilder.autoAdjustSectionMark;
        bar.showSectionText = configBuilder.showSectionText;
        bar.sectionTextSize = configBuilder.sectionTextSize;
        bar.sectionTextColor = configBuilder.sectionTextColor;
        bar.sectionTextPosition = configBuilder.sectionTextPosition;
        bar.sectionTextInterval = configBuilder.sectionTextInterval;
        bar.showThumbText = configBuilder.showThumbText;
        bar.thumbTextSize = configBuilder.thumbTextSize;
        bar.thumbTextColor = configBuilder.thumbTextColor;
        bar.showProgressInFloat = configBuilder.showProgressInFloat;
        // A negative animation duration means unset, and becomes 200 ms.
        if (configBuilder.animDuration < 0L) {
            bar.animDuration = 200L;
        } else {
            bar.animDuration = configBuilder.animDuration;
        }
        bar.touchToSeek = configBuilder.touchToSeek;
        bar.seekStepSection = configBuilder.seekStepSection;
        bar.seekBySection = configBuilder.seekBySection;
        bar.bubbleColor = configBuilder.bubbleColor;
        bar.bubbleTextSize = configBuilder.bubbleTextSize;
        bar.bubbleTextColor = configBuilder.bubbleTextColor;
        bar.alwaysShowBubble = configBuilder.alwaysShowBubble;
        bar.alwaysShowBubbleDelay = configBuilder.alwaysShowBubbleDelay;
        bar.hideBubble = configBuilder.hideBubble;
        bar.rtl = configBuilder.rtl;
        bar.initConfigByPriority();
        bar.calculateRadiusOfBubble();
        if (bar.progressListener != null) {
            BubbleSeekBar.ProgressListener listener = bar.progressListener;
            bar.getProgress();
            listener.onProgressChanged(bar.getProgressFloat());
            bar.getProgress();
            bar.getProgressFloat();
        }
        bar.configBuilder = null;
        bar.requestLayout();
        // Both receive the same sectionCount and minExposure used to build the range above, so
        // change them together.
        activity.bubbleExposureSeekBar.setCustomSectionTextArray(new CameraMainActivity$20(activity, sectionCount, minExposure));
        activity.bubbleExposureSeekBar.setOnProgressChangedListener(new CameraMainActivity$21(activity, sectionCount, minExposure));
    }

    // 重启预览
    final void resumePreview() {
        timerCaptureState = 0;
        if (cameraSession != null) {
            CameraController camera = cameraSession.controller;
            if (camera != null) {
                // The screen flash panel and maximum brightness are applied only when the preview
                // is ready and screen flash is enabled, before the camera refresh.
                if (glRender != null && glRender.previewReady && CameraApplication.frontFlashOn) {
                    this.screenFlashOverlay.setVisibility(View.VISIBLE);
                    setMaxScreenBrightness();
                }
                camera.takePicture();
            }
        }
    }

    /* { 拍照时的颜色闪屏效果 0.0F, 0.5F, 1.0F, 0.5F, 0.0F }
    屏幕从无色到黑色再恢复正常 */
    public final void flashShutterEffect() {
        if (shutterFlashOverlay != null) {
            shutterFlashOverlay.setVisibility(View.VISIBLE);
            shutterFlashOverlay.setBackgroundColor(0x80000000);
            RelativeLayout.LayoutParams controlsParams = (RelativeLayout.LayoutParams) bottomControlsLayout
                    .getLayoutParams();
            RelativeLayout.LayoutParams overlayParams = (RelativeLayout.LayoutParams) shutterFlashOverlay
                    .getLayoutParams();
            // The overlay copies the margins and size of the bottom controls so it covers exactly
            // that area. 0x80000000 is black at alpha 128 of 255.
            overlayParams.topMargin = controlsParams.topMargin;
            overlayParams.bottomMargin = controlsParams.bottomMargin;
            overlayParams.width = controlsParams.width;
            overlayParams.height = controlsParams.height;
            shutterFlashOverlay.setLayoutParams(overlayParams);
        }

        // A running flash is cancelled first so quick taps do not stack animations.
        if (flashAnimator != null) {
            flashAnimator.cancel();
            flashAnimator = null;
        }

        flashAnimator = new AnimatorSet();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(shutterFlashOverlay, "alpha", 0.0F, 0.5F, 1.0F, 0.5F, 0.0F);
        // Five alpha keyframes over 100 ms give about 25 ms per step; the overlay is hidden again
        // when the animation ends.
        flashAnimator.setDuration(100L);
        flashAnimator.play(alphaAnimator);
        flashAnimator.start();

        flashAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (shutterFlashOverlay != null) {
                    shutterFlashOverlay.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public final void hideProgressIndicators() {
        // Posted to the UI thread so this can be called from any thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (errorRow != null) {
                    errorRow.setVisibility(View.GONE);
                }
                if (hdrLoadingView != null) {
                    hdrLoadingView.stop();
                }
                if (fadeAnimator2 != null) {
                    fadeAnimator2.cancel();
                    clearHintAnimator(CameraMainActivity.this);
                }
            }
        });
    }

    //读取本地预设的拍摄定时器秒数
    private long readTimerDelay() {
        final String timeStr = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_timer", "0");
        long durationMs = 0L;
        try {
            // The preference holds seconds as a string; "3" gives 3000 ms. Multiplying by 1000L
            // keeps the result a long. A value that is not a number gives 0, meaning no delay.
            durationMs = Integer.parseInt(timeStr) * 1000L;
        } catch (NumberFormatException ignored) {
        }
        return durationMs;
    }

    //隐藏底部控件，并按屏幕高宽比上移快门按钮等视图
    final void hideBottomControls() {
        // bottomControlsHidden guards this method, so the controls are moved only once until the flag is
        // cleared elsewhere; it is set to true below.
        if (!this.bottomControlsHidden) {
            this.cancelPendingToast();
            this.hideCountdownLabel();
            this.clearZoomState();
            if (IndicatorState.getCurrentIndex() == 1 && this.speedPanel != null && this.speedPanel.getVisibility() == View.VISIBLE) {
                this.speedPanel.setVisibility(View.GONE);
            }

            // The bottom bar is swapped for the second panel, which slides back to translationY 0
            // over 250 ms.
            this.effectButtonBar.setVisibility(View.INVISIBLE);
            this.effectPanelSheet.setVisibility(View.VISIBLE);
            this.effectPanelSheet.animate().setDuration(250L).translationY(0.0F);
            this.bottomControlsHidden = true;

            if (this.colorTemperatureButton.isSelected()) {
                this.findViewById(R.id.sb_color_temperature).setVisibility(View.INVISIBLE);
            }

            this.colorTemperatureButton.setVisibility(View.INVISIBLE);
            this.beautyButton.setVisibility(View.INVISIBLE);
            this.switchCameraButton.setVisibility(View.INVISIBLE);
            this.stickerButton.setVisibility(View.INVISIBLE);
            this.thumbnailView.setVisibility(View.INVISIBLE);
            this.autoCollageButton.setVisibility(View.INVISIBLE);
            // Exposure controls are hidden only when the preview is ready and frontFlashButton is
            // selected.
            if (this.glRender != null && this.glRender.previewReady && this.frontFlashButton != null && this.frontFlashButton.isSelected()) {
                this.exposureSeekBar.setVisibility(View.INVISIBLE);
                this.exposureLockButton.setVisibility(View.INVISIBLE);
                this.exposureIconStart.setVisibility(View.INVISIBLE);
                this.exposureIconEnd.setVisibility(View.INVISIBLE);
            }
            float y;
            if (this.effectScroll != null && this.effectScroll.getVisibility() == View.VISIBLE) {
                // Offsets are picked by aspect ratio band: above 2.05, 1.9 to 2.05, 1.8 to 1.9,
                // 1.6 to 1.8, 1.52 to 1.6, and the rest. A shown navigation bar adds 10 to the
                // value (46 in the 1.8 to 1.9 band), and the visible effect strip adds 80 in every
                // band, e.g. 247 against 167. All values are negative, so the views move up.
                if (aspectRatio > 2.05) {
                    if (ScreenUtil.hasNavigationBar(this) && ScreenUtil.navigationBarShown) {
                        y = -com.blankj.utilcode.util.d.a(247.0f);
                    } else {
                        y = -com.blankj.utilcode.util.d.a(237.0f);
                    }
                } else if (aspectRatio > 1.9 && aspectRatio <= 2.05) {
                    if (ScreenUtil.hasNavigationBar(this) && ScreenUtil.navigationBarShown) {
                        y = -com.blankj.utilcode.util.d.a(237.0f);
                    } else {
                        y = -com.blankj.utilcode.util.d.a(227.0f);
                    }
                } else if (aspectRatio > 1.8) {
                    // This band checks only navigationBarShown and does not call hasNavigationBar.
                    if (ScreenUtil.navigationBarShown) {
                        y = -com.blankj.utilcode.util.d.a(238.0f);
                    } else {
                        y = -com.blankj.utilcode.util.d.a(192.0f);
                    }
                } else if (aspectRatio > 1.6) {
                    y = -com.blankj.utilcode.util.d.a(247.0f);
                } else if (aspectRatio > 1.52) {
                    y = -com.blankj.utilcode.util.d.a(255.0f);
                } else {
                    y = -com.blankj.utilcode.util.d.a(265.0f);
                }
            } else {
                if (aspectRatio > 2.05) {
                    if (ScreenUtil.hasNavigationBar(this) && ScreenUtil.navigationBarShown) {
                        y = -com.blankj.utilcode.util.d.a(167.0f);
                    } else {
                        y = -com.blankj.utilcode.util.d.a(157.0f);
                    }
                } else if (aspectRatio > 1.9 && aspectRatio <= 2.05) {
                    if (ScreenUtil.hasNavigationBar(this) && ScreenUtil.navigationBarShown) {
                        y = -com.blankj.utilcode.util.d.a(157.0f);
                    } else {
                        y = -com.blankj.utilcode.util.d.a(147.0f);
                    }
                } else if (aspectRatio > 1.8) {
                    if (ScreenUtil.navigationBarShown) {
                        y = -com.blankj.utilcode.util.d.a(158.0f);
                    } else {
                        y = -com.blankj.utilcode.util.d.a(112.0f);
                    }
                } else if (aspectRatio > 1.6) {
                    y = -com.blankj.utilcode.util.d.a(167.0f);
                } else if (aspectRatio > 1.52) {
                    y = -com.blankj.utilcode.util.d.a(175.0f);
                } else {
                    y = -com.blankj.utilcode.util.d.a(185.0f);
                }
            }
            // Cancel first so a running shutter animation does not fight the new translation;
            // shutter and progress bar share the same offset, scale and 250 ms duration.
            shutterButton.animate().cancel();
            this.shutterButton.animate().setListener(this.showAnimListener).translationY(y).scaleX(0.9f).scaleY(0.9f).setDuration(250L).start();
            this.shutterButton.setAnimating(false);
            progressBar.animate().setListener(this.showAnimListener).translationY(y).scaleX(0.9f).scaleY(0.9f).setDuration(250L).start();

            this.countdownText.animate().translationY(y).setDuration(250L).start();
            // When the back button is shown the thumbnail sits a further 50 higher. Duration 0
            // makes it jump at once instead of animating.
            if (backButton.getVisibility() == View.VISIBLE) {
                thumbnailView.animate().translationY(y - DensityUtil.dpToPx(this, 50.0f)).setDuration(0L).start();
            } else {
                thumbnailView.animate().translationY(y).setDuration(0L).start();
            }

            this.findViewById(R.id.filter_auxiliary_layout).animate().translationY(y).setDuration(0L).start();

            this.findViewById(R.id.indicator_layout).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * These flags are static and so shared by every instance. onPause clears sessionActive and
     * previewActive.
     */
    public static boolean sessionActive = false;
    public static boolean previewActive = false;
    public static boolean autoAdjustEnabled = true;
    public static boolean manualAdjustEnabled = false;
    RecyclerView filterList;
    private FrameLayout effectPanelSheet;
    RelativeLayout effectButtonBar;
    public PanelController panelController;
    public boolean isPanelShown = false;
    public boolean pendingFocusArea = false;

    /**
     * Does nothing unless the panel is shown. It restores the main controls and moves the shutter,
     * progress bar and countdown back to translation 0 over 250 ms.
     */
    final void restoreMainControls() {
        if (this.isPanelShown) {
            if (this.isControlsVisible()) {
                this.hideControls();
            }

            if (this.effectButtonBar != null) {
                this.effectButtonBar.setVisibility(View.VISIBLE);
            }
            this.effectPanelSheet.animate().setDuration(250L).translationY(((float) ScreenUtil.getScreenHeight()));

            this.effectPanelSheet.setVisibility(View.GONE);
            // Clearing isPanelShown has to happen before adjustFilterLayoutOffset is called below,
            // because that method does nothing while the flag is still true.
            this.isPanelShown = false;

            // The colour temperature bar comes back only while colorTemperatureButton is selected.
            if (colorTemperatureButton.isSelected()) {
                findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.sb_color_temperature).setVisibility(View.VISIBLE);
            }
            // In special mode the cancel button returns in place of the beauty button.
            if (this.isFoodModeEnabled()) {
                this.colorTemperatureButton.setVisibility(View.VISIBLE);
            } else {
                this.beautyButton.setVisibility(View.VISIBLE);
            }
            // The exposure bar and its icons return only when the renderer allows exposure
            // adjustment and frontFlashButton is selected. In that case the lock button stays
            // invisible.
            if ((this.glRender == null)) {
            } else if ((this.glRender.previewReady)) {
                if ((this.frontFlashButton) == null) {
                } else if ((this.frontFlashButton.isSelected())) {
                    this.exposureSeekBar.setVisibility(View.VISIBLE);
                    this.exposureLockButton.setVisibility(View.INVISIBLE);
                    this.exposureIconStart.setVisibility(View.VISIBLE);
                    this.exposureIconEnd.setVisibility(View.VISIBLE);
                }
            }
            this.filterButton.setVisibility(View.VISIBLE);
            this.switchCameraButton.setVisibility(View.VISIBLE);
            // The sticker button stays invisible while the grid is shown or in special mode.
            if (!this.noiseReductionOn && !this.isFoodModeEnabled()) {
                this.stickerButton.setVisibility(View.VISIBLE);
            } else {
                this.stickerButton.setVisibility(View.INVISIBLE);
            }
            this.thumbnailView.setVisibility(View.VISIBLE);
            if (this.collageEnabled && this.autoCollageButton != null) {
                this.autoCollageButton.setVisibility(View.VISIBLE);
            }
            this.filterPanel.setVisibility(View.INVISIBLE);
            this.beautyPanel.setVisibility(View.INVISIBLE);
            this.backButton.setVisibility(View.INVISIBLE);
            // Cancelling first keeps an unfinished shutter animation from fighting the one started
            // next.
            this.shutterButton.animate().cancel();
            this.shutterButton.animate().setListener(this.hideAnimListener).translationY(0.0f).scaleX(1.0f).scaleY(1.0f).setDuration(250).start();
            this.progressBar.animate().setListener(this.hideAnimListener).translationY(0.0f).scaleX(1.0f).scaleY(1.0f).setDuration(250).start();
            this.countdownText.animate().translationY(0.0f).setDuration(250).start();
            this.thumbnailView.animate().translationY(0.0f).setDuration(0).start();
            this.stickerListAdapter.resetSelection();
            this.findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.indicator_layout).setVisibility(View.VISIBLE);
            this.adjustFilterLayoutOffset();
            // isMuted is cleared and the filter list refreshed only when it was set.
            if (this.isMuted) {
                this.isMuted = false;
                this.filterAdapter.notifyDataSetChanged();
            }
            this.showSpeedPanel();
        }
    }

    /**
     * Acts only while no panel is shown. The offset is -(tpb top margin - bottom_bar top margin) -
     * d.a(N), applied with zero duration. With margins of 300 and 100, the first term is -200.
     */
    final void adjustFilterLayoutOffset() {
        if (!this.isPanelShown) {
            RelativeLayout.LayoutParams bottomBarParams = (RelativeLayout.LayoutParams) this.findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.bottom_bar).getLayoutParams();
            RelativeLayout.LayoutParams photoButtonParams = (RelativeLayout.LayoutParams) this.findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.tpb).getLayoutParams();
            // Offset depends on the screen aspect ratio, the navigation bar and the notch
            float offset = 0.0f;
            // Both ranges above 1.9 give the same result: N is 60 with a navigation bar and no
            // notch, and 61 otherwise.
            if (aspectRatio > 2.05) {
                if (ScreenUtil.hasNavigationBar(this)) {
                    if (ScreenUtil.hasNotch) {
                        offset = (float) (-(photoButtonParams.topMargin - bottomBarParams.topMargin) - com.blankj.utilcode.util.d.a(61f));
                    } else {
                        offset = (float) (-(photoButtonParams.topMargin - bottomBarParams.topMargin) - com.blankj.utilcode.util.d.a(60f));
                    }
                } else {
                    offset = (float) (-(photoButtonParams.topMargin - bottomBarParams.topMargin) - com.blankj.utilcode.util.d.a(61f));
                }
            } else if (aspectRatio > 1.9 && aspectRatio <= 2.05) {
                if (ScreenUtil.hasNavigationBar(this)) {
                    if (ScreenUtil.hasNotch) {
                        offset = (float) (-(photoButtonParams.topMargin - bottomBarParams.topMargin) - com.blankj.utilcode.util.d.a(61f));
                    } else {
                        offset = (float) (-(photoButtonParams.topMargin - bottomBarParams.topMargin) - com.blankj.utilcode.util.d.a(60f));
                    }
                } else {
                    offset = (float) (-(photoButtonParams.topMargin - bottomBarParams.topMargin) - com.blankj.utilcode.util.d.a(61f));
                }
            } else if (aspectRatio > 1.8) {
                // Between 1.8 and 1.9, N is 68 whether or not there is a notch.
                offset = (float) (ScreenUtil.hasNotch ? -(photoButtonParams.topMargin - bottomBarParams.topMargin) - com.blankj.utilcode.util.d.a(68f) : -(photoButtonParams.topMargin - bottomBarParams.topMargin) - com.blankj.utilcode.util.d.a(68f));
            } else {
                // A ratio of 1.8 or less uses 52, and so does an unset ratio of 0.
                offset = (float) (-(photoButtonParams.topMargin - bottomBarParams.topMargin) - com.blankj.utilcode.util.d.a(52f));
            }
            ((View) this.findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.filter_auxiliary_layout)).animate().translationY(offset).setDuration(0).start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Any exception here, including one from a null sensorManager, is swallowed so onPause
        // always goes on to the analytics calls and the delayed teardown.
        try {
            sensorManager.unregisterListener(this);
        } catch (Exception ignore) {

        }

        MobclickAgent.onPageEnd("CameraMainActivity");
        MobclickAgent.onPause(this);
        // Only the sensor listener removal, the analytics calls and the two static flags run at
        // once. Everything else runs 200 ms later on the UI thread, after sessionActive and
        // previewActive have already been cleared.
        this.getWindow().getDecorView().postDelayed(new Runnable() {

            @Override
            public final void run() {
                CameraMainActivity.stopSleepTimer(CameraMainActivity.this);
                // Failures while disabling the orientation listener are swallowed so the rest of
                // the teardown still runs.
                try {
                    if (CameraMainActivity.this.orientationListener != null) {
                        CameraMainActivity.this.orientationListener.disable();
                    }
                } catch (Exception ignore) {

                }
                if (CameraMainActivity.this.cameraSession != null) {
                    CameraSession session = CameraMainActivity.this.cameraSession;
                    // The session is flagged paused and its surface paused first. The encoder is
                    // stopped and released only if it is still running.
                    session.paused = true;
                    if (session.surfaceView != null) {
                        session.surfaceView.onPause();
                    }
                    if (session.glRender != null) {
                        GLRender render = session.glRender;
                        if (render.recorder != null && render.recorder.isRecording) {
                            render.recorder.stop();
                        }
                    }
                    // Removing hideFocusRunnable from the canvas handler halts its pending refresh
                    // while paused.
                    if (session.canvasView != null) {
                        CanvasView canvasView = session.canvasView;
                        canvasView.handler.removeCallbacks(canvasView.hideFocusRunnable);
                    }
                }

                if (CameraMainActivity.this.isControlsVisible()) {
                    CameraMainActivity.this.hideControls();
                }
                if (CameraMainActivity.this.isMoreMenuSelected()) {
                    CameraMainActivity.this.hideMoreMenu();
                }
                if (CameraMainActivity.this.isGalleryHideActive()) {
                    CameraMainActivity.this.stopGalleryHide();
                }

                if ((CameraMainActivity.this.exposureLockButton) != null) {
                    // A selected exposure lock is reset on every pause.
                    if ((CameraMainActivity.this.exposureLockButton.isSelected())) {
                        CameraMainActivity.this.resetExposureLock();
                    }
                }

                CameraMainActivity.this.hideVideoSizePanel();

                // Recording is stopped here only when a camera restart is pending. Otherwise an
                // active recording is left alone.
                if ((CameraMainActivity.this.videoRecording)) {
                    if ((CameraMainActivity.this.bottomControlsHidden)) {
                        CameraMainActivity.this.stopVideoRecording();
                    }
                }

                // Downloads still pending or interrupted are cancelled and their saved state is cleared
                if ((CameraMainActivity.this.onlineEffectAdapter) != null) {
                    OnlineEffectAdapter manager = CameraMainActivity.this.onlineEffectAdapter;
                    int itemCount = manager.downloadItems.length;
                    int index;
                    for (index = 0; index < itemCount; ++index) {
                        // Keys start at 12 but tags start at 0. Index 0 reads "50109_12" and
                        // cancels tag 0.
                        String state = PreferenceManager.getDefaultSharedPreferences(manager.context).getString("50109_" + (index + 12), null);
                        if (state == null) {
                            PreferenceManager.getDefaultSharedPreferences(manager.context).edit().putString("50109_" + (index + 12), null).apply();
                            OkGo.getInstance().cancelTag(Integer.valueOf(index));
                        } else if (state == null || !state.equals("downloading")) {
                        } else {
                            PreferenceManager.getDefaultSharedPreferences(manager.context).edit().putString("50109_" + (index + 12), null).apply();
                            OkGo.getInstance().cancelTag(Integer.valueOf(index));
                        }
                    }
                    if (manager.downloadDialog != null && manager.downloadDialog.isShowing()) {
                        manager.downloadDialog.dismiss();
                    }
                    manager.notifyDataSetChanged();
                }

                if ((CameraMainActivity.this.glassesEffectAdapter) != null) {
                    GlassesEffectAdapter glasses = CameraMainActivity.this.glassesEffectAdapter;
                    // Counts below 20 are widened by 5. A count of 15 checks 20 entries, while a
                    // count of 20 checks exactly 20.
                    int count = StickerLists.glassesTabCount;
                    if (count < 20) {
                        count += 5;
                    }

                    int index = 0;
                    while (index < count) {
                        // The preference key counts from one but the request tag counts from zero.
                        // Index 0 reads "glasses_1" and cancels tag 0.
                        int number = index + 1;
                        String state = PreferenceManager.getDefaultSharedPreferences(glasses.context).getString("glasses_" + number, null);
                        // A request is cancelled and its key cleared when no state is stored or
                        // the state is "downloading". Any other stored value leaves both the key
                        // and the request untouched.
                        if (state == null) {
                            PreferenceManager.getDefaultSharedPreferences(glasses.context).edit().putString("glasses_" + number, null).apply();
                            OkGo.getInstance().cancelTag(Integer.valueOf(index));
                        } else if (state == null || !state.equals("downloading")) {
                        } else {
                            PreferenceManager.getDefaultSharedPreferences(glasses.context).edit().putString("glasses_" + number, null).apply();
                            OkGo.getInstance().cancelTag(Integer.valueOf(index));
                        }
                        index = number;
                    }
                    if (glasses.downloadDialog != null && glasses.downloadDialog.isShowing()) {
                        glasses.downloadDialog.dismiss();
                    }
                    glasses.notifyDataSetChanged();
                }
                if ((CameraMainActivity.this.scenesEffectAdapter) != null) {
                    ScenesEffectAdapter scenes = CameraMainActivity.this.scenesEffectAdapter;
                    // No widening here. Exactly scenesTabCount entries are checked, with keys from
                    // "scenes_1" and tags from 0.
                    int count = StickerLists.scenesTabCount;
                    int index = 0;
                    while (index < count) {
                        int number = index + 1;
                        String state = PreferenceManager.getDefaultSharedPreferences(scenes.context).getString("scenes_" + number, null);
                        if (state == null) {
                            PreferenceManager.getDefaultSharedPreferences(scenes.context).edit().putString("scenes_" + number, null).apply();
                            OkGo.getInstance().cancelTag(Integer.valueOf(index));
                        } else if (state == null || !state.equals("downloading")) {
                        } else {
                            PreferenceManager.getDefaultSharedPreferences(scenes.context).edit().putString("scenes_" + number, null).apply();
                            OkGo.getInstance().cancelTag(Integer.valueOf(index));
                        }
                        index = number;
                    }
                    if (scenes.downloadDialog != null && scenes.downloadDialog.isShowing()) {
                        scenes.downloadDialog.dismiss();
                    }
                    scenes.notifyDataSetChanged();
                }
                if ((CameraMainActivity.this.framesEffectAdapter) != null) {
                    FramesEffectAdapter frames = CameraMainActivity.this.framesEffectAdapter;

                    // Same widening as for glasses: a framesTabCount of 12 checks 17 entries,
                    // "frame_1" to "frame_17", with tags 0 to 16.
                    int count = StickerLists.framesTabCount;
                    if (count < 20) {
                        count += 5;
                    }

                    int index = 0;
                    while (index < count) {
                        int number = index + 1;
                        String state = PreferenceManager.getDefaultSharedPreferences(frames.context).getString("frame_" + number, null);
                        if (state == null) {
                            PreferenceManager.getDefaultSharedPreferences(frames.context).edit().putString("frame_" + number, null).apply();
                            OkGo.getInstance().cancelTag(Integer.valueOf(index));
                        } else if (state == null || !state.equals("downloading")) {
                        } else {
                            PreferenceManager.getDefaultSharedPreferences(frames.context).edit().putString("frame_" + number, null).apply();
                            OkGo.getInstance().cancelTag(Integer.valueOf(index));
                        }
                        index = number;
                    }
                    if (frames.downloadDialog != null && frames.downloadDialog.isShowing()) {
                        frames.downloadDialog.dismiss();
                    }
                    frames.notifyDataSetChanged();
                }
                if ((CameraMainActivity.this.newEffectAdapter) != null) {
                    NewEffectAdapter newEffects = CameraMainActivity.this.newEffectAdapter;

                    int count = StickerLists.newTabCount;
                    // Entries are walked only when the key list holds exactly newTabCount items.
                    // Otherwise no request is cancelled, but the dialog is still dismissed and the
                    // adapter refreshed.
                    if (newEffects.downloadKeys.size() == count) {
                        int index = 0;
                        while (index < count) {
                            // Keys come from downloadKeys, so each tag equals the list position of
                            // its key.
                            String key = newEffects.downloadKeys.get(index);
                            String state = PreferenceManager.getDefaultSharedPreferences(newEffects.context).getString(key, null);
                            if (state == null) {
                                PreferenceManager.getDefaultSharedPreferences(newEffects.context).edit().putString(key, null).apply();
                                OkGo.getInstance().cancelTag(Integer.valueOf(index));
                            } else if (state != null && state.equals("downloading")) {
                                PreferenceManager.getDefaultSharedPreferences(newEffects.context).edit().putString(key, null).apply();
                                OkGo.getInstance().cancelTag(Integer.valueOf(index));
                            }

                            ++index;
                        }

                    }
                    if (newEffects.downloadDialog != null && newEffects.downloadDialog.isShowing()) {
                        newEffects.downloadDialog.dismiss();
                    }
                    newEffects.notifyDataSetChanged();
                }

                if ((CameraMainActivity.this.summerEffectAdapter) != null) {
                    SummerEffectAdapter summer = CameraMainActivity.this.summerEffectAdapter;
                    // Like scenes, exactly summerTabCount entries are checked, with key "summer_" +
                    // (index + 1) and tag index.
                    int count = StickerLists.summerTabCount;
                    int index = 0;
                    while (index < count) {
                        int number = index + 1;
                        String state = PreferenceManager.getDefaultSharedPreferences(summer.context).getString("summer_" + number, null);
                        if (state == null) {
                            PreferenceManager.getDefaultSharedPreferences(summer.context).edit().putString("summer_" + number, null).apply();
                            OkGo.getInstance().cancelTag(Integer.valueOf(index));
                        } else if (state == null || !state.equals("downloading")) {
                        } else {
                            PreferenceManager.getDefaultSharedPreferences(summer.context).edit().putString("summer_" + number, null).apply();
                            OkGo.getInstance().cancelTag(Integer.valueOf(index));
                        }
                        index = number;
                    }
                    if (summer.downloadDialog == null || !summer.downloadDialog.isShowing()) {
                    } else {
                        summer.downloadDialog.dismiss();
                    }
                    summer.notifyDataSetChanged();
                }

                if ((CameraMainActivity.this.stickerTabBarAdapter) != null) {
                    String key;
                    StickerTabAdapter stickers = CameraMainActivity.this.stickerTabBarAdapter;

                    int count = stickers.categories.length;
                    int index = 0;
                    // Only positions 8, 9 and 10 have a download key, and every other category is
                    // skipped. Here the request is cancelled before its key is cleared, the
                    // reverse of the other loops.
                    while (index < count) {
                        if (index == 8) {
                            key = "wave";
                            String state = PreferenceManager.getDefaultSharedPreferences(stickers.context).getString(key, null);
                            if (state == null) {
                                OkGo.getInstance().cancelTag(Integer.valueOf(index));
                                PreferenceManager.getDefaultSharedPreferences(stickers.context).edit().putString(key, null).apply();
                            } else if (state == null || !state.equals("downloading")) {
                            } else {
                                OkGo.getInstance().cancelTag(Integer.valueOf(index));
                                PreferenceManager.getDefaultSharedPreferences(stickers.context).edit().putString("wave", null).apply();
                            }
                        } else if (index == 9) {
                            key = "emojis";
                            String state = PreferenceManager.getDefaultSharedPreferences(stickers.context).getString(key, null);
                            if (state == null) {
                                OkGo.getInstance().cancelTag(Integer.valueOf(index));
                                PreferenceManager.getDefaultSharedPreferences(stickers.context).edit().putString(key, null).apply();
                            } else if (state == null || !state.equals("downloading")) {
                            } else {
                                OkGo.getInstance().cancelTag(Integer.valueOf(index));
                                PreferenceManager.getDefaultSharedPreferences(stickers.context).edit().putString("emojis", null).apply();
                            }
                        } else if (index == 10) {
                            key = "other";
                            String state = PreferenceManager.getDefaultSharedPreferences(stickers.context).getString(key, null);
                            if (state == null) {
                                OkGo.getInstance().cancelTag(Integer.valueOf(index));
                                PreferenceManager.getDefaultSharedPreferences(stickers.context).edit().putString(key, null).apply();
                            } else if (state == null || !state.equals("downloading")) {
                            } else {
                                OkGo.getInstance().cancelTag(Integer.valueOf(index));
                                PreferenceManager.getDefaultSharedPreferences(stickers.context).edit().putString("other", null).apply();
                            }
                        }
                        ++index;
                    }
                    if (stickers.downloadDialog != null && stickers.downloadDialog.isShowing()) {
                        stickers.downloadDialog.dismiss();
                    }
                    stickers.notifyDataSetChanged();
                }

                CameraMainActivity.this.resetZoomLensIcons();
            }
        }, 200);
        // These static flags are cleared right away, before the delayed teardown posted above has
        // run.
        sessionActive = false;
        previewActive = false;
    }
    public static float tapRegionTop;

    ImageView uhdItemIcon;
    ImageView fhdItemIcon;
    ImageView hdItemIcon;
    TextView labelBottom;
    TextView labelCenter;

    public EffectsPanel effectsPanel;

    @Override
    public void onResume() {
        // If the framework resume throws, the activity finishes, but the rest of this method still
        // runs.
        try {
            super.onResume();
        } catch (Exception e) {
            finish();
        }

        exitingApp = false;
        // SENSOR_DELAY_UI limits event rate to UI needs. A registration failure is ignored so
        // resume goes on without sensor updates.
        try {
            sensorManager.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_UI);
        } catch (Exception e) {
        }

        MobclickAgent.onPageStart("CameraMainActivity");
        MobclickAgent.onResume(this);

        // Errors, including OutOfMemoryError while loading the thumbnail, leave the previous
        // thumbnail in place.
        try {
            loadLatestThumbnail();
        } catch (Exception | OutOfMemoryError ignored) {
        }

        // Camera reopening and UI refresh run on the UI thread 200 ms after resume. The whole
        // block shares one try, so the first exception skips every later step in it.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // the sleep timer starts as the pause stops it, 200 ms on
                CameraMainActivity.startSleepTimer(CameraMainActivity.this);
                try {
                    if (orientationListener != null) {
                        orientationListener.enable();
                    }
                    if (cameraSession != null) {
                        cameraSession.paused = false;
                        if (cameraSession.surfaceView != null) {
                            cameraSession.surfaceView.onResume();
                        }
                        if (cameraSession.glRender != null) {
                            GLRender renderer = cameraSession.glRender;
                            // An engine that is still open is stopped and released before open().
                            // This avoids opening a camera that the engine already holds.
                            if (renderer.cameraEngine.isOpen) {
                                renderer.cameraEngine.stopPreview();
                                renderer.cameraEngine.release();
                            }
                            renderer.cameraEngine.open(renderer.isFrontCamera);
                            renderer.cameraEngine.startPreview();
                            // The third argument equals !isFrontCamera: true for the rear camera,
                            // false for the front.
                            if (!renderer.isFrontCamera) {
                                renderer.updatePreview(renderer.cameraEngine.previewSize, renderer.isFrontCamera, true);
                            } else {
                                renderer.updatePreview(renderer.cameraEngine.previewSize, renderer.isFrontCamera, false);
                            }
                            renderer.paused = false;
                            // The preview broadcast is sent only after the renderer is unpaused,
                            // and only when a renderer exists.
                            LocalBroadcastManager.getInstance(CameraApplication.getAppContext()).sendBroadcast(new Intent("show_camera_preview"));
                        }
                        if (cameraSession.exposureRelocker != null) {
                            cameraSession.exposureRelocker.relockRunnable.run();
                        }
                    }
                    effectsPanel.refresh();

                    // Torch or flash state is reapplied only outside collage mode.
                    if (!collageEnabled) {
                        if (isTorchModeOn()) applyTorchMode();
                        else applyFlashMode(CameraMainActivity.this);
                    }

                    refreshGalleryThumbnail();
                    if (proModeOn) {
                        initProInfoFeatures();

                        refreshProInfo();

                        if (proToolbarCollapsed) {
                            if (cornerIcon != null) {
                                cornerIcon.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    setSupportedControls();
                    updateZoomLensVisibility();
                    // The pending flag is cleared only once barcode or QR scanning is enabled.
                    // Otherwise the request stays pending for a later resume.
                    if (CameraApplication.barcodePending) {
                        if (CameraApplication.barcodeEnabled || CameraApplication.qrCodeEnabled) {
                            clearBarcodePending();
                            CameraApplication.barcodePending = false;
                        }
                    }

                    updateVideoSizeIcons();

                    if (filterAdapter != null) {
                        filterAdapter.notifyDataSetChanged();
                    }
                    if (localEffectAdapter != null) {
                        localEffectAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
            }
        }, 200);

        // Rebuilds the list given to downloadedEffectAdapter. Index 0 is always "delete", then the file
        // names in the order listFiles returns them, then "null" placeholders. With 3 files that
        // is 1 + 3 = 4 entries, plus 16 placeholders, giving 20. With 19 or more files no padding
        // is added and the list can be longer than 20.
        if (beautyActive) {
            try {
                // First entry is the "delete" item, followed by the stored effect files
                downloadPaths.clear();
                downloadPaths.add("delete");
                File file = new File(EffectStorage.getDirectoryPath());
                if (file.exists() && file.isDirectory()) {
                    // If listFiles throws or returns null, the exception is caught below. setData
                    // and the selection sync are then skipped for this resume.
                    File[] files = file.listFiles();
                    if (files.length > 0) {
                        for (int i = 0; i < files.length; i++) {
                            downloadPaths.add(files[i].getName());
                        }
                    }

                }
                // Pad the list with placeholders up to 20 entries
                if (downloadPaths.size() < 20) {
                    int padCount = 20 - downloadPaths.size();
                    for (int h = 0; h < padCount; h++) {
                        downloadPaths.add("null");
                    }
                }

                downloadedEffectAdapter.setData(downloadPaths);
                int size = downloadPaths.size();
                if (size > 0) {
                    boolean hasMatch = false;
                    for (int h = 0; h < size; h++) {
                        // This is a substring match. Any entry whose name contains
                        // selectedOnlineEffect.name counts, not only an exact name. A null selectedOnlineEffect
                        // never matches, so the selections below are cleared.
                        if (selectedOnlineEffect != null && downloadPaths.get(h).contains(selectedOnlineEffect.name)) {
                            hasMatch = true;
                        }
                    }

                    // With no matching entry, the filter panel is clicked first and then every
                    // effect helper drops its selection. The selection shown then never points at
                    // a file that is no longer in the directory.
                    if (!hasMatch) {
                        filterPanel.performClick();
                        glassesEffectAdapter.clearSelection();
                        scenesEffectAdapter.clearSelection();
                        framesEffectAdapter.clearSelection();
                        newEffectAdapter.clearSelection();
                        summerEffectAdapter.clearSelection();
                        downloadedEffectAdapter.clearSelection();
                    } else {
                        // The first matching index is selected. Because of the leading "delete"
                        // entry, the file at listFiles position i sits at index i + 1.
                        for (int h = 0; h < size; h++) {
                            if (selectedOnlineEffect != null && downloadPaths.get(h).contains(selectedOnlineEffect.name)) {
                                downloadedEffectAdapter.setSelection(h);
                                break;
                            }
                        }
                    }

                } else {
                    filterPanel.performClick();
                    glassesEffectAdapter.clearSelection();
                    scenesEffectAdapter.clearSelection();
                    framesEffectAdapter.clearSelection();
                    newEffectAdapter.clearSelection();
                    summerEffectAdapter.clearSelection();
                    downloadedEffectAdapter.clearSelection();
                }
            } catch (Exception e) {

            }
        } else {
            // Without beauty mode the distortion selection is dropped first, then the same
            // 20-entry list is rebuilt.
            try {
                downloadedEffectAdapter.clearSelection();

                downloadPaths.clear();
                downloadPaths.add("delete");
                File file = new File(EffectStorage.getDirectoryPath());
                if (file.exists() && file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files.length > 0) {
                        for (int i = 0; i < files.length; i++) {
                            downloadPaths.add(files[i].getName());
                        }
                    }

                }
                if (downloadPaths.size() < 20) {
                    int padCount = 20 - downloadPaths.size();
                    for (int h = 0; h < padCount; h++) {
                        downloadPaths.add("null");
                    }
                }

                downloadedEffectAdapter.setData(downloadPaths);
            } catch (Exception e) {

            }
        }


    }

    /**
     * Acts only when IndicatorState mode is 1. The stored choice is highlighted with its _sel icon
     * and a yellow label, and every other option is white. A value that matches no branch leaves
     * all icons unchanged.
     */
    final void updateVideoSizeIcons() {
        int modeIndex = IndicatorState.getCurrentIndex();
        if (modeIndex == 1) {
            // Update video size icons
            if (glRender.isFrontCamera) {
                String videoSize = "";
                // The front camera default is vga when total memory is at most 1024, else hd. The
                // front branch never touches uhdItemIcon or uhdLabel, so a stored "video_size_uhd"
                // matches nothing here.
                if (CameraApplication.getTotalMemoryMb() <= 1024) {
                    videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).getString("front_camera_video_size", "video_size_vga");
                } else {
                    videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).getString("front_camera_video_size", "video_size_hd");
                }
                if ("video_size_fhd".equals(videoSize)) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_fhd);
                    fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
                    squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                    vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
                    fhdLabel.setTextColor(Color.YELLOW);
                    labelBottom.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    labelCenter.setTextColor(Color.WHITE);
                } else if ("video_size_1_1".equals(videoSize)) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_1_1);
                    fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1_sel);
                    hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                    vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
                    fhdLabel.setTextColor(Color.WHITE);
                    labelBottom.setTextColor(Color.YELLOW);
                    hdLabel.setTextColor(Color.WHITE);
                    labelCenter.setTextColor(Color.WHITE);
                } else if ("video_size_hd".equals(videoSize)) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_hd);
                    fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    hdItemIcon.setImageResource(R.drawable.ic_video_item_hd_sel);
                    vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
                    fhdLabel.setTextColor(Color.WHITE);
                    labelBottom.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.YELLOW);
                    labelCenter.setTextColor(Color.WHITE);
                } else if (videoSize == null || videoSize.equals("video_size_vga")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_vga);
                    fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                    vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
                    fhdLabel.setTextColor(Color.WHITE);
                    labelBottom.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    labelCenter.setTextColor(Color.YELLOW);
                }
            } else {
                String videoSize = "";
                // The rear camera default by total memory: at most 1024 gives vga, 1025 to 2048
                // gives hd, above that fhd. The default applies only when nothing is stored yet.
                if (CameraApplication.getTotalMemoryMb() <= 1024) {
                    videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).getString("rear_camera_video_size", "video_size_vga");
                } else if (CameraApplication.getTotalMemoryMb() > 1024 && CameraApplication.getTotalMemoryMb() <= 2048) {
                    videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).getString("rear_camera_video_size", "video_size_hd");
                } else {
                    videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).getString("rear_camera_video_size", "video_size_fhd");
                }

                // Label pairing: uhdLabel is uhd, fhdLabel is fhd, labelBottom is 1:1, hdLabel is
                // hd, labelCenter is vga.
                if ("video_size_uhd".equals(videoSize)) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_uhd);
                    uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd_sel);
                    fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                    vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
                    uhdLabel.setTextColor(Color.YELLOW);
                    fhdLabel.setTextColor(Color.WHITE);
                    labelBottom.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    labelCenter.setTextColor(Color.WHITE);
                } else {
                    if ("video_size_fhd".equals(videoSize)) {
                        videoSizeButton.setImageResource(R.drawable.ic_video_fhd);
                        uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd);
                        fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
                        squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
                        hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                        vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
                        uhdLabel.setTextColor(Color.WHITE);
                        fhdLabel.setTextColor(Color.YELLOW);
                        labelBottom.setTextColor(Color.WHITE);
                        hdLabel.setTextColor(Color.WHITE);
                        labelCenter.setTextColor(Color.WHITE);
                    } else if ("video_size_1_1".equals(videoSize)) {
                        videoSizeButton.setImageResource(R.drawable.ic_video_1_1);
                        uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd);
                        fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                        squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1_sel);
                        hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                        vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
                        uhdLabel.setTextColor(Color.WHITE);
                        fhdLabel.setTextColor(Color.WHITE);
                        labelBottom.setTextColor(Color.YELLOW);
                        hdLabel.setTextColor(Color.WHITE);
                        labelCenter.setTextColor(Color.WHITE);
                    } else if ("video_size_hd".equals(videoSize)) {
                        videoSizeButton.setImageResource(R.drawable.ic_video_hd);
                        uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd);
                        fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                        squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
                        hdItemIcon.setImageResource(R.drawable.ic_video_item_hd_sel);
                        vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
                        uhdLabel.setTextColor(Color.WHITE);
                        fhdLabel.setTextColor(Color.WHITE);
                        labelBottom.setTextColor(Color.WHITE);
                        hdLabel.setTextColor(Color.YELLOW);
                        labelCenter.setTextColor(Color.WHITE);
                    } else if (videoSize == null || videoSize.equals("video_size_vga")) {
                        videoSizeButton.setImageResource(R.drawable.ic_video_vga);
                        uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd);
                        fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                        squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
                        hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                        vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
                        uhdLabel.setTextColor(Color.WHITE);
                        fhdLabel.setTextColor(Color.WHITE);
                        labelBottom.setTextColor(Color.WHITE);
                        hdLabel.setTextColor(Color.WHITE);
                        labelCenter.setTextColor(Color.YELLOW);
                    }
                }
            }

        }
    }

    /**
     * Saves the floating button position so it can be restored on a later start. Each coordinate
     * goes through its own asynchronous apply().
     */
    @Override
    public void onStop() {
        super.onStop();
        FloatingCameraButton floatButton = (FloatingCameraButton) findViewById(R.id.floating_camera_button);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putFloat("float_button_position_x", floatButton.getFloatButtonPositionX()).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putFloat("float_button_position_y", floatButton.getFloatButtonPositionY()).apply();
    }



    /**
     * effectButtonBar is hidden in pro mode, while recording, or in mode 2, and shown otherwise.
     */
    final void updateZoomLensVisibility() {
        if (proModeOn || bottomControlsHidden || IndicatorState.getCurrentIndex() == 2
        ) {
            if (effectButtonBar != null) {
                effectButtonBar.setVisibility(View.INVISIBLE);
            }
        } else {
            if (effectButtonBar != null) {
                if (!bottomControlsHidden) effectButtonBar.setVisibility(View.VISIBLE);
            }
        }
        // The zoom lens preference defaults to on. When it is on, only the layout for the active
        // camera is shown. When it is off, both are hidden.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_photo_zoom_lens", true)) {
           if (glRender.isFrontCamera) {
               if (rearZoomLayout != null) {
                   rearZoomLayout.setVisibility(View.GONE);
               }
               if (frontZoomLayout != null) {
                   frontZoomLayout.setVisibility(View.VISIBLE);
               }
            }else {
               if (rearZoomLayout != null) {
                   rearZoomLayout.setVisibility(View.VISIBLE);
               }
               if (frontZoomLayout != null) {
                   frontZoomLayout.setVisibility(View.GONE);
               }
           }

        } else {
            if (rearZoomLayout != null) {
                rearZoomLayout.setVisibility(View.GONE);
            }
            if (frontZoomLayout != null) {
                frontZoomLayout.setVisibility(View.GONE);
            }
        }
    }
    public static boolean isActive;
    public double displayRatio;
    FilterType selectedFilterType = FilterType.NONE;


    private AnimatorSet animatorSet1;
    private AnimatorSet animatorSet2;
    private AnimatorSet animatorSet3;
    private AnimatorSet animatorSet4;
    private AnimatorSet animatorSet5;
    private AnimatorSet animatorSet6;
    private AnimatorSet animatorSet7;
    private AnimatorSet animatorSet8;
    private AnimatorSet animatorSet9;
    boolean smoothSelected = true;
    boolean skipFlashUpdate;
    boolean filterActive = false;
    protected OrientationTracker orientationTracker;
    EffectRenderer effectRenderer;

    /**
     * Hides the focus indicator on the UI thread, but only if focusHideTask is still set when the
     * runnable runs.
     */
    final class FocusTimeoutTask extends TimerTask {
        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.focusHideTask != null) {
                        CameraMainActivity.this.hideFocusIndicator();
                    }
                }
            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            // Posted on every focus change, whether focus is gained or lost, with a 1500 ms delay.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    final Intent finishRotate = new Intent("finish_onepixel_activity");
                    LocalBroadcastManager.getInstance(CameraMainActivity.this).sendBroadcast(finishRotate);
                }
            }, 1500);
        } catch (final Exception ignored) {
        }
        if (hasFocus) {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            final boolean needRequest = prefs.getBoolean("show_permission_dialog", true);
            // The dialog is offered only while the preference is still true. The preference is
            // then set to false even if show() threw, so later focus gains go straight to
            // requestCameraPermissions().
            if (needRequest) {
                boolean isVisible = hasWindowFocus();
                if (isVisible) {
                    final View dialogView;
                    // Screens with an aspect ratio above 1.9 get the taller layout variant.
                    if (aspectRatio > 1.9) {
                        dialogView = View.inflate(this, R.layout.dialog_permission_s8, null);
                    } else {
                        dialogView = View.inflate(this, R.layout.dialog_permission, null);
                    }
                    final TextView acceptButton = (TextView) dialogView.findViewById(R.id.permission_accept);

                    final Dialog builder = new Dialog(this);
                    //需要在setContentView之前
                    builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    //需要在setContentView之前，全屏
                    builder.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    builder.setContentView(dialogView);
                    builder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    //设置titleDivider的颜色@android:color/transparent
                    final View v = builder.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
                    if (v != null) {
                        v.setBackgroundColor(Color.TRANSPARENT);
                    }
                    acceptButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                            requestCameraPermissions();

                        }
                    });
                    // The listener returns false, so the click listener above still receives the
                    // tap after the alpha feedback.
                    acceptButton.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(final View view, final MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                acceptButton.setAlpha(0.5f);
                            } else if (event.getAction() == MotionEvent.ACTION_UP
                                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                                acceptButton.setAlpha(1.0f);
                            }
                            return false;
                        }

                    });
                    try {
                        builder.show();

                        // The size is set after show() because the window attributes are updated
                        // only after the dialog is shown. The dialog cannot be cancelled, so the
                        // accept button is the only way to dismiss it.
                        WindowManager.LayoutParams layoutParams = builder.getWindow().getAttributes();
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                        builder.setCancelable(false);
                        builder.setCanceledOnTouchOutside(false);
                        builder.getWindow().setAttributes(layoutParams);
                    } catch (Exception ignored) {
                    }
                }
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("show_permission_dialog", false).apply();
            } else {
                requestCameraPermissions();
            }

            // This runs 200 ms after focus is gained. The mask is then hidden after a further 250
            // ms when the default camera preference is the rear camera, and after 750 ms
            // otherwise.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ScreenUtil.isTablet = ScreenUtil.checkTablet(CameraMainActivity.this);
                    if (maskView != null) {
                        if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getString("preference_default_camera", "default_rear_camera").equals("default_rear_camera")) {
                            maskView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    maskView.setVisibility(View.GONE);
                                }
                            }, 250);
                        } else {
                            maskView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    maskView.setVisibility(View.GONE);
                                }
                            }, 750);
                        }
                    }
                    if (ScreenUtil.isTablet && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        com.blankj.utilcode.util.c.a(CameraMainActivity.this, CameraMainActivity.this.getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.tablet_bar));
                    }

                    // This is a one-shot request. The preference is cleared at the end of this
                    // block and FilterShopActivity.chosenFilter is reset, so the same filter is not applied
                    // again on the next focus gain. filterAdapter is used without a null check,
                    // while filterButton is checked.
                    if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("open_camera_filter", false)) {
                        if (filterButton != null) {
                            filterButton.performClick();
                        }

                        final int ind = filterAdapter.indexOf(FilterShopActivity.chosenFilter) + FilterAdapter.presetFilters.size() + FilterAdapter.extraFilters.size() + FilterAdapter.favoriteCount;
                        FilterShopActivity.chosenFilter = "";
                        filterAdapter.selectPosition(ind);
                        filterList.scrollToPosition(ind);

                        // The name lookup leaves out the built-in, extra and favourite entries
                        // and the type lookup uses ind, for both glRender and the saved fields.
                        glRender.setFilter(filterAdapter.getFilterPath(ind - 95 - FilterAdapter.extraFilters.size() - FilterAdapter.favoriteCount), filterAdapter.getFilterType(ind));

                        appliedFilterName = filterAdapter.getFilterPath(ind - 95 - FilterAdapter.extraFilters.size() - FilterAdapter.favoriteCount);
                        currentFilterType = filterAdapter.getFilterType(ind);
                        filterActive = true;
                        beautyPanel.setVisibility(View.VISIBLE);
                        filterPanel.setVisibility(View.INVISIBLE);

                        filterButton.setImageResource(R.drawable.selector_filter_slt);
                        beautyBadge.setVisibility(View.VISIBLE);
                        disableHdr();
                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).
                                edit().putBoolean("open_camera_filter", false).apply();
                    }
                }
            }, 200);
        }
    }

    /**
     * The flash mode is read from preferences, defaulting to "flash_off". The icon updates
     * immediately. The camera is told 700 ms later, and support is checked again at that point
     * because the session may have changed. Any exception, such as a mode with no icon entry, is
     * swallowed.
     */
    final void restoreFlashMode() {
        try {
            // When set, this keeps the current flashMode and does not read the preference.
            if (skipFlashUpdate) {
                return;
            }
            flashMode = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_flash", "flash_off");
            if (cameraSession != null && cameraSession.supportsFlashMode(flashMode)) {
                final Map<String, Integer> flashIcons = flashIconMap();
                if (flashButton != null) {
                    flashButton.setImageResource(flashIcons.get(flashMode).intValue());
                }
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        if (cameraSession != null && cameraSession.supportsFlashMode(flashMode)) {
                            final CameraController controller = cameraSession.controller;
                            if (controller != null) {
                                controller.setFlashMode(flashMode);
                            }
                        }
                    }
                }, 700);
            }
        } catch (final Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shutterSound.release();
        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        }
        if (this.cameraSession != null) {
            final CameraSession session = this.cameraSession;
            if (session.glRender != null) {
                final GLRender render = session.glRender;
                // An active recording is stopped before the preview is stopped and before the GL
                // render is released below.
                if (render.recorder != null && render.recorder.isRecording) {
                    render.recorder.stop();
                }
            }
            this.cameraSession.stopPreview();
            final CameraSession stoppedSession = this.cameraSession;
            if (stoppedSession.controller != null) {
                final CameraController controller = stoppedSession.controller;
                if (controller.previewCallback != null) {
                    controller.previewCallback = null;
                }
                if (controller.errorCallback != null) {
                    controller.errorCallback = null;
                }
                if (controller.autoFocusHelper != null) {
                    controller.autoFocusHelper.cancelFocus();
                }
                if (controller.parameters != null) {
                    controller.parameters = null;
                }
                if (controller.surfaceHolder != null) {
                    controller.surfaceHolder = null;
                }
                if (controller.surfaceTexture != null) {
                    controller.surfaceTexture = null;
                }
                if (controller.previewSize != null) {
                    controller.previewSize = null;
                }
                if (controller.camera != null) {
                    controller.camera.setFaceDetectionListener(null);
                }
                // These preview sizes are static and outlive this activity. Resetting them to 0
                // keeps the next instance from reading the old camera's dimensions.
                CameraController.previewWidth = 0;
                CameraController.previewHeight = 0;
            }
            if (stoppedSession.glRender != null) {
                stoppedSession.glRender.release();
            }
            if (stoppedSession.surfaceTexture != null) {
                stoppedSession.surfaceTexture = null;
            }
            if (stoppedSession.surfaceHolder != null) {
                stoppedSession.surfaceHolder = null;
            }
            if (stoppedSession.activity != null) {
                stoppedSession.activity = null;
            }
            if (stoppedSession.orientationListener != null) {
                stoppedSession.orientationListener = null;
            }
            if (stoppedSession.pictureCallback != null) {
                stoppedSession.pictureCallback = null;
            }
            if (stoppedSession.shutterCallback != null) {
                stoppedSession.shutterCallback = null;
            }
            if (stoppedSession.captureCallback != null) {
                stoppedSession.captureCallback = null;
            }
            if (stoppedSession.saveCallback != null) {
                stoppedSession.saveCallback = null;
            }
            if (stoppedSession.mainHandler != null) {
                stoppedSession.mainHandler.removeMessages(0);
            }
            if (stoppedSession.cameraState != null) {
                final CameraState state = stoppedSession.cameraState;
                if (state.callback != null) {
                    state.callback = null;
                }
            }
            if (stoppedSession.containerLayout != null) {
                stoppedSession.containerLayout.removeAllViews();
                stoppedSession.containerLayout = null;
            }
        }

        // The listener is disabled only if the tracker is still enabled, which avoids disabling it
        // twice. The reference is then dropped.
        if (this.orientationTracker != null) {
            final OrientationTracker tracker = this.orientationTracker;
            if (tracker.enabled) {
                tracker.enabled = false;
                tracker.listener.disable();
            }
            this.orientationTracker = null;
        }

        if (this.effectRenderer != null) {
            final EffectRenderer renderer = this.effectRenderer;
            final GLRender render = renderer.glRender;
            // Holds render.lock while destroying and clearing currentEffect, so other code that
            // synchronizes on the same lock never sees a destroyed filter that is still
            // referenced.
            synchronized (render.lock) {
                if (render.currentEffect != null) {
                    render.currentEffect.destroy();
                    render.currentEffect = null;
                }
            }
            renderer.renderView.release();
            this.effectRenderer = null;
        }

        currentFilterRenderer = null;

        if (EffectLoader.instance != null) {
            EffectLoader.instance.listener = null;
        }

        volumeZoomInTotal = 0;
        volumeZoomOutTotal = 0;


        if (burstHandler != null) {
            burstHandler.removeCallbacksAndMessages(null);
        }
        // This cancels every queued and running call on the shared OkGo client, not only requests
        // started by this activity.
        OkGo okGo = OkGo.getInstance();
        for (Call call : okGo.getOkHttpClient().dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : okGo.getOkHttpClient().dispatcher().runningCalls()) {
            call.cancel();
        }

        // Static and instance flags are reset here because statics survive into the next launch of
        // the activity in the same process.
        smoothSelected = true;
        toneSelected = false;
        faceliftSelected = false;
        bigEyesSelected = false;
        faceDetectionEnabled = false;
        CameraApplication.isShortcut = false;
        CameraApplication.isFromScan = false;
        IndicatorScroller.isDragging = false;
        IndicatorState.slideEnabled = false;
        IndicatorState.isClose = false;
        IndicatorState.isExpanded = false;


        if (captureHandler != null) {
            captureHandler.removeCallbacksAndMessages(null);
        }
        if (cameraHandler != null) {
            cameraHandler.removeCallbacksAndMessages(null);
        }
        if (sensorManager != null) {
            sensorManager = null;
        }
        if (glRootView != null) {
            glRootView.setOffsetListener(null);
        }
        if (bottomControlsLayout != null) {
            bottomControlsLayout.removeAllViews();
        }
        tapRegionLeft = 0;
        tapRegionTop = 0;
        tapRegionRight = 0;
        tapRegionBottom = 0;
        // The static instance is cleared so nothing reaches this destroyed activity through it.
        instance = null;
        clearFlagHandler.removeMessages(0);
        cancelAnimators();
        System.gc();
        Runtime.getRuntime().gc();
        System.gc();
        Runtime.getRuntime().gc();
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * Cancels each animator set that has been created. Sets that were never created are skipped,
     * so this is harmless to call at any point.
     */
    final void cancelAnimators() {
        if (animatorSet1 != null) {
            animatorSet1.cancel();
        }
        if (animatorSet2 != null) {
            animatorSet2.cancel();
        }
        if (animatorSet3 != null) {
            animatorSet3.cancel();
        }
        if (animatorSet4 != null) {
            animatorSet4.cancel();
        }
        if (animatorSet5 != null) {
            animatorSet5.cancel();
        }
        if (animatorSet6 != null) {
            animatorSet6.cancel();
        }
        if (animatorSet7 != null) {
            animatorSet7.cancel();
        }
        if (animatorSet8 != null) {
            animatorSet8.cancel();
        }
        if (animatorSet9 != null) {
            animatorSet9.cancel();
        }
        CameraMainActivity activity = this;
        if (activity.hideAnimator != null) {
            activity.hideAnimator.cancel();
            activity.hideAnimator = null;
        }
        if (activity.galleryBlinkAnimator != null) {
            activity.galleryBlinkAnimator.cancel();
            activity.galleryBlinkAnimator = null;
        }
        if (activity.fadeAnimator2 != null) {
            activity.fadeAnimator2.cancel();
            activity.fadeAnimator2 = null;
        }
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. A failure to build or show the
     * toast is ignored.
     */
    private void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                try {
                    final Toaster toaster = Toaster.makeText(CameraMainActivity.this, message);
                    toaster.show();
                } catch (final Exception ignored) {
                }
            }
        });
    }

    /**
     * A "none" filter does not replace currentSticker, so the last real filter stays remembered.
     * Unlike the sticker and collage paths, lastEffect is not cleared here.
     */
    private void applyFilterConfig(final EffectInfo newFilter) {
        if (!newFilter.name.equals("none")) {
            currentSticker = newFilter;
        }
        selectedOnlineEffect = null;
        currentOverlay = null;
        final EffectChangeNotifier newFilterRenderer = createFilterRenderer(newFilter.type, EffectStorage.getFilterDir() + "/" + newFilter.folder);
        newFilterRenderer.setListener(this);
        // The renderer is always built, but it is installed only while effectRenderer exists.
        // Otherwise it is dropped. orientationTracker must be non-null whenever effectRenderer is,
        // because its params are read unconditionally.
        if (effectRenderer != null) {
            currentFilterRenderer = newFilterRenderer;
            currentFilterRenderer.setRotation(orientationTracker.getRotation());
            effectRenderer.setCurrentEffect(currentFilterRenderer);
        }
        // Modes above 5 are clamped before being sent to the renderer, so a mode of 6 is applied
        // as 5. Modes of 5 or less pass through unchanged.
        if (faceMode > 5) {
            faceMode = 5;
        }
        if (effectRenderer != null && effectRenderer.glRender != null) {
            effectRenderer.glRender.setFaceMode(faceMode);
        }
    }

    /**
     * Applying a sticker makes it the only current selection. currentSticker, selectedOnlineEffect and
     * lastEffect are cleared, and the effect is loaded from the filter directory.
     */
    private void applyStickerConfig(final StickerEffectInfo newSticker) {
        currentOverlay = newSticker;
        currentSticker = null;
        selectedOnlineEffect = null;
        lastEffect = null;
        final EffectChangeNotifier newFilterRenderer = createFilterRenderer(newSticker.type, EffectStorage.getFilterDir() + "/" + newSticker.folder);
        newFilterRenderer.setListener(this);
        if (effectRenderer != null) {
            currentFilterRenderer = newFilterRenderer;
            currentFilterRenderer.setRotation(orientationTracker.getRotation());
            effectRenderer.setCurrentEffect(currentFilterRenderer);
        }
        if (faceMode > 5) {
            faceMode = 5;
        }
        if (effectRenderer != null && effectRenderer.glRender != null) {
            effectRenderer.glRender.setFaceMode(faceMode);
        }
    }

    /**
     * Applying a collage template clears the other selections. Its folder is resolved against the
     * collage directory, not the filter directory.
     */
    private void applyEffectConfig(final OnlineEffectInfo newEffect) {
        selectedOnlineEffect = newEffect;
        currentSticker = null;
        currentOverlay = null;
        lastEffect = null;
        final EffectChangeNotifier newFilterRenderer = createFilterRenderer(newEffect.type, EffectStorage.getCollageDir() + "/" + newEffect.folder);
        newFilterRenderer.setListener(this);
        if (effectRenderer != null) {
            currentFilterRenderer = newFilterRenderer;
            currentFilterRenderer.setRotation(orientationTracker.getRotation());
            effectRenderer.setCurrentEffect(currentFilterRenderer);
        }
        if (faceMode > 5) {
            faceMode = 5;
        }
        if (effectRenderer != null && effectRenderer.glRender != null) {
            effectRenderer.glRender.setFaceMode(faceMode);
        }
    }

    /**
     * Maps an effect type code to a renderer. The result is always a group whose effect starts as
     * NoneEffect. A negative type, or any type above 6, returns that empty group unchanged. An
     * IOException or JSONException while reading the folder also leaves NoneEffect in place, so a
     * broken effect folder renders nothing instead of throwing.
     */
    private static EffectChangeNotifier createFilterRenderer(final int type, final String filterDir) {
        EffectChangeNotifier effectHandler = new DefaultEffectGroup();
        effectHandler.setEffect(new NoneEffect());
        if (type < 0) {
            return effectHandler;
        }
        try {
            if (type == 0) {
                final File paramFile = new File(filterDir, "params.txt");
                // Shader effects need two files in the folder, params.txt and glsl. The glsl text
                // is read separately and stored into the parsed params, overriding any glsl value
                // the parser set.
                final ShaderParams param = EffectConfigParser.parseShaderParams(StreamUtil.readString(new FileInputStream(paramFile)));
                final File glslFile = new File(filterDir, "glsl");
                param.glsl = StreamUtil.readString(new FileInputStream(glslFile));
                effectHandler.setEffect(new ShaderEffect(filterDir, param));
            } else if (type == 1) {
                final File paramFile = new File(filterDir, "params.txt");
                final StickerParams param2 = EffectConfigParser.parseStickerParams(StreamUtil.readString(new FileInputStream(paramFile)));
                effectHandler.setEffect(new StickerEffect(filterDir, param2));
            } else if (type == 2) {
                final File paramFile = new File(filterDir, "params.txt");
                final FaceShaderParams param3 = EffectConfigParser.parseFaceShaderParams(StreamUtil.readString(new FileInputStream(paramFile)));
                final File glslFile = new File(filterDir, "glsl");
                param3.glsl = StreamUtil.readString(new FileInputStream(glslFile));
                effectHandler.setEffect(new FaceShaderEffect(filterDir, param3));
            } else if (type == 3) {
                final File paramFile = new File(filterDir, "params.txt");
                // If parsing fails here, the exception skips the replacement below and the caller
                // gets the default group, not a ConfiguredEffectGroup.
                final GroupParams param4 = EffectConfigParser.parseGroupParams(filterDir, StreamUtil.readString(new FileInputStream(paramFile)));
                // a group effect replaces the default handler and starts with an empty effect
                effectHandler = new ConfiguredEffectGroup(filterDir, param4);
                effectHandler.setEffect(new NoneEffect());
            } else if (type == 4) {
                final File paramFile = new File(filterDir, "params.txt");
                final MakeupParams param5 = EffectConfigParser.parseMakeupParams(StreamUtil.readString(new FileInputStream(paramFile)));
                effectHandler.setEffect(new MakeupEffect(filterDir, param5));
            } else if (type == 5) {
                effectHandler.setEffect(new FaceSmoothEffect());
            } else if (type == 6) {
                effectHandler.setEffect(new FaceReshapeEffect());
            }
        } catch (IOException | JSONException ignored) {
        }
        return effectHandler;
    }

    private double volumeZoomInTotal = 0;
    private double volumeZoomOutTotal = 0;

    @Override
    public final void onFaceModeChanged(final int mode, final String tag) {
        // The mode is stored and applied as given, without clamping. The clamp to 5 happens only
        // when a new filter, sticker or collage config is applied.
        faceMode = mode;
        if (effectRenderer != null && effectRenderer.glRender != null) {
            effectRenderer.glRender.setFaceMode(faceMode);
        }
        // Only the exact tags "no_need_face" and "need_face" change the flag. A null or any other
        // tag leaves the previous value in place.
        if (tag != null) {
            if (tag.equals("no_need_face")) {
                CameraApplication.faceNotRequired = true;
            } else if (tag.equals("need_face")) {
                CameraApplication.faceNotRequired = false;
            }
        }
    }

    public double zoomLevel;//美颜级别等标识
    int beautyLevel;

    private Toaster pendingToast;

    private ImageView skinIcon;
    private TextView skinLabel;

    boolean burstInProgress = false;

    boolean galleryEnabled = true;

    boolean processingImage = false;

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Back closes the topmost overlay first: collage background, then help panel, then the
        // "more" menu or main controls while recording. It leaves mode 2 before it ever exits.
        // While the preference fragment is showing, nothing here runs and super handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回按钮处理
            CameraPrefsFragment f = (CameraPrefsFragment) getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT");

            View view = findViewById(R.id.rl_collage_bg);
            if (f == null) {
                //录像过程中
                if (bottomControlsHidden) {
                    //拼图
                    if (view.getVisibility() == View.VISIBLE) {
                        view.setVisibility(View.GONE);
                    } else if (videoSizePanel.getVisibility() == View.VISIBLE) {
                        //帮助面板
                        videoSizePanel.setVisibility(View.GONE);
                    } else if (moreButton.isSelected()) {
                        //更多
                        hideMoreMenu();
                    } else {
                        restoreMainControls();
                    }
                } else if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                } else if (videoSizePanel.getVisibility() == View.VISIBLE) {
                    videoSizePanel.setVisibility(View.GONE);
                } else if (IndicatorState.getCurrentIndex() == 2) {
                    foodModePending = false;
                    resetCameraState();
                    indicatorView.setActive(true);
                } else {
                    // Exit path: close the camera, then save what the next launch needs. That
                    // means the ratio flags (only for mode 0), the mode index, and the night-scene
                    // options set back to off/auto. The rear exposure value is dropped.
                    exitingApp = true;
                    closeCamera();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().remove("rear_camera_exposure").apply();
                    if (IndicatorState.getCurrentIndex() == 0) {
                        if (ratioFullScreenSelected) {
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_ratio_fs_when_exit_app", true).apply();
                        } else if (ratioSquareSelected) {
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_ratio_square_when_exit_app", true).apply();
                        }
                    }
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("indicator_select_index_when_finish", IndicatorState.getCurrentIndex()).apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString("preference_photo_night_scene_iso_value", "auto").apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("preference_photo_night_scene", false).apply();
                    if (CameraApplication.cameraResetPending || CameraApplication.previewResetPending) {
                        CameraApplication.cameraResetPending = false;
                        CameraApplication.previewResetPending = false;
                        stopTimerTasks();
                        resetProgressBar();
                        enableMoreButton();
                        if (this.cameraSession != null) {
                            this.cameraSession.release();
                            enableMoreButton();
                        }
                    }
                    // Returns true without calling finish. The home page is started only if
                    // something resolves the intent, and any failure to launch is swallowed.
                    try {
                        Intent intent = new Intent(this, CameraHomePageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (getPackageManager().resolveActivity(intent, 0) != null) {
                            startActivity(intent);
                            overridePendingTransition(androidx.appcompat.R.anim.btn_checkbox_to_checked_icon_null_animation, 0);
                        }
                    } catch (Exception e) { }
                }
                return true;
            }
        } else {
            //下面是音量键处理
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // Both "take pictures" and "record video" call startCapture. The key is consumed
                // in every case, so the stream volume only changes with "volume_system_volume".
                String value = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_volume", "volume_take_pictures");
                if (value != null) {
                    if (value.equals("volume_take_pictures")) {
                        startCapture();
                    } else if (value.equals("volume_record_video")) {
                        startCapture();
                    } else if (value.equals("volume_zoom")) {
                        // Each direction keeps its own running total and clears the other one.
                        // After switching direction, the first press therefore starts again from
                        // ±0.01. Three down presses send -0.01, -0.02, -0.03 to setZoom.
                        this.volumeZoomOutTotal -= 0.01;
                        this.volumeZoomInTotal = 0;
                        this.cameraSession.controller.setZoom(this.volumeZoomOutTotal);
                        showMessage("x " + DoubleClickGuard.formatZoom(this.cameraSession.getZoomRatio()));
                    } else if (value.equals("volume_system_volume")) {
                        // STREAM_SYSTEM is lowered one step with the system volume UI shown. If
                        // the platform refuses the change with a SecurityException, an error toast
                        // is shown instead.
                        try {
                            this.audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, -1, AudioManager.FLAG_SHOW_UI);
                        } catch (SecurityException e) {
                            try {
                                Toaster.makeText(this, getResources().getString(R.string.error)).show();
                            } catch (Exception e2) {
                            }
                        }
                    }
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                String value = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_volume", "volume_take_pictures");
                if (value != null) {
                    if (value.equals("volume_take_pictures")) {
                        startCapture();
                    } else if (value.equals("volume_record_video")) {
                        startCapture();
                    } else if (value.equals("volume_zoom")) {
                        this.volumeZoomInTotal += 0.01;
                        this.volumeZoomOutTotal = 0;
                        this.cameraSession.controller.setZoom(this.volumeZoomInTotal);
                        showMessage("x " + DoubleClickGuard.formatZoom(this.cameraSession.getZoomRatio()));
                    } else if (value.equals("volume_system_volume")) {
                        try {
                            this.audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, 1, AudioManager.FLAG_SHOW_UI);
                        } catch (SecurityException e3) {
                            try {
                                Toaster.makeText(this, getResources().getString(R.string.error)).show();
                            } catch (Exception e4) {
                            }
                        }
                    }
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    final void cancelPendingToast() {
        if (pendingToast != null) {
            pendingToast.cancel();
        }
    }

    // Loads the newest image or video from the media store and shows it as the gallery thumbnail
    public final void loadLatestThumbnail() {
        // The media query and decode run on the AsyncTask background thread, and the result is
        // applied on the UI thread. Both outcomes stop the blink, clear helper.pendingTask and end
        // with finishThumbnailLoad.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected final Bitmap doInBackground(Void... params) {
                return loadThumbnail();
            }

            @Override
            protected final void onPostExecute(Bitmap bitmap) {
                if (helper != null) {
                    helper.pendingTask = null;
                }
                if (bitmap != null) {
                    showGalleryThumbnail(bitmap);
                    setGalleryBlink(false);
                } else {
                    resetGalleryThumbnail(CameraMainActivity.this);
                    setGalleryBlink(false);
                }
                finishThumbnailLoad(CameraMainActivity.this);
            }

            private Bitmap loadThumbnail() {
                // Without read permission the thumbnail is treated as missing, and onPostExecute
                // clears it.
                if (!PermissionUtils.isGranted(
                        "android.permission.READ_EXTERNAL_STORAGE")) {
                    return null;
                }
                try {
                    ContentResolver cr = getContentResolver();
                    Cursor imageCursor = cr.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{
                                    MediaStore.Images.Media.DATA,
                                    MediaStore.Images.Media.DISPLAY_NAME,
                                    MediaStore.Images.Media.DATE_ADDED,
                                    MediaStore.Images.Media._ID
                            },
                            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                    // Images and videos go into one list. Images carry a duration of 0, and videos
                    // their DURATION value.
                    ArrayList<Image> imageList = new ArrayList<>();
                    if (imageCursor != null) {
                        while (imageCursor.moveToNext()) {
                            String path = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            String name = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                            long addTime = imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                            imageList.add(new Image(path, addTime, name, 0L));
                        }
                        imageCursor.close();
                    }
                    Cursor videoCursor = cr.query(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            new String[]{
                                    MediaStore.Video.Media.DATA,
                                    MediaStore.Video.Media.DISPLAY_NAME,
                                    MediaStore.Video.Media.DATE_ADDED,
                                    MediaStore.Video.Media._ID,
                                    MediaStore.Video.Media.DURATION
                            },
                            null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
                    if (videoCursor != null) {
                        while (videoCursor.moveToNext()) {
                            String path = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                            String name = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                            long addTime = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                            long duration = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                            imageList.add(new Image(path, addTime, name, duration));
                        }
                        videoCursor.close();
                    }
                    // The Image instance serves as the comparator: newest first, so index 0 is shown.
                    Collections.sort(imageList, new Image());
                    if (imageList.size() <= 0) {
                        return null;
                    } else {
                        String path = imageList.get(0).path;
                        if (isImagePath(path)) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Decodes at a quarter of the width and height. A 4000x3000 photo
                            // becomes 1000x750, which is 1/16 of the pixels.
                            options.inSampleSize = 4;
                            return applyExifRotation(BitmapFactory.decodeFile(path, options), path);
                        } else {
                            // Fallback chain for videos: a MICRO_KIND thumbnail first, then the
                            // nearest sync frame to 1,000,000 µs (1 s). If both fail, the whole
                            // chain is retried once after 500 ms. Sleeping here only blocks the
                            // background thread.
                            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND);
                            if (bitmap == null) {
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(path);
                                bitmap = retriever.getFrameAtTime(1000000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            }
                            if (bitmap == null) {
                                Thread.sleep(500L);
                                bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND);
                                if (bitmap == null) {
                                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                    retriever.setDataSource(path);
                                    bitmap = retriever.getFrameAtTime(1000000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                }
                            }
                            return bitmap;
                        }
                    }
                } catch (Exception e) {
                    return null;
                } catch (OutOfMemoryError e) {
                    return null;
                }
            }
        }.execute(new Void[0]);
    }

    /**
     * Only the 90, 180 and 270 orientations rotate the bitmap; every other EXIF value returns it
     * unchanged. If reading EXIF or rotating throws, the input is returned as is, and a null input
     * comes back null.
     */
    private static Bitmap applyExifRotation(Bitmap bitmap, String filePath) {
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int degrees;
            boolean rotate;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    rotate = true;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    rotate = true;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    rotate = true;
                    break;
                default:
                    degrees = 0;
                    rotate = false;
                    break;
            }
            if (rotate) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                Bitmap rotated = Bitmap.createBitmap(
                        bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
                // createBitmap can return the same object. The source is recycled only when a new
                // bitmap was actually made, so the returned bitmap stays usable.
                if (rotated != bitmap) {
                    bitmap.recycle();
                }
                return rotated;
            }
        } catch (Exception e) {
        }
        return bitmap;
    }

    public final void showGalleryThumbnail(Bitmap bitmap) {
        if (glRender != null && glRender.isFrontCamera && CameraApplication.thumbnailReady) {
            screenFlashOverlay.setVisibility(View.GONE);
            setScreenBrightness(getScreenBrightness());
        }
        ((CircleImageView) findViewById(R.id.civ_gallery)).setImageBitmap(bitmap);
        refreshThumbnailLayout();
        // After a thumbnail is shown, hasGalleryThumbnail is false, which blocks showReviewPicture
        // until it is set again.
        hasGalleryThumbnail = false;

        if (!burstInProgress) {
            return;
        }
        // The countdown message is sent only while burstInProgress is set. It comes after 100 ms when
        // a watermark, a save, beauty, a filter or a sticker is active, and after 350 ms
        // otherwise.
        boolean shouldDelay = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_photo_watermark", false)
                || isSaving() || skinBeautyActive || filterActive || beautyActive;

        if (shouldDelay) {
            burstHandler.sendEmptyMessageDelayed(0, 100L);
        } else {
            burstHandler.sendEmptyMessageDelayed(0, 350L);
        }
    }

    // 显示图片模式
    public final void showReviewPicture(String filePath) {
        // The review screen opens only if review pictures or collage is on, no save is pending, a
        // thumbnail is flagged, and the third-party-photo flag is off. The effects panel rotation
        // is passed along so the picture is shown upright.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_review_pictures", false) && !collageEnabled) {
            return;
        }
        if (this.burstInProgress) {
            return;
        }
        if (this.hasGalleryThumbnail) {
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("deal_with_third_party_camera_photo", false)) {
                int rotation = this.effectsPanel.rotation;
                Intent intent = new Intent(this, CameraShowPictureActivity.class);
                intent.putExtra("saved_image_file", filePath);
                intent.putExtra("saved_image_rotation", rotation);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(androidx.appcompat.R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, 0);
            }
        }
    }

    // Pulses the gallery thumbnail while blink is on
    public final void setGalleryBlink(final boolean blink) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                final CircleImageView thumbnailImage = (CircleImageView) findViewById(R.id.civ_gallery);
                // While blinking, the gallery is disabled, and a white MULTIPLY tint moves between
                // alpha 200 and 63. Each half-cycle takes 500 ms and reverses, so one full pulse
                // lasts 1 s. The animator is built once and reused on later calls.
                if (blink) {
                    galleryEnabled = false;
                    if (galleryBlinkAnimator == null) {
                        galleryBlinkAnimator = ValueAnimator.ofInt(Color.argb(200, 255, 255, 255), Color.argb(63, 255, 255, 255));
                        galleryBlinkAnimator.setEvaluator(new ArgbEvaluator());
                        galleryBlinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        galleryBlinkAnimator.setRepeatMode(ValueAnimator.REVERSE);
                        galleryBlinkAnimator.setDuration(500L);
                    }
                    galleryBlinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public final void onAnimationUpdate(ValueAnimator animator) {
                            thumbnailImage.setColorFilter(((Integer) animator.getAnimatedValue()).intValue(), PorterDuff.Mode.MULTIPLY);
                        }
                    });
                    galleryBlinkAnimator.start();
                } else if (galleryBlinkAnimator != null) {
                    galleryEnabled = true;
                    galleryBlinkAnimator.cancel();
                }
                // Clears the tint in both branches. While the animator runs, its updates put the
                // tint back.
                thumbnailImage.setColorFilter(null);
            }
        });
    }

    // Picks the beauty preset for the current mode and camera
    public final void updateBeautyForCurrentMode() {
        // Preset codes: 10005 ends with level 0 (beauty off). 10003 uses the stored rear level and
        // 10002 the stored front level. While capture is locked, beauty is switched off and the
        // badge hidden.
        if (isCaptureLocked()) {
            applyBeautyPreset(10005);
            if (beautyBadge != null) {
                beautyBadge.setVisibility(View.INVISIBLE);
                return;
            }
        } else if (glRender != null) {
            // On the rear camera, beauty follows the stored rear level only when neither a sticker
            // nor a filter is active; otherwise it is off.
            if (!glRender.isFrontCamera) {
                isFirstLaunch = true;
                if (!beautyActive && !filterActive) {
                    applyBeautyPreset(10003);
                    return;
                }
                applyBeautyPreset(10005);
                return;
            }
            // On the front camera, devices below API 21 with under 2048 MB of RAM use the rear
            // level rather than the front one.
            if (Build.VERSION.SDK_INT < 21 && CameraApplication.totalRamMb < 2048L) {
                applyBeautyPreset(10003);
                return;
            }
            applyBeautyPreset(10002);
        }
    }

    public final void applyBeautyPreset(int preset) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Unknown codes, including 10005, fall through to level 0. 10004 gives 3 only on the front
        // camera and 0 on the rear. The stored front level defaults to 3 and the rear level to 0.
        int level = 0;
        int rearLevel = prefs.getInt("preference_rear_beauty_level", 0);
        int frontLevel = prefs.getInt("preference_front_beauty_level", 3);
        switch (preset) {
            case 10001:
            case 10003:
                level = rearLevel;
                break;
            case 10002:
                level = frontLevel;
                break;
            case 10004:
                if (glRender != null && glRender.isFrontCamera) {
                    level = 3;
                }
                break;
            default:
                break;
        }
        setBeautyLevel(level);
        // The off preset (beauty off while a filter or sticker is on, or capture is locked)
        // keeps the stored levels for the next restore.
        if (preset == 10005) {
            prefs.edit().putInt("preference_rear_beauty_level", rearLevel).putInt("preference_front_beauty_level", frontLevel).apply();
        }
    }

    public final void setBeautyLevel(int level) {
        // Every call resets these flags first, so the smoothSelected branches below always take
        // the "selected" path.
        smoothSelected = true;
        toneSelected = false;
        bigEyesSelected = false;
        faceliftSelected = false;
        // Level 0 switches beauty off. The badge is hidden only if no filter or sticker still
        // needs it.
        if (level == 0) {
            skinBeautyActive = false;
            if (beautyButton != null) {
                beautyButton.setImageResource(R.drawable.selector_beauty);
            }
            if (!filterActive && !beautyActive && beautyBadge != null) {
                beautyBadge.setVisibility(View.INVISIBLE);
            }
            this.beautyLevel = 0;
            if (smoothSelected) {
                skinIcon.setImageResource(R.drawable.ic_beauty_smooth_sel);
                skinLabel.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
            } else {
                skinIcon.setImageResource(R.drawable.ic_beauty_smooth);
                skinLabel.setTextColor(Color.WHITE);
            }
        } else {
            skinBeautyActive = true;
            if (beautyButton != null) {
                beautyButton.setImageResource(R.drawable.selector_beauty_slt);
            }
            if (beautyBadge != null) {
                beautyBadge.setVisibility(View.VISIBLE);
            }
            disableHdr();
            this.beautyLevel = level;
            if (smoothSelected) {
                skinIcon.setImageResource(R.drawable.ic_beauty_smooth_sel);
                skinLabel.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
            }
        }
        refreshBeautySelection();
        beautyPager.setCurrentItem(0);
        // The level is applied and saved only when a renderer exists. It is stored under the front
        // or rear key according to the active camera, so the two cameras keep separate levels.
        if (glRender != null) {
            glRender.setBeautyLevel(this, level);
            if (glRender.isFrontCamera) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_front_beauty_level", level).apply();
                return;
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_rear_beauty_level", level).apply();
        }
    }

    public final void clearFilter() {
        // Needs filterAdapter and glRender to be non-null. The list selection is moved to position
        // 1 and refreshed before the renderer is set to FilterType.NONE and the saved filter name
        // and type are cleared.
        FilterAdapter adapter = this.filterAdapter;
        adapter.selectedPosition = 1;
        adapter.notifyDataSetChanged();
        glRender.setFilter(FilterType.NONE);
        filterActive = false;
        filterButton.setImageResource(R.drawable.selector_filter);
        appliedFilterName = null;
        currentFilterType = null;
    }

    /**
     * Reset all effects
     */
    public final void resetEffects() {
        // Every effect manager must already exist, because none of them is null-checked. The
        // passthrough config is applied after the managers are reset so the renderer ends with no
        // effect.
        localEffectAdapter.clearSelection();
        onlineEffectAdapter.clearSelection();
        glassesEffectAdapter.clearSelection();
        scenesEffectAdapter.clearSelection();
        framesEffectAdapter.clearSelection();
        newEffectAdapter.clearSelection();
        summerEffectAdapter.clearSelection();
        downloadedEffectAdapter.clearSelection();
        applyFilterConfig(new EffectInfo("none", -1, "none", "passthrough"));
        beautyActive = false;
        stickerButton.setImageResource(R.drawable.selector_sticker);

        if (currentSticker != null) {
            currentSticker = null;
        }
        if (lastEffect != null) {
            lastEffect = null;
        }
        if (CameraApplication.stickerReset) {
            CameraApplication.stickerReset = false;
        }
        // The renderer may not exist yet, so only its effects are cleared here.
        if (glRender != null) {
            glRender.clearEffects();
        }
        // In video and slow-motion modes, the capture helper is refreshed after the reset.
        if (isVideoMode() || isNormalOrFastSpeed()) {
            localEffectAdapter.notifyDataSetChanged();
        }
    }
    public boolean pictureTaken;
    public boolean cameraOpened;
    ImageButton faceButton;
    boolean camera2Ready;
    LinearLayout focusRow;
    LinearLayout bsbExposureLayout;
    MarqueeTextView sceneModeLabel;
    MarqueeTextView whiteBalanceModeLabel;
    MarqueeTextView colorLabel;
    MarqueeTextView isoLabel;
    MarqueeTextView exposureLabel;
    MarqueeTextView focusLabel;
    RecyclerView sceneModeList;
    List<String> sceneItems;
    private SceneAdapter sceneAdapter;
    RecyclerView whiteBalanceModeList;
    private WhiteBalanceAdapter whiteBalanceAdapter;
    List<String> colorItems;
    private ColorAdapter colorAdapter;
    RecyclerView isoList;
    List<String> isoItems;
    private IsoAdapter isoAdapter;
    BubbleSeekBar bubbleExposureSeekBar;
    RecyclerView focusList;
    List<String> focusItems;
    private FocusAdapter focusAdapter;
    public OptionsPopup optionsPopup;
    public boolean captureRequested = false;
    public boolean switchRequested = false;
    public boolean thumbnailEnabled = false;

    final void resetAllOptions() {
        // Beauty and filter effects are reset only when they are active. The remaining effects are
        // always reset.
        if (beautyActive) {
            resetEffects();
        }
        if (filterActive) {
            clearFilter();
        }
        resetFaceliftAndEyes();
        // The tone level is stored as 0 before the beauty level is set to 0.
        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putInt("preference_beauty_tone_level", 0).apply();
        setBeautyLevel(0);
        beautyButton.setImageResource(R.drawable.selector_beauty);
        beautyBadge.setVisibility(View.INVISIBLE);

        summerEffectAdapter.clearSelection();
        downloadedEffectAdapter.clearSelection();
        newEffectAdapter.clearSelection();
        framesEffectAdapter.clearSelection();
        scenesEffectAdapter.clearSelection();
        glassesEffectAdapter.clearSelection();
    }

    public final boolean isSelfTimerRunning() {
        return this.timerCaptureState == 1;
    }

    public final void cancelSelfTimer() {
        if (isSelfTimerRunning()) {
            if (this.timerCaptureTask != null) {
                this.timerCaptureTask.cancel();
                this.timerCaptureTask = null;
            }
            this.timerCaptureState = 0;
        }
    }

    static Map<String, Integer> flashIconMap() {
        // Each call builds a new map. The torch mode uses the food torch icon.
        Map<String, Integer> hashMap = new HashMap<>();
        hashMap.put("flash_on", R.drawable.ic_flash_on);
        hashMap.put("flash_auto", R.drawable.ic_flash_auto);
        hashMap.put("flash_off", R.drawable.ic_flash_off);
        hashMap.put("flash_torch", R.drawable.ic_food_flash_torch);
        return hashMap;
    }

    public static String ratioOfPreviewSize(String res) {
        String[] wxh = res.split(" ");
        // The size is expected as width and height split by one space. Anything with fewer than
        // two parts falls back to "4x3".
        if (wxh.length < 2) {
            return "4x3";
        }
        // Integer.valueOf throws NumberFormatException on a part that is not a plain integer.
        // Parts after the second are ignored.
        int width = Integer.valueOf(wxh[0]);
        int height = Integer.valueOf(wxh[1]);
        // The ratio is width over height, matched within 0.05 of 1 and of the float value of 4/3.
        // "1440 1080" gives 1.333 and yields "4x3", "1920 1080" gives 1.778 and yields "fs", and
        // "1080 1440" gives 0.75 and also yields "fs".
        double ratio = (double) width / (double) height;
        if (Math.abs(ratio - 1.0d) < 0.05d) {
            return "1x1";
        }
        return Math.abs(ratio - 1.3333333730697632d) < 0.05d ? "4x3" : "fs";
    }

    public static String ratioOfVideoSize(String videoQuality) {
        if (videoQuality == null) {
            return "fs";
        }

        // This default height is kept only by the "video_size_1_1" branch, which gives 1440x1440.
        int height = 1440;
        int width;

        if (videoQuality.equals("video_size_uhd")) {
            height = 2160;
            width = 3840;
        } else if (videoQuality.equals("video_size_fhd")) {
            height = 1080;
            width = 1920;
        } else if (videoQuality.equals("video_size_1_1")) {
            width = 1440;
        } else if (videoQuality.equals("video_size_hd")) {
            height = 720;
            width = 1280;
        } else {
            // any other value, including "video_size_vga", falls back to 640x480
            width = 640;
            height = 480;
        }

        // Same thresholds as for preview sizes. UHD, FHD and HD are all about 1.778 and give "fs",
        // the square size gives "1x1", and 640x480 gives "4x3".
        double ratio = (double) width / (double) height;
        if (Math.abs(ratio - 1.0d) < 0.05d) {
            return "1x1";
        }
        return Math.abs(ratio - 1.3333333730697632d) < 0.05d ? "4x3" : "fs";
    }

    public final boolean isMoreMenuSelected() {
        // Returns false until moreButton is bound.
        if (moreButton == null) {
            return false;
        }

        return this.moreButton.isSelected();
    }

    public final boolean hasStickers() {
        if (stickerView != null) {
            // Returns false when the sticker view is missing or its bank is empty.
            return stickerView.getBank().size() != 0;
        } else {
            return false;
        }
    }

    private void scheduleGalleryHide() {
        this.galleryHideState = 1;

        // A TimerTask can be scheduled only once, so every call builds a new one.
        this.galleryHideTask = new TimerTask() {
            public final void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // stopGalleryHide nulls this field, so a run queued before the cancel
                        // skips the animation.
                        if (galleryHideTask != null) {
                            thumbnailView.startAnimation(AnimationUtils.loadAnimation(CameraMainActivity.this, R.anim.anim_gallery_scale_in));
                            // The listener goes on the animation just started, so the thumbnail
                            // becomes invisible only after the scale-in ends.
                            Animation animation = thumbnailView.getAnimation();
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                public void onAnimationStart(Animation animation) {
                                }

                                public void onAnimationEnd(Animation animation) {
                                    thumbnailView.setVisibility(View.INVISIBLE);
                                }

                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                        }
                    }
                });
            }
        };

        // The thumbnail hides 3000 ms after it is shown.
        this.galleryTimer.schedule(this.galleryHideTask, 3000);
    }

    public final void stopGalleryHide() {
        if (isGalleryHideActive()) {
            if (this.galleryHideTask != null) {
                this.galleryHideTask.cancel();
                this.galleryHideTask = null;
            }
            galleryHideState = 0;
        }
    }

    public final boolean isGalleryHideActive() {
        return this.galleryHideState == 1;
    }

    private void showGalleryReview() {
        // The review runs only when the thumbnail is enabled, a picture was taken or a review is
        // pending, and the picture-review preference is off. That preference defaults to false.
        if (thumbnailEnabled && (pictureTaken || galleryReviewPending)) {
            if (!PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("preference_review_pictures", false)) {
                galleryReviewPending = false;
                thumbnailView.setVisibility(View.VISIBLE);
                thumbnailView.startAnimation(AnimationUtils.loadAnimation(CameraMainActivity.this, R.anim.anim_gallery_scale_out));

                // Any earlier hide is cancelled first, so only the latest 3-second timer hides the
                // thumbnail.
                if (isGalleryHideActive()) {
                    stopGalleryHide();
                }

                scheduleGalleryHide();
            }
        }
    }

    public final boolean canUseCamera2() {
        // The Camera2 API exists only from API 21. Below that, or while camera2Ready is false,
        // this always returns false.
        if (Build.VERSION.SDK_INT < 21 || !camera2Ready) return false;
        return this.cameraSession.camera2Enabled;
    }

    /**
     * delay is in milliseconds until the hide task runs. The lock button is made invisible on show
     * as well as on hide.
     */
    private void showControls(long delay) {
        if (this.exposureSeekBar != null) {
            this.exposureSeekBar.setVisibility(View.VISIBLE);
            this.exposureIconStart.setVisibility(View.VISIBLE);
            this.exposureIconEnd.setVisibility(View.VISIBLE);
        }
        if (this.exposureLockButton != null) {
            this.exposureLockButton.setVisibility(View.INVISIBLE);
        }
        this.controlsState = 1;

        this.controlsHideTask = new TimerTask() {
            public final void run() {
                runOnUiThread(new Runnable() {
                    public final void run() {
                        // hideControls nulls this field, so a run queued before the cancel changes
                        // nothing.
                        if (controlsHideTask != null) {
                            CameraMainActivity.markControlsHidden(CameraMainActivity.this);
                            if (exposureSeekBar != null) {
                                CameraMainActivity.this.exposureSeekBar.setVisibility(View.INVISIBLE);
                                CameraMainActivity.this.exposureIconStart.setVisibility(View.INVISIBLE);
                                CameraMainActivity.this.exposureIconEnd.setVisibility(View.INVISIBLE);
                            }
                            if (exposureLockButton != null) {
                                CameraMainActivity.this.exposureLockButton.setVisibility(View.INVISIBLE);
                            }

                        }
                    }
                });
            }
        };

        this.controlsTimer.schedule(this.controlsHideTask, delay);
    }

    public final boolean isControlsVisible() {
        return this.controlsState == 1;
    }

    public final void hideControls() {
        if (isControlsVisible()) {
            if (this.controlsHideTask != null) {
                this.controlsHideTask.cancel();
                this.controlsHideTask = null;
            }
            this.controlsState = 0;

            this.exposureSeekBar.setVisibility(View.INVISIBLE);
            this.exposureIconStart.setVisibility(View.INVISIBLE);
            this.exposureIconEnd.setVisibility(View.INVISIBLE);
            this.exposureLockButton.isSelected();
            this.exposureLockButton.setVisibility(View.INVISIBLE);

        }
    }

    public final boolean isHintHideScheduled() {
        return this.focusHideState == 1;
    }

    /**
     * The task must be fresh. Timer.schedule throws IllegalStateException for a task already
     * scheduled or cancelled. A pending task is cancelled first, so at most one waits its 3000 ms
     * on focusHideTimer.
     */
    public final void scheduleHideTask(TimerTask task) {
        if (isHintHideScheduled()) {
            cancelScheduledHide();
        }
        this.focusHideState = 1;
        this.focusHideTask = task;
        this.focusHideTimer.schedule(this.focusHideTask, 3000);
    }

    public final void cancelScheduledHide() {
        if (isHintHideScheduled()) {
            if (this.focusHideTask != null) {
                this.focusHideTask.cancel();
                this.focusHideTask = null;
            }
            this.focusHideState = 0;
        }
    }

    final void disableProMode() {
        this.proModeOn = false;

        MobclickAgent.onEvent(this, "main_click_pro_off");
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);
        ((RelativeLayout) findViewById(R.id.pro_mode)).setVisibility(View.INVISIBLE);
        optionsPopup.dismiss();
        beautyButton.setVisibility(View.VISIBLE);

        // In mode 1 the collage and ratio buttons stay hidden.
        if (IndicatorState.getCurrentIndex() != 1) {
            this.collageButton.setVisibility(View.VISIBLE);
            this.ratioButton.setVisibility(View.VISIBLE);
        }

        this.filterButton.setVisibility(View.VISIBLE);
        this.stickerButton.setVisibility(View.VISIBLE);

        // In mode 2 effectButtonBar stays hidden.
        if (IndicatorState.getCurrentIndex() != 2) {
            effectButtonBar.setVisibility(View.VISIBLE);
        }

        this.bottomBar.setVisibility(View.GONE);

        // On the front camera the flash is made clickable again and reset to off.
        if (glRender != null && glRender.isFrontCamera) {
            this.frontFlashButton.setClickable(true);
            this.frontFlashButton.setImageResource(R.drawable.ic_flash_off);
            this.frontFlashModeKey = "front_flash_off";
        }

        resetOptionPanels();

        // The front camera's beauty level comes back from its preference, default 3, after the
        // panels are reset.
        if (glRender != null && glRender.isFrontCamera) {
            setBeautyLevel(defaultSharedPreferences.getInt("preference_front_beauty_level", 3));
        }

        // Slot 11 of settingStates records the pro state.
        settingStates.set(11, "pro_off");

        this.settingsMenuAdapter.notifyDataSetChanged();
    }

    final void enableProMode() {
        this.proModeOn = true;

        MobclickAgent.onEvent(this, "main_click_pro");

        // Night mode is switched off before pro mode starts. Slot 10 is forced to "night_off" and
        // slot 11 to "pro_on" either way.
        if (settingStates.get(10).equals("night_on")) {
            toggleNightMode();
        }

        settingStates.set(10, "night_off");
        settingStates.set(11, "pro_on");

        this.settingsMenuAdapter.notifyDataSetChanged();

        final TextView textView = (TextView) findViewById(R.id.tv_pro_mode);
        textView.setText(getResources().getString(R.string.pro_mode));

        // Food mode, active or pending, is turned off when pro mode starts.
        if (isFoodModeEnabled()) {
            disableFoodMode();
        }

        this.hasPendingStop = false;
        this.hasPendingStart = false;

        // The rest of the setup waits 100 ms on the decor view's queue, so it runs on the UI
        // thread after the state changes above.
        getWindow().getDecorView().postDelayed(new Runnable() {
            public void run() {

                final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);

                resetAllOptions();
                optionsPopup.dismiss();


                // On the front camera the flash is disabled in pro mode and gets a placeholder
                // icon. Exposure is reset first if the flash was selected.
                if (glRender != null && glRender.isFrontCamera) {
                    if (frontFlashButton.isSelected()) {
                        resetExposure();
                    }
                    frontFlashButton.setClickable(false);
                    frontFlashButton.setImageResource(R.drawable.ic_flash_useless);
                }
                String sceneValue = defaultSharedPreferences.getString("preference_scene", "auto");
                String whiteBalanceValue = defaultSharedPreferences.getString("preference_white_balance", "auto");
                String colorValue = defaultSharedPreferences.getString("preference_color", "none");
                String isoValue = defaultSharedPreferences.getString("preference_iso", "auto");
                // Stored focus modes carry the 11-character "focus_mode_" prefix that is cut off
                // below, so "focus_mode_auto" shows as "auto". A stored value shorter than 11
                // characters throws StringIndexOutOfBoundsException.
                String focusModeValue = defaultSharedPreferences.getString("preference_focus_mode", "focus_mode_auto");
                sceneModeLabel.setText(DisplayNameUtil.getDisplayName(sceneValue));
                whiteBalanceModeLabel.setText(DisplayNameUtil.getDisplayName(whiteBalanceValue));
                // The value "none" is shown under the name "standard".
                if (colorValue.equals("none")) {
                    colorValue = "standard";
                }
                colorLabel.setText(DisplayNameUtil.getDisplayName(colorValue));
                isoLabel.setText(DisplayNameUtil.getDisplayName(isoValue));
                exposureLabel.setText("0");
                // drop the "focus_mode_" prefix
                focusLabel.setText(DisplayNameUtil.getDisplayName(focusModeValue.substring(11, focusModeValue.length())));

                try {
                    if (cameraSession != null) {
                        List<String> isoModes = cameraSession.supportedIsoValues;
                        if (isoModes != null) {
                            // Each list is filled only while it is empty. Entering pro mode again
                            // adds no duplicates, and a later change in the supported modes is not
                            // reread.
                            if (isoItems.size() == 0) {
                                for (String entry : isoModes) {
                                    isoItems.add(entry);
                                }
                                isoAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // The ISO row is hidden when the camera reports no ISO list or reading
                            // it throws.
                            isoLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    isoLayout.setVisibility(View.GONE);
                }


                List<String> sceneModes = cameraSession.supportedSceneModes;
                if (sceneModes != null) {
                    if (sceneItems.size() == 0) {
                        for (String item : sceneModes) {
                            // Only modes the adapter has an entry for in labelsByValue are listed. Any
                            // other reported mode is dropped.
                            if (sceneAdapter.labelsByValue.containsKey(item)) {
                                sceneItems.add(item);
                            }
                        }
                        sceneAdapter.notifyDataSetChanged();
                    }
                } else {
                    // No supported scene list hides the row.
                    sceneRow.setVisibility(View.GONE);
                }


                List<String> whiteBalanceModes = cameraSession.supportedWhiteBalances;
                if (whiteBalanceModes != null) {
                    if (whiteBalanceItems.size() == 0) {
                        for (String item : whiteBalanceModes) {
                            if (whiteBalanceAdapter.labelsByValue.containsKey(item)) {
                                whiteBalanceItems.add(item);
                            }
                        }
                        whiteBalanceAdapter.notifyDataSetChanged();
                    }
                } else {
                    whiteBalanceRow.setVisibility(View.GONE);
                }


                List<String> effectModes = cameraSession.supportedColorEffects;
                if (effectModes != null) {
                    if (colorItems.size() == 0) {
                        for (String item : effectModes) {
                            if (colorAdapter.labelsByValue.containsKey(item)) {
                                colorItems.add(item);
                            }
                        }
                        colorAdapter.notifyDataSetChanged();
                    }
                } else {
                    colorLayout.setVisibility(View.GONE);
                }

                if (glRender != null) {
                    // The effect row is shown only for the rear camera, and it is left unchanged
                    // when glRender is null.
                    if (glRender.isFrontCamera) {
                        focusRow.setVisibility(View.GONE);
                    } else {
                        focusRow.setVisibility(View.VISIBLE);
                    }
                }

                refreshOptionLists(CameraMainActivity.this);


                List<String> focusModes = cameraSession.supportedFocusModes;
                if (focusModes != null && focusItems.size() == 0) {
                    for (String item : focusModes) {
                        if (focusAdapter.labelsByValue.containsKey(item)) {
                            focusItems.add(item);
                        }
                    }
                    focusAdapter.notifyDataSetChanged();
                }

                setBeautyLevel(0);
                isFirstLaunch = true;

                // Stickers on screen are cleared when pro mode starts.
                if (hasStickers()) {
                    stickerView.removeAllStickers();
                }

            }
        }, 100L);
    }

    /**
     * All six option panels collapse, along with the hint, corner icon and focus indicator.
     */
    public final void resetOptionPanels() {
        resetIsoPanel();
        resetScenePanel();
        resetColorPanel();
        resetWhiteBalancePanel();
        resetExposurePanel();
        resetFocusPanel();
        this.hintText.setVisibility(View.INVISIBLE);
        this.cornerIcon.setVisibility(View.INVISIBLE);
        this.focusIndicatorView.setVisibility(View.INVISIBLE);
    }

    public final void resetIsoPanel() {
        this.isoLayout.setSelected(false);
        this.isoButton.setImageResource(R.drawable.ic_iso);
        this.isoList.setVisibility(View.INVISIBLE);
        this.isoLabel.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.pro_label_unselected));
    }

    public final void resetScenePanel() {
        this.sceneRow.setSelected(false);
        this.sceneButton.setImageResource(R.drawable.ic_scene);
        this.sceneModeList.setVisibility(View.INVISIBLE);
        this.sceneModeLabel.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.pro_label_unselected));
    }

    public final void resetColorPanel() {
        this.colorLayout.setSelected(false);
        this.colorEffectButton.setImageResource(R.drawable.ic_color);
        this.colorList.setVisibility(View.INVISIBLE);
        this.colorLabel.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.pro_label_unselected));
    }

    public final void resetWhiteBalancePanel() {
        this.whiteBalanceRow.setSelected(false);
        this.whiteBalanceButton.setImageResource(R.drawable.ic_white_balance);
        this.whiteBalanceModeList.setVisibility(View.INVISIBLE);
        this.whiteBalanceModeLabel.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.pro_label_unselected));
    }

    public final void resetExposurePanel() {
        this.exposureLayout.setSelected(false);
        this.exposureButton.setImageResource(R.drawable.ic_exposure_btn);
        this.bubbleExposureSeekBar.setVisibility(View.INVISIBLE);
        this.bsbExposureLayout.setVisibility(View.INVISIBLE);
        this.exposureLabel.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.pro_label_unselected));
    }

    public final void resetFocusPanel() {
        this.focusRow.setSelected(false);
        this.focusButton.setImageResource(R.drawable.ic_focus);
        this.focusList.setVisibility(View.INVISIBLE);
        this.focusLabel.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.pro_label_unselected));
    }

    public static boolean isServiceRunning(Context context, String serviceClassName) {
        try {
            // Up to 1000 services are checked by their full class name, and any exception gives
            // false. On Android 8.0 and later this list holds only the caller's own services.
            List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(1000);
            if (runningServices.size() <= 0) {
                return false;
            }
            int size = runningServices.size();
            for (int i = 0; i < size; i++) {
                if (runningServices.get(i).service.getClassName().toString().equals(serviceClassName)) {
                    return true;
                }
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }


    public final boolean isHdrOn() {
        // settingStates slots read here: 1 is HDR, 5 is vignette, 6 is tilt. Slot 6 holds one tilt
        // value, so isTiltShiftOn and isTiltLineShift are never both true.
        return settingStates.get(1).equals("hdr_on");
    }

    public final boolean isVignetteOn() {
        return settingStates.get(5).equals("vignette_on");
    }

    public final boolean isTiltShiftOn() {
        return settingStates.get(6).equals("tilt_shift_on");
    }


    public final boolean isTiltLineShift() {
        return settingStates.get(6).equals("tilt_line_shift");
    }

    public final boolean isFoodModeEnabled() {
        // A pending food mode counts as enabled.
        return this.foodModeActive || this.foodModePending;
    }
    String fastClickKey;
    Bitmap blurredBitmap;
    private boolean squareRatioApplied;
    private boolean fullScreenRatioApplied;
    private AnimatorSet fourThreeToSquareAnimator;
    private AnimatorSet fullToSquareAnimator;
    private AnimatorSet squareRefreshAnimator;
    private AnimatorSet fullToFourThreeAnimator;
    private AnimatorSet squareToFourThreeAnimator;
    private AnimatorSet fourThreeRefreshAnimator;
    boolean noiseReductionSuspended;
    LinearLayout proToolbarLayout;

    final void resetCameraState() {
        // These flags are static, so the reset affects every instance of this activity, not just
        // this one.
        recordPauseEnabled = false;
        recordingPaused = false;
        if (switchCameraButton != null)
            switchCameraButton.setImageResource(R.drawable.selector_switch_camera);
        // The flash icon is only touched for the back camera. Any exception while reading
        // glRender.flashOn or setting the icon is ignored, and the rest of the reset still runs.
        if (isBackCamera()) {
            try {
                if (glRender.flashOn)
                    frontFlashButton.setImageResource(R.drawable.ic_flash_off);
            } catch (Exception e) {
            }
        }
        // The save folder is created at most once: the preference is cleared even when mkdirs()
        // returns false. Later resets never recreate the folder here.
        if (PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("first_create_folder", true)) {
            File folder = new File(ActivityHelper.getSaveFolder(helper.getSavePath()).getAbsolutePath());
            if (!folder.exists()) {
                folder.mkdirs();
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("first_create_folder", false).apply();
        }
        resetZoomLensIcons();
        ((RelativeLayout) findViewById(R.id.pro_mode)).animate().alpha(0.0f).setDuration(0).start();
        horizontalScrollLayout.animate().alpha(0.0f).setDuration(0).start();
        proToolbarLayout.animate().alpha(0.0f).setDuration(0).start();
        if (maskView == null) {
            maskView = findViewById(R.id.mask_view);
        }
        // The capture is queued with runOnGLThread, and the view changes are posted back with
        // runOnUiThread. Android views may only be touched from the UI thread.
        glRender.runOnGlThread(new Runnable() {
            @Override
            public final void run() {
                // The frame is grabbed and blurred at most once while bitmapCaptured stays true.
                // Later resets only show the mask again.
                if (!bitmapCaptured) {
                    glRender.prepareCapture();
                    lastBitmap = glRender.takeSnapshot();
                    blurredBitmap = BlurUtil.blur(lastBitmap, 5);
                    Message message = Message.obtain();
                    message.what = 2;
                    // The handler message is sent before bitmapCaptured is set, and the handler
                    // may run before this runnable finishes.
                    cameraHandler.sendMessage(message);
                    bitmapCaptured = true;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (noiseReductionOn) {
                            noiseReductionSuspended = true;
                            disableNoiseReduction();
                        }
                        // maskView was looked up on the UI thread before this was queued. That
                        // lookup only happens when it is still null, so it is never null here.
                        maskView.setAlpha(1.0f);
                        maskView.setVisibility(View.VISIBLE);
                    }
                });

            }
        });
    }


    /**
     * The collage UI is only reset when collage mode is on. The handler message below is sent on
     * every call, even when collage mode was already off.
     */
    public final void exitCollageMode() {
        if (collageEnabled) {
            collageIndicator.setVisibility(View.GONE);
            collageEnabled = false;
            cameraSession.setCollageMode(0);
            if (autoCollageButton != null) {
                autoCollageButton.setVisibility(View.INVISIBLE);
            }
            // The fragment or its view may not exist yet. In that case only the mode flag, the
            // controller and the indicator are reset.
            Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_collage);
            if (fragment != null) {
                View fragmentView = fragment.getView();
                if (fragmentView != null) {
                    ImageButton modeButton1x1 = (ImageButton) fragmentView.findViewById(R.id.ib_ratio_1x1);
                    ImageButton modeButton1x2 = (ImageButton) fragmentView.findViewById(R.id.ib_collage_1x2);
                    ImageButton modeButton2x1 = (ImageButton) fragmentView.findViewById(R.id.ib_collage_2x1);
                    ImageButton modeButton2x2= (ImageButton) fragmentView.findViewById(R.id.ib_collage_2x2);
                    ImageButton modeButton1x3 = (ImageButton) fragmentView.findViewById(R.id.ib_collage_1x3);
                    ImageButton modeButton3x1 = (ImageButton) fragmentView.findViewById(R.id.ib_collage_3x1);
                    ImageButton modeButton3x3 = (ImageButton) fragmentView.findViewById(R.id.ib_collage_3x3);
                    modeButton1x1.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ratio_1x1);
                    modeButton1x2.setImageResource(R.drawable.collage_1x2);
                    modeButton2x1.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.collage_2x1);
                    modeButton2x2.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.collage_2x2);
                    modeButton1x3.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.collage_1x3);
                    modeButton3x1.setImageResource(R.drawable.collage_3x1);
                    modeButton3x3.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.collage_3x3);
                }
            }
        }
        // Any exception while sending, for example a null cameraHandler, is ignored, so exiting
        // collage mode never fails here.
        try {
            Message message = Message.obtain();
            message.what = 1;
            cameraHandler.sendMessage(message);
        } catch (Exception e) {
        }
    }

    // Positions the top and bottom masks around the preview for "1x1", "4x3" or any other (full screen) ratio.
    void updateMaskForRatio(String ratio) {
        View topMask = findViewById(R.id.mask_square1);
        View bottomMask = findViewById(R.id.mask_square2);
        View indicatorLayout = findViewById(R.id.indicator_layout);
        View beautyButton = findViewById(R.id.ib_beauty);
        View civ_gallery = findViewById(R.id.civ_gallery);
        View top_bar = findViewById(R.id.top_bar);
        int height = top_bar.getHeight();
        int screenWidth = ScreenUtil.getScreenWidth();
        int screenHeight = ScreenUtil.getScreenHeight();
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topMask.getLayoutParams();
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomMask.getLayoutParams();
        int bottomSpace;
        ObjectAnimator topAnimator;
        ObjectAnimator bottomAnimator;
        // The three flags fourThreeRatioApplied, fullScreenRatioApplied and squareRatioApplied together record
        // which ratio was applied last. Exactly one is true at a time: fourThreeRatioApplied after
        // "4x3" (and at start), fullScreenRatioApplied after full screen, squareRatioApplied after "1x1".
        // Each branch picks its animator from that flag and then moves the flag to the new ratio.
        // Keep those updates in step, or the wrong animator plays.
        if (ratio.equals("1x1")) {
            if (fourThreeRatioApplied) {
                // The controls need room for the beauty button plus half the gallery thumbnail,
                // doubled. The top bar is reserved above the preview only when that space fits
                // below the 4:3 preview.
                int controlsHeight = (beautyButton.getHeight() + (civ_gallery.getHeight() / 2)) * 2;
                int previewHeight = ((screenWidth * 4) / 3);
                if (controlsHeight < (screenHeight - previewHeight) - height) {
                    topMask.setVisibility(View.VISIBLE);
                    bottomMask.setVisibility(View.VISIBLE);
                    topParams.topMargin = 0;
                    // Worked example on a 1080x2340 screen with a 150 px top bar: previewHeight =
                    // 1440, so the top mask is (1440 - 1080) / 2 + 150 = 330. The bottom mask then
                    // starts at 330 + 1080 = 1410 and is 930 high, leaving a 1080x1080 square
                    // between them. Both divisions are integer divisions and truncate.
                    topParams.height = ((previewHeight - screenWidth) / 2) + height;
                    topMask.setLayoutParams(topParams);
                    bottomParams.topMargin = topParams.height + screenWidth;
                    bottomParams.height = screenHeight - bottomParams.topMargin;
                    bottomMask.setLayoutParams(bottomParams);
                    // getHeight() still returns the size from the last layout pass, because
                    // setLayoutParams only requests a new layout. So the slide starts one old mask
                    // height off screen, not the new one.
                    topAnimator = ObjectAnimator.ofFloat(topMask, "translationY", new float[]{(float) (-topMask.getHeight()), 0.0f});
                    bottomAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[]{(float) bottomMask.getHeight(), 0.0f});
                    // Moving from 4x3 to square animates over 80 ms. The refresh branches below
                    // use 0 ms, so applying the same ratio again snaps the masks into place.
                    (fourThreeToSquareAnimator = new AnimatorSet()).setDuration(80);
                    fourThreeToSquareAnimator.play(topAnimator).with(bottomAnimator);
                    fourThreeToSquareAnimator.start();
                } else {
                    topMask.setVisibility(View.VISIBLE);
                    bottomMask.setVisibility(View.VISIBLE);
                    topParams.topMargin = 0;
                    // Here the top bar is not reserved. The square is centred inside a 4:3 area
                    // that starts at y = 0.
                    topParams.height = (previewHeight - screenWidth) / 2;
                    topMask.setLayoutParams(topParams);
                    bottomParams.topMargin = topParams.height + screenWidth;
                    bottomParams.height = screenHeight - bottomParams.topMargin;
                    bottomMask.setLayoutParams(bottomParams);
                    topAnimator = ObjectAnimator.ofFloat(topMask, "translationY", new float[]{(float) (-topMask.getHeight()), 0.0f});
                    bottomAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[]{(float) bottomMask.getHeight(), 0.0f});
                    (fourThreeToSquareAnimator = new AnimatorSet()).setDuration(80);
                    fourThreeToSquareAnimator.play(topAnimator).with(bottomAnimator);
                    fourThreeToSquareAnimator.start();
                }
                // Marks the previous ratio as no longer 4x3. squareRatioApplied is set below for every
                // "1x1" call.
                fourThreeRatioApplied = false;
            } else if(fullScreenRatioApplied) {
                int controlsHeight = (beautyButton.getHeight() + (civ_gallery.getHeight() / 2)) * 2;
                int previewHeight = ((screenWidth * 4) / 3);
                if (controlsHeight < (screenHeight - previewHeight) - height) {
                    topMask.setVisibility(View.VISIBLE);
                    bottomMask.setVisibility(View.VISIBLE);
                    topParams.topMargin = 0;
                    topParams.height = ((previewHeight - screenWidth) / 2) + height;
                    topMask.setLayoutParams(topParams);
                    bottomParams.topMargin = topParams.height + screenWidth;
                    bottomParams.height = screenHeight - bottomParams.topMargin;
                    bottomMask.setLayoutParams(bottomParams);
                    topAnimator = ObjectAnimator.ofFloat(topMask, "translationY", new float[]{(float) (-topMask.getHeight()), 0.0f});
                    bottomAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[]{(float) bottomMask.getHeight(), 0.0f});
                    (fullToSquareAnimator = new AnimatorSet()).setDuration(80);
                    fullToSquareAnimator.play(topAnimator).with(bottomAnimator);
                    fullToSquareAnimator.start();
                } else {
                    topMask.setVisibility(View.VISIBLE);
                    bottomMask.setVisibility(View.VISIBLE);
                    topParams.topMargin = 0;
                    topParams.height = (previewHeight - screenWidth) / 2;
                    topMask.setLayoutParams(topParams);
                    bottomParams.topMargin = topParams.height + screenWidth;
                    bottomParams.height = screenHeight - bottomParams.topMargin;
                    bottomMask.setLayoutParams(bottomParams);
                    topAnimator = ObjectAnimator.ofFloat(topMask, "translationY", new float[]{(float) (-topMask.getHeight()), 0.0f});
                    bottomAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[]{(float) bottomMask.getHeight(), 0.0f});
                    (fullToSquareAnimator = new AnimatorSet()).setDuration(80);
                    fullToSquareAnimator.play(topAnimator).with(bottomAnimator);
                    fullToSquareAnimator.start();
                }
                fullScreenRatioApplied = false;
            }else{
                int controlsHeight = (beautyButton.getHeight() + (civ_gallery.getHeight() / 2)) * 2;
                int previewHeight = ((screenWidth * 4) / 3);
                if (controlsHeight < (screenHeight - previewHeight) - height) {
                    topMask.setVisibility(View.VISIBLE);
                    bottomMask.setVisibility(View.VISIBLE);
                    topParams.topMargin = 0;
                    topParams.height = ((previewHeight - screenWidth) / 2) + height;
                    topMask.setLayoutParams(topParams);
                    bottomParams.topMargin = topParams.height + screenWidth;
                    bottomParams.height = screenHeight - bottomParams.topMargin;
                    bottomMask.setLayoutParams(bottomParams);
                    topAnimator = ObjectAnimator.ofFloat(topMask, "translationY", new float[]{(float) (-topMask.getHeight()), 0.0f});
                    bottomAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[]{(float) bottomMask.getHeight(), 0.0f});
                    // Same ratio applied again: the layout is recomputed and the masks are placed
                    // at once.
                    (squareRefreshAnimator = new AnimatorSet()).setDuration(0);
                    squareRefreshAnimator.play(topAnimator).with(bottomAnimator);
                    squareRefreshAnimator.start();
                } else {
                    topMask.setVisibility(View.VISIBLE);
                    bottomMask.setVisibility(View.VISIBLE);
                    topParams.topMargin = 0;
                    topParams.height = (previewHeight - screenWidth) / 2;
                    topMask.setLayoutParams(topParams);
                    bottomParams.topMargin = topParams.height + screenWidth;
                    bottomParams.height = screenHeight - bottomParams.topMargin;
                    bottomMask.setLayoutParams(bottomParams);
                    topAnimator = ObjectAnimator.ofFloat(topMask, "translationY", new float[]{(float) (-topMask.getHeight()), 0.0f});
                    bottomAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[]{(float) bottomMask.getHeight(), 0.0f});
                    (squareRefreshAnimator = new AnimatorSet()).setDuration(0);
                    squareRefreshAnimator.play(topAnimator).with(bottomAnimator);
                    squareRefreshAnimator.start();
                }
            }
            // Records "1x1" as the last ratio for the next call.
            squareRatioApplied = true;
            return;
        }
        if (ratio.equals("4x3")) {
            if (fullScreenRatioApplied) {
                int controlsHeight = (beautyButton.getHeight() + (civ_gallery.getHeight() / 2)) * 2;
                int previewHeight = ((screenWidth * 4) / 3);
                bottomSpace = screenHeight - previewHeight;
                if (controlsHeight < bottomSpace - height) {
                    topMask.setVisibility(View.VISIBLE);
                    bottomMask.setVisibility(View.VISIBLE);
                    topParams.topMargin = 0;
                    // With room for the controls, the top mask covers exactly the top bar. The 4:3
                    // preview then runs from the top bar height down to height + previewHeight.
                    // Example (1080x2340, bar 150): the bottom mask starts at 1590 and is 750
                    // high.
                    topParams.height = height;
                    topMask.setLayoutParams(topParams);
                    bottomParams.topMargin = height + previewHeight;
                    bottomParams.height = screenHeight - bottomParams.topMargin;
                    bottomMask.setLayoutParams(bottomParams);
                    topAnimator = ObjectAnimator.ofFloat(topMask, "translationY", new float[]{(float) (-topMask.getHeight()), 0.0f});
                    bottomAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[]{(float) bottomMask.getHeight(), 0.0f});
                    (fullToFourThreeAnimator = new AnimatorSet()).setDuration(80);
                    fullToFourThreeAnimator.play(topAnimator).with(bottomAnimator);
                    fullToFourThreeAnimator.start();
                } else {
                    topMask.setVisibility(View.VISIBLE);
                    bottomMask.setVisibility(View.VISIBLE);
                    topParams.topMargin = 0;
                    // Without that room, the preview starts at y = 0 and the top mask collapses to
                    // zero height. The bottom mask takes all of screenHeight - previewHeight,
                    // which is 900 in the example above.
                    topParams.height = 0;
                    topMask.setLayoutParams(topParams);
                    bottomParams.topMargin = previewHeight;
                    bottomParams.height = bottomSpace;
                    bottomMask.setLayoutParams(bottomParams);
                    topAnimator = ObjectAnimator.ofFloat(topMask, "translationY", new float[]{(float) (-topMask.getHeight()), 0.0f});
                    bottomAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[]{(float) bottomMask.getHeight(), 0.0f});
                    (fullToFourThreeAnimator = new AnimatorSet()).setDuration(80);
                    fullToFourThreeAnimator.play(topAnimator).with(bottomAnimator);
                    fullToFourThreeAnimator.start();
                }
                fullScreenRatioApplied = false;
            } else if (squareRatioApplied) {
                int controlsHeight = (beautyButton.getHeight() + (civ_gallery.getHeight() / 2)) * 2;
                int previewHeight = ((screenWidth * 4) / 3);
                bottomSpace = screenHeight - previewHeight;
                if (controlsHeight < bottomSpace - height) {
                    topMask.setVisibility(View.VISIBLE);
                    bottomMask.setVisibility(View.VISIBLE);
                    topParams.topMargin = 0;
                    topParams.height = height;
                    topMask.setLayoutParams(topParams);
                    bottomParams.topMargin = height + previewHeight;
                    bottomParams.height = screenHeight - bottomParams.topMargin;
                    bottomMask.setLayoutParams(bottomParams);
                    topAnimator = ObjectAnimator.ofFloat(topMask, "translationY", new float[]{(float) (-topMask.getHeight()), 0.0f});
                    bottomAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[]{(float) bottomMask.getHeight(), 0.0f});
                    // Leaving square for 4x3 uses 0 ms, unlike the 80 ms used when coming from
                    // full screen.
                    (squareToFourThreeAnimator = new AnimatorSet()).setDuration(0);
                    squareToFourThreeAnimator.play(topAnimator).with(bottomAnimator);
                    squareToFourThreeAnimator.start();
                } else {
                    top_bar.setBackgroundColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.top_bar_background));
                    topMask.setVisibility(View.VISIBLE);
                    bottomMask.setVisibility(View.VISIBLE);
                    topParams.topMargin = 0;
                    topParams.height = 0;
                    topMask.setLayoutParams(topParams);
                    bottomParams.topMargin = previewHeight;
                    bottomParams.height = bottomSpace;
                    bottomMask.setLayoutParams(bottomParams);
                    topAnimator = ObjectAnimator.ofFloat(topMask, "translationY", new float[]{(float) (-topMask.getHeight()), 0.0f});
                    bottomAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[]{(float) bottomMask.getHeight(), 0.0f});
                    (squareToFourThreeAnimator = new AnimatorSet()).setDuration(0);
                    squareToFourThreeAnimator.play(topAnimator).with(bottomAnimator);
                    squareToFourThreeAnimator.start();
                }
                squareRatioApplied = false;
            } else {
                int controlsHeight = (beautyButton.getHeight() + (civ_gallery.getHeight() / 2)) * 2;
                int previewHeight = ((screenWidth * 4) / 3);
                bottomSpace = screenHeight - previewHeight;
                if (controlsHeight < bottomSpace - height) {
                    topMask.setVisibility(View.VISIBLE);
                    bottomMask.setVisibility(View.VISIBLE);
                    topParams.topMargin = 0;
                    topParams.height = height;
                    topMask.setLayoutParams(topParams);
                    bottomParams.topMargin = height + previewHeight;
                    bottomParams.height = screenHeight - bottomParams.topMargin;
                    bottomMask.setLayoutParams(bottomParams);
                    topAnimator = ObjectAnimator.ofFloat(topMask, "translationY", new float[]{(float) (-topMask.getHeight()), 0.0f});
                    bottomAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[]{(float) bottomMask.getHeight(), 0.0f});
                    (fourThreeRefreshAnimator = new AnimatorSet()).setDuration(0);
                    fourThreeRefreshAnimator.play(topAnimator).with(bottomAnimator);
                    fourThreeRefreshAnimator.start();
                } else {
                    topMask.setVisibility(View.VISIBLE);
                    bottomMask.setVisibility(View.VISIBLE);
                    topParams.topMargin = 0;
                    topParams.height = 0;
                    topMask.setLayoutParams(topParams);
                    bottomParams.topMargin = previewHeight;
                    bottomParams.height = bottomSpace;
                    bottomMask.setLayoutParams(bottomParams);
                    topAnimator = ObjectAnimator.ofFloat(topMask, "translationY", new float[]{(float) (-topMask.getHeight()), 0.0f});
                    bottomAnimator = ObjectAnimator.ofFloat(bottomMask, "translationY", new float[]{(float) bottomMask.getHeight(), 0.0f});
                    (fourThreeRefreshAnimator = new AnimatorSet()).setDuration(0);
                    fourThreeRefreshAnimator.play(topAnimator).with(bottomAnimator);
                    fourThreeRefreshAnimator.start();
                }
            }
            // Records "4x3" as the last ratio. The next "1x1" call then takes the
            // fourThreeToSquare path.
            fourThreeRatioApplied = true;
            return;
        }
        // Any ratio other than "1x1" or "4x3" is treated as full screen: both masks are removed
        // from layout and only the flags differ between these branches.
        if (fourThreeRatioApplied) {
            topMask.setVisibility(View.GONE);
            bottomMask.setVisibility(View.GONE);
            top_bar.setBackgroundColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.top_bar_background));
            indicatorLayout.setBackgroundColor(0x2059524D);
            fourThreeRatioApplied = false;
        } else if (squareRatioApplied) {
            topMask.setVisibility(View.GONE);
            bottomMask.setVisibility(View.GONE);
            top_bar.setBackgroundColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.top_bar_background));
            indicatorLayout.setBackgroundColor(0x2059524D);
            squareRatioApplied = false;
        } else {
            topMask.setVisibility(View.GONE);
            bottomMask.setVisibility(View.GONE);
            top_bar.setBackgroundColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.top_bar_background));
            indicatorLayout.setBackgroundColor(0x2059524D);
        }
        // Records full screen as the last ratio. This is set on every full-screen call, including
        // repeated ones.
        fullScreenRatioApplied = true;
    }
    private ImageView faceliftIcon;
    private ImageView bigEyesIcon;
    private TextView toneLabel;
    private TextView faceliftLabel;
    private TextView bigEyesLabel;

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
                    disableHdr();
                }
                collageEnabled = true;
                // Tags map to modes as 1x2→1, 2x1→2, 2x2→3, 1x3→4, 3x1→5, 3x3→6. An unknown tag
                // changes neither controller's mode, but collage is still marked enabled and the
                // indicator is still shown.
                switch (layout) {
                    case "1x2":
                        if (collageEnabled)
                            cameraSession.setCollageMode(1);
                        collageController.setCollageMode(1);
                        break;
                    case "2x1":
                        if (collageEnabled)
                            cameraSession.setCollageMode(2);
                        collageController.setCollageMode(2);
                        break;
                    case "2x2":
                        if (collageEnabled)
                            cameraSession.setCollageMode(3);
                        collageController.setCollageMode(3);
                        break;
                    case "1x3":
                        if (collageEnabled)
                            cameraSession.setCollageMode(4);
                        collageController.setCollageMode(4);
                        break;
                    case "3x1":
                        if (collageEnabled)
                            cameraSession.setCollageMode(5);
                        collageController.setCollageMode(5);
                        break;
                    case "3x3":
                        if (collageEnabled)
                            cameraSession.setCollageMode(6);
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
        if (IndicatorState.getCurrentIndex() == 1 && !CameraApplication.isLocked) {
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
        if (IndicatorState.getCurrentIndex() == 1 && !CameraApplication.isLocked) {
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
     * First resets all four beauty items to their unselected icon and white label, then highlights
     * one of them. Priority is smooth, then tone, then facelift, then big eyes, so only the first
     * true flag wins.
     */
    final void refreshBeautySelection() {
        skinIcon.setImageResource(R.drawable.ic_beauty_smooth);
        toneIcon.setImageResource(R.drawable.ic_beauty_tone);
        faceliftIcon.setImageResource(R.drawable.ic_beauty_facelift);
        bigEyesIcon.setImageResource(R.drawable.ic_beauty_big_eyes);
        skinLabel.setTextColor(Color.WHITE);
        toneLabel.setTextColor(Color.WHITE);
        faceliftLabel.setTextColor(Color.WHITE);
        bigEyesLabel.setTextColor(Color.WHITE);
        // Stays 0 when no flag is set, or when smooth is selected but glRender is null, so level 0
        // is saved in those cases.
        int level = 0;
        if (smoothSelected) {
            skinIcon.setImageResource(R.drawable.ic_beauty_smooth_sel);
            skinLabel.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
            // The smooth level is stored separately per camera: front defaults to 3 and rear to 0.
            // The other three features default to 0.
            if (glRender != null) {
                if (glRender.isFrontCamera) {
                    level = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_front_beauty_level", 3);
                } else {
                    level = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_rear_beauty_level", 0);
                }
            }
        } else if (toneSelected) {
            toneIcon.setImageResource(R.drawable.ic_beauty_tone_sel);
            toneLabel.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
            level = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_tone_level", 0);
        } else if (faceliftSelected) {
            faceliftIcon.setImageResource(R.drawable.ic_beauty_facelift_sel);
            faceliftLabel.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
            level = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_facelift_level", 0);
        } else if (bigEyesSelected) {
            bigEyesIcon.setImageResource(R.drawable.ic_beauty_big_eyes_sel);
            bigEyesLabel.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
            level = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_bigeyes_level", 0);
        }
        // The level of the selected item is saved again, so its stored value is re-applied after
        // any selection change.
        saveBeautyLevel(level);
    }
    ImageButton secondBadge;
    int toneBeautyLevel;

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
    OnlineEffectInfo currentEffect = null;

    /**
     * Restyles only the row of the selected tab. The first tab flag that is true wins, in the
     * order skin, tone, facelift, big eyes. All six cells are reset before the chosen one is
     * marked, so a level outside 0..5 leaves none marked.
     */
    private void updateBeautySelection(int level) {
        if (smoothSelected) {
            skinNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            skinNoneFrame.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg);
            skinLevel1Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg);
            skinLevel2Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg);
            skinLevel3Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg);
            skinLevel4Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg);
            skinLevel5Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg);
            skinLevel1Text.setTextColor(Color.WHITE);
            skinLevel2Text.setTextColor(Color.WHITE);
            skinLevel3Text.setTextColor(Color.WHITE);
            skinLevel4Text.setTextColor(Color.WHITE);
            skinLevel5Text.setTextColor(Color.WHITE);

            // Level 0 marks the "none" cell. Levels 1..5 mark the matching label.
            switch (level) {
                case 0:
                    skinNoneFrame.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg_sel);
                    skinNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    break;
                case 1:
                    skinLevel1Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg_sel);
                    skinLevel1Text.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
                    break;
                case 2:
                    skinLevel2Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg_sel);
                    skinLevel2Text.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
                    break;
                case 3:
                    skinLevel3Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg_sel);
                    skinLevel3Text.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
                    break;
                case 4:
                    skinLevel4Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg_sel);
                    skinLevel4Text.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
                    break;
                case 5:
                    skinLevel5Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg_sel);
                    skinLevel5Text.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
                    break;
            }
        } else if (toneSelected) {
            toneNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            toneNoneFrame.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg);
            toneLevel1Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg);
            toneLevel2Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg);
            toneLevel3Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg);
            toneLevel4Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg);
            toneLevel5Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg);
            toneLevel1Text.setTextColor(Color.WHITE);
            toneLevel2Text.setTextColor(Color.WHITE);
            toneLevel3Text.setTextColor(Color.WHITE);
            toneLevel4Text.setTextColor(Color.WHITE);
            toneLevel5Text.setTextColor(Color.WHITE);

            switch (level) {
                case 0:
                    toneNoneFrame.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg_sel);
                    toneNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    break;
                case 1:
                    toneLevel1Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg_sel);
                    toneLevel1Text.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
                    break;
                case 2:
                    toneLevel2Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg_sel);
                    toneLevel2Text.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
                    break;
                case 3:
                    toneLevel3Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg_sel);
                    toneLevel3Text.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
                    break;
                case 4:
                    toneLevel4Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg_sel);
                    toneLevel4Text.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
                    break;
                case 5:
                    toneLevel5Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg_sel);
                    toneLevel5Text.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
                    break;
            }
        } else if (faceliftSelected) {
            faceliftNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            faceliftNoneFrame.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg);
            faceliftLevel1Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg);
            faceliftLevel2Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg);
            faceliftLevel3Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg);
            faceliftLevel4Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg);
            faceliftLevel5Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg);
            faceliftLevel1Text.setTextColor(Color.WHITE);
            faceliftLevel2Text.setTextColor(Color.WHITE);
            faceliftLevel3Text.setTextColor(Color.WHITE);
            faceliftLevel4Text.setTextColor(Color.WHITE);
            faceliftLevel5Text.setTextColor(Color.WHITE);

            switch (level) {
                case 0:
                    faceliftNoneFrame.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg_sel);
                    faceliftNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    break;
                case 1:
                    faceliftLevel1Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg_sel);
                    faceliftLevel1Text.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
                    break;
                case 2:
                    faceliftLevel2Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg_sel);
                    faceliftLevel2Text.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
                    break;
                case 3:
                    faceliftLevel3Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg_sel);
                    faceliftLevel3Text.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
                    break;
                case 4:
                    faceliftLevel4Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg_sel);
                    faceliftLevel4Text.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
                    break;
                case 5:
                    faceliftLevel5Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg_sel);
                    faceliftLevel5Text.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
                    break;
            }
        } else if (bigEyesSelected) {
            bigEyesNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            bigEyesNoneFrame.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg);
            bigEyesLevel1Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg);
            bigEyesLevel2Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg);
            bigEyesLevel3Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg);
            bigEyesLevel4Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg);
            bigEyesLevel5Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg);
            bigEyesLevel1Text.setTextColor(Color.WHITE);
            bigEyesLevel2Text.setTextColor(Color.WHITE);
            bigEyesLevel3Text.setTextColor(Color.WHITE);
            bigEyesLevel4Text.setTextColor(Color.WHITE);
            bigEyesLevel5Text.setTextColor(Color.WHITE);

            switch (level) {
                case 0:
                    bigEyesNoneFrame.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg_sel);
                    bigEyesNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    break;
                case 1:
                    bigEyesLevel1Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg_sel);
                    bigEyesLevel1Text.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
                    break;
                case 2:
                    bigEyesLevel2Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg_sel);
                    bigEyesLevel2Text.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
                    break;
                case 3:
                    bigEyesLevel3Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg_sel);
                    bigEyesLevel3Text.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
                    break;
                case 4:
                    bigEyesLevel4Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg_sel);
                    bigEyesLevel4Text.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
                    break;
                case 5:
                    bigEyesLevel5Text.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.beauty_level_bg_sel);
                    bigEyesLevel5Text.setTextColor(getResources().getColor(com.sytenia.s21.ultra.camera.s21camera.R.color.text_selected));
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
        if (smoothSelected) {
            if (glRender != null) {
                if (glRender.isFrontCamera) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit()
                            .putInt("preference_front_beauty_level", level).apply();
                } else {
                    PreferenceManager.getDefaultSharedPreferences(this).edit()
                            .putInt("preference_rear_beauty_level", level).apply();
                }
            }
        } else if (toneSelected) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putInt("preference_beauty_tone_level", level).apply();
        } else if (faceliftSelected) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putInt("preference_beauty_facelift_level", level).apply();
        } else if (bigEyesSelected) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putInt("preference_beauty_bigeyes_level", level).apply();
        }

        applyBeautyLevels();
        // a level applied offers its reset, as a random filter offers the filter's
        if (level != 0) {
            resetBeautyButton.setVisibility(View.VISIBLE);
        }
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
                this.beautyBadge.setVisibility(View.INVISIBLE);
            }
            this.beautyLevel = 0;
        } else {
            this.skinBeautyActive = true;
            this.beautyBadge.setVisibility(View.VISIBLE);
            disableHdr();
            this.beautyLevel = skinLevel;
        }
        // Skin level 0 is still passed on, so the renderer is told to switch smoothing off rather
        // than keep the old level.
        this.glRender.setBeautyLevel(this, skinLevel);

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
                applyFilterConfig(FacePresets.presets.get(0));
                this.beautyActive = false;
                currentOverlay = null;
            }
            // The badge is hidden only when no filter, skin beauty or face preset is active. Skin
            // and tone can each turn it back on.
            if (!this.filterActive && !this.skinBeautyActive) {
                this.beautyBadge.setVisibility(View.INVISIBLE);
            }
            if (this.beautyActive) {
                this.beautyBadge.setVisibility(View.VISIBLE);
            }
        } else {
            this.beautyActive = true;
            this.beautyBadge.setVisibility(View.VISIBLE);
            // Face presets are looked up by a name built from both levels
            String effectKey = "eyes" + bigEyesLevel + "face" + faceliftLevel;
            int effectIndex = 0;
            for (int i = 0; i < FacePresets.presets.size(); i++) {
                if (FacePresets.presets.get(i).name.equals(effectKey)) {
                    effectIndex = i;
                }
            }
            applyFilterConfig(FacePresets.presets.get(effectIndex));
            // A face preset replaces whatever the other panels had chosen, so every panel's
            // selection is cleared and the sticker button and stickerApplied flag are reset.
            this.localEffectAdapter.clearSelection();
            this.onlineEffectAdapter.clearSelection();
            this.glassesEffectAdapter.clearSelection();
            this.scenesEffectAdapter.clearSelection();
            this.framesEffectAdapter.clearSelection();
            this.newEffectAdapter.clearSelection();
            this.summerEffectAdapter.clearSelection();
            this.downloadedEffectAdapter.clearSelection();
            this.stickerButton.setImageResource(R.drawable.selector_sticker);
            CameraApplication.stickerApplied = false;
        }

        if (toneLevel == 0) {
            if (!this.filterActive && !this.beautyActive) {
                if (!this.skinBeautyActive) {
                    this.beautyBadge.setVisibility(View.INVISIBLE);
                }
            }
            this.toneBeautyLevel = 0;
        } else {
            this.beautyBadge.setVisibility(View.VISIBLE);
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
            this.skinMark.setVisibility(View.INVISIBLE);
        } else {
            this.skinMark.setVisibility(View.VISIBLE);
        }

        if (toneLevel == 0) {
            this.toneMark.setVisibility(View.INVISIBLE);
        } else {
            this.toneMark.setVisibility(View.VISIBLE);
        }

        if (faceliftLevel == 0) {
            this.faceliftMark.setVisibility(View.INVISIBLE);
        } else {
            this.faceliftMark.setVisibility(View.VISIBLE);
        }

        if (bigEyesLevel == 0) {
            this.bigEyesMark.setVisibility(View.INVISIBLE);
        } else {
            this.bigEyesMark.setVisibility(View.VISIBLE);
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
        if (smoothSelected) {
            MobclickAgent.onEvent(this, "beauty_click_skin_para", String.valueOf(level));
        } else if (toneSelected) {
            MobclickAgent.onEvent(this, "beauty_click_tone_para", String.valueOf(level));
        } else if (faceliftSelected) {
            MobclickAgent.onEvent(this, "beauty_click_facelift_para", String.valueOf(level));
        } else if (bigEyesSelected) {
            MobclickAgent.onEvent(this, "beauty_click_enlarge_para", String.valueOf(level));
        }
    }

    /**
     * Visibility 8 is GONE, so the background stops taking layout space. The collage indicator
     * comes back only in collage mode.
     */
    public void clickCollageBg(View v) {
        findViewById(R.id.rl_collage_bg).setVisibility(View.GONE);
        if (collageEnabled) {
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
    public PanelAdapter panelAdapter;
    boolean effectFlag;
    public double previewRatio;
    int panelIndex;
    private FrameLayout effectLayout;
    RecyclerView stickerTabList;
    private CameraStaggeredGridLayoutManager localEffectLayoutManager;
    private CameraStaggeredGridLayoutManager onlineEffectLayoutManager;
    private CameraStaggeredGridLayoutManager stickerListLayoutManager;
    private LinearLayoutManager layoutBeauty;
    private View skinLevelPage;
    private View toneLevelPage;
    private View faceliftLevelPage;
    private View bigEyesLevelPage;
    FrameLayout beautyPagerContainer;
    private LinearLayout skinTab;
    private LinearLayout toneTab;
    private LinearLayout faceliftTab;
    private LinearLayout bigEyesTab;

    /**
     * findViewById is used throughout, so this must run after the content view is set. Each panel
     * is inflated before its children are looked up, and each adapter exists before its listener
     * is registered.
     */
    void initViews() {
        effectLayout = (FrameLayout) findViewById(R.id.rl_effect);
        beautyPagerContainer = (FrameLayout) findViewById(R.id.beauty_layout);
        beautyPager = (CustomViewPager) findViewById(R.id.beauty_pager);
        skinTab = (LinearLayout) findViewById(R.id.smooth);
        toneTab = (LinearLayout) findViewById(R.id.tone);
        faceliftTab = (LinearLayout) findViewById(R.id.face_lift);
        bigEyesTab = (LinearLayout) findViewById(R.id.big_eyes);

        // The panels are inflated without a parent so the pager adapter can add them itself.
        skinLevelPage = View.inflate(this, R.layout.skin_btn_layout, null);
        toneLevelPage = View.inflate(this, R.layout.tone_btn_layout, null);
        faceliftLevelPage = View.inflate(this, R.layout.facelift_btn_layout, null);
        bigEyesLevelPage = View.inflate(this, R.layout.bigeyes_btn_layout, null);

        // Child views are looked up in each inflated panel rather than in the activity. The panels
        // are not attached yet, so the activity's findViewById would not reach them.
        skinNoneFrame = (FrameLayout) skinLevelPage.findViewById(R.id.skin_level_none);
        skinNoneIcon = (ImageView) skinLevelPage.findViewById(R.id.skin_none_icon);
        skinLevel1Text = (TextView) skinLevelPage.findViewById(R.id.skin_level_1);
        skinLevel2Text = (TextView) skinLevelPage.findViewById(R.id.skin_level_2);
        skinLevel3Text = (TextView) skinLevelPage.findViewById(R.id.skin_level_3);
        skinLevel4Text = (TextView) skinLevelPage.findViewById(R.id.skin_level_4);
        skinLevel5Text = (TextView) skinLevelPage.findViewById(R.id.skin_level_5);

        toneNoneFrame = (FrameLayout) toneLevelPage.findViewById(R.id.tone_level_none);
        toneNoneIcon = (ImageView) toneLevelPage.findViewById(R.id.tone_none_icon);
        toneLevel1Text = (TextView) toneLevelPage.findViewById(R.id.tone_level_1);
        toneLevel2Text = (TextView) toneLevelPage.findViewById(R.id.tone_level_2);
        toneLevel3Text = (TextView) toneLevelPage.findViewById(R.id.tone_level_3);
        toneLevel4Text = (TextView) toneLevelPage.findViewById(R.id.tone_level_4);
        toneLevel5Text = (TextView) toneLevelPage.findViewById(R.id.tone_level_5);

        faceliftNoneFrame = (FrameLayout) faceliftLevelPage.findViewById(R.id.facelift_level_none);
        faceliftNoneIcon = (ImageView) faceliftLevelPage.findViewById(R.id.facelift_none_icon);
        faceliftLevel1Text = (TextView) faceliftLevelPage.findViewById(R.id.facelift_level_1);
        faceliftLevel2Text = (TextView) faceliftLevelPage.findViewById(R.id.facelift_level_2);
        faceliftLevel3Text = (TextView) faceliftLevelPage.findViewById(R.id.facelift_level_3);
        faceliftLevel4Text = (TextView) faceliftLevelPage.findViewById(R.id.facelift_level_4);
        faceliftLevel5Text = (TextView) faceliftLevelPage.findViewById(R.id.facelift_level_5);

        bigEyesNoneFrame = (FrameLayout) bigEyesLevelPage.findViewById(R.id.bigeyes_level_none);
        bigEyesNoneIcon = (ImageView) bigEyesLevelPage.findViewById(R.id.bigeyes_none_icon);
        bigEyesLevel1Text = (TextView) bigEyesLevelPage.findViewById(R.id.bigeyes_level_1);
        bigEyesLevel2Text = (TextView) bigEyesLevelPage.findViewById(R.id.bigeyes_level_2);
        bigEyesLevel3Text = (TextView) bigEyesLevelPage.findViewById(R.id.bigeyes_level_3);
        bigEyesLevel4Text = (TextView) bigEyesLevelPage.findViewById(R.id.bigeyes_level_4);
        bigEyesLevel5Text = (TextView) bigEyesLevelPage.findViewById(R.id.bigeyes_level_5);

        skinIcon = (ImageView) findViewById(R.id.smooth_btn);
        toneIcon = (ImageView) findViewById(R.id.tone_btn);
        faceliftIcon = (ImageView) findViewById(R.id.face_lift_btn);
        bigEyesIcon = (ImageView) findViewById(R.id.big_eyes_btn);
        skinLabel = (TextView) findViewById(R.id.smooth_text);
        toneLabel = (TextView) findViewById(R.id.tone_text);
        faceliftLabel = (TextView) findViewById(R.id.face_lift_text);
        bigEyesLabel = (TextView) findViewById(R.id.big_eyes_text);
        skinMark = findViewById(R.id.smooth_point);
        toneMark = findViewById(R.id.tone_point);
        faceliftMark = findViewById(R.id.face_lift_point);
        bigEyesMark = findViewById(R.id.big_eyes_point);

        // The order of these adds fixes page indices 0 to 3. Those indices must match the
        // setCurrentItem calls on rows A to D and the checks in onPageSelected.
        beautyPageViews.add(skinLevelPage);
        beautyPageViews.add(toneLevelPage);
        beautyPageViews.add(faceliftLevelPage);
        beautyPageViews.add(bigEyesLevelPage);
        // With 4 pages, a limit of 3 keeps every page within range of any current page. The pages
        // therefore stay attached instead of being destroyed and re-added.
        beautyPager.setOffscreenPageLimit(3);
        beautyPager.setAdapter(new ViewListPagerAdapter(beautyPageViews));
        // Each row opens the page with the same index in beautyPageViews.
        skinTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                beautyPager.setCurrentItem(0);
            }
        });

        toneTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                beautyPager.setCurrentItem(1);
            }
        });

        faceliftTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                beautyPager.setCurrentItem(2);
            }
        });
        bigEyesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                beautyPager.setCurrentItem(3);
            }
        });
        beautyPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // highlight the tab that belongs to the selected page
                skinIcon.setSelected(position == 0);
                toneIcon.setSelected(position == 1);
                faceliftIcon.setSelected(position == 2);
                bigEyesIcon.setSelected(position == 3);
                skinLabel.setSelected(position == 0);
                toneLabel.setSelected(position == 1);
                faceliftLabel.setSelected(position == 2);
                bigEyesLabel.setSelected(position == 3);
                // INVISIBLE rather than GONE keeps each marker's layout space, so the tab row does
                // not shift when the selection changes.
                skinMark.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                toneMark.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
                faceliftMark.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
                bigEyesMark.setVisibility(position == 3 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Every level button in the four panels is handled by the activity's own onClick, which
        // tells them apart by view.
        skinNoneFrame.setOnClickListener(this);
        skinLevel1Text.setOnClickListener(this);
        skinLevel2Text.setOnClickListener(this);
        skinLevel3Text.setOnClickListener(this);
        skinLevel4Text.setOnClickListener(this);
        skinLevel5Text.setOnClickListener(this);

        toneNoneFrame.setOnClickListener(this);
        toneLevel1Text.setOnClickListener(this);
        toneLevel2Text.setOnClickListener(this);
        toneLevel3Text.setOnClickListener(this);
        toneLevel4Text.setOnClickListener(this);
        toneLevel5Text.setOnClickListener(this);

        faceliftNoneFrame.setOnClickListener(this);
        faceliftLevel1Text.setOnClickListener(this);
        faceliftLevel2Text.setOnClickListener(this);
        faceliftLevel3Text.setOnClickListener(this);
        faceliftLevel4Text.setOnClickListener(this);
        faceliftLevel5Text.setOnClickListener(this);

        bigEyesNoneFrame.setOnClickListener(this);
        bigEyesLevel1Text.setOnClickListener(this);
        bigEyesLevel2Text.setOnClickListener(this);
        bigEyesLevel3Text.setOnClickListener(this);
        bigEyesLevel4Text.setOnClickListener(this);
        bigEyesLevel5Text.setOnClickListener(this);

        gotoFirstFilterLayout = (FrameLayout) findViewById(R.id.goto_filter_first_item);
        // filterList is read when the click happens, not here. It is therefore assigned below,
        // before any click can arrive.
        gotoFirstFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                filterList.scrollToPosition(0);
            }
        });

        filterList = (RecyclerView) findViewById(R.id.filter_list);
        filterList.setHasFixedSize(true);
        GridLayoutManager layoutFilter = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        filterList.setLayoutManager(layoutFilter);
        List<FilterType> filterItems = new ArrayList<>();
        FilterType.values();
        // only the first 95 filter types are listed
        for (int i = 0; i < 95; i++) {
            // The FilterType enum needs at least 95 constants, or this index goes out of bounds.
            // List order follows the enum's declaration order.
            filterItems.add(FilterType.values()[i]);
        }

        filterAdapter = new FilterAdapter(this, filterItems);
        filterList.setAdapter(filterAdapter);
        filterList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any exception thrown here is dropped, and the hint state is left as it was.
                try {
                    // A horizontal scroll of more than 5 pixels hides the hint. Once showHint is
                    // false, this block does nothing on later scrolls.
                    if (Math.abs(dx) > 5) {
                        if (filterAdapter.showHint) {
                            filterAdapter.showHint = false;
                            filterAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
        filterAdapter.setOnFilterChangeListener(new FilterAdapter.OnFilterChangeListener() {
            @Override
            public final void onFilterChanged(int position, FilterType filterType) {
                // The store entry opens the store and changes no filter, flag or panel.
                if (filterType == FilterType.STORE) {
                    openFilterShop(CameraMainActivity.this);
                    return;
                } else {
                    // This check only decides whether the extra analytics event fires. It does not
                    // affect which filter is applied.
                    if (FilterTypeHelper.getName(filterType).equals("Oslo")) {
                        MobclickAgent.onEvent(CameraMainActivity.this, "main_click_firstfilter");
                    }
                    AnalyticsUtils.onEvent(CameraMainActivity.this, "main_click_filters_para", FilterTypeHelper.getName(filterType));
                    showMessage(FilterTypeHelper.getName(filterType));
                    if (FilterTypeHelper.isDownloaded(filterType)) {
                        // downloaded filters come after the 95 built-in types, the extra filters and the favourites
                        if (FilterAdapter.extraFilters.size() > 0) {
                            // Downloaded filters follow the 95 built-in types, any extra filters
                            // and the favourites in the list. For example, with 3 extras, 1
                            // favourite and position 100, the path index is 100 - 95 - 3 - 1 = 1.
                            // The same index is computed twice here, and both computations must
                            // stay identical.
                            glRender.setFilter(filterAdapter.getFilterPath(position - 95 - FilterAdapter.extraFilters.size() - FilterAdapter.favoriteCount), filterType);
                            appliedFilterName = filterAdapter.getFilterPath(position - 95 - FilterAdapter.extraFilters.size() - FilterAdapter.favoriteCount);
                            currentFilterType = filterType;
                        } else {
                            glRender.setFilter(filterAdapter.getFilterPath(position - 95 - FilterAdapter.favoriteCount), filterType);
                            appliedFilterName = filterAdapter.getFilterPath(position - 95 - FilterAdapter.favoriteCount);
                            currentFilterType = filterType;
                        }
                    } else {
                        // Only downloaded filters are remembered in appliedFilterName and
                        // currentFilterType. A built-in filter clears both.
                        glRender.setFilter(filterType);
                        appliedFilterName = null;
                        currentFilterType = null;
                    }
                    if (filterType.equals(FilterType.NONE)) {
                        filterActive = false;
                        // The badge also reflects the beauty flags, so choosing NONE hides it only
                        // when neither beautyActive nor skinBeautyActive is set.
                        if (!beautyActive && !skinBeautyActive) {
                            beautyBadge.setVisibility(View.INVISIBLE);
                        }
                        beautyPanel.setVisibility(View.INVISIBLE);
                        filterPanel.setVisibility(View.INVISIBLE);
                        filterButton.setImageResource(R.drawable.selector_filter);
                        appliedFilterName = null;
                        currentFilterType = null;
                    } else {
                        // Any filter other than NONE marks filterActive, shows beautyPanel and the
                        // badge, and switches the filter button to its selected image.
                        filterActive = true;
                        beautyPanel.setVisibility(View.VISIBLE);
                        filterPanel.setVisibility(View.INVISIBLE);
                        filterButton.setImageResource(R.drawable.selector_filter_slt);
                        beautyBadge.setVisibility(View.VISIBLE);
                        disableHdr();

                    }
                    return;
                }
            }

            @Override
            public final void scrollToItem(int position) {
                RecyclerViewHelper.moveToPosition(filterList, position);
            }
        });

        effectScroll = (ScrollView) findViewById(R.id.effect_scrollview);
        effectList = (RecyclerView) findViewById(R.id.effect_list);
        effectList.setHasFixedSize(true);
        localEffectLayoutManager = new CameraStaggeredGridLayoutManager(5) {
            @Override
            public final boolean canScrollVertically() {
                return false;
            }
        };
        effectList.setLayoutManager(localEffectLayoutManager);
        // The local effect adapter reads EffectItems.localEffects, the same list used for the
        // analytics index and for the first-entry check below.
        localEffectAdapter = new LocalEffectAdapter(this, EffectItems.localEffects);
        effectList.setAdapter(localEffectAdapter);
        localEffectAdapter.setOnEffectChangeListener(new LocalEffectAdapter.OnEffectChangeListener() {
            @Override
            public final void onEffectChanged(EffectInfo sticker) {
                // A null sticker means "no effect". Which of the two selection calls runs depends
                // on isBottomPanelShown() or isEffectPending().
                if (sticker == null) {
                    resetEffects();
                    resetEffects();
                    disableHdr();
                    filterPanel.setVisibility(View.INVISIBLE);
                    beautyPanel.setVisibility(View.INVISIBLE);
                    beautyBadge.setVisibility(View.INVISIBLE);
                    if (isBottomPanelShown() || isEffectPending()) {
                        localEffectAdapter.selectNone();
                    } else {
                        localEffectAdapter.clearSelection();
                    }
                    restoreMainControls();
                } else if (currentSticker != null && currentSticker.equals(sticker)) {
                    resetEffects();
                    filterPanel.setVisibility(View.INVISIBLE);
                    beautyBadge.setVisibility(View.INVISIBLE);
                    if (filterActive || skinBeautyActive) {
                        beautyBadge.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The reported index is the sticker's position in EffectItems.localEffects,
                    // the same list the LocalEffectAdapter was built with.
                    AnalyticsUtils.onEvent(CameraMainActivity.this, "main_click_local_effect_para", String.valueOf(EffectItems.localEffects.indexOf(sticker)));
                    setBeautyEnabled();
                    showEffectControls();
                    filterPanel.setVisibility(View.VISIBLE);
                    beautyPanel.setVisibility(View.INVISIBLE);
                    beautyBadge.setVisibility(View.VISIBLE);
                    stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                    disableHdr();
                    disableTiltShift();
                    // Only the first entry of EffectItems.localEffects keeps beauty enabled. Every
                    // other local effect calls disableBeauty().
                    if (!sticker.equals(EffectItems.localEffects.get(0))) {
                        disableBeauty();
                    }
                    refreshEffectButtons();
                    applyFilterConfig(sticker);
                    // Every effect listener clears the selection in all the other effect adapters,
                    // so at most one effect list shows a selected item. An adapter added later has
                    // to be cleared in each of these listeners as well.
                    onlineEffectAdapter.clearSelection();
                    glassesEffectAdapter.clearSelection();
                    scenesEffectAdapter.clearSelection();
                    framesEffectAdapter.clearSelection();
                    newEffectAdapter.clearSelection();
                    summerEffectAdapter.clearSelection();
                    downloadedEffectAdapter.clearSelection();
                    // The CameraApplication.fullScreenEffect rule is as follows. Local effects,
                    // summer effects and new effects set it to false. Scenes and frames set it to
                    // true. Downloaded effects set it to true only when the id contains "scenes"
                    // or "frame", and to false otherwise.
                    CameraApplication.fullScreenEffect = false;
                    if (sticker.id.equals("10012_2")) {
                        MobclickAgent.onEvent(CameraMainActivity.this, "main_click_firststicker");
                    }
                }
            }
        });

        onlineEffectList = (RecyclerView) findViewById(R.id.online_effect_list);
        onlineEffectList.setHasFixedSize(true);
        onlineEffectLayoutManager = new CameraStaggeredGridLayoutManager(5) {
            @Override
            public final boolean canScrollVertically() {
                return false;
            }
        };
        onlineEffectList.setLayoutManager(onlineEffectLayoutManager);
        onlineEffectAdapter = new OnlineEffectAdapter(this);
        onlineEffectList.setAdapter(onlineEffectAdapter);
        onlineEffectAdapter.setOnEffectChangeListener(new OnlineEffectAdapter.OnEffectChangeListener() {
            @Override
            public final void onEffectChanged(OnlineEffectInfo sticker) {
                // A first selection, or an item whose id differs from selectedOnlineEffect, applies the
                // item. Tapping the item with the same id falls through and turns the effect off.
                // The comparison is by id, not by object, and sticker must be non-null because its
                // id is read.
                if (selectedOnlineEffect == null || !selectedOnlineEffect.id.equals(sticker.id)) {
                    AnalyticsUtils.onEvent(CameraMainActivity.this, "main_click_online_effect_para", sticker.id);
                    setBeautyEnabled();
                    showEffectControls();
                    filterPanel.setVisibility(View.VISIBLE);
                    beautyPanel.setVisibility(View.INVISIBLE);
                    applyEffectConfig(sticker);
                    beautyBadge.setVisibility(View.VISIBLE);
                    disableHdr();
                    disableTiltShift();
                    stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                    localEffectAdapter.clearSelection();
                    glassesEffectAdapter.clearSelection();
                    scenesEffectAdapter.clearSelection();
                    framesEffectAdapter.clearSelection();
                    newEffectAdapter.clearSelection();
                    summerEffectAdapter.clearSelection();
                    downloadedEffectAdapter.clearSelection();
                    refreshEffectButtons();
                    CameraApplication.fullScreenEffect = false;
                    return;
                }
                resetEffects();
                filterPanel.setVisibility(View.INVISIBLE);
                beautyBadge.setVisibility(View.INVISIBLE);
                if (filterActive || skinBeautyActive) {
                    beautyBadge.setVisibility(View.VISIBLE);
                }
            }
        });
        glassesEffectAdapter = new GlassesEffectAdapter(this);
        glassesEffectAdapter.setOnEffectChangeListener(new GlassesEffectAdapter.OnEffectChangeListener() {
            @Override
            public final void onEffectChanged(OnlineEffectInfo sticker) {
                if (selectedOnlineEffect == null || !selectedOnlineEffect.id.equals(sticker.id)) {
                    AnalyticsUtils.onEvent(CameraMainActivity.this, "main_click_glasses_effect_para", sticker.id);
                    setBeautyEnabled();
                    showEffectControls();
                    filterPanel.setVisibility(View.VISIBLE);
                    beautyPanel.setVisibility(View.INVISIBLE);
                    applyEffectConfig(sticker);
                    beautyBadge.setVisibility(View.VISIBLE);
                    disableHdr();
                    disableTiltShift();
                    stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                    localEffectAdapter.clearSelection();
                    onlineEffectAdapter.clearSelection();
                    scenesEffectAdapter.clearSelection();
                    framesEffectAdapter.clearSelection();
                    newEffectAdapter.clearSelection();
                    summerEffectAdapter.clearSelection();
                    downloadedEffectAdapter.clearSelection();
                    refreshEffectButtons();
                    CameraApplication.fullScreenEffect = false;
                    return;
                }
                resetEffects();
                filterPanel.setVisibility(View.INVISIBLE);
                beautyBadge.setVisibility(View.INVISIBLE);
                if (filterActive || skinBeautyActive) {
                    beautyBadge.setVisibility(View.VISIBLE);
                }
            }
        });
        scenesEffectAdapter = new ScenesEffectAdapter(this);
        scenesEffectAdapter.setOnEffectChangeListener(new ScenesEffectAdapter.OnEffectChangeListener() {
            @Override
            public final void onEffectChanged(OnlineEffectInfo sticker) {
                if (selectedOnlineEffect == null || !selectedOnlineEffect.id.equals(sticker.id)) {
                    AnalyticsUtils.onEvent(CameraMainActivity.this, "main_click_scenes_effect_para", sticker.id);
                    setBeautyEnabled();
                    showEffectControls();
                    filterPanel.setVisibility(View.VISIBLE);
                    beautyPanel.setVisibility(View.INVISIBLE);
                    applyEffectConfig(sticker);
                    beautyBadge.setVisibility(View.VISIBLE);
                    disableHdr();
                    disableTiltShift();
                    panelAdapter.notifyDataSetChanged();
                    stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                    localEffectAdapter.clearSelection();
                    onlineEffectAdapter.clearSelection();
                    glassesEffectAdapter.clearSelection();
                    framesEffectAdapter.clearSelection();
                    newEffectAdapter.clearSelection();
                    summerEffectAdapter.clearSelection();
                    downloadedEffectAdapter.clearSelection();
                    refreshEffectButtons();
                    CameraApplication.fullScreenEffect = true;
                    return;
                }
                resetEffects();
                filterPanel.setVisibility(View.INVISIBLE);
                beautyBadge.setVisibility(View.INVISIBLE);
                if (filterActive || skinBeautyActive) {
                    beautyBadge.setVisibility(View.VISIBLE);
                }
            }
        });
        framesEffectAdapter = new FramesEffectAdapter(this);
        framesEffectAdapter.setOnEffectChangeListener(new FramesEffectAdapter.OnEffectChangeListener() {
            @Override
            public final void onEffectChanged(OnlineEffectInfo sticker) {
                if (selectedOnlineEffect == null || !selectedOnlineEffect.id.equals(sticker.id)) {
                    AnalyticsUtils.onEvent(CameraMainActivity.this, "main_click_frame_effect_para", sticker.id);
                    setBeautyEnabled();
                    showEffectControls();
                    filterPanel.setVisibility(View.VISIBLE);
                    beautyPanel.setVisibility(View.INVISIBLE);
                    applyEffectConfig(sticker);
                    beautyBadge.setVisibility(View.VISIBLE);
                    disableHdr();
                    disableTiltShift();
                    stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                    localEffectAdapter.clearSelection();
                    onlineEffectAdapter.clearSelection();
                    glassesEffectAdapter.clearSelection();
                    scenesEffectAdapter.clearSelection();
                    newEffectAdapter.clearSelection();
                    summerEffectAdapter.clearSelection();
                    downloadedEffectAdapter.clearSelection();
                    refreshEffectButtons();
                    CameraApplication.fullScreenEffect = true;
                    return;
                }
                resetEffects();
                filterPanel.setVisibility(View.INVISIBLE);
                beautyBadge.setVisibility(View.INVISIBLE);
                if (filterActive || skinBeautyActive) {
                    beautyBadge.setVisibility(View.VISIBLE);
                }
            }
        });
        newEffectAdapter = new NewEffectAdapter(this);
        newEffectAdapter.setOnEffectChangeListener(new NewEffectAdapter.OnEffectChangeListener() {
            @Override
            public final void onEffectChanged(OnlineEffectInfo sticker) {
                if (selectedOnlineEffect == null || !selectedOnlineEffect.id.equals(sticker.id)) {
                    AnalyticsUtils.onEvent(CameraMainActivity.this, "main_click_new_effect_para", sticker.id);
                    setBeautyEnabled();
                    showEffectControls();
                    filterPanel.setVisibility(View.VISIBLE);
                    beautyPanel.setVisibility(View.INVISIBLE);
                    applyEffectConfig(sticker);
                    beautyBadge.setVisibility(View.VISIBLE);
                    disableHdr();
                    disableTiltShift();
                    stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                    localEffectAdapter.clearSelection();
                    onlineEffectAdapter.clearSelection();
                    glassesEffectAdapter.clearSelection();
                    scenesEffectAdapter.clearSelection();
                    framesEffectAdapter.clearSelection();
                    summerEffectAdapter.clearSelection();
                    downloadedEffectAdapter.clearSelection();
                    refreshEffectButtons();
                    CameraApplication.fullScreenEffect = false;
                    return;
                }
                resetEffects();
                filterPanel.setVisibility(View.INVISIBLE);
                beautyBadge.setVisibility(View.INVISIBLE);
                if (filterActive || skinBeautyActive) {
                    beautyBadge.setVisibility(View.VISIBLE);
                }
            }
        });
        summerEffectAdapter = new SummerEffectAdapter(this);
        summerEffectAdapter.setOnEffectChangeListener(new SummerEffectAdapter.OnEffectChangeListener() {
            @Override
            public final void onEffectChanged(OnlineEffectInfo sticker) {
                if (selectedOnlineEffect == null || !selectedOnlineEffect.id.equals(sticker.id)) {
                    AnalyticsUtils.onEvent(CameraMainActivity.this, "main_click_summer_effect_para", sticker.id);
                    setBeautyEnabled();
                    showEffectControls();
                    filterPanel.setVisibility(View.VISIBLE);
                    beautyPanel.setVisibility(View.INVISIBLE);
                    applyEffectConfig(sticker);
                    beautyBadge.setVisibility(View.VISIBLE);
                    disableHdr();
                    disableTiltShift();
                    stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                    localEffectAdapter.clearSelection();
                    onlineEffectAdapter.clearSelection();
                    glassesEffectAdapter.clearSelection();
                    scenesEffectAdapter.clearSelection();
                    framesEffectAdapter.clearSelection();
                    newEffectAdapter.clearSelection();
                    downloadedEffectAdapter.clearSelection();
                    refreshEffectButtons();
                    CameraApplication.fullScreenEffect = false;
                    return;
                }
                resetEffects();
                filterPanel.setVisibility(View.INVISIBLE);
                beautyBadge.setVisibility(View.INVISIBLE);
                if (filterActive || skinBeautyActive) {
                    beautyBadge.setVisibility(View.VISIBLE);
                }
            }
        });
        // downloadPaths is handed over at construction and is passed again through setData each
        // time tab 0 is opened.
        downloadedEffectAdapter = new DownloadedEffectAdapter(this, downloadPaths);
        downloadedEffectAdapter.setOnEffectChangeListener(new DownloadedEffectAdapter.OnEffectChangeListener() {
            @Override
            public final void onEffectChanged(OnlineEffectInfo sticker) {
                if (selectedOnlineEffect == null || !selectedOnlineEffect.id.equals(sticker.id)) {
                    AnalyticsUtils.onEvent(CameraMainActivity.this, "main_click_download_effect_para", sticker.id);
                    setBeautyEnabled();
                    showEffectControls();
                    filterPanel.setVisibility(View.VISIBLE);
                    beautyPanel.setVisibility(View.INVISIBLE);
                    applyEffectConfig(sticker);
                    beautyBadge.setVisibility(View.VISIBLE);
                    disableHdr();
                    disableTiltShift();
                    stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                    localEffectAdapter.clearSelection();
                    onlineEffectAdapter.clearSelection();
                    glassesEffectAdapter.clearSelection();
                    scenesEffectAdapter.clearSelection();
                    framesEffectAdapter.clearSelection();
                    newEffectAdapter.clearSelection();
                    summerEffectAdapter.clearSelection();
                    refreshEffectButtons();
                    // This is a substring test on the id, so any id containing "scenes" or "frame"
                    // counts as full-screen.
                    if (sticker.id.contains("scenes") || sticker.id.contains("frame")) {
                        CameraApplication.fullScreenEffect = true;
                        return;
                    }
                    CameraApplication.fullScreenEffect = false;
                    return;
                }
                resetEffects();
                filterPanel.setVisibility(View.INVISIBLE);
                beautyBadge.setVisibility(View.INVISIBLE);
                if (filterActive || skinBeautyActive) {
                    beautyBadge.setVisibility(View.VISIBLE);
                }
            }
        });

        stickerList = (RecyclerView) findViewById(R.id.sticker_list);
        stickerList.setHasFixedSize(true);

        stickerListLayoutManager = new CameraStaggeredGridLayoutManager(5);
        // The click listener captures this list, so a position in the stamp adapter is also an
        // index into it.
        final ArrayList<String> assetPaths = new ArrayList<>();
        final String folderPath = "stickers" + File.separator + "watermark";
        try {
            // The asset names are relative to the folder, so each one is joined with folderPath.
            // If an IOException occurs, the list stays empty and no stamps are shown.
            String[] assets = getAssets().list(folderPath);
            for (String assetName : assets) {
                String path = folderPath + File.separator + assetName;
                assetPaths.add(path);
            }
        } catch (IOException e) {
        }
        stickerListAdapter = new OnlineStickerAdapter(this, assetPaths);
        // The sticker list starts in stamp mode. Tab 7 sets it back to stamp mode, and folder tabs
        // clear it.
        stickerListAdapter.stampMode = true;
        stickerList.setAdapter(stickerListAdapter);
        stickerList.setLayoutManager(stickerListLayoutManager);
        stickerListAdapter.setOnItemClickListener(new OnlineStickerAdapter.OnItemClickListener() {

            @Override
            public final void onItemClick(int position) {
                // stampMode picks the bitmap source. When it is set, the position indexes
                // assetPaths. Otherwise the position indexes the file paths in customPaths.
                if (stickerListAdapter.stampMode) {
                    AnalyticsUtils.onEvent(CameraMainActivity.this, "main_click_stamp_effect_para", String.valueOf(position));
                    StickerView stickerView = (StickerView) findViewById(R.id.sticker_view);
                    stickerView.setVisibility(View.VISIBLE);
                    AssetManager assetManager = getAssets();
                    Bitmap bitmap = null;
                    try {
                        InputStream stream = assetManager.open(assetPaths.get(position));
                        bitmap = BitmapFactory.decodeStream(stream);
                        stream.close();
                    } catch (IOException ignored) {
                    }

                    // BitmapFactory returns null for data it cannot decode. In that case the
                    // sticker view is shown but gets no new sticker.
                    if (bitmap != null) {
                        stickerView.addSticker(bitmap);
                    }
                } else {
                    if (stickerTabBarAdapter != null) {
                        if (stickerTabBarAdapter.emojiMode) {
                            AnalyticsUtils.onEvent(CameraMainActivity.this, "main_click_emoji_effect_para", String.valueOf(position));
                        } else {
                            AnalyticsUtils.onEvent(CameraMainActivity.this, "main_click_heart_effect_para", String.valueOf(position));
                        }
                    }
                    StickerView stickerView = (StickerView) findViewById(R.id.sticker_view);
                    stickerView.setVisibility(View.VISIBLE);
                    Bitmap bitmap = null;
                    ArrayList<String> paths = stickerListAdapter.customPaths;
                    // With an empty customPaths the bitmap stays null, so nothing is added. A
                    // position beyond the list returns before anything is added.
                    if (paths.size() > 0) {
                        if (paths.size() > position) {
                            bitmap = BitmapFactory.decodeFile(paths.get(position));
                        } else {
                            return;
                        }
                    }

                    if (bitmap != null) {
                        stickerView.addSticker(bitmap);
                    }
                }
            }

            @Override
            public final void onClearClick() {
                stickerView.removeAllStickers();
            }
        });

        stickerTabList = (RecyclerView) findViewById(R.id.sticker_tab_list);
        stickerTabList.setHasFixedSize(true);

        // The tabs map by position: 0 is downloaded, 1 is local plus online, 2 is new, 3 is
        // summer, 4 is glasses, 5 is scenes, 6 is frames, 7 is stamps. Any higher position is a
        // sticker folder whose path is passed as categoryName.
        stickerTabBarAdapter = new StickerTabAdapter(this);
        layoutBeauty = new LinearLayoutManager(this);
        layoutBeauty.setOrientation(LinearLayoutManager.HORIZONTAL);
        stickerTabList.setLayoutManager(layoutBeauty);
        stickerTabList.setHasFixedSize(true);
        stickerTabList.setAdapter(stickerTabBarAdapter);
        stickerTabBarAdapter.setOnItemClickListener(new StickerTabAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(int position, String categoryName) {
                // After the last branch below, stickerListAdapter.customPaths points to this same list
                // object. Clearing it on any tab click also empties the adapter's custom paths,
                // until the else branch refills it.
                stickerFilePaths.clear();
                if (position == 0) {
                    downloadPaths.clear();
                    // The list holds "delete" first, then one name per file in the download
                    // directory, then "null" padding up to 20 entries. For example, 5 files give 6
                    // entries plus 14 padding entries, 20 in total. With 19 or more files, no
                    // padding is added.
                    downloadPaths.add("delete");
                    File dir = new File(EffectStorage.getDownloadDir());
                    if (dir.exists() && dir.isDirectory()) {
                        File[] files = dir.listFiles();
                        if (files.length > 0) {
                            for (int i = 0; i < files.length; i++) {
                                // The names keep the order File.listFiles returns, and the Java
                                // library does not guarantee that order.
                                downloadPaths.add(files[i].getName());
                            }
                        }
                    }
                    // fill the grid up to 20 cells with empty placeholders
                    if (downloadPaths.size() < 20) {
                        int paddingCount = 20 - downloadPaths.size();
                        for (int i = 0; i < paddingCount; i++) {
                            downloadPaths.add("null");
                        }
                    }
                    downloadedEffectAdapter.setData(downloadPaths);
                    effectScroll.setVisibility(View.VISIBLE);
                    effectList.setVisibility(View.GONE);
                    onlineEffectList.setVisibility(View.VISIBLE);
                    filterList.setVisibility(View.INVISIBLE);
                    stickerList.setVisibility(View.INVISIBLE);
                    stickerTabList.setVisibility(View.VISIBLE);
                    onlineEffectList.setAdapter(downloadedEffectAdapter);
                    // The loop index counts the "delete" entry at position 0 and any "null"
                    // padding, so it matches the adapter position directly. The match is a
                    // substring test, and the first entry containing selectedOnlineEffect.id wins.
                    if (beautyActive) {
                        try {
                            for (int i = 0; i < downloadPaths.size(); i++) {
                                if (selectedOnlineEffect != null && downloadPaths.get(i).contains(selectedOnlineEffect.id)) {
                                    downloadedEffectAdapter.setSelection(i);
                                    // This early return, like the ones in tabs 2 to 6, skips
                                    // stickerListAdapter.resetSelection() at the end of the method.
                                    // resetSelection() runs only when no earlier selection was
                                    // restored.
                                    return;
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                } else if (position == 1) {
                    effectScroll.setVisibility(View.VISIBLE);
                    effectList.setVisibility(View.VISIBLE);
                    onlineEffectList.setVisibility(View.VISIBLE);
                    filterList.setVisibility(View.INVISIBLE);
                    stickerList.setVisibility(View.INVISIBLE);
                    stickerTabList.setVisibility(View.VISIBLE);
                    onlineEffectList.setAdapter(onlineEffectAdapter);
                } else if (position == 2) {
                    effectScroll.setVisibility(View.VISIBLE);
                    effectList.setVisibility(View.GONE);
                    onlineEffectList.setVisibility(View.VISIBLE);
                    filterList.setVisibility(View.INVISIBLE);
                    stickerList.setVisibility(View.INVISIBLE);
                    stickerTabList.setVisibility(View.VISIBLE);
                    onlineEffectList.setAdapter(newEffectAdapter);
                    // Data is pushed only once all four lists have reached StickerLists.newTabCount. Until
                    // then the adapter keeps whatever data it already holds.
                    if (StickerLists.newTabUrls.size() == StickerLists.newTabCount
                            && StickerLists.newTabPreviews.size() == StickerLists.newTabCount
                            && StickerLists.newTabTitles.size() == StickerLists.newTabCount
                            && StickerLists.newTabTags.size() == StickerLists.newTabCount) {
                        newEffectAdapter.setData(StickerLists.newTabUrls, StickerLists.newTabPreviews,
                                StickerLists.newTabTitles, StickerLists.newTabTags);
                        if (beautyActive) {
                            try {
                                for (int i = 0; i < StickerLists.newTabUrls.size(); i++) {
                                    // The id to match is the file name taken from the URL. Like
                                    // tab 0, it is matched with contains, and the first hit wins.
                                    String id = UrlUtils.getFileName(StickerLists.newTabUrls.get(i));
                                    if (id != null && selectedOnlineEffect != null && id.contains(selectedOnlineEffect.id)) {
                                        newEffectAdapter.setSelection(i);
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } else if (position == 3) {
                    effectScroll.setVisibility(View.VISIBLE);
                    effectList.setVisibility(View.GONE);
                    onlineEffectList.setVisibility(View.VISIBLE);
                    filterList.setVisibility(View.INVISIBLE);
                    stickerList.setVisibility(View.INVISIBLE);
                    stickerTabList.setVisibility(View.VISIBLE);
                    onlineEffectList.setAdapter(summerEffectAdapter);
                    // Summer data is pushed only when both the URL list and the icon list have
                    // reached StickerLists.summerTabCount.
                    if (StickerLists.summerTabUrls.size() == StickerLists.summerTabCount
                            && StickerLists.summerTabPreviews.size() == StickerLists.summerTabCount) {
                        summerEffectAdapter.setData(StickerLists.summerTabUrls, StickerLists.summerTabPreviews);
                        if (beautyActive) {
                            try {
                                for (int i = 0; i < StickerLists.summerTabUrls.size(); i++) {
                                    String id = UrlUtils.getFileName(StickerLists.summerTabUrls.get(i));
                                    if (id != null && selectedOnlineEffect != null && id.contains(selectedOnlineEffect.id)) {
                                        summerEffectAdapter.setSelection(i);
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } else if (position == 4) {
                    effectScroll.setVisibility(View.VISIBLE);
                    effectList.setVisibility(View.GONE);
                    onlineEffectList.setVisibility(View.VISIBLE);
                    filterList.setVisibility(View.INVISIBLE);
                    stickerList.setVisibility(View.INVISIBLE);
                    stickerTabList.setVisibility(View.VISIBLE);
                    onlineEffectList.setAdapter(glassesEffectAdapter);
                    // Glasses data is pushed only when both lists have reached StickerLists.glassesTabCount.
                    if (StickerLists.glassesTabUrls.size() == StickerLists.glassesTabCount
                            && StickerLists.glassesTabPreviews.size() == StickerLists.glassesTabCount) {
                        glassesEffectAdapter.setData(StickerLists.glassesTabUrls, StickerLists.glassesTabPreviews);
                        if (beautyActive) {
                            try {
                                for (int i = 0; i < StickerLists.glassesTabUrls.size(); i++) {
                                    String id = UrlUtils.getFileName(StickerLists.glassesTabUrls.get(i));
                                    if (id != null && selectedOnlineEffect != null && id.contains(selectedOnlineEffect.id)) {
                                        glassesEffectAdapter.setSelection(i);
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } else if (position == 5) {
                    effectScroll.setVisibility(View.VISIBLE);
                    effectList.setVisibility(View.GONE);
                    onlineEffectList.setVisibility(View.VISIBLE);
                    filterList.setVisibility(View.INVISIBLE);
                    stickerList.setVisibility(View.INVISIBLE);
                    stickerTabList.setVisibility(View.VISIBLE);
                    onlineEffectList.setAdapter(scenesEffectAdapter);
                    // Scene data is pushed only when both lists have reached StickerLists.scenesTabCount.
                    if (StickerLists.scenesTabUrls.size() == StickerLists.scenesTabCount
                            && StickerLists.scenesTabPreviews.size() == StickerLists.scenesTabCount) {
                        scenesEffectAdapter.setData(StickerLists.scenesTabUrls, StickerLists.scenesTabPreviews);
                        if (beautyActive) {
                            try {
                                for (int i = 0; i < StickerLists.scenesTabUrls.size(); i++) {
                                    String id = UrlUtils.getFileName(StickerLists.scenesTabUrls.get(i));
                                    if (id != null && selectedOnlineEffect != null && id.contains(selectedOnlineEffect.id)) {
                                        scenesEffectAdapter.setSelection(i);
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } else if (position == 6) {
                    effectScroll.setVisibility(View.VISIBLE);
                    effectList.setVisibility(View.GONE);
                    onlineEffectList.setVisibility(View.VISIBLE);
                    filterList.setVisibility(View.INVISIBLE);
                    stickerList.setVisibility(View.INVISIBLE);
                    stickerTabList.setVisibility(View.VISIBLE);
                    onlineEffectList.setAdapter(framesEffectAdapter);
                    // Frame data is pushed only when both lists have reached StickerLists.framesTabCount.
                    if (StickerLists.framesTabUrls.size() == StickerLists.framesTabCount
                            && StickerLists.framesTabPreviews.size() == StickerLists.framesTabCount) {
                        framesEffectAdapter.setData(StickerLists.framesTabUrls, StickerLists.framesTabPreviews);
                        if (beautyActive) {
                            try {
                                for (int i = 0; i < StickerLists.framesTabUrls.size(); i++) {
                                    String id = UrlUtils.getFileName(StickerLists.framesTabUrls.get(i));
                                    if (id != null && selectedOnlineEffect != null && id.contains(selectedOnlineEffect.id)) {
                                        framesEffectAdapter.setSelection(i);
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } else if (position == 7) {
                    // Tab 7 switches back to the bundled watermark assets, which are indexed by
                    // assetPaths.
                    stickerListAdapter.stampMode = true;
                    stickerListAdapter.notifyDataSetChanged();
                    stickerList.setVisibility(View.VISIBLE);
                    effectScroll.setVisibility(View.INVISIBLE);
                    effectList.setVisibility(View.INVISIBLE);
                    onlineEffectList.setVisibility(View.INVISIBLE);
                } else {
                    stickerList.setVisibility(View.VISIBLE);
                    effectScroll.setVisibility(View.INVISIBLE);
                    effectList.setVisibility(View.INVISIBLE);
                    onlineEffectList.setVisibility(View.INVISIBLE);
                    // categoryName is used as a file-system path here. If the directory is missing
                    // or is not a directory, stickerFilePaths stays empty, and item clicks in custom
                    // mode add nothing.
                    stickerFolder = new File(categoryName);
                    if (stickerFolder != null && stickerFolder.exists() && stickerFolder.isDirectory()) {
                        File[] files = stickerFolder.listFiles();
                        if (files.length > 0) {
                            for (File file : files) {
                                String filePath = file.getAbsolutePath();
                                stickerFilePaths.add(filePath);
                            }
                        }
                    }
                    stickerListAdapter.stampMode = false;
                    // The adapter now shares the stickerFilePaths list itself. Later changes to
                    // stickerFilePaths show up in the adapter's data.
                    stickerListAdapter.customPaths = stickerFilePaths;
                    stickerListAdapter.notifyDataSetChanged();
                }
                // This line runs after every tab branch unless an earlier return restored a
                // selection.
                stickerListAdapter.resetSelection();
            }
        });
    }
    boolean vignetteOn = false;
    public boolean checkFlashSupport = false;
    public boolean isZoomActive = false;
    boolean camera2Enabled;
    int currentModeIndex;
    EffectController effectController;
    private FrameLayout previewContainer;
    public ImageButton captureButton;

    // === Sensor ===
    private double lastRollAngle;
    private boolean isRollValid;
    private final float[] gravityValues = new float[3];
    private double lastTiltAngle;
    public double absoluteRollAngle;

    /**
     * Returns whatever is stored in instance, which is null until assigned.
     */
    public static CameraMainActivity getInstance() {
        return instance;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_FIRST_USER && 3 == requestCode) {
            // The list position is the found index plus the preset, extra and favourite counts;
            // names are looked up without them while the type uses the full position. data must
            // carry the "apply_filter" extra.
            int position = filterAdapter.indexOf(data.getStringExtra("apply_filter"))
                    + FilterAdapter.presetFilters.size() + FilterAdapter.extraFilters.size() + FilterAdapter.favoriteCount;
            filterAdapter.selectPosition(position);
            filterList.scrollToPosition(position);
            glRender.setFilter(filterAdapter.getFilterPath(position - 95 - FilterAdapter.extraFilters.size() - FilterAdapter.favoriteCount), filterAdapter.getFilterType(position));
            appliedFilterName = filterAdapter.getFilterPath(position - 95 - FilterAdapter.extraFilters.size() - FilterAdapter.favoriteCount);
            currentFilterType = filterAdapter.getFilterType(position);
            filterActive = true;
            beautyPanel.setVisibility(View.VISIBLE);
            filterPanel.setVisibility(View.INVISIBLE);
            filterButton.setImageResource(R.drawable.selector_filter_slt);
            beautyBadge.setVisibility(View.VISIBLE);
            // The same call toggleHdr makes on its branch for any state other than "hdr_off".
            disableHdr();
        }
    }

    /**
     * Any exception while setting up or starting the request falls back to a toast with the
     * denied-forever message; a failure showing that toast is ignored.
     */
    final void requestCameraPermissions() {
        try {
            PermissionUtils permissions = PermissionUtils.b(new String[]{android.Manifest.permission_group.CAMERA,
                    android.Manifest.permission_group.STORAGE});
            permissions.a = new PermissionUtils.b() {

                @Override
                public final void a(PermissionUtils.b.a_2 callback) {
                    callback.a();
                }
            };
            permissions.b = new PermissionUtils.a_2() {

                @Override
                public final void a(List<String> list) {
                    // A non-empty list shows a dialog when a current activity exists; an empty
                    // list finishes this activity instead.
                    if (!list.isEmpty()) {
                        Activity activity = com.blankj.utilcode.util.a_2.a();
                        if (activity != null)
                            (new android.support.v7.app.AlertDialog.Builder(activity)).setCancelable(false)
                                    .setMessage(R.string.camera_permission_denied_forever_message)
                                    .setNegativeButton(android.R.string.cancel, new com.camera.function.main.util.PermissionDialogHelper$2())
                                    .setPositiveButton(R.string.camera_settings, new com.camera.function.main.util.PermissionDialogHelper$1(activity))
                                    .create().show();
                        return;
                    }
                    try {
                        // Wrapped so a failure in finish() does not escape the callback.
                        finish();
                        return;
                    } catch (Exception error) {
                        return;
                    }
                }
            };
            permissions.c = new PermissionUtils.d() {

                @Override
                public final void a(Activity activity) {
                    com.blankj.utilcode.util.l.a(activity);
                }
            };
            permissions.d();
            return;
        } catch (Exception error) {
            try {
                Toaster.makeText(this, R.string.camera_permission_denied_forever_message).show();
                return;
            } catch (Exception error1) {
                return;
            }
        }
    }

    /**
     * Unlike the camera request, no branch here finishes the activity; an empty list is ignored.
     */
    final void requestMicrophonePermission() {
        try {
            PermissionUtils permissions = PermissionUtils
                    .b(new String[]{android.Manifest.permission_group.MICROPHONE});
            permissions.a = new PermissionUtils.b() {

                @Override
                public final void a(PermissionUtils.b.a_2 callback) {
                    callback.a();
                }
            };
            permissions.b = new PermissionUtils.a_2() {

                @Override
                public final void a(List<String> list) {
                    if (!list.isEmpty()) {
                        Activity activity = com.blankj.utilcode.util.a_2.a();
                        if (activity != null)
                            (new android.support.v7.app.AlertDialog.Builder(activity)).setCancelable(false)
                                    .setMessage(R.string.microphone_permission_denied_forever_message)
                                    .setNegativeButton(android.R.string.cancel, new com.camera.function.main.util.PermissionDialogHelper$4())
                                    .setPositiveButton(R.string.camera_settings, new com.camera.function.main.util.PermissionDialogHelper$3())
                                    .create().show();
                    }
                }
            };
            permissions.c = new PermissionUtils.d() {

                @Override
                public final void a(Activity activity) {
                    com.blankj.utilcode.util.l.a(activity);
                }
            };
            permissions.d();
            return;
        } catch (Exception error) {
            try {
                Toaster.makeText(this, R.string.microphone_permission_denied_forever_message).show();
                return;
            } catch (Exception error1) {
                return;
            }
        }
    }

    /**
     * Levels 10 and 15 are TRIM_MEMORY_RUNNING_LOW and TRIM_MEMORY_RUNNING_CRITICAL; other levels
     * only reach the superclass.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == 10) {
            System.gc();
            return;
        }
        if (level == 15)
            System.gc();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (sleepHandler != null)
            sleepHandler.removeMessages(273);
        lastActivityTime = System.currentTimeMillis();
    }

    final void stopTimerTasks() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        // Cancelling the timer stops further runs, but messages MessageTimerTask already sent stay
        // queued, so they are removed as well.
        if (recordHandler != null)
            recordHandler.removeMessages(274);
    }

    final void resetProgressBar() {
        progressValue = 0;
        if (progressBar != null) {
            // Duration 0 makes the scale reset immediate rather than animated. progressValue is
            // reset even when the bar does not exist.
            progressBar.animate().scaleX(1.0F).scaleY(1.0F).setDuration(0L).start();
            progressBar.setProgress(0);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    final void hideCountdownLabel() {
        if (countdownLabel != null)
            countdownLabel.setVisibility(View.GONE);
    }

    /**
     * Returns 0 when the system setting is missing.
     */
    private int getScreenBrightness() {
        ContentResolver contentResolver = getContentResolver();
        int brightness = 0;
        try {
            brightness = Settings.System.getInt(contentResolver, "screen_brightness");
        } catch (Settings.SettingNotFoundException error) {
        }
        return brightness;
    }

    private void setMaxScreenBrightness() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Overrides brightness for this window only; the system setting is left unchanged.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        window.setAttributes(lp);
    }

    private void setScreenBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Converts the 0..255 system scale to the window's 0..1 scale, e.g. 128 gives about 0.502.
        lp.screenBrightness = brightness / 255.0f;
        window.setAttributes(lp);
    }

    public final boolean isSeekBarShown() {
        // A bar that was never created counts as hidden.
        if (exposureSeekBar != null)
            return exposureSeekBar.getVisibility() == 0;
        return false;
    }

    public final void hideSeekBars() {
        if (exposureSeekBar != null)
            exposureSeekBar.setVisibility(View.INVISIBLE);
        if (exposureIconStart != null)
            exposureIconStart.setVisibility(View.INVISIBLE);
        if (exposureIconEnd != null)
            exposureIconEnd.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A null event leaves all sensor state unchanged.
        if (event == null)
            return;
        // Low-pass filter on the gravity vector
        for (int i = 0; i < 3; i++) {
            // Exponential low-pass with weight 0.8 on the old value and about 0.2 on the new
            // reading, so sudden changes settle over several events; from 0 a steady 9.8 gives
            // 1.96 after one event and about 3.53 after two.
            gravityValues[i] = gravityValues[i] * 0.8F + event.values[i] * 0.19999999F;
        }
        double gx = gravityValues[0];
        double gy = gravityValues[1];
        double gz = gravityValues[2];
        double magnitude = Math.sqrt(gx * gx + gy * gy + gz * gz);
        // A near-zero vector would divide by zero below, so such events skip the math and only
        // clear isRollValid.
        if (magnitude > 1.0E-8D) {
            // asin yields -90..90 degrees; 90 means the whole filtered vector lies along -z.
            lastTiltAngle = Math.asin(-gz / magnitude) * 180.0D / Math.PI;
            // Only track the rotation while the device is not held close to flat
            if (!(Math.abs(lastTiltAngle) > 70.0D)) {
                isRollValid = true;
                // atan2 yields -180..180 and negatives are shifted so lastRollAngle stays in 0..360;
                // gx = 9.8, gy = 0 gives -90, stored as 270.
                lastRollAngle = Math.atan2(-gx, gy) * 180.0D / Math.PI;
                if (lastRollAngle < -0.0D)
                    lastRollAngle += 360.0D;
                if (isRollValid) {
                    azimuthAngle = lastRollAngle;
                    absoluteRollAngle = azimuthAngle;
                    // Relative to effectsPanel.referenceAngle and wrapped into -180..180: a
                    // reading of 350 against a reference of 10 gives 340, reported as -20.
                    // absoluteRollAngle keeps the absolute value, and effectsPanel must exist before
                    // sensor events arrive.
                    double diff = azimuthAngle - (double) effectsPanel.referenceAngle;
                    azimuthAngle = diff;
                    if (diff < -180.0D)
                        azimuthAngle = diff + 360.0D;
                    else if (diff > 180.0D)
                        azimuthAngle = diff - 360.0D;
                }
                return;
            }
        }
        // Reached both for a near-zero vector and for a tilt beyond 70 degrees; azimuthAngle keeps
        // its last value.
        isRollValid = false;
    }

    /**
     * Only an exact "CN" sets isChinaRegion; a null country stores "CN" but leaves isChinaRegion
     * as it was. An exception leaves both fields unchanged.
     */
    static void detectCountry() {
        try {
            String country = Locale.getDefault().getCountry();
            if (country != null) {
                CountryInfo.countryCode = country;
                if (country.equals("CN")) {
                    CountryInfo.isChinaRegion = true;
                    return;
                }
                CountryInfo.isChinaRegion = false;
                return;
            }
            CountryInfo.countryCode = "CN";
        } catch (Exception error) {
        }
    }

    /**
     * Runs once per preference store: the flag defaults to true and is cleared after the event is
     * sent.
     */
    static void reportCamera2Support(CameraMainActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (prefs.getBoolean("preference_send_support_camera_api_info", true)) {
            boolean supported = activity.canUseCamera2();
            SharedPreferences.Editor editor = prefs.edit();
            if (supported)
                MobclickAgent.onEvent(activity, "is_support_camera2_para", "yes");
            else
                MobclickAgent.onEvent(activity, "is_support_camera2_para", "no");
            editor.putBoolean("preference_send_support_camera_api_info", false);
            editor.apply();
        }
    }

    /**
     * Does nothing while recording or while color temperature is on. Otherwise an unsupported
     * camera gets a toast and, when cameraSession exists, an analytics event with SDK level,
     * camera2Enabled and supportsHdr.
     */
    static void toggleHdr(CameraMainActivity activity) {
        if (!activity.bottomControlsHidden && activity.isHdrSupported() && !activity.isColorTemperatureOn()) {
            if (activity.settingStates.get(1).equals("hdr_off")) {
                activity.enableHdr();
                // hdrOn is only updated in mode 2.
                if (IndicatorState.getCurrentIndex() == 2)
                    activity.hdrOn = true;
            } else {
                activity.disableHdr();
                if (IndicatorState.getCurrentIndex() == 2)
                    activity.hdrOn = false;
            }
        } else if (!activity.isColorTemperatureOn() && !activity.bottomControlsHidden) {
            try {
                Toaster.makeText(activity, activity.getResources().getString(R.string.not_support_hdr)).show();
            } catch (Exception error) {
            }
            if (activity.cameraSession != null)
                MobclickAgent.onEvent(activity, "hdr_error_para",
                        Build.VERSION.SDK_INT + "," + activity.camera2Enabled + ","
                                + activity.cameraSession.supportsHdr);
        }
    }

    static void toggleGrid(CameraMainActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        String grid = prefs.getString("preference_grid", "preference_grid_none");
        // Only the two known values flip; any other stored value is written back unchanged.
        if (grid.equals("preference_grid_none")) {
            MobclickAgent.onEvent(activity, "main_click_grid_9");
            grid = "preference_grid_3x3";
        } else if (grid.equals("preference_grid_3x3")) {
            MobclickAgent.onEvent(activity, "main_click_grid_none");
            grid = "preference_grid_none";
        }
        editor.putString("preference_grid", grid);
        editor.apply();
        activity.cameraSession.canvasView.invalidate();
        // Strip the "preference_" prefix for the setting state
        activity.settingStates.set(2, grid.substring(11));
        activity.settingsMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Touch shot state lives only in settingStates and is not persisted.
     */
    static void toggleTouchShot(CameraMainActivity activity) {
        if (activity.settingStates.get(3).equals("touch_off")) {
            MobclickAgent.onEvent(activity, "main_click_touch_on");
            activity.settingStates.set(3, "touch_on");
        } else {
            activity.settingStates.set(3, "touch_off");
            MobclickAgent.onEvent(activity, "main_click_touch_off");
        }
        activity.settingsMenuAdapter.notifyDataSetChanged();
    }

    static void toggleShutterSound(CameraMainActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        // The label is set to the opposite of the stored value and the preference is then
        // inverted, so both agree; a missing preference counts as off.
        boolean soundOn = prefs.getBoolean("preference_shutter_sound", false);
        if (soundOn) {
            activity.settingStates.set(4, "sound_off");
            MobclickAgent.onEvent(activity, "main_click_sound_off");
        } else {
            activity.settingStates.set(4, "sound_on");
            MobclickAgent.onEvent(activity, "main_click_sound_on");
        }
        activity.settingsMenuAdapter.notifyDataSetChanged();
        editor.putBoolean("preference_shutter_sound", !soundOn);
        editor.apply();
    }

    static void toggleVignette(CameraMainActivity activity) {
        if (activity.settingStates.get(5).equals("vignette_off")) {
            MobclickAgent.onEvent(activity, "main_click_vignette");
            // Calls disableHdr when HDR is on, as toggleHdr does on its off branch, before
            // vignette is enabled.
            if (activity.isHdrOn())
                activity.disableHdr();
            activity.settingStates.set(5, "vignette_on");
            activity.glRender.setVignetteEnabled(true);
            // The slider is hidden in mode 2 and shown otherwise; its progress is reset to 5 on
            // every enable.
            if (IndicatorState.getCurrentIndex() == 2) {
                if (activity.vignetteSeekBar != null)
                    activity.vignetteSeekBar.setVisibility(View.GONE);
            } else if (activity.vignetteSeekBar != null) {
                activity.vignetteSeekBar.setVisibility(View.VISIBLE);
            }
            if (activity.vignetteSeekBar != null)
                activity.vignetteSeekBar.setProgress(5);
            activity.settingsMenuAdapter.notifyDataSetChanged();
            if (IndicatorState.getCurrentIndex() == 2)
                activity.vignetteOn = true;
        } else {
            activity.disableVignette();
            if (IndicatorState.getCurrentIndex() == 2)
                activity.vignetteOn = false;
        }
    }

    static void toggleTiltShift(CameraMainActivity activity) {
        // Three-state cycle: tilt_shift_off goes through openTiltShift, tilt_shift_on becomes
        // tilt_line_shift with radial off and linear on, and any other state closes tilt shift.
        if (activity.settingStates.get(6).equals("tilt_shift_off")) {
            MobclickAgent.onEvent(activity, "main_click_tiltshift");
            activity.enableTiltShift();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            if (prefs.getBoolean("preference_first_open_tilt_shift", true)) {
                // Show the tilt-shift hint once, a quarter of the screen height above the bottom
                try {
                    int screenHeight = ScreenUtil.getScreenHeight();
                    Toaster toast = Toaster.makeText(activity, "");
                    toast.setView(View.inflate(activity, R.layout.toast_view, null));
                    toast.setDuration(0);
                    // The offset is a quarter of the screen height, e.g. 600 px on a 2400 px
                    // screen.
                    toast.setGravity(80, 0, screenHeight / 4);
                    toast.show();
                } catch (Exception error) {
                }
                // The flag is cleared even if showing the hint threw, so the hint is tried only
                // once.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("preference_first_open_tilt_shift", false);
                editor.apply();
            }
            activity.closeEffectPanels();
            activity.filterPanel.setVisibility(View.INVISIBLE);
            activity.beautyPanel.setVisibility(View.INVISIBLE);
            activity.beautyBadge.setVisibility(View.INVISIBLE);
        } else if (activity.settingStates.get(6).equals("tilt_shift_on")) {
            MobclickAgent.onEvent(activity, "main_click_landscape_blur");
            activity.cameraSession.setRadialTiltShift(false);
            if (activity.isColorTemperatureOn()) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putBoolean("preference_color_temperature_tilt_shift", true);
                editor.apply();
            }
            if (activity.isHdrOn())
                activity.disableHdr();
            if (activity.noiseReductionOn)
                activity.disableNoiseReduction();
            activity.settingStates.set(6, "tilt_line_shift");
            activity.cameraSession.setLinearTiltShift(true);
            activity.closeEffectPanels();
            activity.filterPanel.setVisibility(View.INVISIBLE);
            activity.beautyPanel.setVisibility(View.INVISIBLE);
            activity.beautyBadge.setVisibility(View.INVISIBLE);
        } else {
            activity.disableTiltShift();
            // Restarts only when effectController exists and its state is 0.
            if (activity.effectController != null && activity.effectController.state == 0)
                activity.effectController.restart();
        }
        activity.settingsMenuAdapter.notifyDataSetChanged();
    }

    static void toggleReduction(CameraMainActivity activity) {
        if (activity.settingStates.get(7).equals("reduction_off")) {
            activity.enableNoiseReduction();
            return;
        }
        // Any state other than "reduction_off" disables.
        activity.disableNoiseReduction();
    }

    static void toggleStraighten(CameraMainActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        boolean straightenOn = prefs.getBoolean("preference_straighten", false);
        if (straightenOn) {
            activity.settingStates.set(8, "straighten_off");
            MobclickAgent.onEvent(activity, "main_click_straighten_off");
        } else {
            activity.settingStates.set(8, "straighten_on");
            MobclickAgent.onEvent(activity, "main_click_straighten_on");
        }
        activity.settingsMenuAdapter.notifyDataSetChanged();
        editor.putBoolean("preference_straighten", !straightenOn);
        editor.apply();
    }

    static void toggleZoomLens(CameraMainActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        boolean zoomLensOn = prefs.getBoolean("preference_photo_zoom_lens", true);
        if (zoomLensOn) {
            activity.settingStates.set(9, "zoom_lens_off");
            MobclickAgent.onEvent(activity, "main_click_zoom_lens_off");
        } else {
            activity.settingStates.set(9, "zoom_lens_on");
            MobclickAgent.onEvent(activity, "main_click_zoom_lens_on");
            // refreshZoom only when turning the lens on, and only while zoom is active.
            if (activity.isZoomActive)
                activity.refreshZoom();
        }
        activity.settingsMenuAdapter.notifyDataSetChanged();
        editor.putBoolean("preference_photo_zoom_lens", !zoomLensOn);
        editor.apply();
        // Runs after apply(), whose in-memory update is immediate, so reads of the preference see
        // the new value.
        activity.applyZoomLens();
    }

    static void toggleProMode(CameraMainActivity activity) {
        if (activity.settingStates.get(11).equals("pro_off")) {
            activity.enableProMode();
            activity.proModeOn = true;
            return;
        }
        // Any state other than "pro_off" closes pro mode.
        activity.disableProMode();
        if (activity.proModeOn)
            activity.proModeOn = false;
    }

    static void enableSettingsButton(CameraMainActivity activity) {
        if (activity.settingsButton != null)
            activity.settingsButton.setClickable(true);
        activity.refreshSettingsPanel();
    }

    static void updateFlashLayoutVisibility(CameraMainActivity activity) {
        try {
            // Flash controls show when neither color temperature nor checkFlashSupport is set;
            // otherwise they are hidden only for the front camera. Any exception, such as a
            // missing flash_layout, is ignored.
            if (!activity.isColorTemperatureOn() && !activity.checkFlashSupport) {
                activity.findViewById(R.id.flash_layout).setVisibility(View.VISIBLE);
                return;
            }
            if (activity.glRender.isFrontCamera) {
                activity.findViewById(R.id.flash_layout).setVisibility(View.GONE);
                return;
            }
            activity.findViewById(R.id.flash_layout).setVisibility(View.VISIBLE);
        } catch (Exception error) {
        }
    }
    RelativeLayout shutterBar;

    // Switches between photo and video mode and updates the capture buttons.
    static void toggleVideoMode(CameraMainActivity activity) {
        activity.prepareModeSwitch();
        activity.hidePopupViews();
        // The top bar is restored only when no grid, filter or beauty panel is covering it.
        if (!activity.noiseReductionOn && !activity.isFilterPanelShown() && !activity.isBeautyPanelShown()) {
            activity.restoreTopBar();
        }
        activity.refreshCaptureMode();
        // videoModeOn works as the video-mode flag here. When true, this branch switches
        // back to photo and clears it. When false, the code below switches to video and sets it,
        // so each call flips the mode.
        if (activity.videoModeOn) {
            activity.videoModeOn = false;
            // The recording is stopped only when videoRecording is set, but the flag is
            // cleared either way, so leaving video mode never carries a pending restart back into
            // photo mode.
            if (activity.videoRecording) {
                activity.glRender.stopRecording();
                activity.onRecordingStopped();
            }
            activity.videoRecording = false;
            // For example, 16:9 gives 1.78 and keeps the standard shutter icon, while 18:9 gives
            // 2.0 and takes the _s8 variant. The same threshold is used when entering video.
            if (aspectRatio > 1.8) {
                activity.shutterButton.setImageResource(R.drawable.ic_take_photo_s8);
            } else {
                activity.shutterButton.setImageResource(R.drawable.ic_take_photo);
            }
            activity.floatingCameraButton.setImageResource(R.drawable.ic_take_photo);
            if (activity.glRender.isFrontCamera) {
                // Visibility 4 (INVISIBLE) keeps the button's layout space, while 8 (GONE)
                // releases it.
                activity.flashButton.setVisibility(View.INVISIBLE);
            } else {
                activity.flashButton.setVisibility(View.VISIBLE);
            }
            activity.videoSizeButton.setVisibility(View.GONE);
            activity.videoSpeedButton.setVisibility(View.GONE);
            activity.speedPanel.setVisibility(View.GONE);
            return;
        }
        activity.videoModeOn = true;
        // Entering video clears all stickers and cancels a running self-timer countdown.
        if (activity.hasStickers()) {
            activity.stickerView.removeAllStickers();
        }
        if (activity.isSelfTimerRunning()) {
            activity.cancelSelfTimer();
        }
        if (aspectRatio > 1.8) {
            activity.shutterButton.setImageResource(R.drawable.ic_record_s8);
        } else {
            activity.shutterButton.setImageResource(R.drawable.ic_record);
        }
        activity.floatingCameraButton.setImageResource(R.drawable.ic_record);
        // In video the flash button is hidden only when torch mode is unsupported. Otherwise its
        // visibility is left as photo mode had it.
        if (!activity.cameraSession.supportsFlashMode("flash_torch")) {
            activity.flashButton.setVisibility(View.INVISIBLE);
        }
        activity.videoSizeButton.setVisibility(View.VISIBLE);
        activity.updateVideoSizeIcons();
        activity.videoSpeedButton.setVisibility(View.VISIBLE);
        // When the speed preference is off, only the icon changes. speedPanel keeps whatever
        // visibility it already had.
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_video_speed_value", false)) {
            activity.speedPanel.setVisibility(View.VISIBLE);
            activity.videoSpeedButton.setImageResource(R.drawable.ic_video_speed_on);
            return;
        }
        activity.videoSpeedButton.setImageResource(R.drawable.ic_video_speed_off);
    }

    // Closes the "more" settings panel and restores the main controls.
    static void hideMoreSettings(CameraMainActivity activity) {
        activity.hideMoreMenu();
        activity.controlPanel.setVisibility(View.VISIBLE);
        activity.shutterBar.setVisibility(View.VISIBLE);
        activity.effectButtonBar.setVisibility(View.VISIBLE);
        activity.thumbnailView.setVisibility(View.VISIBLE);
        activity.shutterButton.setVisibility(View.VISIBLE);
        activity.switchCameraButton.setVisibility(View.VISIBLE);
        if (activity.isVignetteOn()) {
            if (activity.vignetteSeekBar != null) {
                activity.vignetteSeekBar.setVisibility(View.VISIBLE);
            }
        } else if (activity.vignetteSeekBar != null) {
            activity.vignetteSeekBar.setVisibility(View.GONE);
        }
        // settingStates is read by position. Index 10 drives the night bottom bar, and
        // showMoreSettings writes indices 1, 6, 7, 9, 11 and 12. The list must therefore hold at
        // least 13 entries.
        if (activity.settingStates.get(10).equals("night_on")) {
            activity.bottomBar.setVisibility(View.VISIBLE);
        } else {
            activity.bottomBar.setVisibility(View.GONE);
        }
        if (PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("preference_floating_camera_button", false) && activity.floatingCameraButton != null) {
            activity.floatingCameraButton.setVisibility(View.VISIBLE);
        }
        if (IndicatorState.getCurrentIndex() == 0) {
            if (activity.proModePending || activity.proModeOn) {
                // Only in mode 0 with level or pro on are these controls hidden. The delayed post
                // runs 100 ms later.
                activity.getWindow().getDecorView().postDelayed(new CameraMainActivity$98(activity), 100L);
                activity.beautyBadge.setVisibility(View.INVISIBLE);
                activity.beautyButton.setVisibility(View.INVISIBLE);
                activity.filterButton.setVisibility(View.GONE);
                activity.collageButton.setVisibility(View.GONE);
                activity.ratioButton.setVisibility(View.GONE);
                activity.stickerButton.setVisibility(View.INVISIBLE);
                activity.effectButtonBar.setVisibility(View.INVISIBLE);
                activity.bottomBar.setVisibility(View.VISIBLE);
            }
            if (activity.foodModePending) {
                activity.foodModeActive = true;
                activity.bottomBar.setVisibility(View.VISIBLE);
                activity.flashButton.setImageResource(R.drawable.ic_food_flash_off);
                ((TextView) activity.findViewById(R.id.tv_pro_mode))
                        .setText(activity.getResources().getString(R.string.food_mode));
                activity.colorTemperatureButton.setVisibility(View.VISIBLE);
                activity.beautyButton.setVisibility(View.INVISIBLE);
                activity.stickerButton.setVisibility(View.INVISIBLE);
                activity.collageButton.setVisibility(View.GONE);
                activity.ratioButton.setVisibility(View.GONE);
                activity.foodModePending = false;
            }
        } else if (IndicatorState.getCurrentIndex() == 1) {
            if (activity.proModeOn) {
                ((RelativeLayout) activity.findViewById(R.id.pro_mode)).setVisibility(View.INVISIBLE);
                activity.filterButton.setVisibility(View.VISIBLE);
                activity.stickerButton.setVisibility(View.VISIBLE);
                activity.beautyButton.setVisibility(View.VISIBLE);
                // Setting proModePending here makes the mode 0 branch take the pro layout the next time
                // this runs.
                activity.proModePending = true;
            }
            // The food-mode state is handed between modes. Here, in mode 1, an active food mode is
            // recorded as pending. The mode 0 branch above turns pending back into active and
            // clears pending.
            if (activity.isFoodModeEnabled()) {
                activity.colorTemperatureButton.setVisibility(View.INVISIBLE);
                activity.beautyButton.setVisibility(View.VISIBLE);
                activity.stickerButton.setVisibility(View.VISIBLE);
                activity.flashButton.setImageResource(R.drawable.ic_flash_off);
                activity.foodModePending = true;
            }
            if (CollageFragment.collageActive) {
                // If the collage fragment or its view is not there, the simulated tap on the 1:1
                // ratio button is skipped.
                Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.fragment_collage);
                if (fragment != null) {
                    View view = fragment.getView();
                    if (view != null) {
                        view.findViewById(R.id.ib_ratio_1x1).performClick();
                    }
                }
            }
        }
    }

    // Picks the stored video size for the current camera, with a default based on device memory.
    static void updateVideoSize(CameraMainActivity activity) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String videoSize;
        if (activity.glRender.isFrontCamera) {
            // A stored size always wins, and the memory figure only picks the default. For
            // example, 1024 or less gives VGA, 1500 gives HD on the rear camera, and 3000 gives
            // FHD on the rear camera. The front camera never defaults above HD.
            if (CameraApplication.getTotalMemoryMb() <= 1024L) {
                videoSize = preferences.getString("front_camera_video_size", "video_size_vga");
            } else {
                videoSize = preferences.getString("front_camera_video_size", "video_size_hd");
            }
        } else if (CameraApplication.getTotalMemoryMb() <= 1024L) {
            videoSize = preferences.getString("rear_camera_video_size", "video_size_vga");
        } else if (CameraApplication.getTotalMemoryMb() <= 2048L) {
            videoSize = preferences.getString("rear_camera_video_size", "video_size_hd");
        } else {
            videoSize = preferences.getString("rear_camera_video_size", "video_size_fhd");
        }
        activity.updateMaskForRatio(ratioOfVideoSize(videoSize));
    }

    // Opens the "more" settings panel, hides the main controls and refreshes the setting states.
    static void showMoreSettings(CameraMainActivity activity) {
        // openMorePanel runs before the controls are hidden. hideMoreSettings reverses the steps
        // in the same order.
        activity.showMoreMenu();
        activity.controlPanel.setVisibility(View.INVISIBLE);
        activity.shutterBar.setVisibility(View.INVISIBLE);
        activity.effectButtonBar.setVisibility(View.INVISIBLE);
        activity.thumbnailView.setVisibility(View.INVISIBLE);
        activity.shutterButton.setVisibility(View.INVISIBLE);
        activity.switchCameraButton.setVisibility(View.INVISIBLE);
        if (activity.vignetteSeekBar != null) {
            activity.vignetteSeekBar.setVisibility(View.GONE);
        }
        activity.bottomBar.setVisibility(View.GONE);
        if (PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("preference_floating_camera_button", false) && activity.floatingCameraButton != null) {
            activity.floatingCameraButton.setVisibility(View.GONE);
        }
        // A running collage gets the same simulated 1:1 tap before the panel opens.
        if (CollageFragment.collageActive) {
            Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.fragment_collage);
            if (fragment != null) {
                View view = fragment.getView();
                if (view != null) {
                    view.findViewById(R.id.ib_ratio_1x1).performClick();
                }
            }
        }
        if (activity.hdrOn) {
            activity.settingStates.set(1, "hdr_on");
        }
        if (activity.noiseReductionOn) {
            activity.settingStates.set(7, "reduction_on");
        } else {
            activity.settingStates.set(7, "reduction_off");
        }
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_photo_zoom_lens", true)) {
            activity.settingStates.set(9, "zoom_lens_on");
        } else {
            activity.settingStates.set(9, "zoom_lens_off");
        }
        if (!activity.proModePending && !activity.proModeOn) {
            activity.settingStates.set(11, "pro_off");
        } else {
            activity.settingStates.set(11, "pro_on");
            ((RelativeLayout) activity.findViewById(R.id.pro_mode)).setVisibility(View.INVISIBLE);
        }
        if (!activity.foodModePending && !activity.foodModeActive) {
            activity.settingStates.set(12, "food_off");
            if (!activity.hdrOn) {
                if (activity.isHdrSupported()) {
                    activity.settingStates.set(1, "hdr_off");
                } else {
                    activity.settingStates.set(1, "hdr_useless");
                }
            }
        } else {
            // This branch runs after the HDR check above, so food mode overwrites a "hdr_on" entry
            // with "hdr_useless" and also forces tilt-shift off.
            activity.settingStates.set(12, "food_on");
            activity.settingStates.set(6, "tilt_shift_off");
            activity.settingStates.set(1, "hdr_useless");
        }
        // The adapter is refreshed last so it sees every entry written above.
        activity.settingsMenuAdapter.notifyDataSetChanged();
    }

    // Cycles the self-timer through 0, 3, 5, 10 and 15 seconds.
    static void cycleTimer(CameraMainActivity activity) {
        CameraState.timerTipVisible = true;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = preferences.edit();
        // The value is stored as a string, and anything outside 0, 3, 5, 10 and 15 falls back to
        // "0".
        String current = preferences.getString("preference_timer", "0");
        String next;
        switch (current) {
            case "0":
                next = "3";
                activity.timerButton.setImageResource(R.drawable.ic_timer_3s);
                // Removing the pending message 0 means the tip flag stays true for a full second
                // after the latest tap, not the first one.
                activity.clearFlagHandler.removeMessages(0);
                break;
            case "3":
                next = "5";
                activity.timerButton.setImageResource(R.drawable.ic_timer_5s);
                activity.clearFlagHandler.removeMessages(0);
                break;
            case "5":
                next = "10";
                activity.timerButton.setImageResource(R.drawable.ic_timer_10s);
                activity.clearFlagHandler.removeMessages(0);
                break;
            case "10":
                next = "15";
                activity.timerButton.setImageResource(R.drawable.ic_timer_15s);
                activity.clearFlagHandler.removeMessages(0);
                break;
            case "15":
                next = "0";
                activity.timerButton.setImageResource(R.drawable.ic_timer_off);
                activity.clearFlagHandler.removeMessages(0);
                break;
            default:
                next = "0";
                activity.timerButton.setImageResource(R.drawable.ic_timer_off);
                break;
        }
        // Turning the timer off also cancels a countdown that is already running. Any other value
        // leaves it running.
        if (next.equals("0") && activity.isSelfTimerRunning()) {
            activity.cancelSelfTimer();
        }
        editor.putString("preference_timer", next);
        editor.apply();
        // The event name embeds the new value, e.g. "main_click_timer_10s".
        MobclickAgent.onEvent(activity, "main_click_timer_" + next + "s");
        activity.clearFlagHandler.sendEmptyMessageDelayed(0, 1000L);
    }

    // Shows the collage panel with the ratio or grid options that fit the current mode.
    static void showCollage(CameraMainActivity activity) {
        MobclickAgent.onEvent(activity, "more_click_collage");
        activity.hidePopupViews();
        activity.hideEffectPanel();
        // The collage panel opens only in photo mode (videoModeOn false) and mode 0.
        // Otherwise only the popups and the effect panel are hidden.
        if (!activity.videoModeOn && IndicatorState.getCurrentIndex() == 0) {
            if (activity.moreButton != null && activity.moreButton.isSelected()) {
                activity.hideMoreMenu();
            }
            // The background is shown before the fragment lookup. If the fragment or its view is
            // missing, the method returns with only the background visible.
            activity.findViewById(R.id.rl_collage_bg).setVisibility(View.VISIBLE);
            if (activity.collageEnabled) {
                activity.collageIndicator.setVisibility(View.GONE);
            }
            Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.fragment_collage);
            if (fragment == null) {
                return;
            }
            View view = fragment.getView();
            if (view == null) {
                return;
            }
            View ratio16x9 = view.findViewById(R.id.ib_ratio_16x9);
            View ratio1x1 = view.findViewById(R.id.ib_ratio_1x1);
            View ratio4x3 = view.findViewById(R.id.ib_ratio_4x3);
            View collage1x2 = view.findViewById(R.id.ib_collage_1x2);
            View collage2x1 = view.findViewById(R.id.ib_collage_2x1);
            View collage2x2 = view.findViewById(R.id.ib_collage_2x2);
            View collage1x3 = view.findViewById(R.id.ib_collage_1x3);
            View collage3x1 = view.findViewById(R.id.ib_collage_3x1);
            View collage3x3 = view.findViewById(R.id.ib_collage_3x3);
            // videoModeOn is already false inside this block, so the choice rests on
            // noiseReductionOn alone. Grid off offers 1:1 plus every collage layout, and grid on offers
            // the three ratios and no collage layouts.
            if (!activity.videoModeOn && !activity.noiseReductionOn) {
                ratio16x9.setVisibility(View.GONE);
                ratio1x1.setVisibility(View.VISIBLE);
                ratio4x3.setVisibility(View.GONE);
                collage1x2.setVisibility(View.VISIBLE);
                collage2x1.setVisibility(View.VISIBLE);
                collage2x2.setVisibility(View.VISIBLE);
                collage1x3.setVisibility(View.VISIBLE);
                collage3x1.setVisibility(View.VISIBLE);
                collage3x3.setVisibility(View.VISIBLE);
            } else {
                ratio16x9.setVisibility(View.VISIBLE);
                ratio1x1.setVisibility(View.VISIBLE);
                ratio4x3.setVisibility(View.VISIBLE);
                collage1x2.setVisibility(View.GONE);
                collage2x1.setVisibility(View.GONE);
                collage2x2.setVisibility(View.GONE);
                collage1x3.setVisibility(View.GONE);
                collage3x1.setVisibility(View.GONE);
                collage3x3.setVisibility(View.GONE);
            }
        }
    }

    // Shows the sticker lists in the effect panel.
    static void showStickers(CameraMainActivity activity) {
        MobclickAgent.onEvent(activity, "main_click_sticker");
        activity.effectList.setVisibility(View.VISIBLE);
        activity.onlineEffectList.setVisibility(View.VISIBLE);
        // The adapter is set again on every call, so the emoji list always shows onlineEffectAdapter's
        // data.
        activity.onlineEffectList.setAdapter(activity.onlineEffectAdapter);
        // INVISIBLE keeps the filter list's space, so the panel height does not change between
        // tabs.
        activity.filterList.setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.effect_top_divider).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.effect_bottom_divider).setVisibility(View.VISIBLE);
        activity.effectsPanel.selectStickerTab();
        // The sticker tab is selected before the panel is shown, so it opens on stickers.
        activity.showEffectPanel();
    }

    public static boolean globalFlag;
    RecyclerView tabFilterList;
    RecyclerView localEffectTabList;
    RecyclerView localStickerList;
    File stickerDir; // 当前读取的本地贴纸目录。
    OnlineStickerAdapter localStickerAdapter;
    OnlineEffectAdapter onlineTabAdapter;
    StickerTabAdapter stickerTabAdapter;
    GlassesEffectAdapter glassesTabAdapter;
    ScenesEffectAdapter scenesTabAdapter;
    FramesEffectAdapter framesTabAdapter;
    NewEffectAdapter newTabAdapter;
    SummerEffectAdapter summerTabAdapter;
    DownloadedEffectAdapter customStickerAdapter;
    public ImageButton collageNumberButton;
    public ImageButton transformButton;

    /**
     * 按保存的贴纸页索引刷新贴纸面板。
     */
    static void showStickerTab(CameraMainActivity activity) {
        try {
            // The tab index defaults to 1 when nothing is saved. Values outside 0 to 10 only mark
            // the tab and clear the path list before refresh() runs.
            int tabIndex = PreferenceManager.getDefaultSharedPreferences(activity).getInt("sticker_tab_click_index", 1);
            activity.stickerTabAdapter.selectCategory(tabIndex);
            activity.stickerFilePaths.clear();
            int index = 0;
            if (tabIndex == 0) {
                activity.downloadPaths.clear();
                // The custom tab always starts with a "delete" entry, so file names begin at
                // position 1.
                activity.downloadPaths.add("delete");
                File file = new File(StickerPaths.getCustomStickerDir());
                if (file.exists() && file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files.length > 0) {
                        for (int i = 0; i < files.length; i++) {
                            // Entries follow the order of File.listFiles, which Java does not
                            // guarantee to be sorted.
                            activity.downloadPaths.add(files[i].getName());
                        }
                    }
                }
                // 不足20项时用占位项补齐。
                if (activity.downloadPaths.size() < 20) {
                    // For example, 3 files give 4 entries with "delete", so 16 "null" placeholders
                    // are added. With 19 or more files nothing is added and the list is longer
                    // than 20.
                    int missing = 20 - activity.downloadPaths.size();
                    for (int i = 0; i < missing; i++) {
                        activity.downloadPaths.add("null");
                    }
                }
                activity.customStickerAdapter.setData(activity.downloadPaths);
                activity.effectScroll.setVisibility(View.VISIBLE);
                activity.localEffectTabList.setVisibility(View.GONE);
                activity.onlineEffectList.setVisibility(View.VISIBLE);
                activity.tabFilterList.setVisibility(View.INVISIBLE);
                activity.localStickerList.setVisibility(View.INVISIBLE);
                activity.stickerTabList.setVisibility(View.VISIBLE);
                activity.onlineEffectList.setAdapter(activity.customStickerAdapter);
                if (activity.beautyActive) {
                    try {
                        for (; index < activity.downloadPaths.size(); index++) {
                            // The match is by substring of selectedOnlineEffect.name, so the first entry
                            // containing the name wins. A match returns at once, so
                            // localStickerAdapter.refresh() at the end is not reached on this
                            // path.
                            if (activity.selectedOnlineEffect != null && activity.downloadPaths.get(index).contains(activity.selectedOnlineEffect.name)) {
                                activity.customStickerAdapter.setSelection(index);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        // 选中项定位失败时忽略。
                    }
                }
            } else if (tabIndex == 1) {
                activity.effectScroll.setVisibility(View.VISIBLE);
                activity.localEffectTabList.setVisibility(View.VISIBLE);
                activity.onlineEffectList.setVisibility(View.VISIBLE);
                activity.tabFilterList.setVisibility(View.INVISIBLE);
                activity.localStickerList.setVisibility(View.INVISIBLE);
                activity.stickerTabList.setVisibility(View.VISIBLE);
                // Tab 1 is the only sticker tab that keeps localEffectTabList visible, and it attaches
                // its adapter without pushing new data.
                activity.onlineEffectList.setAdapter(activity.onlineTabAdapter);
            } else if (tabIndex == 2) {
                activity.effectScroll.setVisibility(View.VISIBLE);
                activity.localEffectTabList.setVisibility(View.GONE);
                activity.onlineEffectList.setVisibility(View.VISIBLE);
                activity.tabFilterList.setVisibility(View.INVISIBLE);
                activity.localStickerList.setVisibility(View.INVISIBLE);
                activity.stickerTabList.setVisibility(View.VISIBLE);
                activity.onlineEffectList.setAdapter(activity.newTabAdapter);
                // New data reaches the adapter only when all four parallel lists have reached
                // newTabCount. Otherwise the adapter is attached but keeps whatever data it
                // already had.
                if (StickerLists.newTabUrls.size() == StickerLists.newTabCount
                        && StickerLists.newTabPreviews.size() == StickerLists.newTabCount
                        && StickerLists.newTabTitles.size() == StickerLists.newTabCount
                        && StickerLists.newTabTags.size() == StickerLists.newTabCount) {
                    activity.newTabAdapter.setData(StickerLists.newTabUrls, StickerLists.newTabPreviews,
                            StickerLists.newTabTitles, StickerLists.newTabTags);
                    if (activity.beautyActive) {
                        try {
                            for (; index < StickerLists.newTabUrls.size(); index++) {
                                String name = UrlUtils.getFileName(StickerLists.newTabUrls.get(index));
                                if (name != null && activity.selectedOnlineEffect != null && name.contains(activity.selectedOnlineEffect.name)) {
                                    activity.newTabAdapter.setSelection(index);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            // 选中项定位失败时忽略。
                        }
                    }
                }
            } else if (tabIndex == 3) {
                activity.effectScroll.setVisibility(View.VISIBLE);
                activity.localEffectTabList.setVisibility(View.GONE);
                activity.onlineEffectList.setVisibility(View.VISIBLE);
                activity.tabFilterList.setVisibility(View.INVISIBLE);
                activity.localStickerList.setVisibility(View.INVISIBLE);
                activity.stickerTabList.setVisibility(View.VISIBLE);
                activity.onlineEffectList.setAdapter(activity.summerTabAdapter);
                // Same rule as tab 2, with only URLs and previews required to match summerTabCount.
                if (StickerLists.summerTabUrls.size() == StickerLists.summerTabCount
                        && StickerLists.summerTabPreviews.size() == StickerLists.summerTabCount) {
                    activity.summerTabAdapter.setData(StickerLists.summerTabUrls, StickerLists.summerTabPreviews);
                    if (activity.beautyActive) {
                        try {
                            for (; index < StickerLists.summerTabUrls.size(); index++) {
                                String name = UrlUtils.getFileName(StickerLists.summerTabUrls.get(index));
                                if (name != null && activity.selectedOnlineEffect != null && name.contains(activity.selectedOnlineEffect.name)) {
                                    activity.summerTabAdapter.setSelection(index);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            // 选中项定位失败时忽略。
                        }
                    }
                }
            } else if (tabIndex == 4) {
                activity.effectScroll.setVisibility(View.VISIBLE);
                activity.localEffectTabList.setVisibility(View.GONE);
                activity.onlineEffectList.setVisibility(View.VISIBLE);
                activity.tabFilterList.setVisibility(View.INVISIBLE);
                activity.localStickerList.setVisibility(View.INVISIBLE);
                activity.stickerTabList.setVisibility(View.VISIBLE);
                activity.onlineEffectList.setAdapter(activity.glassesTabAdapter);
                if (StickerLists.glassesTabUrls.size() == StickerLists.glassesTabCount
                        && StickerLists.glassesTabPreviews.size() == StickerLists.glassesTabCount) {
                    activity.glassesTabAdapter.setData(StickerLists.glassesTabUrls, StickerLists.glassesTabPreviews);
                    if (activity.beautyActive) {
                        try {
                            for (; index < StickerLists.glassesTabUrls.size(); index++) {
                                String name = UrlUtils.getFileName(StickerLists.glassesTabUrls.get(index));
                                if (name != null && activity.selectedOnlineEffect != null && name.contains(activity.selectedOnlineEffect.name)) {
                                    activity.glassesTabAdapter.setSelection(index);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            // 选中项定位失败时忽略。
                        }
                    }
                }
            } else if (tabIndex == 5) {
                activity.effectScroll.setVisibility(View.VISIBLE);
                activity.localEffectTabList.setVisibility(View.GONE);
                activity.onlineEffectList.setVisibility(View.VISIBLE);
                activity.tabFilterList.setVisibility(View.INVISIBLE);
                activity.localStickerList.setVisibility(View.INVISIBLE);
                activity.stickerTabList.setVisibility(View.VISIBLE);
                activity.onlineEffectList.setAdapter(activity.scenesTabAdapter);
                if (StickerLists.scenesTabUrls.size() == StickerLists.scenesTabCount
                        && StickerLists.scenesTabPreviews.size() == StickerLists.scenesTabCount) {
                    activity.scenesTabAdapter.setData(StickerLists.scenesTabUrls, StickerLists.scenesTabPreviews);
                    if (activity.beautyActive) {
                        try {
                            for (; index < StickerLists.scenesTabUrls.size(); index++) {
                                String name = UrlUtils.getFileName(StickerLists.scenesTabUrls.get(index));
                                if (name != null && activity.selectedOnlineEffect != null && name.contains(activity.selectedOnlineEffect.name)) {
                                    activity.scenesTabAdapter.setSelection(index);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            // 选中项定位失败时忽略。
                        }
                    }
                }
            } else if (tabIndex == 6) {
                activity.effectScroll.setVisibility(View.VISIBLE);
                activity.localEffectTabList.setVisibility(View.GONE);
                activity.onlineEffectList.setVisibility(View.VISIBLE);
                activity.tabFilterList.setVisibility(View.INVISIBLE);
                activity.localStickerList.setVisibility(View.INVISIBLE);
                activity.stickerTabList.setVisibility(View.VISIBLE);
                activity.onlineEffectList.setAdapter(activity.framesTabAdapter);
                if (StickerLists.framesTabUrls.size() == StickerLists.framesTabCount
                        && StickerLists.framesTabPreviews.size() == StickerLists.framesTabCount) {
                    activity.framesTabAdapter.setData(StickerLists.framesTabUrls, StickerLists.framesTabPreviews);
                    if (activity.beautyActive) {
                        try {
                            for (; index < StickerLists.framesTabUrls.size(); index++) {
                                String name = UrlUtils.getFileName(StickerLists.framesTabUrls.get(index));
                                if (name != null && activity.selectedOnlineEffect != null && name.contains(activity.selectedOnlineEffect.name)) {
                                    activity.framesTabAdapter.setSelection(index);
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
                activity.localStickerAdapter.stampMode = true;
                activity.localStickerAdapter.notifyDataSetChanged();
                activity.localStickerList.setVisibility(View.VISIBLE);
                activity.effectScroll.setVisibility(View.INVISIBLE);
                activity.localEffectTabList.setVisibility(View.INVISIBLE);
                activity.onlineEffectList.setVisibility(View.INVISIBLE);
            } else if (tabIndex == 8) {
                activity.localStickerList.setVisibility(View.VISIBLE);
                activity.effectScroll.setVisibility(View.INVISIBLE);
                activity.localEffectTabList.setVisibility(View.INVISIBLE);
                activity.onlineEffectList.setVisibility(View.INVISIBLE);
                // Tabs 8, 9 and 10 differ only in the subfolder read under the sticker root:
                // "wave", "emojis" or "other".
                activity.stickerDir = new File(StickerPaths.getStickerRootDir() + File.separator + "wave");
                if (activity.stickerDir != null && activity.stickerDir.exists() && activity.stickerDir.isDirectory()) {
                    File[] files = activity.stickerDir.listFiles();
                    if (files.length > 0) {
                        for (File file : files) {
                            String absolutePath = file.getAbsolutePath();
                            activity.stickerFilePaths.add(absolutePath);
                        }
                    }
                }
                // The adapter is switched to the folder list and given the paths just collected.
                // An empty or missing folder leaves the list empty.
                activity.localStickerAdapter.stampMode = false;
                activity.localStickerAdapter.customPaths = activity.stickerFilePaths;
                activity.localStickerAdapter.notifyDataSetChanged();
            } else if (tabIndex == 9) {
                activity.localStickerList.setVisibility(View.VISIBLE);
                activity.effectScroll.setVisibility(View.INVISIBLE);
                activity.localEffectTabList.setVisibility(View.INVISIBLE);
                activity.onlineEffectList.setVisibility(View.INVISIBLE);
                activity.stickerDir = new File(StickerPaths.getStickerRootDir() + File.separator + "emojis");
                if (activity.stickerDir != null && activity.stickerDir.exists() && activity.stickerDir.isDirectory()) {
                    File[] files = activity.stickerDir.listFiles();
                    if (files.length > 0) {
                        for (File file : files) {
                            String absolutePath = file.getAbsolutePath();
                            activity.stickerFilePaths.add(absolutePath);
                        }
                    }
                }
                activity.localStickerAdapter.stampMode = false;
                activity.localStickerAdapter.customPaths = activity.stickerFilePaths;
                activity.localStickerAdapter.notifyDataSetChanged();
            } else if (tabIndex == 10) {
                activity.localStickerList.setVisibility(View.VISIBLE);
                activity.effectScroll.setVisibility(View.INVISIBLE);
                activity.localEffectTabList.setVisibility(View.INVISIBLE);
                activity.onlineEffectList.setVisibility(View.INVISIBLE);
                activity.stickerDir = new File(StickerPaths.getStickerRootDir() + File.separator + "other");
                if (activity.stickerDir != null && activity.stickerDir.exists() && activity.stickerDir.isDirectory()) {
                    File[] files = activity.stickerDir.listFiles();
                    if (files.length > 0) {
                        for (File file : files) {
                            String absolutePath = file.getAbsolutePath();
                            activity.stickerFilePaths.add(absolutePath);
                        }
                    }
                }
                activity.localStickerAdapter.stampMode = false;
                activity.localStickerAdapter.customPaths = activity.stickerFilePaths;
                activity.localStickerAdapter.notifyDataSetChanged();
            }
            activity.localStickerAdapter.resetSelection();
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
            globalFlag = false;
            // Open panels, focus state, the exposure bar and the toggle menu are all closed before
            // the switch, so no control is left showing for the previous camera.
            if (activity.isPanelShown) {
                activity.restoreMainControls();
            }
            activity.resetFocus();
            if (activity.frontFlashButton.isSelected()) {
                activity.resetExposure();
            }
            if (activity.exposureLockButton.isSelected()) {
                activity.resetExposureLock();
            }
            // isFrontCamera is read before the switch starts, so this branch runs when leaving the
            // front camera for the rear one.
            if (activity.glRender.isFrontCamera) {
                // The first filter preset is kept only on the front camera. It is parked in
                // previousFilter and replaced by a passthrough filter while on the rear camera.
                if (activity.currentSticker != null && activity.currentSticker == FilterPresets.filters.get(0)) {
                    activity.previousFilter = activity.currentSticker;
                    activity.applyFilterConfig(new FilterInfo("none", -1, "none", "passthrough"));
                }
                MobclickAgent.onEvent(activity, "main_click_rear_camera");
                // Front flash is forced off whenever the front camera is left.
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putString("preference_front_flash", "front_flash_off").apply();
            } else {
                // previousFilter is not cleared here, so it is reapplied on every later switch to
                // the front camera.
                if (activity.previousFilter != null) {
                    activity.applyFilterConfig(activity.previousFilter);
                }
                MobclickAgent.onEvent(activity, "main_click_front_camera");
            }
            activity.refreshCameraUi();
            CameraMainActivity.refreshControls(activity);
            updateFlashButtonsForCamera(activity);
            if (activity.isControlsVisible()) {
                activity.hideControls();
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
            // The actual camera switch comes last: to the camera other than the one in use, whatever
            // started it (0 the button, 1 and 2 the edge swipes).
            activity.glRender.switchCamera(new SwitchCameraCallback(activity, activity.glRender.isFrontCamera ? 0 : 1));
        }
    }

    /**
     * 恢复保存的曝光值。
     */
    static void restoreExposure(CameraMainActivity activity) {
        CameraController.ExposureRange range = activity.cameraSession.controller.getExposureRange();
        if (activity.exposureBarNeedsSetup) {
            activity.refreshPanel();
            activity.exposureBarNeedsSetup = false;
        }
        if (activity.isControlsVisible()) {
            activity.hideControls();
        }
        // The exposure bar is set to hide after 4500 ms, before its progress is restored.
        activity.showControls(4500L);
        if (range != null) {
            int progress = PreferenceManager.getDefaultSharedPreferences(activity)
                    .getInt("rear_camera_exposure", (range.max - range.min) / 2);
            activity.exposureSeekBar.setProgress(progress);
        }
    }

    /**
     * 点击补光按钮：曝光归中并显示曝光条。
     */
    static void onLedClick(CameraMainActivity activity) {
        MobclickAgent.onEvent(activity, "main_click_led");
        CameraController.ExposureRange range = activity.cameraSession.controller.getExposureRange();
        if (range != null) {
            SeekBar bar = activity.exposureSeekBar;
            // Progress is offset by -minExposure, so the bar starts at 0 and its centre is
            // (max - min) / 2. For example, min -12 and max 12 give ceil(24 / 2.0) = 12, an
            // exposure of 0.
            int offset = -range.min;
            double max = range.max;
            bar.setProgress((int) Math.ceil((max + offset) / 2.0));
            // The stored exposure for the front camera is reset to 0 whenever the bar is recentred
            // here.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("front_camera_exposure", 0).apply();
        } else {
            try {
                Toaster.makeText(activity,
                        activity.getResources().getString(R.string.error)).show();
            } catch (Exception e) {}
        }
        activity.frontFlashButton.setSelected(true);
        activity.frontFlashButton.setImageResource(R.drawable.ic_led_on);
        activity.exposureSeekBar.setVisibility(View.VISIBLE);
        activity.exposureLockButton.setVisibility(View.INVISIBLE);
        activity.exposureIconStart.setVisibility(View.VISIBLE);
        activity.exposureIconEnd.setVisibility(View.VISIBLE);
    }

    /**
     * 按设备支持情况显示4K录制和方形预览选项。
     */
    static void updateVideoOptions(CameraMainActivity activity) {
        // Only mode 1 changes these options. In other modes the layouts keep their current
        // visibility.
        if (IndicatorState.getCurrentIndex() == 1) {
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
            if (IndicatorState.getCurrentIndex() == 1) {
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                SharedPreferences.Editor editor = defaultSharedPreferences.edit();
                boolean speedOn = defaultSharedPreferences.getBoolean("preference_video_speed_value", false);
                if (speedOn) {
                    activity.videoSpeedButton.setImageResource(R.drawable.ic_video_speed_off);
                    // Clicking the default speed entry resets the chosen speed before the speed
                    // layout is hidden.
                    activity.normalSpeedOption.performClick();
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
            Toaster.makeText(activity, "Sorry, this device does not support").show();
        }
    }
    /**
     * Static, so the count is shared by every instance for the life of the process; openGallery
     * writes it to preferences after each increment.
     */
    static int productionEnterCount;
    public View overlayView;
    boolean flashUnavailable;
    int smoothLevel;
    /**
     * Zero means no blur flip has played yet; playBlurFlip gives the first flip an extra instant
     * turn to 180 degrees.
     */
    long lastShotTime = 0L;
    public boolean frontFlashDisabled = false;

    // Collects all images and videos from the media store, newest first, and opens the gallery.
    static void openGallery(CameraMainActivity activity) {
        activity.restoreMainControls();
        activity.stopGalleryHide();
        try {
            // This return leaves the method before the thumbnail handling at the end, so with
            // storage unavailable the thumbnail stays as it is.
            if (StorageUtils.isStorageUnavailable(CameraApplication.instance)) {
                return;
            }
            // Cleared first so paths from an earlier call don't pile up.
            activity.galleryImagePaths.clear();
            ArrayList<Image> list = new ArrayList<>();
            Cursor cursor = activity.getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "date_added"}, null,
                    null, "date_added DESC");
            // A null cursor is skipped; the video query still runs.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex("_data"));
                    long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
                    list.add(new Image(path, dateAdded, null, 0L));
                }
                cursor.close();
            }
            Cursor videoCursor = activity.getContentResolver()
                    .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "date_added"}, null, null,
                    "date_added DESC");
            if (videoCursor != null) {
                while (videoCursor.moveToNext()) {
                    String path = videoCursor.getString(videoCursor.getColumnIndex("_data"));
                    long dateAdded = videoCursor.getLong(videoCursor.getColumnIndex("date_added"));
                    list.add(new Image(path, dateAdded, null, 0L));
                }
                videoCursor.close();
            }
            // Each cursor is already newest first, but the two lists are just appended, so this
            // sort is what interleaves photos and videos; the order comes from Image's comparison.
            Collections.sort(list, new Image());
            for (Image image : list) {
                String path = image.path;
                // Rows without a file path are dropped, so the list can be shorter than the number
                // of rows.
                if (path != null) {
                    activity.galleryImagePaths.add(path);
                }
            }
            // With no media at all, the empty production screen opens instead of the viewer.
            if (activity.galleryImagePaths != null && activity.galleryImagePaths.size() > 0) {
                try {
                    productionEnterCount++;
                    PreferenceManager.getDefaultSharedPreferences(activity).edit()
                            .putInt("enter_production_activity_count", productionEnterCount).apply();
                    // The viewer reads the paths from this store rather than from the intent, and
                    // select_position 0 opens it on the first path in sorted order.
                    ProductionImageStore.setPaths(activity.galleryImagePaths);
                    Intent intent = new Intent(activity, ShowProductionImageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("select_image_from_where", "select_image_from_main");
                    intent.putExtra("select_position", 0);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(androidx.appcompat.R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation,
                            0);
                    MobclickAgent.onEvent(activity, "main_click_gallery");
                } catch (Exception e) {
                    Toaster.makeText(activity, "Internal error, please reopen the app").show();
                }
            } else {
                try {
                    Intent intent = new Intent(activity, ImageProductionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(androidx.appcompat.R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation,
                            0);
                } catch (Exception e) {
                    Toaster.makeText(activity, "Internal error, please reopen the app").show();
                }
            }
        } catch (SQLiteException e) {
            try {
                Intent intent = new Intent(activity, ImageProductionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.overridePendingTransition(androidx.appcompat.R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation,
                        0);
            } catch (Exception e2) {
                Toaster.makeText(activity, "Internal error, please reopen the app").show();
            }
        } catch (Exception e) {
            try {
                Intent intent = new Intent(activity, ImageProductionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.overridePendingTransition(androidx.appcompat.R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation,
                        0);
            } catch (Exception e2) {
                Toaster.makeText(activity, "Internal error, please reopen the app").show();
            }
        }
        // Runs after every path except the unavailable-storage return, including the fallbacks
        // above.
        if (activity.videoModeOn) {
            if (activity.galleryHideTask != null) {
                activity.galleryHideTask.cancel();
                activity.galleryHideTask = null;
            }
            if (activity.thumbnailView != null) {
                activity.thumbnailView.setVisibility(View.INVISIBLE);
            }
        }
    }

    // Temporarily shows the unfiltered preview, remembering the current filter for later restore.
    static void showOriginal(CameraMainActivity activity) {
        // Must be read before setFilter(NONE) below, or the filter to restore would be lost.
        activity.currentFilter = activity.glRender.currentFilterType;
        activity.glRender.setFilter(FilterType.NONE);
        // Only the renderer is zeroed; beautyLevel and smoothLevel keep their values so
        // restoreEffects can reapply them.
        activity.glRender.setBeautyLevel(activity, 0);
        activity.glRender.setSmoothLevel(0);
        EffectInfo passthrough = new EffectInfo("none", -1, "none",
                "passthrough");
        EffectChangeNotifier effect = createFilterRenderer(passthrough.type, EffectResources.getRootDir() + "/" + passthrough.folder);
        effect.setListener(activity);
        // Without a preview renderer the passthrough effect is built but never installed, and
        // currentFilterRenderer keeps its old value.
        if (activity.effectRenderer != null) {
            activity.currentFilterRenderer = effect;
            activity.currentFilterRenderer.setRotation(activity.orientationTracker.getRotation());
            activity.effectRenderer.setCurrentEffect(activity.currentFilterRenderer);
        }
        if (activity.faceMode > 5) {
            activity.faceMode = 5;
        }
        if (activity.effectRenderer != null && activity.effectRenderer.glRender != null) {
            activity.effectRenderer.glRender.setFaceMode(activity.faceMode);
        }
        activity.beautyActive = false;
        activity.showMessage(activity.getResources().getString(R.string.original));
    }

    // Puts back the filter and effect that were active before showOriginal.
    static void restoreEffects(CameraMainActivity activity) {
        TextView view = (TextView) activity.findViewById(R.id.show_message);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // A filter applied by name takes precedence over the filter type saved by showOriginal.
        if (activity.appliedFilterName != null && activity.currentFilterType != null) {
            activity.glRender.setFilter(activity.appliedFilterName, activity.currentFilterType);
        } else {
            activity.glRender.setFilter(activity.currentFilter);
        }
        // Precedence is sticker, then collage template, then collage layout; for a sticker,
        // lastEffect wins over currentSticker.
        if (activity.currentSticker != null) {
            if (activity.lastEffect != null) {
                activity.applyFilterConfig(activity.lastEffect);
                activity.beautyActive = true;
            } else {
                activity.applyFilterConfig(activity.currentSticker);
                activity.beautyActive = true;
            }
        } else if (activity.selectedOnlineEffect != null) {
            activity.applyEffectConfig(activity.selectedOnlineEffect);
            activity.beautyActive = true;
        } else if (activity.currentOverlay != null) {
            activity.applyStickerConfig(activity.currentOverlay);
            activity.beautyActive = true;
        } else {
            activity.beautyActive = false;
        }
        // Zero levels are skipped because showOriginal already left the renderer at zero.
        if (activity.beautyLevel != 0) {
            activity.glRender.setBeautyLevel(activity, activity.beautyLevel);
        }
        if (activity.smoothLevel != 0) {
            activity.glRender.setSmoothLevel(activity.smoothLevel);
        }
    }

    // Flips the blur view from the sharp frame to a small, mirrored, blurred copy of it.
    static void playBlurFlip(CameraMainActivity activity, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Shrinks to a tenth and flips upside down; for example a 1080 x 1920 frame becomes a 108
        // x 192 bitmap before the blur, which keeps the blur cheap.
        matrix.postScale(0.1F, -0.1F);
        Bitmap blurred = BlurUtil.blur(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, false), 5);
        activity.sharpFrameImage.setImageBitmap(bitmap);
        activity.blurredFrameImage.setImageBitmap(blurred);
        // Camera distance scales with density so the 3D turn looks the same on every screen; at
        // density 3.0 it is 30000.
        float distance = activity.getResources().getDisplayMetrics().density * 10000.0F;
        activity.blurView.setCameraDistance(distance);
        FlipAnimator.Builder builder = new FlipAnimator.Builder(activity.blurView);
        builder.frontViewId = R.id.blur_image1;
        builder.backViewId = R.id.blur_image2;
        builder.direction = 1;
        // A freshly built builder must not carry a rotation distance, because distance and count
        // can't both limit the turn.
        if (builder.rotationDistance != -1.0F) {
            throw new IllegalArgumentException("You cannot specify both distance and count for rotation limitation.");
        }
        builder.rotationCount = 1.0F;
        if (builder.direction != -1) {
            int direction = builder.direction;
            // Only directions 0, 1 and 2 are accepted; 1 is set above, so the exception after this
            // block is not reached with these values.
            if (direction == 1 || direction == 2 || direction == 0) {
                FlipAnimator animator = new FlipAnimator(builder);
                animator.animating = false;
                if (activity.lastShotTime == 0L) {
                    animator.rotateTo(180.0F, 0);
                }
                // Snaps to the front face instantly, then the 1000 ms turn to 180 degrees reveals
                // the blurred back face.
                animator.rotateTo(0.0F, 0);
                activity.lastShotTime = System.currentTimeMillis();
                animator.rotateTo(180.0F, 1000);
                return;
            }
        }
        throw new IllegalArgumentException("You must specify a direction!");
    }

    // Shows the rear flash button for the back camera and the screen flash button for the front camera.
    static void updateFlashButtonsForCamera(CameraMainActivity activity) {
        try {
            // A null glRender falls into the front-camera branch.
            if (activity.glRender != null && !activity.glRender.isFrontCamera) {
                if (activity.flashButton != null) {
                    activity.flashButton.setClickable(true);
                    activity.flashButton.setVisibility(View.VISIBLE);
                }
                if (activity.frontFlashButton != null) {
                    activity.frontFlashButton.setVisibility(View.INVISIBLE);
                }
            } else {
                if (activity.flashButton != null) {
                    activity.flashButton.setClickable(false);
                    activity.flashButton.setVisibility(View.INVISIBLE);
                }
                if (activity.frontFlashButton != null) {
                    // Each switch to the front camera resets the screen flash to off, unless it is
                    // disabled, when it shows the unusable icon and can't be clicked.
                    activity.frontFlashButton.setSelected(false);
                    activity.frontFlashButton.setVisibility(View.VISIBLE);
                    if (activity.frontFlashDisabled) {
                        activity.frontFlashButton.setClickable(false);
                        activity.frontFlashButton.setImageResource(R.drawable.ic_flash_useless);
                    } else {
                        activity.frontFlashButton.setClickable(true);
                        activity.frontFlashButton.setImageResource(R.drawable.ic_flash_off);
                        activity.frontFlashModeKey = "front_flash_off";
                    }
                }
            }
            // flashUnavailable only changes the rear button; the front button set above is left
            // alone.
            if (activity.flashUnavailable) {
                if (activity.flashButton != null) {
                    activity.flashButton.setImageResource(R.drawable.ic_flash_useless);
                    activity.flashButton.setClickable(false);
                    return;
                }
            } else {
                activity.refreshRearFlashIcon();
            }
            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Waits 500 ms before running the label task on the mode text view.
     */
    static void showCameraModeLabel(CameraMainActivity activity) {
        TextView view = (TextView) activity.findViewById(R.id.tv_camera_mode);
        view.postDelayed(new CameraMainActivity$24(activity, view), 500L);
    }

    // Restores the saved flash mode and exposure for the active camera.
    static void restoreFlashAndExposure(CameraMainActivity activity) {
        if (activity.glRender != null) {
            if (activity.glRender.isFrontCamera) {
                // This saved exposure is used only in the "front_led_on" branch; the other front
                // modes return without applying it.
                int exposure = PreferenceManager.getDefaultSharedPreferences(activity).getInt("front_camera_exposure", 0);
                activity.frontFlashModeKey = PreferenceManager.getDefaultSharedPreferences(activity)
                        .getString("preference_front_flash", "front_flash_off");
                if (activity.frontFlashModeKey.equals("front_flash_off")) {
                    // Only "front_flash_on" sets the global front flash flag; the LED mode leaves
                    // it false.
                    CameraApplication.frontFlashOn = false;
                    if (activity.isFoodModeEnabled()) {
                        activity.frontFlashButton.setImageResource(R.drawable.ic_food_flash_off);
                        return;
                    }
                    activity.frontFlashButton.setImageResource(R.drawable.ic_flash_off);
                    return;
                }
                if (activity.frontFlashModeKey.equals("front_flash_on")) {
                    CameraApplication.frontFlashOn = true;
                    activity.frontFlashButton.setImageResource(R.drawable.ic_flash_on);
                    return;
                }
                if (activity.frontFlashModeKey.equals("front_led_on")) {
                    CameraApplication.frontFlashOn = false;
                    activity.frontFlashButton.setImageResource(R.drawable.ic_led_on);
                    // Applied after 200 ms rather than at once, on the decor view's queue.
                    activity.getWindow().getDecorView().postDelayed(new CameraMainActivity$11(activity, exposure), 200L);
                }
                // An unrecognised saved mode leaves the icon and the global flag unchanged.
                return;
            }
            // The rear camera gets its saved exposure back, but its flash icon is not touched
            // here.
            int exposure = PreferenceManager.getDefaultSharedPreferences(activity).getInt("rear_camera_exposure", 0);
            activity.getWindow().getDecorView().postDelayed(new CameraMainActivity$12(activity, exposure), 200L);
        }
    }

    // In video mode, picks the preview ratio that matches the saved video size.
    static void applyVideoSizeRatio(CameraMainActivity activity) {
        // Only mode 1 of the mode indicator is handled; in other modes the preview ratio is not
        // changed.
        if (IndicatorState.getCurrentIndex() == 1) {
            try {
                if (activity.glRender.isFrontCamera) {
                    String size;
                    // The default size depends on device memory: 1024 MB or less gives VGA,
                    // otherwise HD for the front camera.
                    if (CameraApplication.getTotalMemoryMb() <= 1024L) {
                        size = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext())
                                .getString("front_camera_video_size", "video_size_vga");
                    } else {
                        size = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext())
                                .getString("front_camera_video_size", "video_size_hd");
                    }
                    // UHD, FHD and HD all map to full screen, "video_size_1_1" to 1x1 and VGA to
                    // 4x3; any other value leaves the ratio as it was.
                    if (!size.equals("video_size_uhd") && !size.equals("video_size_fhd")
                            && !size.equals("video_size_hd")) {
                        if (size.equals("video_size_1_1")) {
                            activity.updateMaskForRatio("1x1");
                            return;
                        }
                        if (size.equals("video_size_vga")) {
                            activity.updateMaskForRatio("4x3");
                        }
                        return;
                    }
                    activity.updateMaskForRatio("fs");
                    return;
                }
                String size;
                // Rear defaults: VGA up to 1024 MB, HD up to 2048 MB, FHD above that.
                if (CameraApplication.getTotalMemoryMb() <= 1024L) {
                    size = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext())
                            .getString("rear_camera_video_size", "video_size_vga");
                } else if (CameraApplication.getTotalMemoryMb() > 1024L && CameraApplication.getTotalMemoryMb() <= 2048L) {
                    size = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext())
                            .getString("rear_camera_video_size", "video_size_hd");
                } else {
                    size = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext())
                            .getString("rear_camera_video_size", "video_size_fhd");
                }
                if (!size.equals("video_size_uhd") && !size.equals("video_size_fhd")
                        && !size.equals("video_size_hd")) {
                    if (size.equals("video_size_1_1")) {
                        activity.updateMaskForRatio("1x1");
                        return;
                    }
                    if (size.equals("video_size_vga")) {
                        activity.updateMaskForRatio("4x3");
                    }
                    return;
                }
                activity.updateMaskForRatio("fs");
                return;
            } catch (Exception e) {
                activity.updateMaskForRatio("fs");
                return;
            }
        }
    }
    private Timer sleepTimer;
    private ElapsedTimerTask sleepTask;
    private MessageTimerTask recordTask;
    ArrayList<String> filterTypeNames = new ArrayList<>();
    ArrayList<String> favoriteFilterNames = new ArrayList<>();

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
            activity.lastActivityTime = System.currentTimeMillis();
        }
    }

    static void applyFlashMode(CameraMainActivity activity) {
        try {
            // The 700 ms follow-up is posted only when setFlashMode reports success. Any exception
            // is swallowed and nothing is posted.
            if (activity.cameraSession != null && activity.cameraSession.setFlashMode(activity.flashMode)) {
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
            activity.settingsMenuAdapter.notifyDataSetChanged();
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
            activity.lastActivityTime = System.currentTimeMillis();
        }
    }

    static boolean isImagePath(String path) {
        // This matches a substring anywhere in the path, not only the end, and only in the listed
        // cases. ".Jpg" is not matched, while "jpeg" needs no dot.
        String[] extensions = {".jpg", ".png", ".bmp", ".gif", ".JPG", ".PNG", ".BMP", ".GIF", ".JPEG", "jpeg"};
        for (int i = 0; i < 10; i++) {
            if (path.contains(extensions[i])) {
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
            // the stored favourites go in front of the strip listed anew, once each
            activity.filterAdapter.reloadFilters();
            List<FilterType> filterTypes = activity.filterAdapter.filterTypes;
            // The static favourites are replaced only when the table has at least one favourite.
            // An empty result leaves the previous static list and count untouched.
            if (activity.favoriteFilterNames != null && activity.favoriteFilterNames.size() > 0) {
                FilterAdapter.favoriteNames.clear();
                for (String s : activity.favoriteFilterNames) {
                    FilterAdapter.favoriteNames.add(s);
                }
                FilterAdapter.favoriteCount = FilterAdapter.favoriteNames.size();
                FilterAdapter.favoriteTypes.clear();
                FilterAdapter.favoriteTypes.addAll(activity.filterTypeNames);
            }
            if (activity.filterTypeNames != null && activity.filterTypeNames.size() > 0) {
                for (int i = 0; i < activity.filterTypeNames.size(); i++) {
                    // Each stored name is inserted at index 2, so the first two adapter entries
                    // stay in front and rows end up in reverse order. For example, rows A, B give
                    // [x0, x1, B, A, ...].
                    filterTypes.add(2, FilterType.valueOf(activity.filterTypeNames.get(i)));
                }
            }
            activity.filterAdapter.filterTypes = filterTypes;
            activity.filterAdapter.notifyDataSetChanged();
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
        activity.progressValue++;
        if (activity.progressBar != null) {
            activity.progressBar.setProgress(activity.progressValue);
        }
    }

    static void showSavedVideoDelayed(CameraMainActivity activity, String videoPath) {
        if (!activity.exitingApp) {
            // Once exitingApp is set, no further delayed update is posted.
            activity.getWindow().getDecorView().postDelayed(new CameraMainActivity$57(activity, videoPath), 150L);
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

    final class SwipeGestureListener implements GestureDetector.OnGestureListener {
        private boolean scrollHandled = false;

        @Override
        public final boolean onDown(MotionEvent event) {
            // Every new touch first resets the per-gesture switch flag and closes the more-menu
            // and side bar.
            this.scrollHandled = false;
            if (CameraMainActivity.this.moreButton.isSelected())
                CameraMainActivity.this.hideMoreMenu();
            CameraMainActivity.this.hideVideoSizePanel();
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
            long now = System.currentTimeMillis();
            // The angle is measured from the horizontal, in degrees. If the finger has not moved
            // sideways, the float division gives Infinity (90 degrees) or NaN, and neither passes
            // the 40 degree test, so no switch happens.
            double angleDegrees = Math.atan(Math.abs(moveEvent.getY() - downEvent.getY()) / Math.abs(moveEvent.getX() - downEvent.getX())) * 180.0D / Math.PI;
            float deltaX = moveEvent.getX() - downEvent.getX();
            // A rightward drag of at least 30 px within 40 degrees of horizontal moves to the
            // previous tab. Index 0 is the lower bound.
            if (deltaX >= 30.0F && angleDegrees <= 40.0D) {
                if (!CameraMainActivity.this.videoRecording) {
                    this.scrollHandled = true;
                    // A swipe 200 to 1000 ms after the last switch is a fast switch (no animation,
                    // analytics event). After more than 1000 ms it is an animated switch. Under
                    // 200 ms nothing switches, but scrollHandled is already set, so the rest of
                    // the gesture is still used up.
                    if (now - IndicatorState.lastSwitchTime >= 200L && now - IndicatorState.lastSwitchTime <= 1000L) {
                        if (IndicatorState.getCurrentIndex() > 0 && !CameraMainActivity.this.bottomControlsHidden) {
                            CameraMainActivity.this.bitmapCaptured = true;
                            CameraMainActivity.this.resetCameraState();
                            CameraMainActivity.this.indicatorView.switchToPrevious(false);
                            MobclickAgent.onEvent(CameraMainActivity.this, "page_fast_switch ");
                        }
                        // The timestamp is updated even when the index limit or recording blocked
                        // the switch, so a blocked swipe still restarts the timing window.
                        IndicatorState.lastSwitchTime = System.currentTimeMillis();
                    } else if (now - IndicatorState.lastSwitchTime > 1000L) {
                        if (IndicatorState.getCurrentIndex() > 0 && !CameraMainActivity.this.bottomControlsHidden) {
                            CameraMainActivity.this.bitmapCaptured = false;
                            CameraMainActivity.this.resetCameraState();
                            CameraMainActivity.this.indicatorView.switchToPrevious(true);
                        }
                        IndicatorState.lastSwitchTime = System.currentTimeMillis();
                    }
                }
            } else if (deltaX <= -30.0F && angleDegrees <= 40.0D && !CameraMainActivity.this.videoRecording) {
                this.scrollHandled = true;
                if (now - IndicatorState.lastSwitchTime >= 200L && now - IndicatorState.lastSwitchTime <= 1000L) {
                    // Tabs run from 0 to 2, so a leftward swipe on tab 2 does nothing.
                    if (IndicatorState.getCurrentIndex() < 2 && !CameraMainActivity.this.bottomControlsHidden) {
                        CameraMainActivity.this.bitmapCaptured = true;
                        CameraMainActivity.this.resetCameraState();
                        CameraMainActivity.this.indicatorView.switchToNext(false);
                        MobclickAgent.onEvent(CameraMainActivity.this, "page_fast_switch ");
                    }
                    IndicatorState.lastSwitchTime = System.currentTimeMillis();
                } else if (now - IndicatorState.lastSwitchTime > 1000L) {
                    if (IndicatorState.getCurrentIndex() < 2 && !CameraMainActivity.this.bottomControlsHidden) {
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
            float x = event.getX();
            float y = event.getY();
            boolean inFirstTabRange = true;
            int i = CameraMainActivity.this.indicatorScroller.getChildCount();
            int j = 0;
            int k;
            int m;
            // index of the tapped tab, 0 when none is hit
            for (m = 0; m < i; m++) {
                View view = CameraMainActivity.this.indicatorScroller.getChildAt(m);
                int left = view.getLeft();
                int top = view.getTop();
                int right = view.getRight();
                int bottom = view.getBottom();
                if (new Rect(left, top, right, bottom).contains(Math.round(x), Math.round(y))) {
                    j = m;
                    break;
                }
            }
            // From tab 0, a tap on child 1 or 2 selects it directly. A tap that hits no child
            // leaves j at 0 and changes nothing.
            if (IndicatorState.getCurrentIndex() == 0) {
                if (j == 1) {
                    CameraMainActivity.this.indicatorView.selectIndex(1);
                } else if (j == 2) {
                    CameraMainActivity.this.indicatorView.selectIndex(2);
                }
            } else if (IndicatorState.getCurrentIndex() == 1 && !CameraMainActivity.this.videoRecording) {
                if (j == 1) {
                    CameraMainActivity.this.indicatorView.selectIndex(2);
                } else {
                    int firstWidth = CameraMainActivity.this.indicatorScroller.getChildAt(0).getMeasuredWidth();
                    int secondWidth = CameraMainActivity.this.indicatorScroller.getChildAt(1).getMeasuredWidth();
                    int screenWidth = ScreenUtil.getScreenWidth();
                    // A tap selects tab 0 only when it falls strictly between centre-w1/2-w0 and
                    // centre-w1/2. For example, with a 1080 px screen, w0=200 and w1=240, that
                    // range is 220 to 420.
                    if (x <= (screenWidth / 2 - secondWidth / 2 - firstWidth) || x >= (screenWidth / 2 - secondWidth / 2))
                        inFirstTabRange = false;
                    if (inFirstTabRange)
                        CameraMainActivity.this.indicatorView.selectIndex(0);
                }
            } else if (IndicatorState.getCurrentIndex() == 2) {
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
                if (x > (m - i1 - k - i) && x < (i2 / 2 - i1 - k)) {
                    CameraMainActivity.this.indicatorView.selectIndex(0);
                } else if (x > (ScreenUtil.getScreenWidth() / 2 - j / 2 - k) && x < (ScreenUtil.getScreenWidth() / 2 - j / 2)) {
                    CameraMainActivity.this.indicatorView.selectIndex(1);
                }
            }
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_camera_main);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        aspectRatio = (float) Math.max(metrics.heightPixels, metrics.widthPixels) / Math.min(metrics.heightPixels, metrics.widthPixels);
        shutterFlashOverlay = (View) findViewById(R.id.bottom_panel);
        exposureSeekBar = (SeekBar) findViewById(R.id.exposure_seek_bar);
        exposureIconStart = (ImageView) findViewById(R.id.exposure_icon_start);
        exposureIconEnd = (ImageView) findViewById(R.id.exposure_icon_end);
        sceneButton = (ImageButton) findViewById(R.id.grid_toggle_button);
        whiteBalanceButton = (ImageButton) findViewById(R.id.hdr_toggle_button);
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        beautyButton = (ImageButton) findViewById(R.id.ib_beauty);
        colorEffectButton = (ImageButton) findViewById(R.id.beauty_toggle_button);
        beautyBadge = (ImageButton) findViewById(R.id.beauty_badge);
        floatingCameraButton = (FloatingCameraButton) findViewById(R.id.floating_camera_button);
        isoButton = (ImageButton) findViewById(R.id.iso_button);
        exposureButton = (ImageButton) findViewById(R.id.exposure_button);
        burstCountText = (TextView) findViewById(R.id.burst_count_text);
        ratioButton = (ImageButton) findViewById(R.id.ratio_button);
        controlPanel = (LinearLayout) findViewById(R.id.control_panel);
        screenFlashOverlay = (FrameLayout) findViewById(R.id.collage_panel);
        sceneList = (RecyclerView) findViewById(R.id.scene_list);
        beautyList = (RecyclerView) findViewById(R.id.beauty_list);
        shutterButton = (TakePhotoButton) findViewById(R.id.tpb);
        backButton = (ImageButton) findViewById(R.id.back_button);
        moreButton = (ImageButton) findViewById(R.id.more_button);
        focusButton = (ImageButton) findViewById(R.id.focus_button);
        flashButton = (ImageButton) findViewById(R.id.flash_button);
        topBar = (RelativeLayout) findViewById(R.id.top_bar);
        colorTemperatureButton = (ImageButton) findViewById(R.id.cancel_button);
        exposureLockButton = (ImageButton) findViewById(R.id.exposure_lock_button);
        stickerButton = (ImageButton) findViewById(R.id.sticker_button);
        timerButton = (ImageButton) findViewById(R.id.timer_button);
        sceneRow = (LinearLayout) findViewById(R.id.filter_row);
        whiteBalanceRow = (LinearLayout) findViewById(R.id.beauty_row);
        colorLayout = (LinearLayout) findViewById(R.id.color_layout);
        speedPanel = (LinearLayout) findViewById(R.id.speed_panel);
        isoLayout = (LinearLayout) findViewById(R.id.iso_layout);
        exposureLayout = (LinearLayout) findViewById(R.id.exposure_layout);
        beautyPanel = (FrameLayout) findViewById(R.id.beauty_panel);
        filterPanel = (FrameLayout) findViewById(R.id.filter_panel);
        hintText = (TextView) findViewById(R.id.hint_text);
        cornerIcon = (ImageView) findViewById(R.id.corner_icon);
        focusIndicatorView = (View) findViewById(R.id.focus_indicator_view);
        collageIndicator = (CollageIndicatorView) findViewById(R.id.collage_indicator);
        blurView = (FrameLayout) findViewById(R.id.blur_view);
        sharpFrameImage = (ImageView) findViewById(R.id.blur_image1);
        blurredFrameImage = (ImageView) findViewById(R.id.blur_image2);
        countdownText = (TextView) findViewById(R.id.countdown_text);
        horizontalScrollLayout = (LinearLayout) findViewById(R.id.horizontal_scroll_layout);
        colorList = (RecyclerView) findViewById(R.id.color_list);
        vignetteSeekBar = (SeekBar) findViewById(R.id.vignette_seek_bar);
        squareItemIcon = (ImageView) findViewById(R.id.icon_top_left);
        vgaItemIcon = (ImageView) findViewById(R.id.icon_top_right);
        progressBar = (CircleProgressBar) findViewById(R.id.progress_bar);
        countdownLabel = (TextView) findViewById(R.id.countdown_label);
        errorRow = (LinearLayout) findViewById(R.id.error_row);
        hdrLoadingView = (RotateLoading) findViewById(R.id.hdr_loading_view);
        indicatorView = (IndicatorView) findViewById(R.id.indicator_view);
        indicatorScroller = (IndicatorScroller) findViewById(R.id.indicator_scroller);
        uhdLabel = (TextView) findViewById(R.id.label_left);
        fhdLabel = (TextView) findViewById(R.id.fhd_label);
        hdLabel = (TextView) findViewById(R.id.hd_label);
        switchCameraButton = (ImageButton) findViewById(R.id.switch_camera);
        settingsButton = (ImageButton) findViewById(R.id.settings_button);
        thumbnailView = (CircleImageView) findViewById(R.id.civ_gallery);
        filterButton = (ImageButton) findViewById(R.id.filter_button);
        videoSizeButton = (ImageButton) findViewById(R.id.video_size_button);
        videoSpeedButton = (ImageButton) findViewById(R.id.video_speed_button);
        glRootView = (GLRootView) findViewById(R.id.gl_root_view);
        frontFlashButton = (ImageButton) findViewById(R.id.flash_button2);
        wakeOverlay = (TextView) findViewById(R.id.count_text);
        rearZoomLayout = (LinearLayout) findViewById(R.id.rear_zoom_layout);
        frontZoomLayout = (LinearLayout) findViewById(R.id.front_zoom_layout);
        collageButton = (ImageButton) findViewById(R.id.collage_button);
        rearOneXIcon = (ImageView) findViewById(R.id.rear_one_x_icon);
        rearTwoXIcon = (ImageView) findViewById(R.id.rear_two_x_icon);
        rearThreeXIcon = (ImageView) findViewById(R.id.rear_three_x_icon);
        frontOneXIcon = (ImageView) findViewById(R.id.front_one_x_icon);
        frontTwoXIcon = (ImageView) findViewById(R.id.front_two_x_icon);
        videoSizePanel = (LinearLayout) findViewById(R.id.help_panel);
        bottomControlsLayout = (FrameLayout) findViewById(R.id.bottom_controls_layout);
        autoCollageButton = (ImageButton) findViewById(R.id.ib_auto_collage);
        effectPanelSheet = (FrameLayout) findViewById(R.id.bottom_panel2);
        effectButtonBar = (RelativeLayout) findViewById(R.id.bottom_bar4);
        uhdItemIcon = (ImageView) findViewById(R.id.icon_start);
        fhdItemIcon = (ImageView) findViewById(R.id.fhd_item_icon);
        hdItemIcon = (ImageView) findViewById(R.id.hd_item_icon);
        labelBottom = (TextView) findViewById(R.id.label_bottom);
        labelCenter = (TextView) findViewById(R.id.label_center);
        focusRow = (LinearLayout) findViewById(R.id.effect_row);
        bsbExposureLayout = (LinearLayout) findViewById(R.id.bsb_exposure_layout);
        sceneModeLabel = (MarqueeTextView) findViewById(R.id.marquee_filter);
        whiteBalanceModeLabel = (MarqueeTextView) findViewById(R.id.marquee_sticker);
        colorLabel = (MarqueeTextView) findViewById(R.id.color_label);
        isoLabel = (MarqueeTextView) findViewById(R.id.iso_label);
        exposureLabel = (MarqueeTextView) findViewById(R.id.exposure_label);
        focusLabel = (MarqueeTextView) findViewById(R.id.focus_label);
        sceneModeList = (RecyclerView) findViewById(R.id.collage_list);
        whiteBalanceModeList = (RecyclerView) findViewById(R.id.sticker_grid);
        bubbleExposureSeekBar = (BubbleSeekBar) findViewById(R.id.bubble_exposure_seek_bar);
        focusList = (RecyclerView) findViewById(R.id.focus_list);
        proToolbarLayout = (LinearLayout) findViewById(R.id.bottom_bar3);
        skinNoneFrame = (FrameLayout) findViewById(R.id.skin_none_frame);
        shutterBar = (RelativeLayout) findViewById(R.id.bottom_bar2);
        maskView = (FrameLayout) findViewById(R.id.mask_view);
        stickerView = (StickerView) findViewById(R.id.sticker_view);
        stickerTabBar = findViewById(R.id.bottom_recycler_view);
        viewPagerHolder = findViewById(R.id.view_pager_holder);
        compareButton = (ImageView) findViewById(R.id.compare_button);
        resetFilterButton = findViewById(R.id.reset_filter_button);
        resetBeautyButton = findViewById(R.id.reset_beauty_button);
        colorToggleButton = (ImageButton) findViewById(R.id.color_toggle_button);
        slowSpeedOption = (TextView) findViewById(R.id.video_speed_slow);
        normalSpeedOption = (TextView) findViewById(R.id.video_speed_normal);
        fastSpeedOption = (TextView) findViewById(R.id.video_speed_fast);
        valueText = (TextView) findViewById(R.id.pro_value_text);
        parameterPanel = findViewById(R.id.pro_parameter_panel);
        proOverlay = findViewById(R.id.pro_overlay);
        proPanel = findViewById(R.id.pro_panel);
        proToolbar = findViewById(R.id.pro_toolbar);
        proModeHint = findViewById(R.id.pro_mode_hint);
        record4kLayout = findViewById(R.id.record_4k_layout);
        squarePreviewLayout = findViewById(R.id.square_preview_layout);
        videoSpeedLayout = findViewById(R.id.video_speed_layout);
        settingStates = new ArrayList<>(Arrays.asList("setting", "hdr_off", "grid_none", "touch_off", "sound_on",
                "vignette_off", "tilt_shift_off", "reduction_off", "straighten_off", "zoom_lens_on", "night_off", "pro_off", "food_off"));
        galleryImagePaths = new ArrayList<>();
        helper = new ActivityHelper(this);
        cameraSession = new CameraSession(this, glRootView);
        glRender = cameraSession.glRender;
        // the camera at start, as the setting "Camera at start" names it
        glRender.isFrontCamera = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_default_camera", "default_rear_camera").equals("default_front_camera");
        orientationTracker = new OrientationTracker(this);
        effectRenderer = new EffectRenderer(glRender, glRootView);
        // the scenes effect refreshes the more menu as panelAdapter
        settingsMenuAdapter = panelAdapter = new PanelAdapter(this, settingStates);
        settingsMenuAdapter.setOnMenuItemSelectedListener(new CameraMainActivity$58(this));
        // the top bar's settings button opens the settings as the more menu's first item does
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CameraMainActivity$58(CameraMainActivity.this).onMenuItemSelected(0);
            }
        });
        settingsRecyclerView = (RecyclerView) findViewById(R.id.more_list);
        settingsRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        settingsRecyclerView.setAdapter(settingsMenuAdapter);
        refreshSettingsState(this);
        effectsPanel = new EffectsPanel(this);
        collageController = new CollageController(this);
        handlerThread = new HandlerThread("camera_main");
        handlerThread.start();
        cameraHandler = new CameraMainActivity$82(this, handlerThread.getLooper());
        captureHandler = new Handler(android.os.Looper.getMainLooper());
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees != ORIENTATION_UNKNOWN) {
                    orientation = degrees;
                }
            }
        };
        gestureDetector = new GestureDetector(this, new SwipeGestureListener());
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initViews();
        // the sticker panel's tab switch (showStickerTab) names the adapters and lists of initViews otherwise
        stickerTabAdapter = stickerTabBarAdapter;
        customStickerAdapter = downloadedEffectAdapter;
        onlineTabAdapter = onlineEffectAdapter;
        newTabAdapter = newEffectAdapter;
        summerTabAdapter = summerEffectAdapter;
        glassesTabAdapter = glassesEffectAdapter;
        scenesTabAdapter = scenesEffectAdapter;
        framesTabAdapter = framesEffectAdapter;
        localStickerAdapter = stickerListAdapter;
        tabFilterList = filterList;
        localEffectTabList = effectList;
        localStickerList = stickerList;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        wakeOverlay.setOnClickListener(new CameraMainActivity$100(this));
        beautyButton.setOnClickListener(new CameraMainActivity$101(this));
        backButton.setOnClickListener(new CameraMainActivity$102(this));
        filterButton.setOnClickListener(new CameraMainActivity$105(this));
        colorTemperatureButton.setOnClickListener(new CameraMainActivity$107(this));
        autoCollageButton.setOnClickListener(new CameraMainActivity$108(this));
        stickerButton.setOnClickListener(new CameraMainActivity$109(this));
        switchCameraButton.setOnClickListener(new CameraMainActivity$110(this));
        cameraSession.setTouchListener(new CameraMainActivity$111(this));
        cameraSession.setPageSwitchListener(new CameraMainActivity$112(this));
        flashButton.setOnClickListener(new CameraMainActivity$113(this));
        frontFlashButton.setOnClickListener(new CameraMainActivity$114(this));
        ratioButton.setOnClickListener(new CameraMainActivity$115(this));
        videoSizeButton.setOnClickListener(new CameraMainActivity$116(this));
        glRootView.setOffsetListener(new CameraMainActivity$117(this));
        moreButton.setOnClickListener(new CameraMainActivity$119(this));
        findViewById(R.id.close_mode_button).setOnClickListener(new CameraMainActivity$120(this));
        shutterButton.setShutterListener(new CameraMainActivity$121(this));
        shutterButton.setZoomListener(new CameraMainActivity$122(this));
        shutterButton.setCaptureListener(new CameraMainActivity$123(this));
        shutterButton.setButtonStateListener(new CameraMainActivity$124(this));
        thumbnailView.setOnClickListener(new CameraMainActivity$125(this));
        stickerView.setDismissListener(new CameraMainActivity$128(this));
        floatingCameraButton.setOnFloatingClickListener(new CameraMainActivity$131(this));
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_floating_camera_button", false)) {
            floatingCameraButton.setVisibility(View.VISIBLE);
        }
        exposureLockButton.setOnClickListener(new CameraMainActivity$132(this));
        collageButton.setOnClickListener(new CameraMainActivity$103(this));
        timerButton.setOnClickListener(new CameraMainActivity$104(this));
        videoSpeedButton.setOnClickListener(new CameraMainActivity$118(this));
        resetFilterButton.setOnClickListener(new CameraMainActivity$126(this));
        resetBeautyButton.setOnClickListener(new CameraMainActivity$127(this));
        compareButton.setOnTouchListener(new CameraMainActivity$129(this));
        findViewById(R.id.random_filter_button).setOnClickListener(new CameraMainActivity$130(this));
        rearOneXIcon.setOnClickListener(new CameraMainActivity$13(this));
        rearTwoXIcon.setOnClickListener(new CameraMainActivity$23(this));
        rearThreeXIcon.setOnClickListener(new CameraMainActivity$34(this));
        frontOneXIcon.setOnClickListener(new CameraMainActivity$45(this));
        frontTwoXIcon.setOnClickListener(new CameraMainActivity$54(this));
        skinTab.setOnClickListener(new CameraMainActivity$25(this));
        toneTab.setOnClickListener(new CameraMainActivity$26(this));
        faceliftTab.setOnClickListener(new CameraMainActivity$27(this));
        bigEyesTab.setOnClickListener(new CameraMainActivity$28(this));
        beautyPager.addOnPageChangeListener(new CameraMainActivity$29(this));
        ((ColorTemperatureSeekBar) findViewById(R.id.sb_color_temperature)).setColorTemperatureListener(new CameraMainActivity$30(this));
        vignetteSeekBar.setOnSeekBarChangeListener(new CameraMainActivity$81(this));
        indicatorView.setIndicatorListener(new CameraMainActivity$83(this));
        indicatorScroller.setScrollListener(new CameraMainActivity$85(this));
        findViewById(R.id.rl_more).setOnTouchListener(new CameraMainActivity$87(this));
        uhdItemIcon.setOnClickListener(new CameraMainActivity$89(this));
        fhdItemIcon.setOnClickListener(new CameraMainActivity$90(this));
        hdItemIcon.setOnClickListener(new CameraMainActivity$91(this));
        squareItemIcon.setOnClickListener(new CameraMainActivity$92(this));
        vgaItemIcon.setOnClickListener(new CameraMainActivity$93(this));
        slowSpeedOption.setOnClickListener(new CameraMainActivity$94(this));
        normalSpeedOption.setOnClickListener(new CameraMainActivity$96(this));
        fastSpeedOption.setOnClickListener(new CameraMainActivity$97(this));
        optionsPopup = new OptionsPopup();
        isoList = (RecyclerView) findViewById(R.id.iso_list);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.pro_scroll_view);
        sceneAdapter = new SceneAdapter(this, sceneItems = new ArrayList<>());
        sceneAdapter.setOnMenuItemSelectedListener(new CameraMainActivity$61(this, preferences.edit()));
        whiteBalanceAdapter = new WhiteBalanceAdapter(this, whiteBalanceItems = new ArrayList<>());
        whiteBalanceAdapter.setOnMenuItemSelectedListener(new CameraMainActivity$64(this, preferences.edit()));
        colorAdapter = new ColorAdapter(this, colorItems = new ArrayList<>());
        colorAdapter.setOnMenuItemSelectedListener(new CameraMainActivity$66(this, preferences.edit()));
        isoAdapter = new IsoAdapter(this, isoItems = new ArrayList<>());
        isoAdapter.setOnMenuItemSelectedListener(new CameraMainActivity$68(this, preferences.edit()));
        focusAdapter = new FocusAdapter(this, focusItems = new ArrayList<>());
        focusAdapter.setOnMenuItemSelectedListener(new CameraMainActivity$70(this, preferences.edit()));
        MenuAdapter[] proAdapters = {sceneAdapter, whiteBalanceAdapter, colorAdapter, isoAdapter, focusAdapter};
        RecyclerView[] proLists = {sceneModeList, whiteBalanceModeList, colorList, isoList, focusList};
        for (int i = 0; i < proLists.length; i++) {
            proLists[i].setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            proLists[i].setAdapter(proAdapters[i]);
        }
        whiteBalanceModeList.setOnTouchListener(new CameraMainActivity$65(this));
        sceneRow.setOnClickListener(new CameraMainActivity$72(this, preferences));
        whiteBalanceRow.setOnClickListener(new CameraMainActivity$74(this, preferences));
        colorLayout.setOnClickListener(new CameraMainActivity$75(this, preferences));
        isoLayout.setOnClickListener(new CameraMainActivity$76(this, preferences));
        exposureLayout.setOnClickListener(new CameraMainActivity$77(this));
        focusRow.setOnClickListener(new CameraMainActivity$78(this, preferences));
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"close_gallery_animation", "show_online_sticker", "restart_main_activity",
                "is_not_support_flash", "reset_enter_production_activity_count", "all_download_successful",
                "remove_scenes_effect_when_not_full_mode", "start_sleep_timer", "stop_sleep_timer", "show_camera_preview",
                "send_email", "show_review_picture", "show_camera_exposure", "cancel_collage_mode", "click_indicator_btn",
                "show_goto_filter_first_item_layout", "update_sticker_state", "show_prime_view", "face_detector_failed",
                "update_hdr_state", "enable_pause_record_video", "end_record_video", "set_favorite_filter_status"}) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, filter);
        new Thread(new CameraMainActivity$106(this)).start();
    }

    boolean isBusy;
    boolean proPanelCollapsed;
    boolean whiteBalanceScrolled;
    boolean exposureScrolled;
    boolean proModeAvailable;
    boolean proModeVisible;
    boolean exposureBarNeedsSetup = true; // the first tap sets the exposure slider up
    boolean settingsShown;
    EffectInfo previousFilter;
    Object lastFilterItem;
    String lastFilterName;
    boolean isRandomFilter;
    final RectF previewRect = new RectF();
    View stickerTabBar;
    View viewPagerHolder;
    ImageView compareButton;
    View resetFilterButton;
    View resetBeautyButton;
    ImageButton colorToggleButton;
    TextView slowSpeedOption;
    TextView normalSpeedOption;
    TextView fastSpeedOption;
    TextView valueText;
    View parameterPanel;
    View proOverlay;
    View proPanel;
    View proToolbar;
    View proModeHint;
    View record4kLayout;
    View squarePreviewLayout;
    View videoSpeedLayout;

    static void resetEnterProductionActivityCount() {
        productionEnterCount = 0;
    }

    static void clearBusyFlags() {
        CameraMainActivity activity = instance;
        if (activity != null) {
            activity.isBusy = false;
            activity.burstInProgress = false;
        }
    }

    static void stopBurstShot(CameraMainActivity activity) {
        activity.burstInProgress = false;
        activity.burstCount = 0;
        activity.burstHandler.removeMessages(0);
    }

    static void onExposureChanged(CameraMainActivity activity) {
        activity.exposureBarNeedsSetup = true;
    }

    static void clearHintAnimator(CameraMainActivity activity) {
        activity.fadeAnimator2 = null;
    }

    static void resetTouchState(CameraMainActivity activity) {
        touchDeltaX = 0.0F;
        touchDeltaY = 0.0F;
    }

    static void markControlsHidden(CameraMainActivity activity) {
        activity.controlsState = 0;
    }

    static void finishThumbnailLoad(CameraMainActivity activity) {
        activity.refreshThumbnailLayout();
    }

    static void refreshOptionLists(CameraMainActivity activity) {
        RecyclerView[] lists = {activity.sceneModeList, activity.whiteBalanceModeList, activity.colorList, activity.isoList, activity.focusList};
        for (RecyclerView list : lists) {
            if (list != null && list.getAdapter() != null) {
                list.getAdapter().notifyDataSetChanged();
            }
        }
    }

    static void refreshControls(CameraMainActivity activity) {
        activity.resetZoomLensIcons();
        activity.updateZoomLensVisibility();
    }

    static void applySettings(CameraMainActivity activity) {
        refreshSettingsState(activity);
        applyFlashMode(activity);
    }

    static void enterAutoMode(CameraMainActivity activity) {
        activity.findViewById(R.id.pro_mode).setVisibility(View.INVISIBLE);
        activity.focusRow.setVisibility(View.GONE);
    }

    static void applyPreviewSizeRatio(CameraMainActivity activity) {
        activity.updateMaskForRatio(ratioOfPreviewSize(activity.previewWidth + "x" + activity.previewHeight));
    }

    static void resetUi(CameraMainActivity activity) {
        activity.resetProgressBar();
        activity.hideCountdownLabel();
        activity.isBusy = false;
    }

    static void finishCapture(CameraMainActivity activity) {
        activity.isTakingPicture = false;
        activity.isSavingPicture = false;
    }

    static void markWhiteBalanceScrolled(CameraMainActivity activity) {
        activity.whiteBalanceScrolled = true;
    }

    static void markExposureScrolled(CameraMainActivity activity) {
        activity.exposureScrolled = true;
    }

    boolean isHdrSupported() {
        return cameraSession != null && cameraSession.supportsHdr;
    }

    boolean isVideoMode() {
        return CameraApplication.isVideoMode;
    }

    boolean isNormalOrFastSpeed() {
        return !slowSpeedSelected && (normalSpeedSelected || fastSpeedSelected);
    }

    boolean isSaving() {
        return isSavingPicture || CameraApplication.isSavingVideo;
    }

    boolean isCaptureLocked() {
        return recordPauseEnabled;
    }

    boolean isBackCamera() {
        return glRender != null && !glRender.isFrontCamera;
    }

    boolean isCollageRunning() {
        return collageEnabled;
    }

    boolean isColorTemperatureOn() {
        return colorTemperatureButton != null && colorTemperatureButton.isSelected();
    }

    boolean isTorchModeOn() {
        return "flash_torch".equals(flashMode);
    }

    void applyTorchMode() {
        applyFlashMode(this);
    }

    boolean isFilterPanelShown() {
        return filterList != null && filterList.getVisibility() == View.VISIBLE;
    }

    boolean isBeautyPanelShown() {
        return viewPagerHolder != null && viewPagerHolder.getVisibility() == View.VISIBLE;
    }

    boolean isBottomPanelShown() {
        return isPanelShown;
    }

    boolean isEffectPending() {
        return !pendingEffects.isEmpty();
    }

    boolean isFoodFilterApplied() {
        return foodModeActive && filterActive;
    }

    void closeEffectPanels() {
        if (isPanelShown) {
            restoreMainControls();
        }
    }

    void refreshCollageLayout() {
        collageController.restart();
    }

    void clearZoomState() {
        isZoomActive = false;
    }

    void hideFocusIndicator() {
        if (focusIndicatorView != null) {
            focusIndicatorView.setVisibility(View.INVISIBLE);
        }
        focusHideState = 0;
    }

    void closeCamera() {
        if (glRender != null) {
            glRender.stopRecording();
        }
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
    }

    void refreshThumbnailLayout() {
        thumbnailView.setVisibility(View.VISIBLE);
        thumbnailView.requestLayout();
    }

    void refreshGalleryThumbnail() {
        loadLatestThumbnail();
    }

    void initProInfoFeatures() {
        proModeAvailable = canUseCamera2();
        proModeVisible = proModeAvailable && proModeOn;
    }

    void refreshProInfo() {
        findViewById(R.id.pro_mode).setAlpha(proModeVisible ? 1.0F : 0.0F);
    }

    void setSupportedControls() {
        updateFlashLayoutVisibility(this);
        updateZoomLensVisibility();
    }

    void clearBarcodePending() {
        // No barcode decoder ships with the app: a pending scan only clears the flag.
        CameraApplication.barcodePending = false;
    }

    void setBeautyEnabled() {
        beautyActive = true;
    }

    void disableBeauty() {
        beautyActive = false;
        setBeautyLevel(0);
    }

    void showEffectControls() {
        focusRow.setVisibility(View.VISIBLE);
    }

    void refreshEffectButtons() {
        beautyBadge.setVisibility(beautyActive ? View.VISIBLE : View.INVISIBLE);
        filterButton.setImageResource(filterActive ? R.drawable.selector_filter_slt : R.drawable.selector_filter);
    }

    void refreshZoom() {
        updateZoomLensVisibility();
    }

    void applyZoomLens() {
        updateZoomLensVisibility();
    }

    void refreshSettingsPanel() {
        if (settingsRecyclerView != null && settingsRecyclerView.getAdapter() != null) {
            settingsRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    void prepareModeSwitch() {
        cancelSelfTimer();
        hideCountdownLabel();
    }

    void hidePopupViews() {
        if (isControlsVisible()) {
            hideControls();
        }
        if (isMoreMenuSelected()) {
            hideMoreMenu();
        }
    }

    void restoreTopBar() {
        topBar.setVisibility(View.VISIBLE);
    }

    void refreshCaptureMode() {
        updateVideoSizeIcons();
    }

    void onRecordingStopped() {
        bottomControlsHidden = false;
        enableMoreButton();
    }

    void hideFilterPanel() {
        if (filterList != null) filterList.setVisibility(View.INVISIBLE);
    }

    void hideBeautyPanel() {
        if (viewPagerHolder != null) viewPagerHolder.setVisibility(View.INVISIBLE);
    }

    void hideEffectPanel() {
        if (effectScroll != null) effectScroll.setVisibility(View.INVISIBLE);
    }

    void showEffectPanel() {
        if (effectScroll != null) effectScroll.setVisibility(View.VISIBLE);
    }

    void hideStickerPanel() {
        if (stickerTabBar != null) stickerTabBar.setVisibility(View.INVISIBLE);
    }

    void hideFramePanel() {
        if (frameList != null) frameList.setVisibility(View.INVISIBLE);
    }

    void hideMakeupPanel() {
        if (makeupList != null) makeupList.setVisibility(View.INVISIBLE);
    }

    void resetFocus() {
        hideFocusIndicator();
        isFocusing = false;
    }

    void applyFilter(NormalFilter filter) {
        currentFilter = filter.type;
        glRender.setFilter(filter);
    }

    void refreshCameraUi() {
        resetZoomLensIcons();
        updateVideoSizeIcons();
    }

    void refreshPanel() {
        setupExposureSeekBar();
    }

    void hideSettings() {
        hideMoreMenu();
        settingsShown = false;
    }

    void refreshRearFlashIcon() {
        Integer icon = flashIconMap().get(flashMode);
        flashButton.setImageResource(icon != null ? icon : R.drawable.ic_flash_off);
    }

    void handleCommand(int command) {
        applyBeautyPreset(command);
    }

    void startRecordPress() {
        isBusy = true;
        shutterButton.setImageResource(aspectRatio > 1.8 ? R.drawable.ic_record_pressed_s8 : R.drawable.ic_record_pressed);
    }

    void endRecordPress() {
        isBusy = false;
    }

    void restoreRecordButton() {
        shutterButton.setImageResource(aspectRatio > 1.8 ? R.drawable.ic_take_photo_s8 : R.drawable.ic_take_photo);
    }

    void onCaptureFinished() {
        stopTimerTasks();
        resetProgressBar();
        enableMoreButton();
    }

    void exitPreview() {
        if (previewBitmap != null) {
            previewView.setVisibility(View.GONE);
            previewBitmap = null;
        }
    }

    void leavePhotoMode() {
        if (isSeekBarShown()) {
            hideSeekBars();
        }
        cancelSelfTimer();
    }

    void resetShutter() {
        shutterButton.setImageResource(aspectRatio > 1.8 ? R.drawable.ic_take_photo_s8 : R.drawable.ic_take_photo);
    }

    void resetBeauty() {
        setBeautyLevel(0);
        beautyActive = false;
        refreshBeautySelection();
    }

    void refreshFilterViews() {
        filterAdapter.notifyDataSetChanged();
        filterButton.setImageResource(filterActive ? R.drawable.selector_filter_slt : R.drawable.selector_filter);
    }

    void updateProModeLayout() {
        findViewById(R.id.pro_mode).setVisibility(View.VISIBLE);
        resetOptionPanels();
    }

    void collapseProPanel() {
        if (!proPanelCollapsed) {
            float shiftY = proPanel.getHeight();
            proPanel.animate().translationYBy(shiftY).alpha(0.0F).setDuration(200).start();
            proToolbar.animate().translationYBy(shiftY).alpha(0.0F).setDuration(200).start();
            proOverlay.setVisibility(View.VISIBLE);
            proPanelCollapsed = true;
        }
    }

    void expandProPanel() {
        if (proPanelCollapsed) {
            float shiftY = proPanel.getHeight();
            proPanel.animate().translationYBy(-shiftY).alpha(1.0F).setDuration(200).start();
            proToolbar.animate().translationYBy(-shiftY).alpha(1.0F).setDuration(200).start();
            proOverlay.setVisibility(View.GONE);
            proPanelCollapsed = false;
        }
    }
}
