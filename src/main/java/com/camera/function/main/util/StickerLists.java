/*
 * load runs one blocking GET for effects.json through OkGo's shared OkHttp client. It parses the
 * five tab arrays in a fixed order and, through fill, replaces each tab's url and preview lists
 * (and for tab 2 its titles and tags) and sets its count. The lists are static and final, so
 * readers keep the same list objects and see their contents change; the counts are plain statics
 * set alongside them. Relative paths from the file are prefixed with the server base exactly as it
 * is stored.
 */
package com.camera.function.main.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.lzy.okgo.OkGo;
import com.sytenia.s21.ultra.camera.s21camera.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The online effect lists of the sticker tabs 2 to 6 (new, summer, glasses, scenes, frames): the
 * download urls and preview images of each tab's effects (tab 2 also titles and tags), and how many
 * each tab holds once its list is complete. They are loaded from effects.json on the effect server
 * that the preference effect_server_url names.
 */
public class StickerLists {
    public static final ArrayList<String> newTabUrls = new ArrayList<>();
    public static final ArrayList<String> newTabPreviews = new ArrayList<>();
    public static final ArrayList<String> newTabTitles = new ArrayList<>();
    public static final ArrayList<String> newTabTags = new ArrayList<>();
    public static int newTabCount;
    public static final ArrayList<String> summerTabUrls = new ArrayList<>();
    public static final ArrayList<String> summerTabPreviews = new ArrayList<>();
    public static int summerTabCount;
    public static final ArrayList<String> glassesTabUrls = new ArrayList<>();
    public static final ArrayList<String> glassesTabPreviews = new ArrayList<>();
    public static int glassesTabCount;
    public static final ArrayList<String> scenesTabUrls = new ArrayList<>();
    public static final ArrayList<String> scenesTabPreviews = new ArrayList<>();
    public static int scenesTabCount;
    public static final ArrayList<String> framesTabUrls = new ArrayList<>();
    public static final ArrayList<String> framesTabPreviews = new ArrayList<>();
    public static int framesTabCount;

    /**
     * "effects.json" and every relative path are appended to this value directly, with no
     * separator added, so the stored value has to end with a slash.
     */
    public static String getServerUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("effect_server_url", context.getString(R.string.effect_server_url));
    }

    /**
     * Fetches effects.json ({"new": [{"url", "preview", "title", "tag"}], "summer": [...], "glasses",
     * "scenes", "frame"}; paths relative to the server) and fills the lists and counts. Blocks: called
     * off the main thread. A failed fetch leaves the lists as they were.
     */
    public static void load(Context context) {
        String base = getServerUrl(context);
        try {
            // execute() runs the call on the calling thread and returns only once the response
            // arrives, which is why this has to run off the main thread.
            Response response = OkGo.getInstance().getOkHttpClient()
                    .newCall(new Request.Builder().url(base + "effects.json").build()).execute();
            try {
                // string() reads the whole body into memory; a body that is not a JSON object
                // throws JSONException into the catch below.
                JSONObject tabs = new JSONObject(response.body().string());
                // Tabs are filled in this order, and getJSONArray throws when a key is missing: a
                // missing "glasses" leaves new and summer refreshed and the last three untouched.
                // The frames tab reads the key "frame".
                newTabCount = fill(tabs.getJSONArray("new"), base, newTabUrls, newTabPreviews, newTabTitles, newTabTags);
                summerTabCount = fill(tabs.getJSONArray("summer"), base, summerTabUrls, summerTabPreviews, null, null);
                glassesTabCount = fill(tabs.getJSONArray("glasses"), base, glassesTabUrls, glassesTabPreviews, null, null);
                scenesTabCount = fill(tabs.getJSONArray("scenes"), base, scenesTabUrls, scenesTabPreviews, null, null);
                framesTabCount = fill(tabs.getJSONArray("frame"), base, framesTabUrls, framesTabPreviews, null, null);
            } finally {
                // Closing in finally releases the connection even when parsing throws.
                response.close();
            }
        } catch (IOException | JSONException | IllegalArgumentException e) {
            // no server, or no list: the tabs keep what they hold
        }
    }

    /**
     * Replaces the given lists with one entry per array element and returns the element count,
     * which equals the lists' new size; titles and tags must be both given or both null, since
     * only titles is tested.
     */
    private static int fill(JSONArray effects, String base, List<String> urls, List<String> previews,
                            List<String> titles, List<String> tags) throws JSONException {
        urls.clear();
        previews.clear();
        for (int i = 0; i < effects.length(); i++) {
            JSONObject effect = effects.getJSONObject(i);
            urls.add(base + effect.getString("url"));
            previews.add(base + effect.getString("preview"));
        }
        if (titles != null) {
            titles.clear();
            tags.clear();
            // Titles and tags come from a second pass over the same array, so index i lines up
            // with urls and previews.
            for (int i = 0; i < effects.length(); i++) {
                titles.add(effects.getJSONObject(i).getString("title"));
                tags.add(effects.getJSONObject(i).getString("tag"));
            }
        }
        return effects.length();
    }
}
