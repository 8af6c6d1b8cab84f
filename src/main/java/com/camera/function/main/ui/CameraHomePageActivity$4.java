/*
 * Receives the broadcasts the home page listens for and dispatches on the action string. One
 * action finishes the activity and another runs face detection on an image file named in the
 * extras. The rest write routing flags to default shared preferences and then open the image
 * picker. The flags must be written before the picker starts because the picker decides where to
 * go from them. Unknown actions are ignored.
 */
package com.camera.function.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import androidx.appcompat.R;

import com.google.firebase.ml.vision.e.c;
import com.image.singleselector.ImageProductionActivity;

final class CameraHomePageActivity$4 extends BroadcastReceiver {
    /**
     * The owning activity, used for finishing, its face detector, preferences and starting the
     * picker.
     */
    final CameraHomePageActivity activity;

    CameraHomePageActivity$4(
            final CameraHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("mix_finish_homepage_activity".equals(action)) {
            this.activity.finish();
        } else if ("beauty_function_face_detect_points".equals(action)) {
            // The beauty screen waits for DeviceUtils.faceDetectFinished: every path below ends in
            // one of the two listeners.
            CameraHomePageActivity$4$1 failure = new CameraHomePageActivity$4$1(this);
            try {
                c detector = this.activity.faceDetector;
                if (detector == null) {
                    failure.onFailure(new Exception("No face detector"));
                    return;
                }
                // A failed decode returns null, and a missing size extra defaults to 0. Either
                // makes createScaledBitmap throw, and the catch below turns that into a failure
                // report.
                Bitmap bitmap = BitmapFactory.decodeFile(intent.getStringExtra("beauty_face_detect_file_path"));
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                        Math.round(intent.getFloatExtra("beauty_face_detect_image_width", 0)),
                        Math.round(intent.getFloatExtra("beauty_face_detect_image_height", 0)), true);
                // The success listener also receives the image's left and top offsets from the
                // extras.
                detector.a(scaled)
                        .addOnSuccessListener(new CameraHomePageActivity$4$2(this,
                                intent.getFloatExtra("beauty_face_detect_image_left", 0),
                                intent.getFloatExtra("beauty_face_detect_image_top", 0)))
                        .addOnFailureListener(failure);
            } catch (Exception | OutOfMemoryError e) {
                // An OutOfMemoryError is wrapped in an Exception, so a large bitmap still reaches
                // the failure path instead of crashing.
                failure.onFailure(e instanceof Exception ? (Exception) e : new Exception(e));
            }
        } else if ("instagram_reselect_photo".equals(action)) {
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("from_homepage_instagram_reselect_photo", true).apply();
            openPicker();
        } else if ("src_select_from_gallery".equals(action) || "dst_select_from_gallery".equals(action)) {
            // One side at a time: the double exposure screen asks for both without the home page
            // resuming (and resetting the flags) in between.
            boolean isSourceSide = "src_select_from_gallery".equals(action);
            // Exactly one of the two flags is true after this write, so the picker sees a single
            // side.
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("from_homepage_double_exposure_src", isSourceSide)
                    .putBoolean("from_homepage_double_exposure_dst", !isSourceSide).apply();
            openPicker();
        }
    }

    // Opens the picker, which routes on the flag just set (onResume resets it).
    private void openPicker() {
        Intent intent = new Intent(this.activity, ImageProductionActivity.class);
        // NEW_TASK is set on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The picker is started only if some activity resolves the intent; otherwise the call does
        // nothing.
        if (this.activity.getPackageManager().resolveActivity(intent, 0) != null) {
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, 0);
        }
    }
}
