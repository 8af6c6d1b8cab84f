/*
 * Shows a list of names as effect cells. Each name becomes an OnlineEffectInfo built from 3 and
 * the name repeated. A cell counts as available only when it is not the "delete" or "null" cell
 * and its folder exists as a directory under EffectStorage.getDownloadDir(). setData replaces the
 * whole list and redraws it.
 */
package com.camera.function.main.effect;

import android.content.Context;

import com.camera.function.main.effect.data.model.OnlineEffectInfo;
import com.camera.function.main.effect.storage.EffectStorage;

import java.io.File;
import java.util.ArrayList;

/**
 * The downloaded effects of the sticker panel: the names of the folders in EffectStorage.getDownloadDir()
 * after a "delete" cell, padded with "null" cells.
 */
public class DownloadedEffectAdapter extends OnlineEffectAdapter {
    public DownloadedEffectAdapter(Context context, ArrayList<String> names) {
        super(context);
        setData(names);
    }

    public void setData(ArrayList<String> names) {
        items.clear();
        for (String name : names) {
            items.add(new OnlineEffectInfo(name, 3, name, name));
        }
        notifyDataSetChanged();
    }

    @Override
    protected boolean isAvailable(OnlineEffectInfo item) {
        // The name checks come first, so the "delete" and "null" cells never reach the file
        // system.
        return !item.name.equals("delete") && !item.name.equals("null")
                && new File(EffectStorage.getDownloadDir(), item.folder).isDirectory();
    }
}
