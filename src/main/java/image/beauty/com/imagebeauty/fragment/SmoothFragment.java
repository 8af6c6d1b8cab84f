/*
 * Smooths the activity's image by an amount set on a slider, and limits the effect to a face area
 * when face points are available. On activity creation it wires up the slider and compare button,
 * then runs FacePointTask. That task measures the image view's bitmap rectangle, samples the
 * original at that size, sends a local broadcast and waits for face detection to finish; its
 * result enables the slider and starts the first smoothing. Each later slider change goes through
 * applySmoothing, which cancels any running SmoothTask and starts a new one whose result replaces
 * smoothedBitmap on screen. SmoothTask reads the rectangle fields and originalPixels that the face
 * task writes, so face detection has to finish first.
 */
package image.beauty.com.imagebeauty.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.blankj.utilcode.util.d;
import com.base.common.loading.LoadingDialog;
import com.base.common.util.DeviceUtils;
import com.edit.imageeditlibrary.editimage.fliter.PhotoProcessing;
import com.sytenia.s21.ultra.camera.s21camera.R;

import image.beauty.com.imagebeauty.BeautyActivity;
import image.beauty.com.imagebeauty.model.FacePoint;
import image.beauty.com.imagebeauty.process.BitmapUtils;

import java.util.ArrayList;

public final class SmoothFragment extends BaseFragment {
    public BeautyActivity activity;
    View rootView;
    /**
     * Latest smoothing result, shown in the image view; the old one is recycled whenever it is
     * replaced, reset or the fragment is destroyed.
     */
    public Bitmap smoothedBitmap;
    /**
     * Slider progress times 5, so progress 4 gives strength 20; zero shows the original and starts
     * no task.
     */
    private int smoothStrength = 0;
    /**
     * While true, the slider listener skips smoothing; it is set before face detection and cleared
     * when that task posts its result.
     */
    boolean ignoreProgress = false;
    public static SmoothFragment create () {
        return new SmoothFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused, so its views and listeners survive when the
        // fragment's view is recreated.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_beauty_smoother, container, false);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (BeautyActivity) getActivity();
        seekBar = (SeekBar) rootView.findViewById(R.id.smooth_seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekListener(this));
        progressDialog = new LoadingDialog(activity);
        activity.compareButton.setCompareCallback(new CompareListener(this));
        // Slider changes wait until the face points are known; FacePointTask then smooths once.
        ignoreProgress = true;
        facePointTask = new FacePointTask();
        facePointTask.execute(new String[]{activity.imagePath});
    }

    FrameLayout frameContainer;
    SeekBar seekBar;
    Dialog progressDialog;
    private SmoothTask smoothTask;
    FacePointTask facePointTask;
    /**
     * Null when detection found no face or failed; smoothing then covers the whole image.
     */
    public ArrayList<FacePoint> facePoints;
    /**
     * Both arrays hold rectWidth × rectHeight pixels, row by row, at the view's bitmap rectangle
     * size, so the same index is the same point in each.
     */
    private int[] originalPixels, smoothedPixels;
    /**
     * imageWidth and imageHeight are the original bitmap's size; the rect values are the view's
     * bitmap rectangle rounded to ints, set in detectFacePoints.
     */
    private int imageWidth, imageHeight, rectWidth, rectHeight, rectLeft, rectTop;
    private Bitmap workBitmap, scaledBitmap;

    /**
     * Restores the activity bars, zeroes the slider, shows the original in place of the last
     * smoothed bitmap and releases it, cancels any running task and closes the dialog.
     */
    public final void reset () {
        if (activity.topBar != null)
            activity.topBar.setVisibility(View.VISIBLE);
        if (activity.bottomBar != null)
            activity.bottomBar.setVisibility(View.VISIBLE);
        if (seekBar != null) {
            // The listener is removed first so that zeroing the slider does not start a new
            // smoothing task; reset does not reattach it.
            seekBar.setOnSeekBarChangeListener(null);
            seekBar.setProgress(0);
        }
        activity.imageView.setImageBitmap(activity.originalBitmap);
        activity.compareButton.setVisibility(View.GONE);
        BitmapUtils.recycle(smoothedBitmap);
        smoothedBitmap = null;
        if (smoothTask != null) {
            smoothTask.cancel(true);
            smoothTask = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Once the dialog is nulled, later smoothing runs show no progress dialog.
            progressDialog = null;
        }
    }

    protected final void applySmoothing () {
        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so only the newest
        // task updates the image.
        if (smoothTask != null && !smoothTask.isCancelled())
            smoothTask.cancel(true);
        smoothStrength = seekBar.getProgress() * 5;
        if (smoothStrength == 0) {
            activity.imageView.setImageBitmap(activity.originalBitmap);
            activity.compareButton.setVisibility(View.GONE);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            return;
        }
        // The strength is handed to the task as a value, so slider changes made while it runs do
        // not change that task's result.
        smoothTask = new SmoothTask(smoothStrength);
        smoothTask.execute(0);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BitmapUtils.recycle(smoothedBitmap);
        if (smoothTask != null) {
            smoothTask.cancel(true);
            smoothTask = null;
        }
        activity = null;
        rootView = null;
    }

    /**
     * Runs smoothImage off the UI thread and installs the result in onPostExecute; because the
     * AsyncTask is raw, results are cast to Bitmap by hand.
     */
    final class SmoothTask extends AsyncTask {
        private float strength;
        public SmoothTask (float strength) {
            this.strength = strength;
        }
        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();

        }
        @Override
        protected final Object doInBackground(Object[] params) {
            return smoothImage();
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        protected final void onCancelled(Object o) { super.onCancelled((Bitmap)o); }

        @Override
        protected final void onPostExecute(Object o) {
            Bitmap bitmap = (Bitmap)o;
            super.onPostExecute(bitmap);
            if (progressDialog != null)
                progressDialog.dismiss();
            if (activity != null) {
                // smoothImage returns null only when copying the original fails, so the fragment
                // is reset and the activity is told.
                if (bitmap == null) {
                    reset();
                    if (activity != null)
                        activity.onProcessFailed();
                    return;
                }
                BitmapUtils.recycle(smoothedBitmap);
                smoothedBitmap = bitmap;
                activity.imageView.setImageBitmap(smoothedBitmap);
                // The apply button appears only after a nonzero strength has produced a result.
                if (activity.applyButton.getVisibility() == View.GONE && smoothStrength != 0)
                    activity.applyButton.setVisibility(View.VISIBLE);
                if (!activity.compareButton.isShown())
                    activity.compareButton.setVisibility(View.VISIBLE);
            }
        }
        @Override
        protected final void onCancelled() {
            super.onCancelled();
        }

        private Bitmap smoothImage () {
            Bitmap bitmap;
            try {
                // A mutable ARGB_8888 copy is made for handleSmooth; any exception or memory
                // failure here returns null.
                bitmap =  Bitmap.createBitmap(activity.originalBitmap.copy(Bitmap.Config.ARGB_8888, true));
            } catch (Exception | OutOfMemoryError e) {
                return null;
            }
            PhotoProcessing.handleSmooth(bitmap, strength);
            if (facePoints == null)
                return bitmap;
            try {
                // Blending happens at the view rectangle size so indices match originalPixels; the
                // smoothed bitmap is scaled down to that size.
                smoothedPixels = new int[rectWidth * rectHeight];
                workBitmap = Bitmap.createScaledBitmap(bitmap, rectWidth, rectHeight, true);
                workBitmap.getPixels(smoothedPixels, 0, rectWidth, 0, 0, rectWidth, rectHeight);
                // The rectangle uses entries 0, 7, 18 and 29 of facePoints, so a shorter list
                // throws, and the catch below returns the unmasked smoothed bitmap.
                RectF faceRect = new RectF(facePoints.get(29).x, facePoints.get(0).y - d.a(15.0F), facePoints.get(7).x, facePoints.get(18).y);
                // Smoothed pixels inside the face area, original pixels outside of it
                int[] maskedPixels = new int[rectWidth * rectHeight];
                int i, j, index;
                for (i = 0; i < rectHeight; i++) {
                    for (j = 0; j < rectWidth; j++) {
                        index = i * rectWidth + j;
                        // Pixel (j, i) is tested at (rectLeft + j, rectTop + i); for example, with
                        // rectLeft 40, column 0 is tested at x 40.
                        if (faceRect.contains(rectLeft + j, rectTop + i))
                            maskedPixels[index] = smoothedPixels[index];
                        else
                            maskedPixels[index] = originalPixels[index];
                    }
                }
                workBitmap = Bitmap.createBitmap(rectWidth, rectHeight, Bitmap.Config.ARGB_8888);
                workBitmap.setPixels(maskedPixels, 0, rectWidth, 0, 0, rectWidth, rectHeight);
                // Scaling back up to the original size resamples the whole result, untouched areas
                // included, through the view size.
                return Bitmap.createScaledBitmap(workBitmap, imageWidth, imageHeight, true);
            } catch (Exception e) {
            } catch (OutOfMemoryError e) {}
            // Any failure while masking falls back to the fully smoothed image.
            return bitmap;
        }
    }
    final class FacePointTask extends AsyncTask {
        @Override
        protected final void onPreExecute() { super.onPreExecute(); }
        @Override
        protected final Object doInBackground(Object[] params) {
            return detectFacePoints((String[])params);
        }

        @Override
        protected final void onCancelled() { super.onCancelled(); }
        @Override
        protected final void onPostExecute(Object o) {
            // A null result (no face or failure) still enables the slider, and smoothing then
            // covers the whole image.
            ArrayList detectedPoints = (ArrayList)o;
            super.onPostExecute(detectedPoints);
            try {
                ignoreProgress = false;
                facePoints = detectedPoints;
                applySmoothing();
            } catch (Exception e) {}
        }
    private ArrayList<FacePoint> detectFacePoints (String... params) {
        try {
            // These fields must be set before any masked smoothing, because smoothImage reads
            // them.
            imageWidth = activity.originalBitmap.getWidth();
            imageHeight = activity.originalBitmap.getHeight();
            rectWidth = Math.round(activity.imageView.getBitmapRect().width());
            rectHeight = Math.round(activity.imageView.getBitmapRect().height());
            rectLeft = Math.round(activity.imageView.getBitmapRect().left);
            rectTop = Math.round(activity.imageView.getBitmapRect().top);
            scaledBitmap = Bitmap.createScaledBitmap(activity.originalBitmap, rectWidth, rectHeight, true);
            originalPixels = new int[rectWidth * rectHeight];
            scaledBitmap.getPixels(originalPixels, 0, rectWidth, 0, 0, rectWidth, rectHeight);
                // The flag is cleared before broadcasting so that a true value left from an
                // earlier detection does not end the wait at once.
                DeviceUtils.faceDetectFinished = false;
            Intent intent = new Intent("beauty_function_face_detect_points");
            intent.putExtra("beauty_face_detect_file_path", params[0]);
            intent.putExtra("beauty_face_detect_image_width", activity.imageView.getBitmapRect().width());
            intent.putExtra("beauty_face_detect_image_height", activity.imageView.getBitmapRect().height());
            intent.putExtra("beauty_face_detect_image_left", activity.imageView.getBitmapRect().left);
            intent.putExtra("beauty_face_detect_image_top", activity.imageView.getBitmapRect().top);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            // Busy-wait until the face detection reports its points
            for (int spin = 0; spin < Integer.MAX_VALUE - 1; spin++) {
                spin++;
                if (DeviceUtils.faceDetectFinished)
                    break;
            }
            ArrayList<FacePoint> pointArrayList = BeautyActivity.getFacePoints();
            // An empty list becomes null, so callers have a single no-face case.
            if (pointArrayList.size() == 0)
                return null;
            return pointArrayList;
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {}
        return null;
    }

    }
}
