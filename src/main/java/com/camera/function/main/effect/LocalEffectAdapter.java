/*
 * Fills a RecyclerView with square image cells built in code, reusing OnlineEffectAdapter.Holder.
 * Position 0 holds null for "none", and later positions hold the given effects in order, so
 * position n shows effects[n-1]. A tap stores its position as selected, redraws every cell and
 * passes items.get(position) to the listener, which receives null for the none cell. selectNone
 * and clearSelection change the highlight without telling the listener.
 */
package com.camera.function.main.effect;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.camera.function.main.effect.data.model.EffectInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The local effects grid: a "none" cell (reported as null), then one cell per local effect. A tap
 * selects the cell and reports its effect.
 */
public class LocalEffectAdapter extends RecyclerView.Adapter<OnlineEffectAdapter.Holder> {
    public interface OnEffectChangeListener {
        void onEffectChanged(EffectInfo effect);
    }

    private final Context context;
    private final List<EffectInfo> items = new ArrayList<>();
    /**
     * NO_POSITION (-1) means no cell is highlighted.
     */
    private int selected = RecyclerView.NO_POSITION;
    private OnEffectChangeListener listener;

    public LocalEffectAdapter(Context context, List<EffectInfo> effects) {
        this.context = context;
        items.add(null);
        items.addAll(effects);
    }

    public void setOnEffectChangeListener(OnEffectChangeListener listener) {
        this.listener = listener;
    }

    /** Selects the "none" cell. */
    public void selectNone() {
        selected = 0;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selected = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public OnlineEffectAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // A square of 56 dp; at density 3 that is 168 px.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new OnlineEffectAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(final OnlineEffectAdapter.Holder holder, int position) {
        // placeholder cells: dark for "none", teal for an effect, orange when selected
        holder.itemView.setBackgroundColor(position == selected ? Color.rgb(255, 152, 0)
                : position == 0 ? Color.DKGRAY : Color.rgb(0, 150, 136));
        // Mirrors the highlight into the view's selected state, for drawables that depend on that
        // state.
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not the one bound earlier. A negative value
                // means the holder has no current position, and the tap is dropped.
                int index = holder.getAdapterPosition();
                if (index < 0) {
                    return;
                }
                selected = index;
                // A full redraw is what clears the previous cell's highlight.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onEffectChanged(items.get(index));
                }
            }
        });
    }
}
