/*
 * Builds the list of image paths once in onCreate from MediaStore, and the grid adapter and the
 * pick handler both index into that same list. A tap passes the path on according to preference
 * flags read at pick time, checked in a fixed order so that the first one set wins. The two
 * double-exposure flags return the path through preferences and close the picker. The others open
 * another screen and leave the picker behind it.
 */
package com.image.singleselector;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.common.util.DeviceUtils;
import com.bramerel.adjustbody.AdjustLegActivity;
import com.edit.imageeditlibrary.editimage.EditImageActivity;
import com.image.singleselector.entry.Image;
import com.image.singleselector.entry.ProductionImageStore;
import com.squareup.picasso.Picasso;
import com.sytenia.s21.ultra.camera.s21camera.R;

import image.beauty.com.imagebeauty.BeautyActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * The picker: lists the device's photos, newest first, in a grid. A pick acts on the flag that the
 * home page set before opening it; without one the photo is shown in ShowProductionImageActivity.
 */
public class ImageProductionActivity extends AppCompatActivity {
    /**
     * Filled by loadImages before the adapter exists and never changed afterwards, so adapter
     * positions stay valid indexes.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * Output names are stamped to the second, so two picks in the same second get the same file
     * name.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_production);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        loadImages();
        RecyclerView grid = (RecyclerView) findViewById(R.id.image_grid);
        // Four columns, matching the cell size computed in onBindViewHolder.
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(new ImageAdapter());
        // The empty view shows only when no path was loaded, which includes a failed query.
        findViewById(R.id.empty_view).setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void loadImages() {
        ArrayList<Image> images = new ArrayList<>();
        try {
            // No selection means every image row, ordered newest first by DATE_ADDED.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED,
                            MediaStore.Images.Media.DISPLAY_NAME},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // Rows without a file path are skipped, since everything after this works on
                    // paths.
                    if (path != null) {
                        images.add(new Image(path, cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)),
                                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)), 0L));
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            // Without storage access the grid stays empty.
        }
        // Re-sorted with the comparator an Image instance provides, so the grid shows whatever
        // order that comparator gives.
        Collections.sort(images, new Image());
        for (Image image : images) {
            paths.add(image.path);
        }
    }

    void onImagePicked(int position) {
        String path = paths.get(position);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The flags are only read here, never cleared, so whichever flags were left set also
        // decide later picks.
        if (preferences.getBoolean("from_homepage_double_exposure_src", false)) {
            // The path goes back under src_gallery_path and the picker closes, returning to the
            // screen below it; the dst branch does the same under dst_gallery_path.
            preferences.edit().putString("src_gallery_path", path).apply();
            finish();
        } else if (preferences.getBoolean("from_homepage_double_exposure_dst", false)) {
            preferences.edit().putString("dst_gallery_path", path).apply();
            finish();
        } else if (preferences.getBoolean("from_homepage_adjustbody", false)) {
            // Adjust-body, beautify and edit open their screen on top without finishing, so back
            // returns to the grid; adjust-body and edit also get a new output path under DCIM.
            AdjustLegActivity.launch(this, path, outputPath());
        } else if (preferences.getBoolean("from_homepage_beautify", false)) {
            Intent intent = new Intent(this, BeautyActivity.class);
            intent.putExtra(BeautyActivity.EXTRA_PATH, path);
            startActivity(intent);
        } else if (preferences.getBoolean("from_homepage_edit", false)
                || preferences.getBoolean("from_homepage_cutout", false)
                || preferences.getBoolean("from_homepage_instagram", false)) {
            EditImageActivity.start(this, path, outputPath(), "single_image_to_edit");
        } else {
            // The viewer gets the whole list through ProductionImageStore and the tapped index as
            // select_position.
            ProductionImageStore.setPaths(paths);
            Intent intent = new Intent(this, ShowProductionImageActivity.class);
            intent.putExtra("select_position", position);
            startActivity(intent);
        }
    }

    // A new IMG_<time>.jpg in the camera's folder under DCIM, so the picked photo stays as it is.
    private String outputPath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                DeviceUtils.useSystemCameraDir() ? "Camera" : "S21 Camera");
        dir.mkdirs();
        return new File(dir, "IMG_" + dateFormat.format(new Date()) + ".jpg").getAbsolutePath();
    }

    private class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_production_image, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty subclass; the cell's root view
            // is cast to ImageView when bound.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // A quarter of the screen width gives square cells for the four columns, and Picasso
            // loads each file scaled and cropped to that square.
            int size = getResources().getDisplayMetrics().widthPixels / 4;
            Picasso.with(ImageProductionActivity.this).load(new File(paths.get(position)))
                    .resize(size, size).centerCrop().into((ImageView) holder.itemView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The holder's position is read when the click happens, not taken from the
                    // bind.
                    onImagePicked(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }
    }
}
