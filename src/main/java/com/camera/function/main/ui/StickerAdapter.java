/*
 * Binds each name of the given list to a cell of item_manage_sticker, decoding the file of that
 * name in EffectStorage's sticker folder for the icon. The adapter keeps the caller's list itself,
 * so the caller must call the notify methods after changing it.
 */
package com.camera.function.main.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.function.main.effect.storage.EffectStorage;
import com.sytenia.s21.ultra.camera.s21camera.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The downloaded stickers of ManageStickerActivity: each cell shows the sticker's picture, when the
 * entry is one, and its name.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<String> fileNames;

    public StickerAdapter(Context context, ArrayList<String> fileNames) {
        this.context = context;
        this.fileNames = fileNames;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the cell itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_manage_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String name = fileNames.get(position);
        holder.name.setText(name);
        // decodeFile gives null for a missing or non-image file, which clears the icon; decoding
        // runs on the main thread at every bind.
        holder.icon.setImageBitmap(BitmapFactory.decodeFile(new File(EffectStorage.getStickerDirPath(), name).getAbsolutePath()));
    }

    @Override
    public int getItemCount() {
        return fileNames.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.sticker_icon);
            name = (TextView) itemView.findViewById(R.id.sticker_name);
        }
    }
}
