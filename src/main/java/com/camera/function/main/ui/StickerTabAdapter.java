/*
 * Holds the tab names and the selected tab, kept in shared preferences so the panel reopens on the
 * last tab (default 1, local). onTabClick selects the tab and, for the folder tabs at positions 8
 * to 10, starts OnlineEffectAdapter.fetch when the folder is absent and no download of that name
 * is running. The listener gets the folder path at once, even while the download is still going.
 * The completion callback closes the progress dialog and broadcasts the path only if the folder
 * then exists.
 */
package com.camera.function.main.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.camera.function.main.effect.OnlineEffectAdapter;
import com.camera.function.main.effect.data.StickerPaths;
import com.camera.function.main.util.StickerLists;

import java.io.File;

/**
 * The sticker panel's tab bar: downloaded, local, new, summer, glasses, scenes, frames, stamps and
 * the sticker folders wave / emojis / other. A tap selects the tab, remembers it (pref
 * sticker_tab_click_index) and reports it; for a sticker folder tab the name reported is the folder's
 * path. A folder not there yet is downloaded from the effect server (stickers/&lt;name&gt;.zip, OkGo
 * request tagged with the tab's position, preference &lt;name&gt; "downloading" meanwhile), and once it
 * is in, the local broadcast "show_online_sticker" (extra "path") has the camera show it.
 */
public class StickerTabAdapter extends RecyclerView.Adapter<OnlineEffectAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(int position, String categoryName);
    }

    /**
     * Order matters: onTabClick treats indices above 7 as folders, and selectCategory treats 9 as
     * emojis.
     */
    public final String[] categories = {"download", "local", "new", "summer", "glasses", "scenes", "frame",
            "stamp", "wave", "emojis", "other"};
    public final Context context;
    /**
     * The progress dialog of the running download, or null when showing it failed.
     */
    public Dialog downloadDialog;
    /** Whether the emojis folder is the one shown. */
    public boolean emojiMode;
    private int selected;
    private OnItemClickListener listener;

    public StickerTabAdapter(Context context) {
        this.context = context;
        selected = PreferenceManager.getDefaultSharedPreferences(context).getInt("sticker_tab_click_index", 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Marks a tab as the one shown. */
    public void selectCategory(int position) {
        selected = position;
        // emojiMode follows every selection, so leaving tab 9 clears it.
        emojiMode = position == 9;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("sticker_tab_click_index", position).apply();
        notifyDataSetChanged();
    }

    private void onTabClick(int position) {
        selectCategory(position);
        // Without a listener the tab is still selected and saved, but no download starts.
        if (listener == null) {
            return;
        }
        String name = categories[position];
        if (position > 7) {
            File folder = new File(StickerPaths.getStickerRootDir(), name);
            // isDownloading stops a second tap during a download from starting another one.
            if (!folder.isDirectory() && !OnlineEffectAdapter.isDownloading(context, name)) {
                download(position, name, folder);
            }
            name = folder.getAbsolutePath();
        }
        listener.onItemClick(position, name);
    }

    private void download(int position, String name, final File folder) {
        // ProgressDialog.show can throw when the context cannot show a window, such as a
        // non-activity context; the download then goes ahead without a dialog.
        try {
            downloadDialog = ProgressDialog.show(context, null, "Downloading...");
        } catch (RuntimeException e) {
            downloadDialog = null;
        }
        OnlineEffectAdapter.fetch(context, StickerLists.getServerUrl(context) + "stickers/" + name + ".zip", position, name, folder, new Runnable() {
            @Override
            public void run() {
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }
                // The broadcast is sent only when a folder exists after the fetch, so the camera
                // is never sent a path that is not a folder.
                if (folder.isDirectory()) {
                    LocalBroadcastManager.getInstance(context)
                            .sendBroadcast(new Intent("show_online_sticker").putExtra("path", folder.getAbsolutePath()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.length;
    }

    @Override
    public OnlineEffectAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        return new OnlineEffectAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(final OnlineEffectAdapter.Holder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(categories[position]);
        view.setSelected(position == selected);
        // The selected tab is orange and the others dark grey; setSelected also lets state-based
        // drawables follow the selection.
        view.setBackgroundColor(position == selected ? Color.rgb(255, 152, 0) : Color.DKGRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                // A negative position means the view is being removed, so the tap is ignored.
                if (index >= 0) {
                    onTabClick(index);
                }
            }
        });
    }
}
