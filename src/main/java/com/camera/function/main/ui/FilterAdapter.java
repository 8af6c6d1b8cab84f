/*
 * Builds the strip's list from the given built-in filters, the extra filters and the valid .png
 * files in the filter store folder. It binds each entry to a thumbnail, name, favourite mark and
 * hint. Favourites live in static lists shared by every adapter and are inserted at position 2, so
 * every later position moves by favoriteCount, which onBindViewHolder subtracts to find a
 * downloaded filter's file. Taps go through selectPosition and the listener. Long presses go
 * through toggleFavorite, which also broadcasts set_favorite_filter_status.
 */
package com.camera.function.main.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.function.main.filter.helper.FilterTypeHelper;
import com.camera.function.main.filter.helper.FilterType;
import com.edit.imageeditlibrary.editimage.FilterShop.FilterShopActivity;
import com.sytenia.s21.ultra.camera.s21camera.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The filter strip: the built-in filters in FilterType order (the store entry first, then no
 * filter), any extra filters, then the filters downloaded from the filter store
 * (FilterShopActivity.getFilterStoreDir/&lt;name&gt;.png). Favourites stand again at position 2 on;
 * a long press on a filter makes it a favourite or no longer one. A tap selects the filter and
 * reports it to the {@link OnFilterChangeListener}; the store entry is reported but never selected.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    public interface OnFilterChangeListener {
        void onFilterChanged(int position, FilterType filterType);

        void scrollToItem(int position);
    }

    /** The built-in filters the strip was made with. */
    public static List<FilterType> presetFilters = new ArrayList<>();
    public static List<FilterType> extraFilters = new ArrayList<>();
    /** Shown names of the favourite filters, paired by index with {@link #favoriteTypes}. */
    public static List<String> favoriteNames = new ArrayList<>();
    /** FilterType names of the favourite filters. */
    public static List<String> favoriteTypes = new ArrayList<>();
    /**
     * Number of favourite entries standing at positions 2 onwards; toggleFavorite keeps it equal
     * to favoriteNames.size().
     */
    public static int favoriteCount;

    public List<FilterType> filterTypes = new ArrayList<>();
    /**
     * When set, the hint is shown only on the item at position 2.
     */
    public boolean showHint = true;
    /**
     * Defaults to 1, which in FilterType order is the no-filter entry right after the store entry.
     */
    public int selectedPosition = 1;
    private final Context context;
    /**
     * Sorted, and holding only the files storeType accepts; their order is the order of the
     * downloaded entries at the end of the strip.
     */
    private final List<File> storeFilters = new ArrayList<>();
    private OnFilterChangeListener listener;

    public FilterAdapter(Context context, List<FilterType> filters) {
        this.context = context;
        presetFilters = new ArrayList<>(filters);
        reloadFilters();
    }

    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }

    /** Lists the built-in, extra and downloaded filters again. */
    public void reloadFilters() {
        storeFilters.clear();
        // listFiles gives null when the folder is missing or unreadable, which leaves no
        // downloaded filters. Sorting keeps the order stable between reloads.
        File[] files = FilterShopActivity.getFilterStoreDir(context).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (storeType(file) != null) {
                    storeFilters.add(file);
                }
            }
        }
        List<FilterType> types = new ArrayList<>(presetFilters);
        types.addAll(extraFilters);
        for (File file : storeFilters) {
            types.add(storeType(file));
        }
        filterTypes = types;
    }

    /**
     * Accepts a file only if its base name maps to a FilterType constant whose shown name is
     * exactly that base name. For example, "a b.png" is looked up as A_B and kept only if
     * FilterTypeHelper.getName(A_B) is "a b". Other files give null.
     */
    private static FilterType storeType(File file) {
        String name = file.getName();
        if (!name.endsWith(".png")) {
            return null;
        }
        try {
            // Upper-casing uses Locale.US, so the lookup does not depend on the device language;
            // an unknown name makes valueOf throw and is caught below.
            FilterType type = FilterType.valueOf(name.substring(0, name.length() - 4).replace(' ', '_').toUpperCase(Locale.US));
            return FilterTypeHelper.getName(type).equals(name.substring(0, name.length() - 4)) ? type : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Index among the downloaded filters of the one named {@code name}, or -1. */
    public int indexOf(String name) {
        for (int i = 0; i < storeFilters.size(); i++) {
            if (storeFilters.get(i).getName().equals(name + ".png")) {
                return i;
            }
        }
        return -1;
    }

    /** Path of the {@code index}-th downloaded filter. */
    public String getFilterPath(int index) {
        // index comes from indexOf; an index out of range throws.
        return storeFilters.get(index).getAbsolutePath();
    }

    public FilterType getFilterType(int position) {
        return filterTypes.get(position);
    }

    public void selectPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    void toggleFavorite(int position) {
        FilterType type = filterTypes.get(position);
        // The store entry and the no-filter entry can never be favourites.
        if (type == FilterType.STORE || type == FilterType.NONE) {
            return;
        }
        int index = favoriteTypes.indexOf(type.name());
        // Types and names are removed at the same index, so the two lists stay paired.
        if (index >= 0) {
            favoriteTypes.remove(index);
            favoriteNames.remove(index);
            // Only the favourite block from position 2 is searched, so the filter's own regular
            // entry further down stays.
            for (int i = 2; i < 2 + favoriteCount && i < filterTypes.size(); i++) {
                if (filterTypes.get(i) == type) {
                    filterTypes.remove(i);
                    break;
                }
            }
        } else {
            favoriteTypes.add(type.name());
            favoriteNames.add(FilterTypeHelper.getName(type));
            // Inserting at 2 pushes every later entry, including the downloaded ones, one place
            // down.
            filterTypes.add(2, type);
        }
        favoriteCount = favoriteNames.size();
        notifyDataSetChanged();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("set_favorite_filter_status"));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        FilterType type = filterTypes.get(position);
        // For example, with 10 presets, no extras and 2 favourites, position 12 is downloaded
        // filter 0.
        int storeIndex = position - presetFilters.size() - extraFilters.size() - favoriteCount;
        if (storeIndex >= 0 && storeIndex < storeFilters.size()) {
            holder.thumb.setImageBitmap(BitmapFactory.decodeFile(storeFilters.get(storeIndex).getAbsolutePath()));
        } else {
            // The store entry has its own thumbnail; built-in filters get a placeholder.
            holder.thumb.setImageResource(type == FilterType.STORE ? R.drawable.filter_thumb_store : R.drawable.filter_thumb_placeholder);
        }
        holder.name.setText(FilterTypeHelper.getName(type));
        holder.itemView.setBackgroundColor(position == selectedPosition ? Color.YELLOW : Color.TRANSPARENT);
        holder.favorite.setVisibility(position >= 2 && position < 2 + favoriteCount ? View.VISIBLE : View.GONE);
        holder.hint.setVisibility(showHint && position == 2 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, since favourite changes move items after
                // they were bound; NO_POSITION means the item is being removed or re-laid out.
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                FilterType clickedType = filterTypes.get(clicked);
                // Tapping the store entry leaves the current selection highlighted and only
                // reports the tap.
                if (clickedType != FilterType.STORE) {
                    selectPosition(clicked);
                }
                if (listener != null) {
                    listener.onFilterChanged(clicked, clickedType);
                    listener.scrollToItem(clicked);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int clicked = holder.getAdapterPosition();
                if (clicked != RecyclerView.NO_POSITION) {
                    toggleFavorite(clicked);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return filterTypes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;
        final ImageView favorite;
        final TextView hint;

        ViewHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.filter_thumb);
            name = (TextView) itemView.findViewById(R.id.filter_name);
            favorite = (ImageView) itemView.findViewById(R.id.filter_favorite);
            hint = (TextView) itemView.findViewById(R.id.filter_hint);
        }
    }
}
