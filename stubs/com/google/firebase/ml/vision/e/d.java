package com.google.firebase.ml.vision.e;

/**
 * Stand-in for Firebase ML Vision's face detector options, under the obfuscated name the app uses
 * (see com.google.firebase.ml.vision.a_2). The builder a_2 takes two modes, a and b.
 */
public class d {
    /** Contour mode (2: all contours, which the detector always gives) and classification mode. */
    final int a;
    final int b;

    d(int a, int b) {
        this.a = a;
        this.b = b;
    }

    public static class a_2 {
        public int a = 1;
        public int b = 1;

        public d a() {
            return new d(a, b);
        }
    }
}
