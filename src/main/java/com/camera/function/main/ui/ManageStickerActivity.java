/*
 * Shows the names of the files in the sticker storage directory as a four-column vertical grid, or
 * an empty view when there are none. StickerLoadTask reads the directory off the main thread and
 * fills the grid from its result. onCreate starts it, and each local update_download_stickers
 * broadcast cancels the running task and starts a new one, so only the newest load reaches the
 * grid. onDestroy cancels the task and unregisters the receiver, and the back button and back key
 * both finish with the same exit animation.
 */
package com.camera.function.main.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.camera.function.main.effect.storage.EffectStorage;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class ManageStickerActivity extends AppCompatActivity implements View.OnClickListener {
    private ArrayList<String> stickerNames;
    private RecyclerView stickerList;
    private ImageView backButton;
    private StickerAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    private ProgressDialog progressDialog;
    private LinearLayout emptyView;
    /**
     * The latest load; replaced each time loading restarts and cleared in onDestroy.
     */
    private StickerLoadTask loadTask;
    private BroadcastReceiver downloadReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_sticker);
        stickerNames = new ArrayList<String>();
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app's
        // process reach it.
        downloadReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (action != null && action.equals("update_download_stickers")) {
                    if (loadTask == null) {
                        loadTask = new StickerLoadTask();
                        loadTask.execute();
                    } else {
                        // cancel(true) interrupts the worker and makes AsyncTask call onCancelled
                        // instead of onPostExecute, so a stale list never replaces a newer one.
                        loadTask.cancel(true);
                        loadTask = new StickerLoadTask();
                        loadTask.execute();
                    }
                }
            }
        };
        IntentFilter downloadStickersFilter = new IntentFilter();
        downloadStickersFilter.addAction("update_download_stickers");

        // Paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, downloadStickersFilter);
        backButton = (ImageView) findViewById(R.id.back);
        stickerList = (RecyclerView) findViewById(R.id.sticker_list);
        stickerList.setHasFixedSize(true);
        layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        stickerList.setLayoutManager(layoutManager);
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        // First load, using the same cancel-and-restart steps as the receiver.
        if (loadTask == null) {
            loadTask = new StickerLoadTask();
            loadTask.execute();
        } else {
            loadTask.cancel(true);
            loadTask = new StickerLoadTask();
            loadTask.execute();
        }
        backButton.setOnClickListener(this);
        // Drops the window background drawable so only the layout paints the screen.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            this.finish();
            // Called directly after finish(): no entering animation for the screen beneath, and
            // the named animation for this one as it leaves.
            overridePendingTransition(0, androidx.appcompat.R.anim.btn_checkbox_to_unchecked_icon_null_animation);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ManageStickerActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page and timing started in onResume, so each start has its end.
        MobclickAgent.onPageEnd("ManageStickerActivity");
        MobclickAgent.onPause(this);
    }

    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a late result from touching this activity's views after destruction,
        // and unregistering stops further restarts.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        }
    }

    public final class StickerLoadTask extends AsyncTask {
        /**
         * This task's own dialog, kept apart from the shared progressDialog field so that a
         * cancelled task closes the right one.
         */
        private ProgressDialog dialog;

        protected Object doInBackground(Object[] params) {
            // Runs on a worker thread and fills a new list, so the list the grid shows is never
            // changed under it.
            ArrayList<String> stickerNames = new ArrayList<String>();
            // A missing path, or one that is not a directory, leaves the list empty.
            File effectDir = new File(EffectStorage.getStickerDirPath());
            if (effectDir.exists() && effectDir.isDirectory()) {
                // listFiles returns null on an I/O error; otherwise every entry name is taken,
                // subdirectories included, in the order listFiles gives.
                File[] effectFiles = effectDir.listFiles();
                if (effectFiles != null && effectFiles.length > 0) {
                    for (int i = 0; i < effectFiles.length; i++) {
                        stickerNames.add(effectFiles[i].getName());
                    }
                }
            }
            return stickerNames;
        }

        /**
         * Runs on the main thread before the worker starts; failures to build or show the dialog
         * are swallowed, and loading goes on either way.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = new ProgressDialog(ManageStickerActivity.this);
                progressDialog.setMessage("Loading...");
                // The back key can close the dialog but a touch outside cannot; closing it does
                // not stop the task.
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                dialog = progressDialog;
            } catch (Exception e) {
                return;
            }
            try {
                progressDialog.show();
            } catch (Exception e) {
                return;
            }
        }

        // A cancelled task closes its own dialog: a newer task has already put its dialog in the
        // shared field.
        protected void onCancelled() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        /**
         * Runs on the main thread only for a task that was not cancelled, so the shared dialog
         * field still holds this task's dialog when it is dismissed.
         */
        protected final void onPostExecute(Object result) {
            ArrayList<String> stickerNames = (ArrayList<String>) result;
            super.onPostExecute(stickerNames);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
            if (stickerNames.size() > 0) {
                stickerList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // Each load builds a new adapter over its own list rather than updating the
                // previous one.
                adapter = new StickerAdapter(ManageStickerActivity.this, stickerNames);
                stickerList.setAdapter(adapter);
            } else {
                stickerList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled here so the back key leaves with the same animation as the back button;
        // returning true keeps the default back handling from running as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            overridePendingTransition(0, androidx.appcompat.R.anim.btn_checkbox_to_unchecked_icon_null_animation);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
