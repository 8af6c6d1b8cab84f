/*
 * onCreate shows a loading view and starts ListTask, which fetches the JSON array of names at the
 * store's "filters" path and fills filterNames for the adapter. An item tap goes through choose,
 * which applies a filter already on disk at once or starts DownloadTask for "filters/<name>.png".
 * The busy flag allows one download at a time, and the loading view stays up until it ends. A
 * finished download is announced by local broadcast and then applied, which sets the static
 * chosenFilter and closes the screen.
 */
package com.edit.imageeditlibrary.editimage.FilterShop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytenia.s21.ultra.camera.s21camera.R;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The filter store: lists the filters the store server offers, downloads a chosen one into
 * {@link #getFilterStoreDir(Context)} and hands its name on. Opened by the camera
 * (startActivityForResult, request 3) it returns result 1 with "apply_filter"; opened from the home
 * page (pref mix_open_filter_store) it opens the camera with pref open_camera_filter set. Either
 * way {@link #chosenFilter} holds the chosen name. The server's address is the preference
 * "filter_store_url" (default: the string filter_store_url).
 */
public class FilterShopActivity extends AppCompatActivity {
    /** Name of the filter last chosen in the store; the camera selects it and clears it. */
    public static String chosenFilter = "";

    static final String PREF_STORE_URL = "filter_store_url";
    static final String CAMERA_ACTIVITY = "com.camera.function.main.ui.CameraMainActivity";

    private final List<String> filterNames = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private View loadingView;
    private TextView emptyView;
    private boolean busy;

    /** Folder of the downloaded store filters, one "<name>.png" lookup image each. */
    public static File getFilterStoreDir(Context context) {
        return new File(context.getFilesDir(), "filter_store");
    }

    static String storeUrl(Context context) {
        String url = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_STORE_URL, context.getString(R.string.filter_store_url));
        // Adds a trailing slash when missing, so a stored value ending in /store becomes /store/
        // and the list is fetched from /store/filters.
        return url.endsWith("/") ? url : url + "/";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_shop);
        ListView listView = (ListView) findViewById(R.id.filter_list);
        loadingView = findViewById(R.id.loading);
        emptyView = (TextView) findViewById(R.id.empty_view);
        listView.setEmptyView(emptyView);
        adapter = new ArrayAdapter<String>(this, R.layout.item_filter_shop, R.id.filter_name, filterNames) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // The label is checked against the disk each time a row is bound, so it follows
                // downloads without a separate state list.
                boolean downloaded = isDownloaded(getItem(position));
                ((TextView) view.findViewById(R.id.filter_state)).setText(
                        downloaded ? R.string.filter_shop_use : R.string.filter_shop_download);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(filterNames.get(position));
            }
        });
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        new ListTask().execute(storeUrl(this));
    }

    boolean isDownloaded(String name) {
        return new File(getFilterStoreDir(this), name + ".png").exists();
    }

    void choose(String name) {
        // While a download runs every tap is ignored, including taps on filters already
        // downloaded.
        if (busy) {
            return;
        }
        if (isDownloaded(name)) {
            apply(name);
        } else {
            busy = true;
            loadingView.setVisibility(View.VISIBLE);
            new DownloadTask(name).execute(storeUrl(this));
        }
    }

    /** Hands the chosen filter to the camera and closes the store. */
    void apply(String name) {
        chosenFilter = name;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // getCallingActivity is non-null only when the store was started with
        // startActivityForResult; RESULT_FIRST_USER is 1.
        if (getCallingActivity() != null) {
            setResult(RESULT_FIRST_USER, new Intent().putExtra("apply_filter", name));
        } else if (prefs.getBoolean("mix_open_filter_store", false)) {
            prefs.edit().putBoolean("mix_open_filter_store", false).putBoolean("open_camera_filter", true).apply();
            startActivity(new Intent().setClassName(this, CAMERA_ACTIVITY));
        }
        // Every path finishes; when neither branch applies, the store only sets chosenFilter
        // before closing.
        finish();
    }

    static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 10 s to connect and 20 s between reads; the whole body is held in memory, which suits
        // small name lists and lookup images.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        try {
            // Only 200 counts as success; any other code becomes an IOException naming that code
            // and the URL.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // disconnect runs in finally whether reading succeeded or threw.
            connection.disconnect();
        }
    }

    private final class ListTask extends AsyncTask<String, Void, List<String>> {
        @Override
        protected List<String> doInBackground(String... urls) {
            try {
                // Any failure, from the network to a non-string element, collapses to null.
                JSONArray array = new JSONArray(new String(fetch(urls[0] + "filters"), "UTF-8"));
                List<String> names = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    names.add(array.getString(i));
                }
                return names;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<String> names) {
            loadingView.setVisibility(View.GONE);
            // null puts the unavailable text in the empty view; a valid but empty array leaves the
            // list empty, so the empty view shows its layout text.
            if (names == null) {
                emptyView.setText(R.string.filter_shop_unavailable);
                return;
            }
            filterNames.clear();
            filterNames.addAll(names);
            adapter.notifyDataSetChanged();
        }
    }

    private final class DownloadTask extends AsyncTask<String, Void, Boolean> {
        private final String name;

        DownloadTask(String name) {
            this.name = name;
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            File dir = getFilterStoreDir(FilterShopActivity.this);
            File file = new File(dir, name + ".png");
            File part = new File(dir, name + ".part");
            try {
                // Uri.encode escapes the name for the URL path, so a space becomes %20, while the
                // file on disk keeps the raw name.
                byte[] data = fetch(urls[0] + "filters/" + android.net.Uri.encode(name) + ".png");
                dir.mkdirs();
                // Writing to .part and then renaming means isDownloaded, which looks only for
                // .png, never sees a half-written file.
                try (OutputStream out = new FileOutputStream(part)) {
                    out.write(data);
                }
                // renameTo reports failure as false rather than throwing, which also ends in the
                // failure toast.
                return part.renameTo(file);
            } catch (IOException e) {
                // An IOException from the fetch or the write removes any partial .part file;
                // mkdirs runs only after the fetch has succeeded.
                part.delete();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            // busy is cleared on both outcomes, so a failed download can be tried again.
            busy = false;
            loadingView.setVisibility(View.GONE);
            if (!ok) {
                Toast.makeText(FilterShopActivity.this, R.string.filter_shop_download_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            // The camera reloads its filter list on this broadcast.
            LocalBroadcastManager.getInstance(FilterShopActivity.this).sendBroadcast(new Intent("all_download_successful"));
            apply(name);
        }
    }
}
