package com.flurry.android;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Flurry remote config (see FlurryAgent). Flurry's config service cannot be reached,
 * so a fetch ends as a fetch error (not retrying), and no value is ever activated: getString gives
 * the caller's default.
 */
public class FlurryConfig {
    private static final FlurryConfig INSTANCE = new FlurryConfig();
    private final List<FlurryConfigListener> listeners = new ArrayList<>();

    public static FlurryConfig getInstance() {
        return INSTANCE;
    }

    public void registerListener(FlurryConfigListener listener) {
        listeners.add(listener);
    }

    /**
     * Listeners hear at once on this thread, while Flurry answers later, after its network fetch.
     */
    public void fetchConfig() {
        for (FlurryConfigListener listener : new ArrayList<>(listeners)) {
            listener.onFetchError(false);
        }
    }

    public void activateConfig() {
    }

    public String getString(String key, String defaultValue) {
        return defaultValue;
    }
}
