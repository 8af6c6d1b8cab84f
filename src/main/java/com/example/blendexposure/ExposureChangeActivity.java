/*
 * Shows a blend of a base image and a second layer, lets the user set the layer's opacity,
 * brush-edit the layer, and save the combined picture. Both bitmaps, the view size and an optional
 * crop rectangle are read from statics on DoubleExposureActivity, and an ExposureView displays
 * them in rootLayout. The edit button swaps that view for a MyBitmapView brush editor with erase,
 * repair and invert tools. Finishing builds a second ExposureView from the editor's result, and
 * going back rebuilds the first one from the untouched layer. Saving snapshots whichever blend is
 * showing into the static currentBitmap and scales it to the chosen size. A background task then
 * writes it to the path in savePath and opens the share screen, so savePath and saveOptions must
 * both be set before the task runs.
 */
package com.example.blendexposure;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.ShareActivity;
import com.base.common.loading.LoadingDialog;
import com.base.common.save.ImageSize;
import com.base.common.save.SaveCallback;
import com.base.common.save.SaveDialog;
import com.base.common.save.SaveOptions;
import com.base.common.toast.Toaster;
import com.base.common.util.BrandUtils;
import com.base.common.util.DeviceUtils;
import com.base.common.util.MediaScanUtils;
import com.base.common.util.SaveUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * rootLayout holds one display at a time, either a blend view (exposureView or editedExposureView)
 * or the brush editor bitmapView; the click handlers set up in onCreate swap between them and show
 * or hide the matching panels.
 */
public class ExposureChangeActivity extends AppCompatActivity {
    /**
     * Blend of the shared base bitmap and the unedited layer-one bitmap; back_image replaces it
     * with a new instance each time edit mode is left.
     */
    ExposureView exposureView;
    /**
     * Blend built from the brush editor's result; it is non-null only from a finish_image click
     * until the next back_image click, and while non-null the save handler captures it instead of
     * exposureView.
     */
    ExposureView editedExposureView;
    /**
     * Brush editor that draws the base bitmap with layer 1 on top; leaving edit mode through
     * back_image creates a fresh one, so the next edit starts without the old strokes.
     */
    MyBitmapView bitmapView;

    LinearLayout changeImageLayout;

    SeekBar opacitySeekBar;

    LinearLayout editLayout;

    FrameLayout editSeekBarLayout;
    SeekBar editSeekBar;

    View eraseLayout;
    View repairLayout;
    View invertLayout;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_exposure_change);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("receiver_finish");

        // Registered here and unregistered in onDestroy; while registered, any local broadcast
        // with the action receiver_finish closes this screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.finishReceiver, intentFilter);

        this.changeImageLayout = findViewById(R.id.change_image_layout);
        this.opacityLayout = findViewById(R.id.layout_opacity);
        this.opacitySeekBar = findViewById(R.id.opacity_seekbar);
        this.editButton = findViewById(R.id.edit_btn);
        this.editLayout = findViewById(R.id.layout_edit);
        this.editSeekBarLayout = findViewById(R.id.edit_seekbar_layout);
        this.editSeekBar = findViewById(R.id.edit_seekbar);
        // The view is built from bitmaps and sizes held statically by DoubleExposureActivity.
        // Layer 0 of this view is kept in the static placedLayerBitmap.
        this.exposureView = new ExposureView(getApplicationContext(), DoubleExposureActivity.getSharedBitmap(), DoubleExposureActivity.getLayerOneBitmap());
        if (exposureView != null) {
            placedLayerBitmap = this.exposureView.getLayerBitmap(0);
        }
        this.bitmapView = new MyBitmapView(getApplicationContext());
        this.rootLayout = findViewById(R.id.view_root);
        // The view is added before its layout params are read because a newly built view has no
        // params until a parent assigns them, so reading them first would return null.
        this.rootLayout.addView(this.exposureView);
        ViewGroup.LayoutParams layoutParams = this.exposureView.getLayoutParams();
        // The view takes the width and height DoubleExposureActivity stored for the shared image
        // rather than filling the root layout.
        layoutParams.width = DoubleExposureActivity.sharedWidth;
        layoutParams.height = DoubleExposureActivity.sharedHeight;
        this.exposureView.setLayoutParams(layoutParams);
        this.backButton = findViewById(R.id.back_btn);

        this.backButton.setOnClickListener(new ExposureChangeActivity$1(this));

        this.saveButton = findViewById(R.id.save_btn);
        // A save click snapshots the blend on screen into currentBitmap, picks the output folder,
        // then either opens the save dialog or saves silently with the options stored earlier.
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Capture the currently shown exposure view, cropped to the selected area if any
                if (editedExposureView != null) {
                    final View sourceView = editedExposureView;
                    // The drawing cache is copied with createBitmap before it is disabled, because
                    // disabling it releases the cache bitmap that the snapshot would otherwise
                    // still point to.
                    sourceView.setDrawingCacheEnabled(true);
                    Bitmap snapshot = Bitmap.createBitmap(sourceView.getDrawingCache());
                    sourceView.setDrawingCacheEnabled(false);
                    // The crop rectangle is rounded to whole pixels, e.g. left 10.4 and width 99.6
                    // clip from x 10 across 100 pixels; it is cleared after use, so a later save
                    // is not clipped unless the rectangle is set again.
                    if (DoubleExposureActivity.cropRect != null) {
                        snapshot = Bitmap.createBitmap(ImageUtils.clip(snapshot, Math.round(DoubleExposureActivity.cropRect.left), Math.round(DoubleExposureActivity.cropRect.top), Math.round(DoubleExposureActivity.cropRect.width()), Math.round(DoubleExposureActivity.cropRect.height())));
                        DoubleExposureActivity.cropRect = null;
                    }
                    if (snapshot != null) {
                        currentBitmap = snapshot;
                    } else {
                        Toast.makeText(ExposureChangeActivity.this, "Error!", Toast.LENGTH_SHORT).show();
                    }
                } else if (editedExposureView == null) {
                    // With no edited result, the view rebuilt from the original layer is captured
                    // instead.
                    final View sourceView = exposureView;
                    sourceView.setDrawingCacheEnabled(true);
                    Bitmap snapshot = Bitmap.createBitmap(sourceView.getDrawingCache());
                    sourceView.setDrawingCacheEnabled(false);
                    if (DoubleExposureActivity.cropRect != null) {
                        snapshot = Bitmap.createBitmap(ImageUtils.clip(snapshot, Math.round(DoubleExposureActivity.cropRect.left), Math.round(DoubleExposureActivity.cropRect.top), Math.round(DoubleExposureActivity.cropRect.width()), Math.round(DoubleExposureActivity.cropRect.height())));
                        DoubleExposureActivity.cropRect = null;
                    }
                    if (snapshot != null) {
                        currentBitmap = snapshot;
                    } else {
                        Toast.makeText(ExposureChangeActivity.this, "Error!", Toast.LENGTH_SHORT).show();
                    }
                }

                // If no snapshot has ever been stored, the click does nothing further.
                if (ExposureChangeActivity.currentBitmap != null) {
                    // The target folder depends on which app variant is running
                    if (DeviceUtils.useSystemCameraDir()) {
                        // Each branch builds DCIM, then a per-variant folder, then IMG_ plus a
                        // second-level timestamp and .jpg; if no branch matches, savePath keeps
                        // its earlier value, which is null on a first save, and saveBitmap then
                        // fails on the empty path.
                        savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg").getPath();
                    } else if (BrandUtils.isS21Camera(getPackageName())) {
                        savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "S21 Camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg").getPath();
                    } else if (BrandUtils.isOs13Camera(getPackageName())) {
                        savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "os13 camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg").getPath();
                    } else if (BrandUtils.isCoolMiCamera(getPackageName())) {
                        savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "cool mi camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg").getPath();
                    } else if (BrandUtils.isOneS10Camera(getPackageName())) {
                        savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one s10 camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg").getPath();
                    } else if (BrandUtils.isS20Camera(getPackageName())) {
                        savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "s20 camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg").getPath();
                    } else if (BrandUtils.isSCamera2(getPackageName())) {
                        savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "s camera 2" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg").getPath();
                    } else if (BrandUtils.isMixCamera(getPackageName())) {
                        savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "mix camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg").getPath();
                    } else if (BrandUtils.isOneHwCamera(getPackageName())) {
                        savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one hw camera" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg").getPath();
                    } else if (BrandUtils.isPhotoEditor(getPackageName())) {
                        savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "photo editor" + File.separator + "IMG_" + dateFormat.format(new Date()) + ".jpg").getPath();
                    }
                    // The dialog shows by default; it is skipped only after a confirm with
                    // showNextTime turned off, which is also when the quality and format read
                    // below get stored.
                    boolean needShowDialog = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("doubleexposure_save_dialog_need_show", true);
                    if (needShowDialog) {
                        showSaveDialog();
                        return;
                    }
                    String quality = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("doubleexposure_save_quality_without_show_save_dialog", null);
                    String format = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("doubleexposure_save_format_without_show_save_dialog", null);
                    // A missing quality or a missing format falls back to the dialog, so a silent
                    // save needs both stored values.
                    if (quality == null) {
                        showSaveDialog();
                        return;
                    } else if (format == null) {
                        showSaveDialog();
                        return;
                    } else {
                        // Saved options exist: save directly without asking again
                        ArrayList<ImageSize> list = SaveUtils.getImageSizes(ExposureChangeActivity.this.getResources(), ExposureChangeActivity.currentBitmap.getWidth(), ExposureChangeActivity.currentBitmap.getHeight());
                        // Confirm steps: when showNextTime is off, remember the choice; store
                        // saveOptions; scale currentBitmap; then cancel any earlier task and start
                        // a new one with the scaled bitmap.
                        SaveCallback saveCallback = new SaveCallback() {
                            @Override
                            public final void onConfirm(SaveOptions saveOptions, boolean showNextTime) {
                                if (!showNextTime) {
                                    PreferenceManager.getDefaultSharedPreferences(ExposureChangeActivity.this.getApplicationContext()).edit().putBoolean("doubleexposure_save_dialog_need_show", false).apply();
                                    String selectedQuality = SaveUtils.getQuality(saveOptions);
                                    PreferenceManager.getDefaultSharedPreferences(ExposureChangeActivity.this.getApplicationContext()).edit().putString("doubleexposure_save_quality_without_show_save_dialog", selectedQuality).putString("doubleexposure_save_format_without_show_save_dialog", saveOptions.format).apply();
                                }
                                ExposureChangeActivity.this.saveOptions = saveOptions;
                                // scaleToSaveSize gives false when the options carry no image size
                                // or scaling throws, and the save stops at the error toast.
                                if (!ExposureChangeActivity.this.scaleToSaveSize()) {
                                    Toaster.makeText(ExposureChangeActivity.this, R.string.error).show();
                                    return;
                                }
                                // A cancelled AsyncTask skips onPostExecute, so only the newest
                                // task goes on to open the share screen.
                                if (ExposureChangeActivity.this.saveTask != null) {
                                    ExposureChangeActivity.this.saveTask.cancel(true);
                                }
                                ExposureChangeActivity.this.saveTask = new SaveBitmapTask();
                                ExposureChangeActivity.this.saveTask.execute(new Bitmap[]{ExposureChangeActivity.currentBitmap});
                            }

                            @Override
                            public final void onError() {
                                Toaster.makeText(ExposureChangeActivity.this, R.string.error).show();
                            }
                        };
                        // The dialog is built with the stored quality and format; clicking its
                        // confirm button in code runs saveCallback without the user seeing the
                        // dialog, and the dialog is shown only if that button is missing.
                        SaveDialog saveDialog = new SaveDialog(ExposureChangeActivity.this, quality, format, ExposureChangeActivity.this.savePath, list, saveCallback);
                        if (saveDialog.confirmButton != null) {
                            saveDialog.confirmButton.performClick();
                            return;
                        }
                        saveDialog.show();
                        return;
                    }
                }
            }
        });
        this.changeImageText = findViewById(R.id.change_image);
        this.changeImageText.setOnClickListener(new ExposureChangeActivity$8(this));
        this.opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Layer alpha is progress plus 52, so progress 0 gives 52 and progress 100 gives
                // 152; this bar never makes the layer fully transparent.
                exposureView.setLayerAlpha(progress + 52);
                // The edited blend, when present, gets the same alpha so both views stay in step
                // with the bar.
                if (editedExposureView != null) {
                    editedExposureView.setLayerAlpha(progress + 52);
                }
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Entering edit mode hides the save, change-image and opacity panels, resets the
                // brush width to 50, and clicks erase, so every edit session starts with the erase
                // tool selected.
                saveButton.setVisibility(View.GONE);
                editSeekBar.setProgress(50);
                eraseLayout.performClick();
                changeImageLayout.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
                exposureView.setMovable(false);
                rootLayout.removeAllViews();
                rootLayout.addView(bitmapView);
                bitmapView.setBaseBitmap(DoubleExposureActivity.getSharedBitmap());
                // The editor starts from layer 1 of exposureView, which finishing never changes,
                // so editing again after a finish starts over from the original layer, not the
                // earlier result.
                bitmapView.setLayerBitmap(exposureView.getLayerBitmap(1));
                ViewGroup.LayoutParams layoutParams = bitmapView.getLayoutParams();
                layoutParams.width = DoubleExposureActivity.sharedWidth;
                layoutParams.height = DoubleExposureActivity.sharedHeight;
                bitmapView.setLayoutParams(layoutParams);
            }
        });
        this.editSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // One bar sets both widths, so switching between erase and repair keeps the same
                // brush size.
                bitmapView.setEraserWidth((float) progress);
                bitmapView.setRepairWidth((float) progress);
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        this.eraseLayout = findViewById(R.id.erase_layout);

        this.eraseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Both tool highlights are cleared before erase is selected, so repair loses its
                // highlight; the editor is then put in mode 1 with brushing on.
                editSeekBarLayout.setVisibility(View.VISIBLE);
                repairLayout.setSelected(false);
                eraseLayout.setSelected(false);
                if (eraseLayout != invertLayout) {
                    eraseLayout.setSelected(true);
                }
                bitmapView.setBrushEnabled(true);

                bitmapView.setMode(1);
            }
        });

        this.repairLayout = findViewById(R.id.repair_layout);

        this.repairLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Same steps as erase, but repair is highlighted and the editor is put in mode 0.
                editSeekBarLayout.setVisibility(View.VISIBLE);
                repairLayout.setSelected(false);
                eraseLayout.setSelected(false);
                if (repairLayout != invertLayout) {
                    repairLayout.setSelected(true);
                }
                bitmapView.setBrushEnabled(true);

                bitmapView.setMode(0);
            }
        });

        this.invertLayout = findViewById(R.id.invert_layout);

        this.invertLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                // The bar is hidden and brushing turned off while the mode flips; the editor's
                // current PorterDuff mode picks the new one, MULTIPLY leading to 2 and SRC_OUT to
                // 3, and any other mode is left unchanged.
                editSeekBarLayout.setVisibility(View.GONE);

                bitmapView.setBrushEnabled(false);

                if (bitmapView.getMode() == PorterDuff.Mode.MULTIPLY) {
                    bitmapView.setMode(2);

                } else if (bitmapView.getMode() == PorterDuff.Mode.SRC_OUT) {
                    bitmapView.setMode(3);
                }

                if (bitmapView != null) {
                    // The invert highlight follows isInverted as it reads after the mode is
                    // switched above.
                    if (bitmapView.isInverted()) {
                        invertLayout.setSelected(true);
                    } else {
                        invertLayout.setSelected(false);
                    }
                }

                // Restore the previously selected brush tool
                if (eraseLayout.isSelected()) {
                    // Restoring shows the bar and turns brushing back on but does not call
                    // setMode, so the mode picked by the invert step stays in force; with no tool
                    // highlighted, brushing stays off.
                    editSeekBarLayout.setVisibility(View.VISIBLE);
                    repairLayout.setSelected(false);
                    eraseLayout.setSelected(false);
                    if (eraseLayout != invertLayout) {
                        eraseLayout.setSelected(true);
                    }
                    bitmapView.setBrushEnabled(true);

                    return;
                } else if (repairLayout.isSelected()) {
                    editSeekBarLayout.setVisibility(View.VISIBLE);
                    repairLayout.setSelected(false);
                    eraseLayout.setSelected(false);
                    if (repairLayout != invertLayout) {
                        repairLayout.setSelected(true);
                    }
                    bitmapView.setBrushEnabled(true);

                }
            }
        });

        this.backImageButton = findViewById(R.id.back_image);

        this.backImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Leaving edit mode brings back the save, change-image and opacity panels that
                // entering it hid.
                saveButton.setVisibility(View.VISIBLE);
                changeImageLayout.setVisibility(View.VISIBLE);
                opacityLayout.setVisibility(View.VISIBLE);
                // Leaving edit mode rebuilds the view from the untouched layer-one bitmap, which
                // discards the brush strokes; an earlier finished result is no longer shown, so
                // save captures the rebuilt view.
                editedExposureView = null;
                exposureView = new ExposureView(ExposureChangeActivity.this, DoubleExposureActivity.getSharedBitmap(), DoubleExposureActivity.getLayerOneBitmap());
                editLayout.setVisibility(View.GONE);
                ExposureChangeActivity.this.rootLayout.removeAllViews();
                ExposureChangeActivity.this.rootLayout.addView(ExposureChangeActivity.this.exposureView);
                ViewGroup.LayoutParams layoutParams = ExposureChangeActivity.this.exposureView.getLayoutParams();
                layoutParams.width = DoubleExposureActivity.sharedWidth;
                layoutParams.height = DoubleExposureActivity.sharedHeight;
                ExposureChangeActivity.this.exposureView.setLayoutParams(layoutParams);
                ExposureChangeActivity.this.exposureView.setMovable(false);
                // A new editor instance drops the strokes and mode of the old one before the next
                // edit.
                ExposureChangeActivity.this.bitmapView = new MyBitmapView(ExposureChangeActivity.this.getApplicationContext());
                // The erase highlight is reset here, and the edit button clicks erase again on the
                // next entry.
                repairLayout.setSelected(false);
                eraseLayout.setSelected(false);
                if (eraseLayout != invertLayout) {
                    eraseLayout.setSelected(true);
                }

                // The rebuilt view is given the bar's current alpha so opacity stays where the
                // user left it.
                exposureView.setLayerAlpha(opacitySeekBar.getProgress() + 52);
                if (editedExposureView != null) {
                    editedExposureView.setLayerAlpha(opacitySeekBar.getProgress() + 52);
                }
            }
        });

        this.finishImageButton = findViewById(R.id.finish_image);
        this.finishImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                saveButton.setVisibility(View.VISIBLE);
                changeImageLayout.setVisibility(View.VISIBLE);
                opacityLayout.setVisibility(View.VISIBLE);
                // The edited blend pairs the shared base with the editor's result bitmap, while
                // exposureView is kept as it was; the save handler prefers this view from now on.
                editedExposureView = new ExposureView(ExposureChangeActivity.this, DoubleExposureActivity.getSharedBitmap(), bitmapView.getResultBitmap());
                editLayout.setVisibility(View.GONE);
                ExposureChangeActivity.this.rootLayout.removeAllViews();
                ExposureChangeActivity.this.rootLayout.addView(editedExposureView);
                ViewGroup.LayoutParams layoutParams = ExposureChangeActivity.this.editedExposureView.getLayoutParams();
                layoutParams.width = DoubleExposureActivity.sharedWidth;
                layoutParams.height = DoubleExposureActivity.sharedHeight;
                editedExposureView.setLayoutParams(layoutParams);
                editedExposureView.setMovable(false);
                repairLayout.setSelected(false);
                eraseLayout.setSelected(false);
                if (eraseLayout != invertLayout) {
                    eraseLayout.setSelected(true);
                }

                // The new edited view is given the bar's current alpha so it matches the opacity
                // shown before editing.
                exposureView.setLayerAlpha(opacitySeekBar.getProgress() + 52);
                if (editedExposureView != null) {
                    editedExposureView.setLayerAlpha(opacitySeekBar.getProgress() + 52);
                }
            }
        });
    }

    /**
     * Names are stamped to the second, so two saves within the same second share a name, and
     * because the writers delete an existing file first, the later save replaces the earlier.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    RelativeLayout rootLayout;

    TextView saveButton;
    private ImageView backButton;

    private TextView changeImageText;
    LinearLayout opacityLayout;

    private LinearLayout editButton;

    private ImageButton backImageButton;
    private ImageButton finishImageButton;
    /**
     * Set by a confirmed save and cleared once each task reports back; saveBitmap refuses to write
     * while it is null.
     */
    SaveOptions saveOptions;
    /**
     * Full target path, chosen in the save click handler; saveBitmap switches it to .png when that
     * format is picked, so the share screen receives the final name.
     */
    String savePath;

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("receiver_finish")) {
                ExposureChangeActivity.this.finish();
                // Passing 0 as the enter animation means no animation for the screen being
                // revealed; this screen leaves with activity_out.
                ExposureChangeActivity.this.overridePendingTransition(0, R.anim.activity_out);
            }
        }
    };

    /**
     * Latest save task, kept so that starting a new save can cancel it.
     */
    ExposureChangeActivity.SaveBitmapTask saveTask;

    public static Bitmap placedLayerBitmap;

    /**
     * Bitmap to be saved; it is static, so it outlives this activity, and scaleToSaveSize replaces
     * it with a scaled copy before the task receives it.
     */
    public static Bitmap currentBitmap;

    /**
     * Runs in order: onPreExecute shows a loading dialog on the main thread, doInBackground writes
     * the file off that thread, and onPostExecute dismisses the dialog and acts on the Boolean
     * result.
     */
    final class SaveBitmapTask extends AsyncTask {
        private Dialog progressDialog;

        @Override
        protected final Object doInBackground(Object[] params) {
            // execute is always called with a one-element array holding currentBitmap.
            return this.saveBitmap((Bitmap[]) params);
        }

        @Override
        protected final void onPostExecute(Object result) {
            final Boolean saved = (Boolean) result;
            super.onPostExecute(saved);
            progressDialog.dismiss();
            // The next step runs 200 ms after the loader is dismissed, on the main thread, and
            // either opens the share screen or shows the error toast.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (Boolean.valueOf(saved)) {
                        Intent intent = new Intent(ExposureChangeActivity.this, ShareActivity.class);
                        intent.putExtra("enter_from_camera", false);
                        intent.putExtra("extra_output", ExposureChangeActivity.this.savePath);
                        ExposureChangeActivity.this.startActivity(intent);
                        ExposureChangeActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                        new MediaScanUtils.MediaScanner(ExposureChangeActivity.this.getApplicationContext(), ExposureChangeActivity.this.savePath);
                    } else {
                        Toaster.makeText(ExposureChangeActivity.this, R.string.error).show();
                    }
                    // Clearing saveOptions means each save needs a fresh confirm, from the dialog
                    // or from the stored preferences.
                    ExposureChangeActivity.this.saveOptions = null;
                }
            }, 200);
        }

        private Boolean saveBitmap(Bitmap... bitmaps) {
            String string = ExposureChangeActivity.this.savePath;
            // An empty or null path, e.g. when no folder branch matched, fails before any file
            // work.
            if (TextUtils.isEmpty(string)) {
                return Boolean.FALSE;
            }
            if (ExposureChangeActivity.this.saveOptions == null) {
                return Boolean.FALSE;
            }
            try {
                // The target folder is created if it is absent; any exception here or below is
                // caught and reported as false.
                new File(ExposureChangeActivity.this.savePath).getParentFile().mkdirs();
                string = ExposureChangeActivity.this.saveOptions.format;
                if (".png".equals(string)) {
                    // For PNG the extension is swapped in the shared path itself, e.g. IMG_x.jpg
                    // becomes IMG_x.png, so onPostExecute opens the renamed file.
                    ExposureChangeActivity.this.savePath = ExposureChangeActivity.this.savePath.replace(".jpg", ".png");
                    return Boolean.valueOf(ExposureChangeActivity.savePng(bitmaps[0], ExposureChangeActivity.this.savePath));
                } else if (".jpg".equals(string)) {
                    return Boolean.valueOf(ExposureChangeActivity.saveJpeg(bitmaps[0], ExposureChangeActivity.this.savePath));
                } else {
                    return Boolean.FALSE;
                }
            } catch (Exception e) {
                return Boolean.FALSE;
            }

        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            progressDialog = new LoadingDialog(ExposureChangeActivity.this);
            progressDialog.show();
        }

        private SaveBitmapTask() {
        }
    }

    /**
     * Scales both axes by target width over current width, keeping the aspect ratio: a 2000 by
     * 1500 snapshot with target width 1000 gets scale 0.5 and becomes 1000 by 750. Returns false
     * with no options, no image size, or when scaling throws, including OutOfMemoryError.
     */
    boolean scaleToSaveSize() {
        if (saveOptions == null) {
            return false;
        }
        ImageSize imageSize = this.saveOptions.imageSize;
        if (imageSize != null) {
            int targetWidth = imageSize.width;
            try {
                float scale;
                int width = currentBitmap.getWidth();
                int height = currentBitmap.getHeight();
                scale = (((float) targetWidth) * 1.0f) / ((float) width);
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                // The filter flag smooths the resampled pixels; the static field now holds the
                // scaled copy, which is what the task saves.
                currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, width, height, matrix, true);
                return true;
            } catch (OutOfMemoryError e) {
            } catch (Exception e) {
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics page tracking is resumed and paused in step with the activity.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Writes the bitmap as JPEG at quality 100 after removing any file already at the path;
     * returns false for a null or recycled bitmap or any write error.
     */
    public static boolean saveJpeg(Bitmap bitmap, String path) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same steps as saveJpeg but writes PNG, which is lossless, so the quality value has no
     * effect.
     */
    public static boolean savePng(Bitmap bitmap, String path) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // finishReceiver is set when the activity is built, so this undoes the registration made
        // in onCreate.
        if (this.finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.finishReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the edit panel is showing, Back behaves like the back_image button and leaves
            // edit mode instead of closing the screen.
            if (ExposureChangeActivity.this.editLayout == null || ExposureChangeActivity.this.editLayout.getVisibility() != View.VISIBLE) {
                finish();
                overridePendingTransition(0, R.anim.activity_out);
            } else {
                backImageButton.performClick();
            }
            // Back is consumed in both cases; any other key goes to the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Opens the dialog preset to Original quality and .jpg, with size choices computed from
     * currentBitmap's dimensions, so currentBitmap must be set first; its confirm callback runs
     * the same steps as the silent-save callback in onCreate.
     */
    void showSaveDialog() {
        ArrayList<ImageSize> list = SaveUtils.getImageSizes(getResources(), currentBitmap.getWidth(), currentBitmap.getHeight());
        SaveDialog saveDialog = new SaveDialog(this, "Original", ".jpg", this.savePath, list, new SaveCallback() {
            @Override
            public final void onConfirm(SaveOptions saveOptions, boolean showNextTime) {
                if (!showNextTime) {
                    PreferenceManager.getDefaultSharedPreferences(ExposureChangeActivity.this.getApplicationContext()).edit().putBoolean("doubleexposure_save_dialog_need_show", false).apply();
                    String selectedQuality = SaveUtils.getQuality(saveOptions);
                    PreferenceManager.getDefaultSharedPreferences(ExposureChangeActivity.this.getApplicationContext()).edit().putString("doubleexposure_save_quality_without_show_save_dialog", selectedQuality).putString("doubleexposure_save_format_without_show_save_dialog", saveOptions.format).apply();
                }
                ExposureChangeActivity.this.saveOptions = saveOptions;
                if (!ExposureChangeActivity.this.scaleToSaveSize()) {
                    Toaster.makeText(ExposureChangeActivity.this, R.string.error).show();
                    return;
                }
                if (ExposureChangeActivity.this.saveTask != null) {
                    ExposureChangeActivity.this.saveTask.cancel(true);
                }
                ExposureChangeActivity.this.saveTask = new SaveBitmapTask();
                ExposureChangeActivity.this.saveTask.execute(new Bitmap[]{ExposureChangeActivity.currentBitmap});
            }

            @Override
            public final void onError() {
                Toaster.makeText(ExposureChangeActivity.this, R.string.error).show();
            }
        });
        saveDialog.show();
    }
}
