/*
 * Builds, at class load, a passthrough entry followed by every pair of levels, with eyes in the
 * outer loop and face in the inner one, each entry of type 6.
 */
package com.camera.function.main.effect.sticker;

import com.camera.function.main.effect.data.model.EffectInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The face presets of the beauty panel: first the passthrough, then one face-reshaping effect per
 * big-eyes level b and face-lift level f (1..5 each, 0 = off), named "eyes" + b + "face" + f.
 */
public class FacePresets {
    public static final List<EffectInfo> presets = new ArrayList<>();

    static {
        presets.add(new EffectInfo("none", -1, "none", "passthrough"));
        for (int eyes = 0; eyes <= 5; eyes++) {
            for (int face = 0; face <= 5; face++) {
                // Only eyes0face0, the all-off pair, is skipped, so the list holds 1 + 35 = 36
                // entries, and eyes1face0 follows eyes0face5.
                if (eyes + face > 0) {
                    String name = "eyes" + eyes + "face" + face;
                    presets.add(new EffectInfo(name, 6, name, name));
                }
            }
        }
    }
}
