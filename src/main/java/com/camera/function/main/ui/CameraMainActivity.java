package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.base.common.toast.Toaster;
import com.camera.function.main.effect.BeautyManager;
import com.camera.function.main.effect.BlurManager;
import com.camera.function.main.effect.DistortManager;
import com.camera.function.main.effect.EffectManager;
import com.camera.function.main.effect.ExposureHelper;
import com.camera.function.main.effect.FocusHelper;
import com.camera.function.main.effect.FourthStickerPanelController;
import com.camera.function.main.effect.GlassesEffectAdapter;
import com.camera.function.main.effect.collage.layout.BurstController;
import com.camera.function.main.effect.collage.layout.CollageLayout;
import com.camera.function.main.effect.collage.layout.CollageTemplate;
import com.camera.function.main.effect.filter.event.EffectChangeNotifier;
import com.camera.function.main.effect.filter.render.FilterManager;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.CameraSession;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.indicator.IndicatorScroller;
import com.camera.function.main.indicator.IndicatorView;
import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.ui.adapter.ColorAdapter;
import com.camera.function.main.ui.adapter.EffectItemAdapter;
import com.camera.function.main.ui.FilterAdapter;
import com.camera.function.main.ui.adapter.FrameAdapter;
import com.camera.function.main.ui.adapter.MakeupAdapter;
import com.camera.function.main.ui.adapter.TextStyleAdapter;
import com.camera.function.main.ui.module.CircleProgressBar;
import com.camera.function.main.ui.module.CollageIndicatorView;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.ui.popup.PopupView;
import com.camera.function.main.ui.seekbar.BubbleSeekBar;
import com.camera.function.main.util.ActivityHelper;
import com.image.singleselector.view.CustomViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Main camera screen. It is its own sensor, click, touch and effect-change listener, and keeps its
 * state in fields. Several flags are static, so every instance of this activity shares them.
 */
public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener, View.OnTouchListener, EffectChangeNotifier.Listener {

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
            views = views;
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
        private HideLabelTask() {
        }

        @Override
        public final void run() {
            // TimerTask runs on the Timer's thread, so the view change is posted to the UI thread.
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // The check runs inside the posted runnable. If the task was cleared before
                    // the runnable ran, the hint stays as it is.
                    if (CameraMainActivity.this.focusHideTask != null) {
                        CameraMainActivity.resetFocusHideCount(CameraMainActivity.this);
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
                    // As with the hint task, clearing autoHideTask before the posted runnable runs
                    // stops the picture from being taken.
                    if (CameraMainActivity.this.autoHideTask != null) {
                        CameraMainActivity.this.takePicture();
                    }
                }
            });
        }
    }

    public static float startX;
    public static float lastX;
    public static float lastY;
    public static float touchDeltaX;
    public static float touchDeltaY;
    /**
     * Static reference to a single activity. Whichever instance sets it last wins, and it keeps
     * that activity reachable while set.
     */
    public static CameraMainActivity instance;
    public static long captureDelay = 20L;
    public static boolean isCapturing;
    public static boolean firstFrameDone;
    public static boolean soundEnabled = true;
    public static boolean gridEnabled = true;
    public static boolean faceDetectEnabled;
    public static boolean mirrorEnabled;
    public static boolean touchCaptureEnabled;
    public static boolean isBeautyOn = true;
    public static boolean volumeKeyCapture;
    /**
     * Static, so the count is shared by all instances and survives a new activity being created.
     */
    static int controlsPauseCount;
    public ActivityHelper helper;
    public GLRender glRender;
    public long lastCaptureTime;
    public boolean hasGalleryThumbnail;
    public boolean galleryReviewPending;
    public View previewCover;
    SeekBar exposureSeekBar;
    ImageView exposureIconStart;
    ImageView exposureIconEnd;
    public FilterAdapter filterAdapter;
    List<String> filterNames;
    boolean effectsLoaded;
    public boolean isGridShown;
    String appliedFilterName;
    public double azimuthAngle;
    public double rollAngle;
    ImageButton gridToggleButton;
    ImageButton hdrToggleButton;
    LinearLayout bottomBar;
    FrameLayout settingsFrame;
    FrameLayout beautyFrame;
    ImageButton beautyToggleButton;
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
    private ValueAnimator fadeAnimator;
    public ImageButton ratioButton;
    public ImageButton beautyButton;
    public LinearLayout controlPanel;
    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;
    protected FilterManager filterManager;
    protected EffectChangeNotifier currentFilterRenderer;
    private FrameLayout collagePanel;
    RecyclerView sceneList;
    RecyclerView stickerList;
    RecyclerView effectList;
    RecyclerView emojiList;
    RecyclerView beautyList;
    ScrollView beautifyView;
    TakePhotoButton shutterButton;
    ImageButton backButton;
    ImageButton moreButton;
    private TimerTask autoHideTask;
    ArrayList<String> actionList;
    private OrientationEventListener orientationListener;
    private AudioManager audioManager;
    TimerTask galleryHideTask;
    File overlayDirectory;
    boolean cameraReady;
    ImageButton focusButton;
    ImageButton flashButton;
    ImageButton cancelButton;
    ImageButton exposureLockButton;
    ImageButton stickerButton;
    ImageButton timerButton;
    LinearLayout filterRow;
    LinearLayout beautyRow;
    LinearLayout colorLayout;
    LinearLayout speedPanel;
    LinearLayout isoLayout;
    LinearLayout exposureLayout;
    SettingsPanel settingsPanel;
    private EffectManager effectManager;
    BeautyPanel beautyPanel;
    FocusHelper focusHelper;
    FilterPanel filterPanel;
    BeautyManager beautyManager;
    GlassesEffectAdapter glassesEffectAdapter;
    FourthStickerPanelController stickerPanelController;
    DistortManager distortManager;
    BlurManager blurManager;
    ExposureHelper exposureHelper;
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
    boolean isCollageMode;
    boolean flashEnabled;
    boolean faceDetectionEnabled;
    FrameLayout blurView;
    ImageView blurBackground;
    ImageView blurForeground;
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
    List<String> colorItems;
    private ColorAdapter colorAdapter;
    RecyclerView makeupList;
    List<String> makeupItems;
    private MakeupAdapter makeupAdapter;
    RecyclerView frameList;
    List<String> frameItems;
    private FrameAdapter frameAdapter;
    RecyclerView textStyleList;
    List<String> textStyleItems;
    private TextStyleAdapter textStyleAdapter;
    BubbleSeekBar vignetteSeekBar;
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
    boolean isRecording;
    ObjectAnimator recordBlinkAnimator;
    LinearLayout ratioPanel;
    LinearLayout timerPanel;
    private LinearLayout gridPanel;
    private LinearLayout hdrPanel;
    LinearLayout flashPanel;
    private LinearLayout whiteBalancePanel;
    ImageView iconTopLeft;
    ImageView iconTopRight;
    long recordStartTime;
    private Timer recordTimer;
    private ElapsedTimerTask elapsedTask;
    private Timer messageTimer;
    private MessageTimerTask messageTask;
    long recordDuration;
    CircleProgressBar progressRing;
    private int progressValue;
    private TextView countdownLabel;
    FrameLayout maskView;
    private Vibrator vibrator;
    private FrameLayout loadingFrame;
    LinearLayout loadingLayout;
    RotateLoading rotateLoading;
    boolean isLoading;
    private RelativeLayout rootLayout;
    IndicatorView indicatorView;
    IndicatorScroller indicatorScroller;
    private GestureDetector gestureDetector;
    private Sensor accelerometer;
    private SensorManager sensorManager;
    private double lastSensorX;
    /**
     * Tells whether lastSensorX and lastSensorY hold a reading yet. Before the first one they are
     * only their 0.0 defaults.
     */
    private boolean sensorInitialized;
    private double lastSensorY;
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
    private Toaster toaster;
    boolean isBitmapReady;
    private Bitmap lastBitmap;
    Bitmap previewBitmap;
    private boolean isPaused;
    private boolean isStopped;
    ImageView ratioIcon;
    ImageView timerIcon;
    ImageView gridIcon;
    TextView ratioLabel;
    TextView timerLabel;
    TextView gridLabel;
    TextView hdrLabel;
    TextView flashLabel;
    String selectedEffectName;
    FilterType selectFilterType;
    TextView labelLeft;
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
    CustomViewPager beautifyViewPager;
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
    public CameraSession cameraController;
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
    CollageLayout collageLayout = null;
    CollageTemplate collageTemplate = null;
    BurstController burstController = null;
    CollageLayout lastCollageLayout = null;
    /**
     * Flash starts off, and the front camera has its own mode string, also off.
     */
    String flashMode = "flash_off";
    String frontFlashMode = "front_flash_off";
    public boolean isTakingPicture = false;
    public boolean isSwitchingCamera = false;
    public boolean isSavingPicture = false;
    boolean isFirstLaunch = true;
    public boolean bitmapCaptured = false;
    boolean captureLocked = false;
    boolean firstFrameHandled = false;
    /**
     * The volatile counters are reset from tasks posted by timer threads. volatile makes each
     * write visible to the next read on another thread.
     */
    private volatile int autoHideCount = 0;
    /**
     * Each java.util.Timer owns one background thread that runs its tasks one after another and
     * keeps running until cancel() is called.
     */
    private final Timer autoHideTimer = new Timer();
    private double motionX = 0.0;
    private double motionY = 0.0;
    /**
     * Separate timer so gallery hiding never waits behind the auto-hide tasks.
     */
    private final Timer galleryHideTimer = new Timer();
    private volatile int galleryHideCount = 0;
    private boolean sensorRegistered = false;
    private int orientation = 0;
    ArrayList<String> savedPaths = new ArrayList<>();
    /**
     * Separate timer for the controls hide delay. Its tasks run apart from the other three timers.
     */
    private final Timer controlsHideTimer = new Timer();
    private volatile int controlsHideCount = 0;
    /**
     * Separate timer for hiding the focus hint. HideLabelTask resets focusHideCount when it fires.
     */
    private final Timer focusHideTimer = new Timer();
    private volatile int focusHideCount = 0;
    boolean isBurstMode = false;
    boolean canCapture = true;
    long lastClickTime = 0L;
    int collageIndex = 0;
    /**
     * Holds one reading of three axis values, matching the three values an accelerometer event
     * carries.
     */
    private final float[] sensorValues = new float[3];
    RectF focusRect = new RectF();
    boolean isFocusing = false;
    private int selectedTab = 0;
    ArrayList<String> stickerPaths = new ArrayList<>();
    ArrayList<String> effectPaths = new ArrayList<>();
    private boolean isFirstResume = true;
    boolean showHint = true;
    ArrayList<String> filterPaths = new ArrayList<>();
    boolean isProMode = false;
    boolean isNightMode = false;
    boolean isPanoMode = false;
    boolean isLevelOn = false;
    private boolean isLocationOn = false;
    public boolean isRecordingVideo = false;
    boolean hasPendingStart = false;
    boolean isTimerOn = false;
    boolean isHdrOn = false;
    /**
     * A Handler made without a Looper binds to the thread that builds this field, which for an
     * activity is the main thread. Only message 0 clears ClickGuard.busy; other what values are
     * ignored.
     */
    Handler clickResetHandler = new Handler() {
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
            if (CameraMainActivity.this.isBurstMode && CameraMainActivity.this.burstCount < 5) {
                CameraMainActivity.this.resumePreview();
                CameraMainActivity.this.burstCount++;
                CameraMainActivity.this.burstCountText.setText(String.valueOf(CameraMainActivity.this.burstCount));
                CameraMainActivity.this.burstCountText.setVisibility(View.VISIBLE);
                return;
            }
            // Stop order: end the burst, clear the application-wide flag, hide the counter, then
            // drop queued message 0 so no later step starts again.
            CameraMainActivity.stopBurstCapture(CameraMainActivity.this);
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
            CameraMainActivity.this.shutterButton.a(false);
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
            // Android calls onAnimationEnd after onAnimationCancel as well, so a(true) also runs
            // when the hide animation is cancelled.
            CameraMainActivity.this.shutterButton.a(true);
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
    int currentMode = 1;
    private long lastBackPressTime = 0L;
}
