/*
 * Holds one integer level in a nested Adjuster; setLevel stores it as given, and reset sets it
 * back to zero.
 */
package com.camera.function.main.ui.preview;

/**
 * Stand-in for the renderer's effect pass over the preview (not rebuilt): keeps the effect
 * level the screen sets.
 */
public class PreviewRenderer {
    public final Adjuster adjuster = new Adjuster();

    public static class Adjuster {
        public int level;

        public void setLevel(int level) {
            this.level = level;
        }
    }

    public void reset() {
        adjuster.level = 0;
    }
}
