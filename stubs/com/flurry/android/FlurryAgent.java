package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Flurry analytics. The served SDK (com.flurry.android:analytics 12.13.0) refuses to
 * start without a Flurry API key, which is not made here, and sends its sessions to Flurry's
 * servers, which cannot be reached: analytics is a remote service that is not rebuilt. Events are
 * written to the log only.
 */
public class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    public static void logEvent(String eventId) {
        Log.d(TAG, eventId);
    }

    public static void onError(String errorId, String message, String errorClass) {
        Log.e(TAG, errorId + ": " + message + " (" + errorClass + ")");
    }

    /**
     * Every option is dropped here and build starts nothing, while in Flurry build starts the
     * agent with the API key.
     */
    public static class Builder {
        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            return this;
        }

        public Builder withLogLevel(int level) {
            return this;
        }

        public void build(Context context, String apiKey) {
        }
    }
}
