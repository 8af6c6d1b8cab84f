/*
 * Loads the new-effects tab from a url list through the parent's setData, then mirrors each
 * resulting item id into downloadKeys in the same order, so key i belongs to cell i.
 */
package com.camera.function.main.effect;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The online "new" effects of the sticker panel; their ids are also their download-state keys. */
public class NewEffectAdapter extends OnlineEffectAdapter {
    public final ArrayList<String> downloadKeys = new ArrayList<>();

    public NewEffectAdapter(Context context) {
        super(context);
    }

    public void setData(List<String> urls, List<String> previews, List<String> titles, List<String> tags) {
        setData(urls, previews);
        // Cleared first so a reload replaces the keys instead of appending to the old ones.
        downloadKeys.clear();
        for (int i = 0; i < items.size(); i++) {
            downloadKeys.add(items.get(i).id);
        }
    }
}
