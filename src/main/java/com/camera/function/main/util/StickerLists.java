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
    public static final ArrayList<String> secondTabUrls = new ArrayList<>();
    public static final ArrayList<String> secondTabPreviews = new ArrayList<>();
    public static final ArrayList<String> secondTabTitles = new ArrayList<>();
    public static final ArrayList<String> secondTabExtras = new ArrayList<>();
    public static int secondTabCount;
    public static final ArrayList<String> thirdTabUrls = new ArrayList<>();
    public static final ArrayList<String> thirdTabPreviews = new ArrayList<>();
    public static int thirdTabCount;
    public static final ArrayList<String> fourthTabUrls = new ArrayList<>();
    public static final ArrayList<String> fourthTabPreviews = new ArrayList<>();
    public static int fourthTabCount;
    public static final ArrayList<String> fifthTabUrls = new ArrayList<>();
    public static final ArrayList<String> fifthTabPreviews = new ArrayList<>();
    public static int fifthTabCount;
    public static final ArrayList<String> sixthTabUrls = new ArrayList<>();
    public static final ArrayList<String> sixthTabPreviews = new ArrayList<>();
    public static int sixthTabCount;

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
            Response response = OkGo.getInstance().getOkHttpClient()
                    .newCall(new Request.Builder().url(base + "effects.json").build()).execute();
            try {
                JSONObject tabs = new JSONObject(response.body().string());
                secondTabCount = fill(tabs.getJSONArray("new"), base, secondTabUrls, secondTabPreviews, secondTabTitles, secondTabExtras);
                thirdTabCount = fill(tabs.getJSONArray("summer"), base, thirdTabUrls, thirdTabPreviews, null, null);
                fourthTabCount = fill(tabs.getJSONArray("glasses"), base, fourthTabUrls, fourthTabPreviews, null, null);
                fifthTabCount = fill(tabs.getJSONArray("scenes"), base, fifthTabUrls, fifthTabPreviews, null, null);
                sixthTabCount = fill(tabs.getJSONArray("frame"), base, sixthTabUrls, sixthTabPreviews, null, null);
            } finally {
                response.close();
            }
        } catch (IOException | JSONException | IllegalArgumentException e) {
            // no server, or no list: the tabs keep what they hold
        }
    }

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
            for (int i = 0; i < effects.length(); i++) {
                titles.add(effects.getJSONObject(i).getString("title"));
                tags.add(effects.getJSONObject(i).getString("tag"));
            }
        }
        return effects.length();
    }
}
