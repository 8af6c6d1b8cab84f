package com.flurry.android;

/** Stand-in for Flurry remote config (see FlurryAgent). */
public interface FlurryConfigListener {
    void onFetchSuccess();

    void onFetchNoChange();

    void onFetchError(boolean isRetrying);

    void onActivateComplete(boolean isCache);
}
