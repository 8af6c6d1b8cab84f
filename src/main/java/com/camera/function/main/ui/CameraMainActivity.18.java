package com.camera.function.main.ui;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.SensorEventListener;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.base.common.toast.Toaster;
import com.camera.function.main.effect.config.EffectResources;
import com.camera.function.main.effect.config.item.BurstController;
import com.camera.function.main.effect.config.item.CollageLayout;
import com.camera.function.main.effect.config.item.CollageTemplate;
import com.camera.function.main.effect.render.core.FilterManager;
import com.camera.function.main.effect.render.filter.base.EffectChangeNotifier;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.CameraSession;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.indicator.ModeIndicator;
import com.camera.function.main.ui.panel.PanelController;
import com.camera.function.main.ui.preview.PreviewRenderer;
import com.camera.function.main.ui.seekbar.BubbleSeekBar;
import com.camera.function.main.ui.seekbar.SeekBarConfigBuilder;
import com.camera.function.main.util.ActivityHelper;
import com.camera.function.main.util.BlurUtil;
import com.camera.function.main.util.StorageUtil;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.image.singleselector.ImageProductionActivity;
import com.image.singleselector.ShowProductionImageActivity;
import com.image.singleselector.entry.Image;
import com.image.singleselector.entry.ProductionImageStore;
import com.umeng.analytics.MobclickAgent;
import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener, View.OnTouchListener, EffectChangeNotifier.EffectListener {
    /**
     * Static, so the count is shared by every instance for the life of the process; openGallery
     * writes it to preferences after each increment.
     */
    static int productionEnterCount;
    public ActivityHelper helper;
    public GLRender glRender;
    public long lastCaptureTime;
    public boolean hasGalleryThumbnail;
    public boolean isGridShown;
    public View overlayView;
    SeekBar exposureSeekBar;
    ImageView exposureIconStart;
    ImageView exposureIconEnd;
    public PanelController panelController;
    boolean flashUnavailable;
    public boolean galleryReviewPending;
    public double elevationAngle;
    public double azimuthAngle;
    int beautyLevel;
    int smoothLevel;
    protected FilterManager cameraSession;
    protected EffectChangeNotifier currentFilterRenderer;
    RecyclerView beautyList;
    ScrollView stickerScroll;
    ImageButton flashButton;
    ImageButton flashButton2;
    ArrayList<String> actionList;
    TimerTask thumbnailTimerTask;
    FrameLayout blurView;
    ImageView blurImage1;
    ImageView blurImage2;
    BubbleSeekBar bubbleExposureSeekBar;
    PreviewRenderer previewRenderer;
    String appliedFilterName;
    FilterType currentFilterType;
    public CameraSession cameraController;
    public ImageButton beautyButton;
    public CircleImageView thumbnailView;
    public ImageButton stickerButton;
    public ImageButton settingsButton;
    public ImageButton timerButton;
    public GLRootView glRootView;
    public CameraPreview cameraPreview;
    public FrameLayout bottomControlsLayout;
    FilterType currentFilter = FilterType.NONE;
    BurstController currentSticker = null;
    CollageTemplate selectedItem = null;
    CollageLayout currentOverlay = null;
    BurstController lastEffect = null;
    /**
     * Holds one of "front_flash_off", "front_flash_on" or "front_led_on", the values
     * restoreFlashAndExposure reads back.
     */
    String frontFlashModeKey = "front_flash_off";
    public boolean isRecording = false;
    public boolean proModeOn = false;
    public boolean cancelGalleryHide = false;
    public boolean beautyActive = false;
    /**
     * Zero means no blur flip has played yet; playBlurFlip gives the first flip an extra instant
     * turn to 180 degrees.
     */
    long lastShotTime = 0L;
    public boolean frontFlashDisabled = false;
    /**
     * showOriginal caps this at 5 before passing it to the preview adjuster, and the capped value
     * stays in the field.
     */
    int currentMode = 1;

    /**
     * Runs on the timer thread and only posts message 274; the null check skips the post once the
     * handler has been cleared.
     */
    final class MessageTimerTask extends TimerTask {
        private MessageTimerTask() {
        }

        @Override
        public final void run() {
            if (CameraMainActivity.this.messageHandler != null) {
                CameraMainActivity.this.messageHandler.sendEmptyMessage(274);
            }
        }
    }

    /**
     * Same as MessageTimerTask but posts message 273 to the elapsed-time handler.
     */
    final class ElapsedTimerTask extends TimerTask {
        private ElapsedTimerTask() {
        }

        @Override
        public final void run() {
            if (CameraMainActivity.this.elapsedHandler != null) {
                CameraMainActivity.this.elapsedHandler.sendEmptyMessage(273);
            }
        }
    }

    /**
     * Pages are the given views themselves, so each view can be attached to only one parent at a
     * time; addView throws if a view still has a parent.
     */
    final class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> arrayList) {
            this.views = arrayList;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int index) {
            View view = this.views.get(index);
            // The returned object is the view itself, which is why isViewFromObject compares by
            // identity.
            viewGroup.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            // Removing the view on destroy lets it be added again when the pager brings the page
            // back.
            viewGroup.removeView(this.views.get(i));
        }

        @Override
        public final int getCount() {
            return this.views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }

    final class DismissHintTimerTask extends TimerTask {
        private DismissHintTimerTask() {
        }

        @Override
        public final void run() {
            // TimerTask runs off the main thread, so the hint view is only touched inside
            // runOnUiThread.
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Checked again on the UI thread: once hintTimerTask is nulled, a run that was
                    // already queued neither counts nor hides the hint.
                    if (CameraMainActivity.this.hintTimerTask != null) {
                        CameraMainActivity.incrementHintCount(CameraMainActivity.this);
                        CameraMainActivity.this.hintTextView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideHintTask extends TimerTask {
        private HideHintTask() {
        }

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.hintTimerTask != null) {
                        CameraMainActivity.incrementHintCount(CameraMainActivity.this);
                        CameraMainActivity.this.hintTextView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideHintTask2 extends TimerTask {
        private HideHintTask2() {
        }

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.hintTimerTask != null) {
                        CameraMainActivity.incrementHintCount(CameraMainActivity.this);
                        CameraMainActivity.this.hintTextView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideLabelTask extends TimerTask {
        private HideLabelTask() {
        }

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.hintTimerTask != null) {
                        CameraMainActivity.incrementHintCount(CameraMainActivity.this);
                        CameraMainActivity.this.hintTextView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class ActionTimerTask extends TimerTask {
        @Override
        public final void run() {
            // Posted to the UI thread, and skipped if actionTimerTask was cleared before the
            // runnable got its turn.
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.actionTimerTask != null) {
                        CameraMainActivity.this.performTimedAction();
                    }
                }
            });
        }
    }

    // Collects all images and videos from the media store, newest first, and opens the gallery.
    static void openGallery(CameraMainActivity activity) {
        activity.hidePanels();
        activity.cancelPendingTasks();
        try {
            // This return leaves the method before the thumbnail handling at the end, so with
            // storage unavailable the thumbnail stays as it is.
            if (StorageUtil.isStorageUnavailable(CameraApplication.sAppContext)) {
                return;
            }
            // Cleared first so paths from an earlier call don't pile up.
            activity.actionList.clear();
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
                    activity.actionList.add(path);
                }
            }
            // With no media at all, the empty production screen opens instead of the viewer.
            if (activity.actionList != null && activity.actionList.size() > 0) {
                try {
                    productionEnterCount++;
                    PreferenceManager.getDefaultSharedPreferences(activity).edit()
                            .putInt("enter_production_activity_count", productionEnterCount).apply();
                    // The viewer reads the paths from this store rather than from the intent, and
                    // select_position 0 opens it on the first path in sorted order.
                    ProductionImageStore.setPaths(activity.actionList);
                    Intent intent = new Intent(activity, ShowProductionImageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("select_image_from_where", "select_image_from_main");
                    intent.putExtra("select_position", 0);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(androidx.appcompat.R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation,
                            0);
                    MobclickAgent.onEvent(activity, "main_click_gallery");
                } catch (Exception e) {
                    Toaster.makeToast(activity, "Internal error, please reopen the app").show();
                }
            } else {
                try {
                    Intent intent = new Intent(activity, ImageProductionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(androidx.appcompat.R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation,
                            0);
                } catch (Exception e) {
                    Toaster.makeToast(activity, "Internal error, please reopen the app").show();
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
                Toaster.makeToast(activity, "Internal error, please reopen the app").show();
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
                Toaster.makeToast(activity, "Internal error, please reopen the app").show();
            }
        }
        // Runs after every path except the unavailable-storage return, including the fallbacks
        // above.
        if (activity.cancelGalleryHide) {
            if (activity.thumbnailTimerTask != null) {
                activity.thumbnailTimerTask.cancel();
                activity.thumbnailTimerTask = null;
            }
            if (activity.thumbnailView != null) {
                activity.thumbnailView.setVisibility(View.INVISIBLE);
            }
        }
    }

    // Temporarily shows the unfiltered preview, remembering the current filter for later restore.
    static void showOriginal(CameraMainActivity activity) {
        // Must be read before setFilterType(NONE) below, or the filter to restore would be lost.
        activity.currentFilter = activity.glRender.currentFilterType;
        activity.glRender.setFilterType(FilterType.NONE);
        // Only the renderer is zeroed; beautyLevel and smoothLevel keep their values so
        // restoreEffects can reapply them.
        activity.glRender.setBeautyLevel(activity, 0);
        activity.glRender.setSmoothLevel(0);
        BurstController passthrough = new BurstController("none", -1, "none",
                "passthrough");
        EffectChangeNotifier effect = createEffectFilter(passthrough.effectId, EffectResources.getRootDir() + "/" + passthrough.folderName);
        effect.setEffectListener(activity);
        // Without a preview renderer the passthrough effect is built but never installed, and
        // currentFilterRenderer keeps its old value.
        if (activity.previewRenderer != null) {
            activity.currentFilterRenderer = effect;
            activity.currentFilterRenderer.setRenderContext(activity.cameraSession.getRenderContext());
            activity.previewRenderer.setEffect(activity.currentFilterRenderer);
        }
        if (activity.currentMode > 5) {
            activity.currentMode = 5;
        }
        if (activity.previewRenderer != null && activity.previewRenderer.adjuster != null) {
            activity.previewRenderer.adjuster.setLevel(activity.currentMode);
        }
        activity.beautyActive = false;
        activity.showFilterName(activity.getResources().getString(R.string.original));
    }

    // Puts back the filter and effect that were active before showOriginal.
    static void restoreEffects(CameraMainActivity activity) {
        TextView view = (TextView) activity.findViewById(R.id.show_message);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // A filter applied by name takes precedence over the filter type saved by showOriginal.
        if (activity.appliedFilterName != null && activity.currentFilterType != null) {
            activity.glRender.applyFilter(activity.appliedFilterName, activity.currentFilterType);
        } else {
            activity.glRender.setFilterType(activity.currentFilter);
        }
        // Precedence is sticker, then collage template, then collage layout; for a sticker,
        // lastEffect wins over currentSticker.
        if (activity.currentSticker != null) {
            if (activity.lastEffect != null) {
                activity.applyEffect(activity.lastEffect);
                activity.beautyActive = true;
            } else {
                activity.applyEffect(activity.currentSticker);
                activity.beautyActive = true;
            }
        } else if (activity.selectedItem != null) {
            activity.applyCollageTemplate(activity.selectedItem);
            activity.beautyActive = true;
        } else if (activity.currentOverlay != null) {
            activity.applyCollageLayout(activity.currentOverlay);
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
        activity.blurImage1.setImageBitmap(bitmap);
        activity.blurImage2.setImageBitmap(blurred);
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
            if (activity.glRender != null && !activity.glRender.frontCamera) {
                if (activity.flashButton != null) {
                    activity.flashButton.setClickable(true);
                    activity.flashButton.setVisibility(View.VISIBLE);
                }
                if (activity.flashButton2 != null) {
                    activity.flashButton2.setVisibility(View.INVISIBLE);
                }
            } else {
                if (activity.flashButton != null) {
                    activity.flashButton.setClickable(false);
                    activity.flashButton.setVisibility(View.INVISIBLE);
                }
                if (activity.flashButton2 != null) {
                    // Each switch to the front camera resets the screen flash to off, unless it is
                    // disabled, when it shows the unusable icon and can't be clicked.
                    activity.flashButton2.setSelected(false);
                    activity.flashButton2.setVisibility(View.VISIBLE);
                    if (activity.frontFlashDisabled) {
                        activity.flashButton2.setClickable(false);
                        activity.flashButton2.setImageResource(R.drawable.ic_flash_useless);
                    } else {
                        activity.flashButton2.setClickable(true);
                        activity.flashButton2.setImageResource(R.drawable.ic_flash_off);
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

    // Configures the exposure seek bar from the camera's exposure compensation range.
    static void setupExposureSeekBar(CameraMainActivity activity) {
        // Example: min -3, max 3, step 0.5 gives a range of -1.5 to 1.5 with 6 sections, one per
        // compensation index. When min equals max, sectionCount is 0.
        int minExposure = activity.cameraController.minExposureCompensation;
        int maxExposure = activity.cameraController.maxExposureCompensation;
        float minValue = minExposure * activity.cameraController.exposureCompensationStep;
        float maxValue = maxExposure * activity.cameraController.exposureCompensationStep;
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
        bar.a_5 = configBuilder.min;
        bar.b_3 = configBuilder.max;
        bar.c = configBuilder.progress;
        bar.d = configBuilder.floatType;
        bar.e = configBuilder.trackSize;
        bar.f = configBuilder.secondTrackSize;
        bar.g = configBuilder.thumbRadius;
        bar.h = configBuilder.thumbRadiusOnDragging;
        bar.i = configBuilder.trackColor;
        bar.j = configBuilder.secondTrackColor;
        bar.k = configBuilder.thumbColor;
        bar.l = configBuilder.sectionCount;
        bar.m = configBuilder.showSectionMark;
        bar.n = configBuilder.autoAdjustSectionMark;
        bar.o = configBuilder.showSectionText;
        bar.p = configBuilder.sectionTextSize;
        bar.q = configBuilder.sectionTextColor;
        bar.r = configBuilder.sectionTextPosition;
        bar.s = configBuilder.sectionTextInterval;
        bar.t = configBuilder.showThumbText;
        bar.u = configBuilder.thumbTextSize;
        bar.v = configBuilder.thumbTextColor;
        bar.w = configBuilder.showProgressInFloat;
        // A negative animation duration means unset, and becomes 200 ms.
        if (configBuilder.animDuration < 0L) {
            bar.A = 200L;
        } else {
            bar.A = configBuilder.animDuration;
        }
        bar.x = configBuilder.touchToSeek;
        bar.y = configBuilder.seekStepSection;
        bar.z = configBuilder.seekBySection;
        bar.F = configBuilder.bubbleColor;
        bar.G = configBuilder.bubbleTextSize;
        bar.H = configBuilder.bubbleTextColor;
        bar.B = configBuilder.alwaysShowBubble;
        bar.C = configBuilder.alwaysShowBubbleDelay;
        bar.D = configBuilder.hideBubble;
        bar.E = configBuilder.rtl;
        bar.a();
        bar.b();
        if (bar.I != null) {
            BubbleSeekBar.c listener = bar.I;
            bar.getProgress();
            listener.a(bar.getProgressFloat());
            bar.getProgress();
            bar.getProgressFloat();
        }
        bar.J = null;
        bar.requestLayout();
        // Both receive the same sectionCount and minExposure used to build the range above, so
        // change them together.
        activity.bubbleExposureSeekBar.setCustomSectionTextArray(new ExposureSectionTextArray(activity, sectionCount, minExposure));
        activity.bubbleExposureSeekBar.setOnProgressChangedListener(new ExposureProgressListener(activity, sectionCount, minExposure));
    }

    /**
     * Waits 500 ms before running the label task on the mode text view.
     */
    static void showCameraModeLabel(CameraMainActivity activity) {
        TextView view = (TextView) activity.findViewById(R.id.tv_camera_mode);
        view.postDelayed(new CameraModeLabelTask(activity, view), 500L);
    }

    // Restores the saved flash mode and exposure for the active camera.
    static void restoreFlashAndExposure(CameraMainActivity activity) {
        if (activity.glRender != null) {
            if (activity.glRender.frontCamera) {
                // This saved exposure is used only in the "front_led_on" branch; the other front
                // modes return without applying it.
                int exposure = PreferenceManager.getDefaultSharedPreferences(activity).getInt("front_camera_exposure", 0);
                activity.frontFlashModeKey = PreferenceManager.getDefaultSharedPreferences(activity)
                        .getString("preference_front_flash", "front_flash_off");
                if (activity.frontFlashModeKey.equals("front_flash_off")) {
                    // Only "front_flash_on" sets the global front flash flag; the LED mode leaves
                    // it false.
                    CameraApplication.frontFlashOn = false;
                    if (activity.isFoodMode()) {
                        activity.flashButton2.setImageResource(R.drawable.ic_food_flash_off);
                        return;
                    }
                    activity.flashButton2.setImageResource(R.drawable.ic_flash_off);
                    return;
                }
                if (activity.frontFlashModeKey.equals("front_flash_on")) {
                    CameraApplication.frontFlashOn = true;
                    activity.flashButton2.setImageResource(R.drawable.ic_flash_on);
                    return;
                }
                if (activity.frontFlashModeKey.equals("front_led_on")) {
                    CameraApplication.frontFlashOn = false;
                    activity.flashButton2.setImageResource(R.drawable.ic_led_on);
                    // Applied after 200 ms rather than at once, on the decor view's queue.
                    activity.getWindow().getDecorView().postDelayed(new FrontExposureRestoreTask(activity, exposure), 200L);
                }
                // An unrecognised saved mode leaves the icon and the global flag unchanged.
                return;
            }
            // The rear camera gets its saved exposure back, but its flash icon is not touched
            // here.
            int exposure = PreferenceManager.getDefaultSharedPreferences(activity).getInt("rear_camera_exposure", 0);
            activity.getWindow().getDecorView().postDelayed(new RearExposureRestoreTask(activity, exposure), 200L);
        }
    }

    // In video mode, picks the preview ratio that matches the saved video size.
    static void applyVideoSizeRatio(CameraMainActivity activity) {
        // Only mode 1 of the mode indicator is handled; in other modes the preview ratio is not
        // changed.
        if (ModeIndicator.getCurrentMode() == 1) {
            try {
                if (activity.glRender.frontCamera) {
                    String size;
                    // The default size depends on device memory: 1024 MB or less gives VGA,
                    // otherwise HD for the front camera.
                    if (CameraApplication.getTotalMemoryMb() <= 1024L) {
                        size = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getContext())
                                .getString("front_camera_video_size", "video_size_vga");
                    } else {
                        size = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getContext())
                                .getString("front_camera_video_size", "video_size_hd");
                    }
                    // UHD, FHD and HD all map to full screen, "video_size_1_1" to 1x1 and VGA to
                    // 4x3; any other value leaves the ratio as it was.
                    if (!size.equals("video_size_uhd") && !size.equals("video_size_fhd")
                            && !size.equals("video_size_hd")) {
                        if (size.equals("video_size_1_1")) {
                            activity.setPreviewRatio("1x1");
                            return;
                        }
                        if (size.equals("video_size_vga")) {
                            activity.setPreviewRatio("4x3");
                        }
                        return;
                    }
                    activity.setPreviewRatio("fs");
                    return;
                }
                String size;
                // Rear defaults: VGA up to 1024 MB, HD up to 2048 MB, FHD above that.
                if (CameraApplication.getTotalMemoryMb() <= 1024L) {
                    size = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getContext())
                            .getString("rear_camera_video_size", "video_size_vga");
                } else if (CameraApplication.getTotalMemoryMb() > 1024L && CameraApplication.getTotalMemoryMb() <= 2048L) {
                    size = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getContext())
                            .getString("rear_camera_video_size", "video_size_hd");
                } else {
                    size = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getContext())
                            .getString("rear_camera_video_size", "video_size_fhd");
                }
                if (!size.equals("video_size_uhd") && !size.equals("video_size_fhd")
                        && !size.equals("video_size_hd")) {
                    if (size.equals("video_size_1_1")) {
                        activity.setPreviewRatio("1x1");
                        return;
                    }
                    if (size.equals("video_size_vga")) {
                        activity.setPreviewRatio("4x3");
                    }
                    return;
                }
                activity.setPreviewRatio("fs");
                return;
            } catch (Exception e) {
                activity.setPreviewRatio("fs");
                return;
            }
        }
    }
}
