package com.camera.function.main.effect.data;

import com.camera.function.main.effect.data.model.BurstController;

import java.util.ArrayList;
import java.util.List;

/**
 * The local effects of the effect panel, in list order. Their folders ship in the assets
 * (effect/) and are copied into EffectStorage.getFilterDir() (FilterFileManager.copyDefaultEffects).
 */
public class EffectItems {
    public static final List<BurstController> localEffects = new ArrayList<>();

    static {
        localEffects.add(new BurstController("soft", 0, "soft", "10012_1"));
        localEffects.add(new BurstController("hearts", 1, "hearts", "10012_2"));
        localEffects.add(new BurstController("glow", 2, "glow", "10012_3"));
        localEffects.add(new BurstController("party", 3, "party", "10012_4"));
        localEffects.add(new BurstController("lipstick", 4, "lipstick", "10012_5"));
        localEffects.add(new BurstController("smooth", 5, "smooth", "10012_6"));
        localEffects.add(new BurstController("slim", 6, "slim", "10012_7"));
    }
}
