package com.camera.function.main.ui;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorEventListener;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.base.common.helper.RecyclerViewHelper;
import com.base.common.util.UrlUtils;
import com.camera.function.main.effect.BeautyManager;
import com.camera.function.main.effect.BlurManager;
import com.camera.function.main.effect.DistortManager;
import com.camera.function.main.effect.EffectManager;
import com.camera.function.main.effect.ExposureHelper;
import com.camera.function.main.effect.FocusHelper;
import com.camera.function.main.effect.FourthStickerPanelController;
import com.camera.function.main.effect.GlassesEffectAdapter;
import com.camera.function.main.effect.data.EffectItems;
import com.camera.function.main.effect.data.EffectStorage;
import com.camera.function.main.filter.helper.FilterFactory2;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.ui.adapter.PanelAdapter;
import com.camera.function.main.util.AnalyticsUtils;
import com.camera.function.main.util.CameraInitHelper;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.image.singleselector.view.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * This activity hosts the camera preview controls, the beauty pager, the filter list and the
 * effect and sticker lists. Effect selection is exclusive across all eight effect adapters.
 */
public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener,
        View.OnTouchListener, com.camera.function.main.effect.online.task.download.EffectChangeNotifier.EffectListener {

    /**
     * These fields are static, so their values are shared by every instance of this activity.
     */
    public static float aspectRatio;
    public static boolean cameraReady;

    public GLRender glRender;
    public PanelAdapter panelAdapter;
    boolean effectFlag;
    public double previewRatio;

    FrameLayout beautyPanel;
    FrameLayout filterPanel;
    ImageButton beautyBadge;
    ImageButton backButton;
    int panelIndex;
    StickerView stickerView;
    private FrameLayout effectLayout;
    RecyclerView filterList;
    RecyclerView effectList;
    RecyclerView emojiList;
    RecyclerView stickerList;
    RecyclerView stickerTabList;
    ScrollView effectScroll;
    File overlayDirectory;
    FilterAdapter filterAdapter;
    private EffectManager captureHelper;
    OnlineStickerAdapter overlayAdapter;
    BeautyManager beautyManager;
    OnlineStickerManager onlineStickerController;
    GlassesEffectAdapter colorAdapter;
    FourthStickerPanelController colorController;
    FocusHelper exposureController;
    ExposureHelper exposureHelper;
    BlurManager blurEffect;
    DistortManager distortEffect;
    private CameraStaggeredGridLayoutManager filterLayoutManager;
    private CameraStaggeredGridLayoutManager layoutSticker;
    private CameraStaggeredGridLayoutManager layoutEffect;
    private LinearLayoutManager layoutBeauty;
    private FrameLayout gotoFirstFilterLayout;
    String appliedFilterName;
    FilterType appliedFilterType;
    private TextView bigEyesLabel2;
    private TextView bigEyesLabel3;
    private TextView bigEyesLabel4;
    private TextView bigEyesLabel5;
    private TextView flashLabel;
    private TextView hdrLabel;
    private TextView gridLabel;
    private TextView stickerLabel;
    private TextView effectLabel;
    private ImageView beautyIcon;
    private ImageView timerIcon;
    private ImageView faceliftIcon;
    private ImageView bigEyesIcon;
    private View shutterBar;
    private View flashBar;
    private View faceliftMark;
    private View bigEyesMark;
    private TextView beautyLabel2;
    private TextView modeLabelB;
    private TextView faceliftLabel;
    private TextView bigEyesLabel;
    private View panelA;
    private View panelB;
    private View panelC;
    private View panelD;
    FrameLayout bottomPanel3;
    private LinearLayout pagerRowA;
    private LinearLayout pagerRowB;
    private LinearLayout pagerRowC;
    private LinearLayout pagerRowD;
    CustomViewPager modePager;
    private FrameLayout pagerFrameA;
    private FrameLayout pagerFrameB;
    private FrameLayout faceliftFrame;
    private FrameLayout bigEyesFrame;
    private ImageView pagerIconA;
    private ImageView pagerIconB;
    private ImageView faceliftIcon2;
    private ImageView bigEyesIcon2;
    private TextView pagerTextA;
    private TextView pagerTextB;
    private TextView pagerTextC;
    private TextView pagerTextD;
    private TextView pagerTextE;
    private TextView faceliftLabel1;
    private TextView faceliftLabel2;
    private TextView faceliftLabel3;
    private TextView faceliftLabel4;
    private TextView faceliftLabel5;
    private TextView bigEyesLabel1;
    public ImageButton settingsButton;
    public CircleImageView thumbnailView;
    public ImageButton filterButton;
    public ImageButton beautyButton;
    public ImageButton stickerButton;
    public ImageButton timerButton;
    /**
     * The tapped local effect is compared with this value using equals. A match turns the effect
     * off.
     */
    EffectItems.BurstController currentSticker = null;
    /**
     * Online effect listeners compare this value by id. Tab changes substring-match its id against
     * downloaded names and URL file names to restore a selection.
     */
    EffectItems.CollageTemplate selectedItem = null;
    public boolean beautyActive = false;
    boolean filterActive = false;
    boolean beautyActive2 = false;
    /**
     * The file paths of the current sticker folder. This list is shared with
     * overlayAdapter.customPaths by reference.
     */
    ArrayList<String> historyNames = new ArrayList<>();
    /**
     * The downloaded effect entries, padded to 20 with placeholders. This list is shared with the
     * DistortManager.
     */
    ArrayList<String> downloadPaths = new ArrayList<>();
    /**
     * The beauty pages, in pager order: panels A, B, C, D.
     */
    private ArrayList<View> beautyPageViews = new ArrayList<>();

    /**
     * This task runs on the timer thread. It does no view work itself and only posts message 274
     * to tickHandler. If tickHandler is null when the task fires, nothing happens.
     */
    final class MessageTimerTask extends TimerTask {
        private MessageTimerTask() {}

        @Override
        public final void run() {
            if (tickHandler != null) {
                tickHandler.sendEmptyMessage(274);
            }
        }
    }

    /**
     * This task runs on the timer thread and only posts message 273 to timerHandler. If
     * timerHandler is null when the task fires, nothing happens.
     */
    final class ElapsedTimerTask extends TimerTask {
        private ElapsedTimerTask() {}

        @Override
        public final void run() {
            if (timerHandler != null) {
                timerHandler.sendEmptyMessage(273);
            }
        }
    }

    /**
     * This adapter serves pre-inflated views. Each page object is the view itself, which is why
     * isViewFromObject compares identity.
     */
    final class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public final Object instantiateItem(ViewGroup group, int position) {
            // The pager asks only for positions below getCount(), so the index stays within the
            // list.
            View view = views.get(position);
            // A view can have only one parent. destroyItem must remove a page before the pager
            // instantiates it again, or addView throws.
            group.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup group, int position, Object object) {
            // The view is removed by position. This is the same view instantiateItem returned for
            // that position.
            group.removeView(views.get(position));
        }

        @Override
        public final int getCount() {
            return views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * TimerTask code runs off the UI thread, so hiding the hint is posted with runOnUiThread.
     */
    final class HideHintTask extends TimerTask {
        private HideHintTask() {}

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // hintTimer is checked when the runnable runs, not when it was posted. If
                    // hintTimer is null by then, the hint is left as it is.
                    if (hintTimer != null) {
                        cancelHintTimer();
                        hintView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * This task has the same body as HideHintTask and hides the hint on the UI thread.
     */
    final class HideHintTask2 extends TimerTask {
        private HideHintTask2() {}

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (hintTimer != null) {
                        cancelHintTimer();
                        hintView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * findViewById is used throughout, so this must run after the content view is set. Each panel
     * is inflated before its children are looked up, and each adapter exists before its listener
     * is registered.
     */
    private void initViews() {
        effectLayout = (FrameLayout) findViewById(R.id.rl_effect);
        bottomPanel3 = (FrameLayout) findViewById(R.id.beauty_layout);
        modePager = (CustomViewPager) findViewById(R.id.beauty_pager);
        pagerRowA = (LinearLayout) findViewById(R.id.smooth);
        pagerRowB = (LinearLayout) findViewById(R.id.tone);
        pagerRowC = (LinearLayout) findViewById(R.id.face_lift);
        pagerRowD = (LinearLayout) findViewById(R.id.big_eyes);

        // The panels are inflated without a parent so the pager adapter can add them itself.
        panelA = View.inflate(this, R.layout.skin_btn_layout, null);
        panelB = View.inflate(this, R.layout.tone_btn_layout, null);
        panelC = View.inflate(this, R.layout.facelift_btn_layout, null);
        panelD = View.inflate(this, R.layout.bigeyes_btn_layout, null);

        // Child views are looked up in each inflated panel rather than in the activity. The panels
        // are not attached yet, so the activity's findViewById would not reach them.
        pagerFrameA = (FrameLayout) panelA.findViewById(R.id.skin_level_none);
        pagerIconA = (ImageView) panelA.findViewById(R.id.skin_none_icon);
        pagerTextA = (TextView) panelA.findViewById(R.id.skin_level_1);
        pagerTextB = (TextView) panelA.findViewById(R.id.skin_level_2);
        pagerTextC = (TextView) panelA.findViewById(R.id.skin_level_3);
        pagerTextD = (TextView) panelA.findViewById(R.id.skin_level_4);
        pagerTextE = (TextView) panelA.findViewById(R.id.skin_level_5);

        pagerFrameB = (FrameLayout) panelB.findViewById(R.id.tone_level_none);
        pagerIconB = (ImageView) panelB.findViewById(R.id.tone_none_icon);
        flashLabel = (TextView) panelB.findViewById(R.id.tone_level_1);
        hdrLabel = (TextView) panelB.findViewById(R.id.tone_level_2);
        gridLabel = (TextView) panelB.findViewById(R.id.tone_level_3);
        stickerLabel = (TextView) panelB.findViewById(R.id.tone_level_4);
        effectLabel = (TextView) panelB.findViewById(R.id.tone_level_5);

        faceliftFrame = (FrameLayout) panelC.findViewById(R.id.facelift_level_none);
        faceliftIcon2 = (ImageView) panelC.findViewById(R.id.facelift_none_icon);
        faceliftLabel1 = (TextView) panelC.findViewById(R.id.facelift_level_1);
        faceliftLabel2 = (TextView) panelC.findViewById(R.id.facelift_level_2);
        faceliftLabel3 = (TextView) panelC.findViewById(R.id.facelift_level_3);
        faceliftLabel4 = (TextView) panelC.findViewById(R.id.facelift_level_4);
        faceliftLabel5 = (TextView) panelC.findViewById(R.id.facelift_level_5);

        bigEyesFrame = (FrameLayout) panelD.findViewById(R.id.bigeyes_level_none);
        bigEyesIcon2 = (ImageView) panelD.findViewById(R.id.bigeyes_none_icon);
        bigEyesLabel1 = (TextView) panelD.findViewById(R.id.bigeyes_level_1);
        bigEyesLabel2 = (TextView) panelD.findViewById(R.id.bigeyes_level_2);
        bigEyesLabel3 = (TextView) panelD.findViewById(R.id.bigeyes_level_3);
        bigEyesLabel4 = (TextView) panelD.findViewById(R.id.bigeyes_level_4);
        bigEyesLabel5 = (TextView) panelD.findViewById(R.id.bigeyes_level_5);

        beautyIcon = (ImageView) findViewById(R.id.smooth_btn);
        timerIcon = (ImageView) findViewById(R.id.tone_btn);
        faceliftIcon = (ImageView) findViewById(R.id.face_lift_btn);
        bigEyesIcon = (ImageView) findViewById(R.id.big_eyes_btn);
        beautyLabel2 = (TextView) findViewById(R.id.smooth_text);
        modeLabelB = (TextView) findViewById(R.id.tone_text);
        faceliftLabel = (TextView) findViewById(R.id.face_lift_text);
        bigEyesLabel = (TextView) findViewById(R.id.big_eyes_text);
        shutterBar = findViewById(R.id.smooth_point);
        flashBar = findViewById(R.id.tone_point);
        faceliftMark = findViewById(R.id.face_lift_point);
        bigEyesMark = findViewById(R.id.big_eyes_point);

        // The order of these adds fixes page indices 0 to 3. Those indices must match the
        // setCurrentItem calls on rows A to D and the checks in onPageSelected.
        beautyPageViews.add(panelA);
        beautyPageViews.add(panelB);
        beautyPageViews.add(panelC);
        beautyPageViews.add(panelD);
        // With 4 pages, a limit of 3 keeps every page within range of any current page. The pages
        // therefore stay attached instead of being destroyed and re-added.
        modePager.setOffscreenPageLimit(3);
        modePager.setAdapter(new ViewListPagerAdapter(beautyPageViews));
        // Each row opens the page with the same index in beautyPageViews.
        pagerRowA.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                modePager.setCurrentItem(0);
            }
        });

        pagerRowB.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                modePager.setCurrentItem(1);
            }
        });

        pagerRowC.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                modePager.setCurrentItem(2);
            }
        });
        pagerRowD.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                modePager.setCurrentItem(3);
            }
        });
        modePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // highlight the tab that belongs to the selected page
                beautyIcon.setSelected(position == 0);
                timerIcon.setSelected(position == 1);
                faceliftIcon.setSelected(position == 2);
                bigEyesIcon.setSelected(position == 3);
                beautyLabel2.setSelected(position == 0);
                modeLabelB.setSelected(position == 1);
                faceliftLabel.setSelected(position == 2);
                bigEyesLabel.setSelected(position == 3);
                // INVISIBLE rather than GONE keeps each marker's layout space, so the tab row does
                // not shift when the selection changes.
                shutterBar.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                flashBar.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
                faceliftMark.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
                bigEyesMark.setVisibility(position == 3 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Every level button in the four panels is handled by the activity's own onClick, which
        // tells them apart by view.
        pagerFrameA.setOnClickListener(this);
        pagerTextA.setOnClickListener(this);
        pagerTextB.setOnClickListener(this);
        pagerTextC.setOnClickListener(this);
        pagerTextD.setOnClickListener(this);
        pagerTextE.setOnClickListener(this);

        pagerFrameB.setOnClickListener(this);
        flashLabel.setOnClickListener(this);
        hdrLabel.setOnClickListener(this);
        gridLabel.setOnClickListener(this);
        stickerLabel.setOnClickListener(this);
        effectLabel.setOnClickListener(this);

        faceliftFrame.setOnClickListener(this);
        faceliftLabel1.setOnClickListener(this);
        faceliftLabel2.setOnClickListener(this);
        faceliftLabel3.setOnClickListener(this);
        faceliftLabel4.setOnClickListener(this);
        faceliftLabel5.setOnClickListener(this);

        bigEyesFrame.setOnClickListener(this);
        bigEyesLabel1.setOnClickListener(this);
        bigEyesLabel2.setOnClickListener(this);
        bigEyesLabel3.setOnClickListener(this);
        bigEyesLabel4.setOnClickListener(this);
        bigEyesLabel5.setOnClickListener(this);

        gotoFirstFilterLayout = (FrameLayout) findViewById(R.id.goto_filter_first_item);
        // filterList is read when the click happens, not here. It is therefore assigned below,
        // before any click can arrive.
        gotoFirstFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                filterList.b_(0);
            }
        });

        filterList = (RecyclerView) findViewById(R.id.filter_list);
        filterList.setHasFixedSize(true);
        GridLayoutManager layoutFilter = new GridLayoutManager();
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
                            filterAdapter.a.a();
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
                    openFilterStore();
                    return;
                } else {
                    // This check only decides whether the extra analytics event fires. It does not
                    // affect which filter is applied.
                    if (FilterFactory2.getName(filterType).equals("Oslo")) {
                        MobclickAgent.onEvent(CameraMainActivity.this, "main_click_firstfilter");
                    }
                    AnalyticsUtils.onEvent(CameraMainActivity.this, "main_click_filters_para", FilterFactory2.getName(filterType));
                    showMessage(FilterFactory2.getName(filterType));
                    if (FilterFactory2.isDownloaded(filterType)) {
                        // downloaded filters come after the 95 built-in types and the extra filters
                        if (FilterAdapter.extraFilters.size() > 0) {
                            // Downloaded filters follow the 95 built-in types and any extra
                            // filters in the list. For example, with 3 extras and position 100,
                            // the path index is 100 - 95 - 3 = 2. The same index is computed twice
                            // here, and both computations must stay identical.
                            glRender.setCustomFilter(filterAdapter.getFilterPath(position - 95 - FilterAdapter.extraFilters.size()), filterType);
                            appliedFilterName = filterAdapter.getFilterPath(position - 95 - FilterAdapter.extraFilters.size());
                            appliedFilterType = filterType;
                        } else {
                            glRender.setCustomFilter(filterAdapter.getFilterPath(position - 95), filterType);
                            appliedFilterName = filterAdapter.getFilterPath(position - 95);
                            appliedFilterType = filterType;
                        }
                    } else {
                        // Only downloaded filters are remembered in appliedFilterName and
                        // appliedFilterType. A built-in filter clears both.
                        glRender.setFilter(filterType);
                        appliedFilterName = null;
                        appliedFilterType = null;
                    }
                    if (filterType.equals(FilterType.NONE)) {
                        filterActive = false;
                        // The badge also reflects the beauty flags, so choosing NONE hides it only
                        // when neither beautyActive nor beautyActive2 is set.
                        if (!beautyActive && !beautyActive2) {
                            beautyBadge.setVisibility(View.INVISIBLE);
                        }
                        beautyPanel.setVisibility(View.INVISIBLE);
                        filterPanel.setVisibility(View.INVISIBLE);
                        filterButton.setImageResource(R.drawable.selector_filter);
                        appliedFilterName = null;
                        appliedFilterType = null;
                    } else {
                        // Any filter other than NONE marks filterActive, shows beautyPanel and the
                        // badge, and switches the filter button to its selected image.
                        filterActive = true;
                        beautyPanel.setVisibility(View.VISIBLE);
                        filterPanel.setVisibility(View.INVISIBLE);
                        filterButton.setImageResource(R.drawable.selector_filter_slt);
                        beautyBadge.setVisibility(View.VISIBLE);
                        updateHdrState();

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
        filterLayoutManager = new CameraStaggeredGridLayoutManager(5) {
            @Override
            public final boolean g() {
                return false;
            }
        };
        effectList.setLayoutManager(filterLayoutManager);
        // The local effect adapter reads EffectItems.localEffects, the same list used for the
        // analytics index and for the first-entry check below.
        captureHelper = new EffectManager(this, EffectItems.localEffects);
        effectList.setAdapter(captureHelper);
        captureHelper.setOnEffectChangeListener(new EffectManager.OnEffectChangeListener() {
            @Override
            public final void onEffectChanged(EffectItems.BurstController sticker) {
                // A null sticker means "no effect". Which of the two selection calls runs depends
                // on isEffectLocked() or isEffectPending().
                if (sticker == null) {
                    resetEffects();
                    clearEffectState();
                    updateHdrState();
                    filterPanel.setVisibility(View.INVISIBLE);
                    beautyPanel.setVisibility(View.INVISIBLE);
                    beautyBadge.setVisibility(View.INVISIBLE);
                    if (isEffectLocked() || isEffectPending()) {
                        captureHelper.selectNone();
                    } else {
                        captureHelper.clearSelection();
                    }
                    restoreMainControls();
                } else if (currentSticker != null && currentSticker.equals(sticker)) {
                    resetEffects();
                    filterPanel.setVisibility(View.INVISIBLE);
                    beautyBadge.setVisibility(View.INVISIBLE);
                    if (filterActive || beautyActive2) {
                        beautyBadge.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The reported index is the sticker's position in EffectItems.localEffects,
                    // the same list the EffectManager was built with.
                    AnalyticsUtils.onEvent(CameraMainActivity.this, "main_click_local_effect_para", String.valueOf(EffectItems.localEffects.indexOf(sticker)));
                    setBeautyEnabled();
                    showEffectControls();
                    filterPanel.setVisibility(View.VISIBLE);
                    beautyPanel.setVisibility(View.INVISIBLE);
                    beautyBadge.setVisibility(View.VISIBLE);
                    stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                    updateHdrState();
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
                    beautyManager.clearSelection();
                    colorAdapter.clearSelection();
                    colorController.clearSelection();
                    exposureController.clearSelection();
                    exposureHelper.clearSelection();
                    blurEffect.clearSelection();
                    distortEffect.clearSelection();
                    // The CameraApplication.fullScreenEffect rule is as follows. Local effects,
                    // summer effects and new effects set it to false. Scenes and frames set it to
                    // true. Downloaded effects set it to true only when the id contains "scenes"
                    // or "frame". The new and summer listeners leave it unchanged.
                    CameraApplication.fullScreenEffect = false;
                    if (sticker.id.equals("10012_2")) {
                        MobclickAgent.onEvent(CameraMainActivity.this, "main_click_firststicker");
                    }
                }
            }
        });

        emojiList = (RecyclerView) findViewById(R.id.online_effect_list);
        emojiList.setHasFixedSize(true);
        layoutSticker = new CameraStaggeredGridLayoutManager(5) {
            @Override
            public final boolean g() {
                return false;
            }
        };
        emojiList.setLayoutManager(layoutSticker);
        beautyManager = new BeautyManager(this);
        emojiList.setAdapter(beautyManager);
        beautyManager.setOnEffectChangeListener(new BeautyManager.OnEffectChangeListener() {
            @Override
            public final void onEffectChanged(EffectItems.CollageTemplate sticker) {
                // A first selection, or an item whose id differs from selectedItem, applies the
                // item. Tapping the item with the same id falls through and turns the effect off.
                // The comparison is by id, not by object, and sticker must be non-null because its
                // id is read.
                if (selectedItem == null || !selectedItem.id.equals(sticker.id)) {
                    AnalyticsUtils.onEvent(CameraMainActivity.this, "main_click_online_effect_para", sticker.id);
                    setBeautyEnabled();
                    showEffectControls();
                    filterPanel.setVisibility(View.VISIBLE);
                    beautyPanel.setVisibility(View.INVISIBLE);
                    applyEffectConfig(sticker);
                    beautyBadge.setVisibility(View.VISIBLE);
                    updateHdrState();
                    disableTiltShift();
                    stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                    captureHelper.clearSelection();
                    colorAdapter.clearSelection();
                    colorController.clearSelection();
                    exposureController.clearSelection();
                    exposureHelper.clearSelection();
                    blurEffect.clearSelection();
                    distortEffect.clearSelection();
                    refreshEffectButtons();
                    CameraApplication.fullScreenEffect = false;
                    return;
                }
                resetEffects();
                filterPanel.setVisibility(View.INVISIBLE);
                beautyBadge.setVisibility(View.INVISIBLE);
                if (filterActive || beautyActive2) {
                    beautyBadge.setVisibility(View.VISIBLE);
                }
            }
        });
        colorAdapter = new GlassesEffectAdapter(this);
        colorAdapter.setOnEffectChangeListener(new GlassesEffectAdapter.OnEffectChangeListener() {
            @Override
            public final void onEffectChanged(EffectItems.CollageTemplate sticker) {
                if (selectedItem == null || !selectedItem.id.equals(sticker.id)) {
                    AnalyticsUtils.onEvent(CameraMainActivity.this, "main_click_glasses_effect_para", sticker.id);
                    setBeautyEnabled();
                    showEffectControls();
                    filterPanel.setVisibility(View.VISIBLE);
                    beautyPanel.setVisibility(View.INVISIBLE);
                    applyEffectConfig(sticker);
                    beautyBadge.setVisibility(View.VISIBLE);
                    updateHdrState();
                    disableTiltShift();
                    stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                    captureHelper.clearSelection();
                    beautyManager.clearSelection();
                    colorController.clearSelection();
                    exposureController.clearSelection();
                    exposureHelper.clearSelection();
                    blurEffect.clearSelection();
                    distortEffect.clearSelection();
                    refreshEffectButtons();
                    CameraApplication.fullScreenEffect = false;
                    return;
                }
                resetEffects();
                filterPanel.setVisibility(View.INVISIBLE);
                beautyBadge.setVisibility(View.INVISIBLE);
                if (filterActive || beautyActive2) {
                    beautyBadge.setVisibility(View.VISIBLE);
                }
            }
        });
        colorController = new FourthStickerPanelController(this);
        colorController.setOnEffectChangeListener(new FourthStickerPanelController.OnEffectChangeListener() {
            @Override
            public final void onEffectChanged(EffectItems.CollageTemplate sticker) {
                if (selectedItem == null || !selectedItem.id.equals(sticker.id)) {
                    AnalyticsUtils.onEvent(CameraMainActivity.this, "main_click_scenes_effect_para", sticker.id);
                    setBeautyEnabled();
                    showEffectControls();
                    filterPanel.setVisibility(View.VISIBLE);
                    beautyPanel.setVisibility(View.INVISIBLE);
                    applyEffectConfig(sticker);
                    beautyBadge.setVisibility(View.VISIBLE);
                    updateHdrState();
                    disableTiltShift();
                    panelAdapter.a.a();
                    stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                    captureHelper.clearSelection();
                    beautyManager.clearSelection();
                    colorAdapter.clearSelection();
                    exposureController.clearSelection();
                    exposureHelper.clearSelection();
                    blurEffect.clearSelection();
                    distortEffect.clearSelection();
                    refreshEffectButtons();
                    CameraApplication.fullScreenEffect = true;
                    return;
                }
                resetEffects();
                filterPanel.setVisibility(View.INVISIBLE);
                beautyBadge.setVisibility(View.INVISIBLE);
                if (filterActive || beautyActive2) {
                    beautyBadge.setVisibility(View.VISIBLE);
                }
            }
        });
        exposureController = new FocusHelper(this);
        exposureController.setOnEffectChangeListener(new FocusHelper.OnEffectChangeListener() {
            @Override
            public final void onEffectChanged(EffectItems.CollageTemplate sticker) {
                if (selectedItem == null || !selectedItem.id.equals(sticker.id)) {
                    AnalyticsUtils.onEvent(CameraMainActivity.this, "main_click_frame_effect_para", sticker.id);
                    setBeautyEnabled();
                    showEffectControls();
                    filterPanel.setVisibility(View.VISIBLE);
                    beautyPanel.setVisibility(View.INVISIBLE);
                    applyEffectConfig(sticker);
                    beautyBadge.setVisibility(View.VISIBLE);
                    updateHdrState();
                    disableTiltShift();
                    stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                    captureHelper.clearSelection();
                    beautyManager.clearSelection();
                    colorAdapter.clearSelection();
                    colorController.clearSelection();
                    exposureHelper.clearSelection();
                    blurEffect.clearSelection();
                    distortEffect.clearSelection();
                    refreshEffectButtons();
                    CameraApplication.fullScreenEffect = true;
                    return;
                }
                resetEffects();
                filterPanel.setVisibility(View.INVISIBLE);
                beautyBadge.setVisibility(View.INVISIBLE);
                if (filterActive || beautyActive2) {
                    beautyBadge.setVisibility(View.VISIBLE);
                }
            }
        });
        exposureHelper = new ExposureHelper(this);
        exposureHelper.setOnEffectChangeListener(new ExposureHelper.OnEffectChangeListener() {
            @Override
            public final void onEffectChanged(EffectItems.CollageTemplate sticker) {
                if (selectedItem == null || !selectedItem.id.equals(sticker.id)) {
                    AnalyticsUtils.onEvent(CameraMainActivity.this, "main_click_new_effect_para", sticker.id);
                    setBeautyEnabled();
                    showEffectControls();
                    filterPanel.setVisibility(View.VISIBLE);
                    beautyPanel.setVisibility(View.INVISIBLE);
                    applyEffectConfig(sticker);
                    beautyBadge.setVisibility(View.VISIBLE);
                    updateHdrState();
                    disableTiltShift();
                    stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                    captureHelper.clearSelection();
                    beautyManager.clearSelection();
                    colorAdapter.clearSelection();
                    colorController.clearSelection();
                    exposureController.clearSelection();
                    blurEffect.clearSelection();
                    distortEffect.clearSelection();
                    refreshEffectButtons();
                    return;
                }
                resetEffects();
                filterPanel.setVisibility(View.INVISIBLE);
                beautyBadge.setVisibility(View.INVISIBLE);
                if (filterActive || beautyActive2) {
                    beautyBadge.setVisibility(View.VISIBLE);
                }
            }
        });
        blurEffect = new BlurManager(this);
        blurEffect.setOnEffectChangeListener(new BlurManager.OnEffectChangeListener() {
            @Override
            public final void onEffectChanged(EffectItems.CollageTemplate sticker) {
                if (selectedItem == null || !selectedItem.id.equals(sticker.id)) {
                    AnalyticsUtils.onEvent(CameraMainActivity.this, "main_click_summer_effect_para", sticker.id);
                    setBeautyEnabled();
                    showEffectControls();
                    filterPanel.setVisibility(View.VISIBLE);
                    beautyPanel.setVisibility(View.INVISIBLE);
                    applyEffectConfig(sticker);
                    beautyBadge.setVisibility(View.VISIBLE);
                    updateHdrState();
                    disableTiltShift();
                    stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                    captureHelper.clearSelection();
                    beautyManager.clearSelection();
                    colorAdapter.clearSelection();
                    colorController.clearSelection();
                    exposureController.clearSelection();
                    exposureHelper.clearSelection();
                    distortEffect.clearSelection();
                    refreshEffectButtons();
                    return;
                }
                resetEffects();
                filterPanel.setVisibility(View.INVISIBLE);
                beautyBadge.setVisibility(View.INVISIBLE);
                if (filterActive || beautyActive2) {
                    beautyBadge.setVisibility(View.VISIBLE);
                }
            }
        });
        // downloadPaths is handed over at construction and is passed again through setData each
        // time tab 0 is opened.
        distortEffect = new DistortManager(this, downloadPaths);
        distortEffect.setOnEffectChangeListener(new DistortManager.OnEffectChangeListener() {
            @Override
            public final void onEffectChanged(EffectItems.CollageTemplate sticker) {
                if (selectedItem == null || !selectedItem.id.equals(sticker.id)) {
                    AnalyticsUtils.onEvent(CameraMainActivity.this, "main_click_download_effect_para", sticker.id);
                    setBeautyEnabled();
                    showEffectControls();
                    filterPanel.setVisibility(View.VISIBLE);
                    beautyPanel.setVisibility(View.INVISIBLE);
                    applyEffectConfig(sticker);
                    beautyBadge.setVisibility(View.VISIBLE);
                    updateHdrState();
                    disableTiltShift();
                    stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                    captureHelper.clearSelection();
                    beautyManager.clearSelection();
                    colorAdapter.clearSelection();
                    colorController.clearSelection();
                    exposureController.clearSelection();
                    exposureHelper.clearSelection();
                    blurEffect.clearSelection();
                    refreshEffectButtons();
                    // This is a substring test on the id, so any id containing "scenes" or "frame"
                    // counts as full-screen.
                    if (sticker.id.contains("scenes") || sticker.id.contains("frame")) {
                        CameraApplication.fullScreenEffect = true;
                        return;
                    }
                    return;
                }
                resetEffects();
                filterPanel.setVisibility(View.INVISIBLE);
                beautyBadge.setVisibility(View.INVISIBLE);
                if (filterActive || beautyActive2) {
                    beautyBadge.setVisibility(View.VISIBLE);
                }
            }
        });

        stickerList = (RecyclerView) findViewById(R.id.sticker_list);
        stickerList.setHasFixedSize(true);

        layoutEffect = new CameraStaggeredGridLayoutManager(5);
        // The click listener captures this list, so a position in the stamp adapter is also an
        // index into it.
        final ArrayList<String> assetPaths = new ArrayList<>();
        final String folderPath = "stickers" + File.separator + "watermark";
        try {
            // The asset names are relative to the folder, so each one is joined with folderPath.
            // If an IOException occurs, the list stays empty and no stamps are shown.
            String[] assets = getAssets().list(folderPath);
            for (String sub : assets) {
                String path = folderPath + File.separator + sub;
                assetPaths.add(path);
            }
        } catch (IOException e) {
        }
        overlayAdapter = new OnlineStickerAdapter(this, assetPaths);
        // The sticker list starts in stamp mode. Tab 7 sets it back to stamp mode, and folder tabs
        // clear it.
        overlayAdapter.stampMode = true;
        stickerList.setAdapter(overlayAdapter);
        stickerList.setLayoutManager(layoutEffect);
        overlayAdapter.setOnItemClickListener(new OnlineStickerAdapter.OnItemClickListener() {

            @Override
            public final void onItemClick(int position) {
                // stampMode picks the bitmap source. When it is set, the position indexes
                // assetPaths. Otherwise the position indexes the file paths in customPaths.
                if (overlayAdapter.stampMode) {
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
                    if (onlineStickerController != null) {
                        if (onlineStickerController.emojiMode) {
                            AnalyticsUtils.onEvent(CameraMainActivity.this, "main_click_emoji_effect_para", String.valueOf(position));
                        } else {
                            AnalyticsUtils.onEvent(CameraMainActivity.this, "main_click_heart_effect_para", String.valueOf(position));
                        }
                    }
                    StickerView stickerView = (StickerView) findViewById(R.id.sticker_view);
                    stickerView.setVisibility(View.VISIBLE);
                    Bitmap bitmap = null;
                    ArrayList<String> paths = overlayAdapter.customPaths;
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
        onlineStickerController = new OnlineStickerManager(this);
        layoutBeauty = new LinearLayoutManager();
        layoutBeauty.a(LinearLayoutManager.HORIZONTAL);
        stickerTabList.setLayoutManager(layoutBeauty);
        stickerTabList.setHasFixedSize(true);
        stickerTabList.setAdapter(onlineStickerController);
        onlineStickerController.setOnItemClickListener(new OnlineStickerManager.OnItemClickListener() {
            @Override
            public final void onItemClick(int position, String categoryName) {
                // After the last branch below, overlayAdapter.customPaths points to this same list
                // object. Clearing it on any tab click also empties the adapter's custom paths,
                // until the else branch refills it.
                historyNames.clear();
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
                        int num = 20 - downloadPaths.size();
                        for (int i = 0; i < num; i++) {
                            downloadPaths.add("null");
                        }
                    }
                    distortEffect.setData(downloadPaths);
                    effectScroll.setVisibility(View.VISIBLE);
                    effectList.setVisibility(View.GONE);
                    emojiList.setVisibility(View.VISIBLE);
                    filterList.setVisibility(View.INVISIBLE);
                    stickerList.setVisibility(View.INVISIBLE);
                    stickerTabList.setVisibility(View.VISIBLE);
                    emojiList.setAdapter(distortEffect);
                    // The loop index counts the "delete" entry at position 0 and any "null"
                    // padding, so it matches the adapter position directly. The match is a
                    // substring test, and the first entry containing selectedItem.id wins.
                    if (beautyActive) {
                        try {
                            for (int i = 0; i < downloadPaths.size(); i++) {
                                if (selectedItem != null && downloadPaths.get(i).contains(selectedItem.id)) {
                                    distortEffect.setSelection(i);
                                    // This early return, like the ones in tabs 2 to 6, skips
                                    // overlayAdapter.resetSelection() at the end of the method.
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
                    emojiList.setVisibility(View.VISIBLE);
                    filterList.setVisibility(View.INVISIBLE);
                    stickerList.setVisibility(View.INVISIBLE);
                    stickerTabList.setVisibility(View.VISIBLE);
                    emojiList.setAdapter(beautyManager);
                } else if (position == 2) {
                    effectScroll.setVisibility(View.VISIBLE);
                    effectList.setVisibility(View.GONE);
                    emojiList.setVisibility(View.VISIBLE);
                    filterList.setVisibility(View.INVISIBLE);
                    stickerList.setVisibility(View.INVISIBLE);
                    stickerTabList.setVisibility(View.VISIBLE);
                    emojiList.setAdapter(exposureHelper);
                    // Data is pushed only once all four lists have reached newEffectCount. Until
                    // then the adapter keeps whatever data it already holds.
                    if (CameraInitHelper.newEffectUrls.size() == CameraInitHelper.newEffectCount
                            && CameraInitHelper.newEffectIcons.size() == CameraInitHelper.newEffectCount
                            && CameraInitHelper.newEffectTitles.size() == CameraInitHelper.newEffectCount
                            && CameraInitHelper.newEffectTags.size() == CameraInitHelper.newEffectCount) {
                        exposureHelper.setData(CameraInitHelper.newEffectUrls, CameraInitHelper.newEffectIcons,
                                CameraInitHelper.newEffectTitles, CameraInitHelper.newEffectTags);
                        if (beautyActive) {
                            try {
                                for (int i = 0; i < CameraInitHelper.newEffectUrls.size(); i++) {
                                    // The id to match is the file name taken from the URL. Like
                                    // tab 0, it is matched with contains, and the first hit wins.
                                    String id = UrlUtils.getFileName(CameraInitHelper.newEffectUrls.get(i));
                                    if (id != null && selectedItem != null && id.contains(selectedItem.id)) {
                                        exposureHelper.setSelection(i);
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
                    emojiList.setVisibility(View.VISIBLE);
                    filterList.setVisibility(View.INVISIBLE);
                    stickerList.setVisibility(View.INVISIBLE);
                    stickerTabList.setVisibility(View.VISIBLE);
                    emojiList.setAdapter(blurEffect);
                    // Summer data is pushed only when both the URL list and the icon list have
                    // reached summerEffectCount.
                    if (CameraInitHelper.summerEffectUrls.size() == CameraInitHelper.summerEffectCount
                            && CameraInitHelper.summerEffectIcons.size() == CameraInitHelper.summerEffectCount) {
                        blurEffect.setData(CameraInitHelper.summerEffectUrls, CameraInitHelper.summerEffectIcons);
                        if (beautyActive) {
                            try {
                                for (int i = 0; i < CameraInitHelper.summerEffectUrls.size(); i++) {
                                    String id = UrlUtils.getFileName(CameraInitHelper.summerEffectUrls.get(i));
                                    if (id != null && selectedItem != null && id.contains(selectedItem.id)) {
                                        blurEffect.setSelection(i);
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
                    emojiList.setVisibility(View.VISIBLE);
                    filterList.setVisibility(View.INVISIBLE);
                    stickerList.setVisibility(View.INVISIBLE);
                    stickerTabList.setVisibility(View.VISIBLE);
                    emojiList.setAdapter(colorAdapter);
                    // Glasses data is pushed only when both lists have reached glassesEffectCount.
                    if (CameraInitHelper.glassesEffectUrls.size() == CameraInitHelper.glassesEffectCount
                            && CameraInitHelper.glassesEffectIcons.size() == CameraInitHelper.glassesEffectCount) {
                        colorAdapter.setData(CameraInitHelper.glassesEffectUrls, CameraInitHelper.glassesEffectIcons);
                        if (beautyActive) {
                            try {
                                for (int i = 0; i < CameraInitHelper.glassesEffectUrls.size(); i++) {
                                    String id = UrlUtils.getFileName(CameraInitHelper.glassesEffectUrls.get(i));
                                    if (id != null && selectedItem != null && id.contains(selectedItem.id)) {
                                        colorAdapter.setSelection(i);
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
                    emojiList.setVisibility(View.VISIBLE);
                    filterList.setVisibility(View.INVISIBLE);
                    stickerList.setVisibility(View.INVISIBLE);
                    stickerTabList.setVisibility(View.VISIBLE);
                    emojiList.setAdapter(colorController);
                    // Scene data is pushed only when both lists have reached sceneEffectCount.
                    if (CameraInitHelper.sceneEffectUrls.size() == CameraInitHelper.sceneEffectCount
                            && CameraInitHelper.sceneEffectIcons.size() == CameraInitHelper.sceneEffectCount) {
                        colorController.setData(CameraInitHelper.sceneEffectUrls, CameraInitHelper.sceneEffectIcons);
                        if (beautyActive) {
                            try {
                                for (int i = 0; i < CameraInitHelper.sceneEffectUrls.size(); i++) {
                                    String id = UrlUtils.getFileName(CameraInitHelper.sceneEffectUrls.get(i));
                                    if (id != null && selectedItem != null && id.contains(selectedItem.id)) {
                                        colorController.setSelection(i);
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
                    emojiList.setVisibility(View.VISIBLE);
                    filterList.setVisibility(View.INVISIBLE);
                    stickerList.setVisibility(View.INVISIBLE);
                    stickerTabList.setVisibility(View.VISIBLE);
                    emojiList.setAdapter(exposureController);
                    // Frame data is pushed only when both lists have reached frameEffectCount.
                    if (CameraInitHelper.frameEffectUrls.size() == CameraInitHelper.frameEffectCount
                            && CameraInitHelper.frameEffectIcons.size() == CameraInitHelper.frameEffectCount) {
                        exposureController.setData(CameraInitHelper.frameEffectUrls, CameraInitHelper.frameEffectIcons);
                        if (beautyActive) {
                            try {
                                for (int i = 0; i < CameraInitHelper.frameEffectUrls.size(); i++) {
                                    String id = UrlUtils.getFileName(CameraInitHelper.frameEffectUrls.get(i));
                                    if (id != null && selectedItem != null && id.contains(selectedItem.id)) {
                                        exposureController.setSelection(i);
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
                    overlayAdapter.stampMode = true;
                    overlayAdapter.a.a();
                    stickerList.setVisibility(View.VISIBLE);
                    effectScroll.setVisibility(View.INVISIBLE);
                    effectList.setVisibility(View.INVISIBLE);
                    emojiList.setVisibility(View.INVISIBLE);
                } else {
                    stickerList.setVisibility(View.VISIBLE);
                    effectScroll.setVisibility(View.INVISIBLE);
                    effectList.setVisibility(View.INVISIBLE);
                    emojiList.setVisibility(View.INVISIBLE);
                    // categoryName is used as a file-system path here. If the directory is missing
                    // or is not a directory, historyNames stays empty, and item clicks in custom
                    // mode add nothing.
                    overlayDirectory = new File(categoryName);
                    if (overlayDirectory != null && overlayDirectory.exists() && overlayDirectory.isDirectory()) {
                        File[] files = overlayDirectory.listFiles();
                        if (files.length > 0) {
                            for (File file : files) {
                                String filePath = file.getAbsolutePath();
                                historyNames.add(filePath);
                            }
                        }
                    }
                    overlayAdapter.stampMode = false;
                    // The adapter now shares the historyNames list itself. Later changes to
                    // historyNames show up in the adapter's data.
                    overlayAdapter.customPaths = historyNames;
                    overlayAdapter.a.a();
                }
                // This line runs after every tab branch unless an earlier return restored a
                // selection.
                overlayAdapter.resetSelection();
            }
        });
    }
}
