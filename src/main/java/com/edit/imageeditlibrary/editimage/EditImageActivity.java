/*
 * start opens the editor for a result with the source and output paths. onCreate decodes the
 * source downsampled to at most MAX_SIDE; originalBitmap is never changed, and each slider release
 * runs a SmoothTask that smooths a fresh copy and swaps it into mainBitmap and the view. save
 * compresses whatever mainBitmap holds at that moment and does not wait for a smoothing still
 * running. A missing or undecodable source closes the screen with a toast.
 */
package com.edit.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.edit.imageeditlibrary.editimage.fliter.PhotoProcessing;
import com.edit.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;
import com.sytenia.s21.ultra.camera.s21camera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The image editor: shows the source image in an ImageViewTouch, smooths it with the strength
 * the seek bar gives (PhotoProcessing.handleSmooth), and on save writes the result as a JPEG to
 * the output path and returns RESULT_OK with that path.
 */
public class EditImageActivity extends AppCompatActivity {
    public static final String FILE_PATH = "file_path";
    public static final String EXTRA_OUTPUT = "extra_output";
    public static final String EDIT_MODE = "edit_mode";
    /**
     * Request code for the caller to match in onActivityResult.
     */
    public static final int REQUEST_EDIT = 9;
    /** Longest side the editor loads, to keep large photos within memory. */
    private static final int MAX_SIDE = 2048;

    private String filePath;
    private String saveFilePath;
    ImageViewTouch mainImage;
    SeekBar smoothBar;
    Bitmap originalBitmap;
    Bitmap mainBitmap;
    private SmoothTask smoothTask;

    public static void start(Activity activity, String editImagePath, String outputPath, String mode) {
        Intent intent = new Intent(activity, EditImageActivity.class);
        intent.putExtra(FILE_PATH, editImagePath);
        intent.putExtra(EXTRA_OUTPUT, outputPath);
        intent.putExtra(EDIT_MODE, mode);
        activity.startActivityForResult(intent, REQUEST_EDIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        filePath = getIntent().getStringExtra(FILE_PATH);
        saveFilePath = getIntent().getStringExtra(EXTRA_OUTPUT);
        mainImage = (ImageViewTouch) findViewById(R.id.main_image);
        smoothBar = (SeekBar) findViewById(R.id.smooth_seekbar);
        originalBitmap = filePath == null ? null : loadBitmap(filePath);
        if (originalBitmap == null) {
            Toast.makeText(this, R.string.edit_load_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mainBitmap = originalBitmap;
        mainImage.setImageBitmap(mainBitmap);
        smoothBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only releasing the slider triggers work, so one drag gives one smoothing instead
                // of one per progress step.
                smooth(seekBar.getProgress());
            }
        });
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight; an unreadable file leaves them at
        // -1, so the loop does not run and the second decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Powers of two only: for 4000 x 3000, 4000 > 2048 doubles sample to 2, then 2000 fits, so
        // the photo decodes at 2000 x 1500.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Smooths a copy of the original with the slider's strength (0 shows the original). */
    void smooth(int strength) {
        if (smoothTask != null) {
            // cancel(true) keeps the older task's onPostExecute from running, so a slow earlier
            // result cannot replace a newer one; its smoothing work may still finish in the
            // background.
            smoothTask.cancel(true);
        }
        smoothTask = new SmoothTask();
        smoothTask.execute(strength);
    }

    private final class SmoothTask extends AsyncTask<Integer, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Integer... params) {
            if (params[0] <= 0) {
                // Strength 0 returns the original object itself, so mainBitmap and originalBitmap
                // are then the same bitmap.
                return originalBitmap;
            }
            // Smoothing a mutable copy keeps originalBitmap as the base for every strength, so
            // strengths do not stack.
            Bitmap copy = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            PhotoProcessing.handleSmooth(copy, params[0]);
            return copy;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A result that arrives after the screen has started closing is dropped.
            if (result != null && !isFinishing()) {
                mainBitmap = result;
                mainImage.setImageBitmap(result);
            }
        }
    }

    void save() {
        File out = new File(saveFilePath);
        // A bare file name has no parent, so mkdirs is skipped for it.
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (OutputStream stream = new FileOutputStream(out)) {
            // JPEG at quality 95; try-with-resources closes the stream even when compress throws.
            mainBitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream);
        } catch (Exception e) {
            Toast.makeText(this, R.string.edit_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The edited photo joins the gallery like the camera's own.
        MediaScannerConnection.scanFile(this, new String[]{saveFilePath}, null, null);
        Intent result = new Intent();
        // The caller gets the path back under the same EXTRA_OUTPUT key it passed in.
        result.putExtra(EXTRA_OUTPUT, saveFilePath);
        setResult(RESULT_OK, result);
        finish();
    }
}
