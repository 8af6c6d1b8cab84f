package com.lzy.okgo;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Stand-in for OkGo (com.lzy.okgo; no registry serves it): the one shared okhttp3 client of the
 * app, and cancelling its calls by request tag.
 */
public class OkGo {

    private static final OkGo instance = new OkGo();

    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static OkGo getInstance() {
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Cancels every queued and running call whose request carries this tag. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
