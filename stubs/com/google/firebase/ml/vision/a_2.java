package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.e.c;
import com.google.firebase.ml.vision.e.d;

/**
 * Stand-in for Firebase ML Vision's entry point, under the obfuscated name the app uses
 * (firebase-ml-vision is served by no registry here). a() gives the instance, a(options) a face
 * detector that hands on to the platform's android.media.FaceDetector.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public c a(d options) {
        return new c(options);
    }
}
