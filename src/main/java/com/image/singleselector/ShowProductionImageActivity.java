/*
 * Shows a swipeable full-screen viewer over the path list taken from ProductionImageStore, with
 * one ImageView per page built by the inner adapter and a heart button tied to the page on screen.
 * The list is read once in onCreate and shared by the adapter and the favourite logic, so both
 * index it with the pager's current item. The heart is repainted from FavoriteStore at start and
 * on each page change. A tap toggles the path in both the in-memory list and the database, then
 * repaints the heart.
 */
package com.image.singleselector;

import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.image.singleselector.db.FavoriteDatabase;
import com.image.singleselector.entry.Image;
import com.image.singleselector.entry.ProductionImageStore;
import com.image.singleselector.util.FavoriteStore;
import com.image.singleselector.view.CustomViewPager;
import com.squareup.picasso.Picasso;
import com.sytenia.s21.ultra.camera.s21camera.R;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Pages through the paths of ProductionImageStore, opening at extra select_position. The heart
 * marks the shown photo or video as a favourite (FavoriteStore and FavoriteDatabase) or unmarks it.
 */
public class ShowProductionImageActivity extends AppCompatActivity {
    CustomViewPager viewPager;
    ImageView favoriteButton;
    /**
     * This is the live list ProductionImageStore holds, not a copy; a later setPaths there gives
     * the store a new list and leaves this one as it was.
     */
    private ArrayList<String> paths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_production_image);
        paths = ProductionImageStore.getPaths();
        viewPager = (CustomViewPager) findViewById(R.id.view_pager);
        favoriteButton = (ImageView) findViewById(R.id.favorite);
        viewPager.setAdapter(new ProductionPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateFavoriteButton();
            }
        });
        // Set after the adapter so the position has pages to land on; ViewPager clamps an index
        // past the end to the last page and ignores the call while there are no pages.
        viewPager.setCurrentItem(getIntent().getIntExtra("select_position", 0), false);
        // Called by hand because onPageSelected does not fire when the pager is already at the
        // requested page, as it is when select_position is 0.
        updateFavoriteButton();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFavorite();
            }
        });
    }

    private void updateFavoriteButton() {
        // The isEmpty test comes first so an empty list never reaches get(0); the heart is lit
        // only when FavoriteStore holds an entry with exactly this path.
        favoriteButton.setSelected(!paths.isEmpty() && FavoriteStore.find(paths.get(viewPager.getCurrentItem())) != null);
    }

    /**
     * Either removes the path from memory and database or builds a new Image and adds it to both,
     * so the two stay in step; two taps on one page leave things as they started.
     */
    private void toggleFavorite() {
        if (paths.isEmpty()) {
            return;
        }
        String path = paths.get(viewPager.getCurrentItem());
        Image favorite = FavoriteStore.find(path);
        if (favorite != null) {
            FavoriteStore.favorites.remove(favorite);
            FavoriteDatabase.getInstance(this).removeFavorite(path);
        } else {
            // The file's modification time serves as its time and its name is the last path
            // segment; for a photo the duration is 0.
            favorite = new Image(path, new File(path).lastModified(), new File(path).getName(), videoDuration(path));
            FavoriteStore.favorites.add(favorite);
            FavoriteDatabase.getInstance(this).addFavorite(favorite);
        }
        updateFavoriteButton();
    }

    private static boolean isVideo(String path) {
        String type = URLConnection.guessContentTypeFromName(path);
        return type != null && type.startsWith("video");
    }

    /**
     * Returns the duration metadata in milliseconds for a video. It returns 0 for a photo, for a
     * file with no duration entry, or when reading throws, so a favourite can always be built.
     */
    private static long videoDuration(String path) {
        if (!isVideo(path)) {
            return 0L;
        }
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            return duration == null ? 0L : Long.parseLong(duration);
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Builds each page on demand and hands the ImageView itself back as the page key, which is why
     * isViewFromObject compares by identity and destroyItem removes that same object.
     */
    private class ProductionPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ShowProductionImageActivity.this);
            String path = paths.get(position);
            imageView.setTag(path);
            if (isVideo(path)) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Videos get a still frame from the platform's small thumbnail rather than
                // playback; createVideoThumbnail can return null, which leaves the page blank.
                imageView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND));
            } else {
                // Photos are decoded no larger than the screen: centerInside keeps the aspect
                // ratio inside width by height, and onlyScaleDown leaves a smaller image at its
                // own size; a 4000x3000 photo on a 1080x1920 screen loads at 1080x810.
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                Picasso.with(ShowProductionImageActivity.this).load(new File(path)).resize(width, height)
                        .centerInside().onlyScaleDown().into(imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
