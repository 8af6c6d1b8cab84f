/*
 * Binds a list of strings to rows inflated from item_menu_option, looking each one up in a
 * value-to-label map that subclasses fill while they are being constructed. The adapter tracks one
 * selected position, drawn yellow while the other rows are white; a tap updates it, rebinds every
 * row and then calls the listener with the new position. The adapter keeps the list reference it
 * was given, so a caller that changes that list must notify the adapter itself.
 */
package com.camera.function.main.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytenia.s21.ultra.camera.s21camera.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A row of option values (the settings menu, and the pro-mode lists of scene, white balance, colour
 * effect, ISO and focus). It shows the list it is given, each value under its label in
 * {@link #labelsByValue} (the value itself when it has none); a tap selects the value and reports its
 * position.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    public interface OnMenuItemSelectedListener {
        void onMenuItemSelected(int position);
    }

    /** Values this list knows, with their labels. */
    public final Map<String, String> labelsByValue = new HashMap<>();
    protected final Context context;
    protected final List<String> items;
    /**
     * -1 means no row is highlighted until the first tap; this is a position, not a value, so it
     * points at whatever item later sits there.
     */
    private int selectedPosition = -1;
    private OnMenuItemSelectedListener listener;

    public MenuAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnMenuItemSelectedListener(OnMenuItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Fills {@link #labelsByValue} from pairs of value and label. */
    protected void addLabels(String... pairs) {
        // Stepping by two while i + 1 < length drops a trailing unpaired argument; a value given
        // twice keeps the label given last.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            labelsByValue.put(pairs[i], pairs[i + 1]);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu_option, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String value = items.get(position);
        String label = labelsByValue.get(value);
        holder.text.setText(label != null ? label : value);
        holder.text.setTextColor(position == selectedPosition ? Color.YELLOW : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than the bound one, which may be stale
                // after items move; NO_POSITION means the row is leaving or not yet laid out.
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedPosition = clicked;
                // Rebinds all rows so that the previously selected row turns back to white, not
                // just the tapped one.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onMenuItemSelected(clicked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.menu_item_text);
        }
    }
}
