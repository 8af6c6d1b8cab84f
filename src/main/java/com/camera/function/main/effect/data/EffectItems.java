/*
 * Builds the fixed list of seven local effects once, at class load. Each effect's type code equals
 * its list index (0 to 6), and its folder name equals its name.
 */
package com.camera.function.main.effect.data;

import com.camera.function.main.effect.data.model.EffectInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The local effects of the effect panel, in list order. Their folders ship in the assets
 * (effect/) and are copied into EffectStorage.getFilterDir() (FilterFileManager.copyDefaultEffects).
 */
public class EffectItems {
    public static final List<EffectInfo> localEffects = new ArrayList<>();

    static {
        // The list is filled only here; it is public and mutable, so every caller shares the same
        // instance.
        localEffects.add(new EffectInfo("soft", 0, "soft", "10012_1"));
        localEffects.add(new EffectInfo("hearts", 1, "hearts", "10012_2"));
        localEffects.add(new EffectInfo("glow", 2, "glow", "10012_3"));
        localEffects.add(new EffectInfo("party", 3, "party", "10012_4"));
        localEffects.add(new EffectInfo("lipstick", 4, "lipstick", "10012_5"));
        localEffects.add(new EffectInfo("smooth", 5, "smooth", "10012_6"));
        localEffects.add(new EffectInfo("slim", 6, "slim", "10012_7"));
    }
}
