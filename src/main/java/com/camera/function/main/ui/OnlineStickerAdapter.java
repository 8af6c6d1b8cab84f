/*
 * Lists either asset stamps or the files of a folder, chosen by stampMode, and appends one "clear"
 * cell whose position equals the list size. Each cell is a 56 dp ImageView built in code, and its
 * image is decoded on bind through load. The selection is kept as a position and shown as a
 * background colour. stampMode and customPaths are plain fields, so whoever changes them must also
 * notify the adapter.
 */
package com.camera.function.main.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.camera.function.main.effect.OnlineEffectAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The sticker grid: in stamp mode the stamps of the assets (the paths given), otherwise the image
 * files of the chosen sticker folder ({@link #customPaths}); then a "clear" cell. A tap on a sticker
 * reports its position, on "clear" onClearClick.
 */
public class OnlineStickerAdapter extends RecyclerView.Adapter<OnlineEffectAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onClearClick();
    }

    private final Context context;
    private final ArrayList<String> assetPaths;
    public boolean stampMode;
    public ArrayList<String> customPaths = new ArrayList<>();
    /**
     * -1 means no sticker is selected. It is a position in the current list, so switching lists
     * without resetSelection keeps highlighting the same index.
     */
    private int selected = -1;
    private OnItemClickListener listener;

    public OnlineStickerAdapter(Context context, ArrayList<String> assetPaths) {
        this.context = context;
        this.assetPaths = assetPaths;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The stickers listed now: asset paths in stamp mode, else file paths. */
    private List<String> getStickers() {
        return stampMode ? assetPaths : customPaths;
    }

    public void resetSelection() {
        selected = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One more than the number of stickers for the trailing clear cell, so an empty list still
        // shows it.
        return getStickers().size() + 1;
    }

    @Override
    public OnlineEffectAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new OnlineEffectAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(final OnlineEffectAdapter.Holder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        // clear is fixed at bind time, while the adapter position is read again on click because
        // items may have moved since.
        final boolean clear = position == getStickers().size();
        view.setImageBitmap(clear ? null : load(getStickers().get(position)));
        // the "clear" cell is red; a selected sticker gets an orange background
        view.setBackgroundColor(clear ? Color.rgb(229, 57, 53) : position == selected ? Color.rgb(255, 152, 0) : Color.TRANSPARENT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                // A negative position means the item is leaving the list. With no listener the tap
                // does nothing and the selection does not change.
                if (index < 0 || listener == null) {
                    return;
                }
                if (clear) {
                    resetSelection();
                    listener.onClearClick();
                } else {
                    selected = index;
                    notifyDataSetChanged();
                    listener.onItemClick(index);
                }
            }
        });
    }

    /**
     * Stamps are opened from the app's assets and closed after decoding; folder stickers are
     * decoded from disk. A missing or unreadable file gives null, which leaves the cell empty.
     */
    private Bitmap load(String path) {
        if (!stampMode) {
            return BitmapFactory.decodeFile(path);
        }
        try {
            InputStream in = context.getAssets().open(path);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
