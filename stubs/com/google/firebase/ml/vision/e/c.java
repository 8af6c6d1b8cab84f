package com.google.firebase.ml.vision.e;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.FaceDetector;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase ML Vision's face detector, under the obfuscated name the app uses (see
 * com.google.firebase.ml.vision.a_2). It hands on to the platform's android.media.FaceDetector and
 * gives the face contour of the first face found as CONTOUR_POINTS points in bitmap coordinates,
 * clockwise from the top of the face: point 0 is the top, 9 the right, 18 the bottom and 27 the
 * left side. The task fails when no face is found.
 */
public class c {
    public static final int CONTOUR_POINTS = 36;
    public c(d options) {
    }

    public Task<List<PointF>> a(Bitmap bitmap) {
        TaskCompletionSource<List<PointF>> source = new TaskCompletionSource<>();
        try {
            // FaceDetector reads RGB_565 bitmaps of an even width only.
            Bitmap rgb = Bitmap.createBitmap(bitmap.getWidth() & ~1, bitmap.getHeight(), Bitmap.Config.RGB_565);
            new android.graphics.Canvas(rgb).drawBitmap(bitmap, 0, 0, null);
            FaceDetector.Face[] faces = new FaceDetector.Face[1];
            int found = new FaceDetector(rgb.getWidth(), rgb.getHeight(), 1).findFaces(rgb, faces);
            if (found == 0 || faces[0] == null) {
                source.setException(new Exception("No face found"));
                return source.getTask();
            }
            PointF mid = new PointF();
            faces[0].getMidPoint(mid);
            float eyes = faces[0].eyesDistance();
            // The contour is an ellipse sized by the eye distance, not traced from the image as
            // Firebase does. Eyes 40 px apart around (100,80) give centre (100,100), radii 44 and
            // 60, and point 0 at (100,40).
            float centerX = mid.x, centerY = mid.y + 0.5f * eyes;
            float radiusX = 1.1f * eyes, radiusY = 1.5f * eyes;
            List<PointF> contour = new ArrayList<>();
            for (int i = 0; i < CONTOUR_POINTS; i++) {
                double angle = Math.toRadians(-90 + 360.0 * i / CONTOUR_POINTS);
                contour.add(new PointF(centerX + radiusX * (float) Math.cos(angle), centerY + radiusY * (float) Math.sin(angle)));
            }
            source.setResult(contour);
        } catch (Exception | Error e) {
            source.setException(e instanceof Exception ? (Exception) e : new Exception(e));
        }
        return source.getTask();
    }
}
