/*
 * Shows one square cell per online effect and drives its download and selection. items and urls
 * are parallel lists, filled by the constructor (first tab only) or by setData. Each cell's colour
 * is worked out at bind time from the selection, from whether the effect's folder is on disk, and
 * from the download preference. A tap on a present effect selects it and calls the listener. A tap
 * on a missing one calls download, which runs the static fetch; once fetch posts back on the main
 * thread, download dismisses the dialog, rebinds every cell and sends two local broadcasts.
 */
package com.camera.function.main.effect;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.p;
import com.camera.function.main.effect.data.model.OnlineEffectInfo;
import com.camera.function.main.effect.storage.EffectStorage;
import com.camera.function.main.effect.storage.FilterFileManager;
import com.camera.function.main.util.StickerLists;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The online effects of the sticker panel's first tab, and (through its subclasses) the effects of the
 * other online tabs: one cell per effect. An effect can be applied once its folder is in
 * EffectStorage.getCollageDir(); a tap selects it and reports it (a tap on the selected one too: the
 * camera then turns it off and clears the selection). A tap on one not there yet downloads its zip
 * (OkGo request tagged with the cell's position) into that folder; meanwhile the preference of its id
 * holds "downloading" and the download dialog shows.
 */
public class OnlineEffectAdapter extends RecyclerView.Adapter<OnlineEffectAdapter.Holder> {
    /**
     * Called from a cell's click on the main thread, with the tapped effect, only once its folder
     * is present.
     */
    public interface OnEffectChangeListener {
        void onEffectChanged(OnlineEffectInfo effect);
    }

    public final Context context;
    /** The ids of the first tab's online effects; their download state is the preference of that id. */
    public String[] downloadItems = {"50109_12", "50109_13", "50109_14", "50109_15", "50109_16", "50109_17"};
    /**
     * Reassigned by every download; null when the dialog could not be shown.
     */
    public Dialog downloadDialog;
    /**
     * Kept the same length and order as urls, so a cell's position indexes both lists.
     */
    protected final List<OnlineEffectInfo> items = new ArrayList<>();
    /** The download url of each item (the first tab's: effects/&lt;id&gt;.zip on the effect server). */
    protected final List<String> urls = new ArrayList<>();
    /**
     * NO_POSITION (-1) means nothing is selected, since no bound position ever matches it.
     */
    protected int selected = RecyclerView.NO_POSITION;
    private OnEffectChangeListener listener;

    public OnlineEffectAdapter(Context context) {
        this.context = context;
        // Only an exact OnlineEffectAdapter gets the built-in first-tab items; subclasses start
        // empty until setData fills them.
        if (getClass() == OnlineEffectAdapter.class) {
            for (String id : downloadItems) {
                items.add(new OnlineEffectInfo(id, 3, id, id));
                urls.add(StickerLists.getServerUrl(context) + "effects/" + id + ".zip");
            }
        }
    }

    /** One effect per url; its id (and folder) is the url's file name without extension. */
    public void setData(List<String> urls, List<String> previews) {
        items.clear();
        this.urls.clear();
        this.urls.addAll(urls);
        for (String url : urls) {
            // Example: .../effects/abc.zip gives abc.zip, then abc; a name with no dot is kept
            // whole, and the > 0 test leaves a name such as .zip unchanged.
            String id = url.substring(url.lastIndexOf('/') + 1);
            if (id.lastIndexOf('.') > 0) {
                id = id.substring(0, id.lastIndexOf('.'));
            }
            items.add(new OnlineEffectInfo(id, 3, id, id));
        }
        notifyDataSetChanged();
    }

    public void setOnEffectChangeListener(OnEffectChangeListener listener) {
        this.listener = listener;
    }

    /**
     * No range check: any position is stored, and only a matching bound position turns orange; the
     * full rebind repaints both the old and the new cell.
     */
    public void setSelection(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        setSelection(RecyclerView.NO_POSITION);
    }

    protected boolean isAvailable(OnlineEffectInfo item) {
        // A plain file of that name does not count; only a directory makes the effect usable.
        return new File(EffectStorage.getCollageDir(), item.folder).isDirectory();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // 56 dp converted to pixels and truncated: a density of 2.75 gives 154.
        int size = (int) (56 * parent.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final OnlineEffectInfo item = items.get(position);
        // placeholder cells: grey while not downloaded, yellow while downloading, blue when ready,
        // orange when selected
        holder.itemView.setBackgroundColor(position == selected ? Color.rgb(255, 152, 0)
                : isAvailable(item) ? Color.rgb(33, 150, 243) : isDownloading(context, item.id) ? Color.YELLOW : Color.GRAY);
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time because the bound position can go stale; a negative value means
                // the cell is no longer in the adapter.
                int index = holder.getAdapterPosition();
                if (index < 0) {
                    return;
                }
                if (!isAvailable(item)) {
                    // A second tap during a download does nothing; the index check guards against
                    // a url list shorter than items.
                    if (!isDownloading(context, item.id) && index < urls.size()) {
                        download(index, item);
                    }
                    return;
                }
                // The cells are repainted before the listener hears of the new effect.
                setSelection(index);
                if (listener != null) {
                    listener.onEffectChanged(item);
                }
            }
        });
    }

    private void download(int position, OnlineEffectInfo item) {
        try {
            // show can throw when the context cannot host a window; the download then goes on
            // without a dialog.
            downloadDialog = ProgressDialog.show(context, null, "Downloading...");
        } catch (RuntimeException e) {
            downloadDialog = null;
        }
        // The rebind happens in a later layout pass, after fetch below has already stored the
        // downloading state, so the cell turns yellow.
        notifyItemChanged(position);
        fetch(context, urls.get(position), position, item.id, new File(EffectStorage.getCollageDir(), item.folder), new Runnable() {
            @Override
            public void run() {
                // done runs on the main thread, so the dialog can be touched here; it may be null
                // or already gone.
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }
                notifyDataSetChanged();
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("update_sticker_state"));
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("update_download_stickers"));
            }
        });
    }

    public static boolean isDownloading(Context context, String key) {
        // A missing key reads as null, so effects that were never fetched and failed ones both
        // count as not downloading.
        return "downloading".equals(PreferenceManager.getDefaultSharedPreferences(context).getString(key, null));
    }

    /**
     * Downloads the zip at url through OkGo's client (the request tagged with tag) and unzips it into
     * folder. The preference key holds "downloading" meanwhile, then "downloaded", or nothing when
     * the download fails or is cancelled. done runs on the main thread either way.
     */
    public static void fetch(Context context, String url, int tag, final String key, final File folder, final Runnable done) {
        // Captured before enqueue, because the callbacks run on OkHttp's worker thread.
        final File cache = context.getCacheDir();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final Handler main = new Handler(Looper.getMainLooper());
        // Stored before the request starts, so a tap that arrives meanwhile already sees the
        // downloading state.
        prefs.edit().putString(key, "downloading").apply();
        // The position is boxed into an Integer and attached to the request as its tag.
        Request request = new Request.Builder().url(url).tag(Integer.valueOf(tag)).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = false;
                File zip = new File(cache, key + ".zip");
                File unzipped = new File(cache, key);
                try {
                    // A non-2xx response skips the write and leaves ok false.
                    if (response.isSuccessful()) {
                        // Makes sure the collage folder exists, so the final rename has a parent
                        // to move into.
                        folder.getParentFile().mkdirs();
                        // The rest of the step runs only when this call returns true.
                        if (com.blankj.utilcode.util.e.a(zip, response.body().byteStream())) {
                            // unzipped in the cache and moved in whole, so the folder is never listed half written
                            FilterFileManager.deleteDir(unzipped.getPath());
                            p.a(zip.getPath(), unzipped.getPath());
                            // ok becomes true only when the move into place succeeds.
                            ok = unzipped.renameTo(folder);
                        }
                    }
                } catch (IOException e) {
                    // ok stays false: the state is cleared
                } finally {
                    // Runs on every path; after a successful rename the unzipped path no longer
                    // exists, so deleting it does nothing.
                    response.close();
                    zip.delete();
                    FilterFileManager.deleteDir(unzipped.getPath());
                }
                finish(ok);
            }

            private void finish(final boolean ok) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null value removes the key, so a failed download reads as never
                        // started and the cell goes grey again.
                        prefs.edit().putString(key, ok ? "downloaded" : null).apply();
                        done.run();
                    }
                });
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
