/*
 * Opens the photo at the path passed under EXTRA_PATH, shows it in a zoomable view and puts
 * SmoothFragment in the fragment container. Saving takes the fragment's smoothed bitmap when it
 * exists, or else the original, and writes it as a JPEG under DCIM. It then hands the file to
 * ShareActivity and finishes this screen. Face points live in a static list, so they outlast this
 * activity and can be swapped in whole through the static accessors.
 */
package image.beauty.com.imagebeauty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.base.common.ShareActivity;
import com.base.common.UI.CompareButton;
import com.base.common.toast.Toaster;
import com.base.common.util.DeviceUtils;
import com.base.common.util.MediaScanUtils;
import com.edit.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;
import com.sytenia.s21.ultra.camera.s21camera.R;

import image.beauty.com.imagebeauty.fragment.SmoothFragment;
import image.beauty.com.imagebeauty.model.FacePoint;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The beauty editor: shows the picked photo and hosts the smoothing step. Save writes the result
 * and opens the share screen.
 */
public class BeautyActivity extends AppCompatActivity {
    public static final String EXTRA_PATH = "file_path";

    private static ArrayList<FacePoint> facePoints = new ArrayList<>();

    public View topBar;
    public View bottomBar;
    public ImageViewTouch imageView;
    public CompareButton compareButton;
    public View applyButton;
    public Bitmap originalBitmap;
    public String imagePath;
    private SmoothFragment smoothFragment;

    public static ArrayList<FacePoint> getFacePoints() {
        return facePoints;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes by the caller show through
     * getFacePoints.
     */
    public static void setFacePoints(ArrayList<FacePoint> points) {
        facePoints = points;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty);
        imagePath = getIntent().getStringExtra(EXTRA_PATH);
        // A missing extra and an undecodable file both leave the bitmap null, and the screen then
        // closes with a message before any view is wired.
        originalBitmap = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
        if (originalBitmap == null) {
            Toaster.makeText(this, R.string.beauty_open_failed).show();
            finish();
            // The return stops onCreate here; finish alone would let the rest run on a null
            // bitmap.
            return;
        }
        topBar = findViewById(R.id.beauty_top_bar);
        bottomBar = findViewById(R.id.beauty_bottom_bar);
        imageView = findViewById(R.id.beauty_image);
        compareButton = findViewById(R.id.beauty_compare);
        applyButton = findViewById(R.id.beauty_apply);
        imageView.setImageBitmap(originalBitmap);
        findViewById(R.id.beauty_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        smoothFragment = SmoothFragment.create();
        // commit runs later on the main thread, so the fragment's views do not exist yet when
        // onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.beauty_fragment_container, smoothFragment).commit();
    }

    public void onProcessFailed() {
        Toaster.makeText(this, R.string.beauty_process_failed).show();
    }

    private void save() {
        // A null smoothed result means no smoothing was kept, so the unchanged original is
        // written.
        Bitmap result = smoothFragment.smoothedBitmap != null ? smoothFragment.smoothedBitmap : originalBitmap;
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM
                + File.separator + (DeviceUtils.useSystemCameraDir() ? "Camera" : "S21 Camera"));
        // The result of mkdirs is not checked; if the folder cannot be made, the stream below
        // throws and the failure toast appears.
        dir.mkdirs();
        // The file is named IMG_ followed by the current time in milliseconds and .jpg.
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // Quality 100 is JPEG's highest setting; try-with-resources closes the stream even
            // when writing fails.
            result.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } catch (Exception e) {
            onProcessFailed();
            return;
        }
        new MediaScanUtils.MediaScanner(this, out.getAbsolutePath());
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("enter_from_camera", false);
        intent.putExtra(ShareActivity.EXTRA_OUTPUT, out.getAbsolutePath());
        startActivity(intent);
        // Finishes after starting the share screen, so going back from there does not return to
        // this editor.
        finish();
    }
}
