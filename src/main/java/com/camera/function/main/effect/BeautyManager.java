package com.camera.function.main.effect;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.camera.function.main.effect.data.model.CollageTemplate;
import com.camera.function.main.effect.storage.EffectStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The online effects of the sticker panel's first tab, and (through its subclasses) the effects of the
 * other online tabs: one cell per effect. An effect can be applied once its folder is in
 * EffectStorage.getCollageDir(); a tap selects it and reports it (a tap on the selected one too: the
 * camera then turns it off and clears the selection).
 */
public class BeautyManager extends RecyclerView.Adapter<BeautyManager.Holder> {
    public interface OnEffectChangeListener {
        void onEffectChanged(CollageTemplate sticker);
    }

    public final Context context;
    /** The ids of the first tab's online effects; their download state is the preference of that id. */
    public String[] downloadItems = {"50109_12", "50109_13", "50109_14", "50109_15", "50109_16", "50109_17"};
    public Dialog downloadDialog;
    protected final List<CollageTemplate> items = new ArrayList<>();
    protected int selected = -1;
    private OnEffectChangeListener listener;

    public BeautyManager(Context context) {
        this.context = context;
        if (getClass() == BeautyManager.class) {
            for (String id : downloadItems) {
                items.add(new CollageTemplate(id, 3, id, id));
            }
        }
    }

    /** One effect per url; its id (and folder) is the url's file name without extension. */
    public void setData(List<String> urls, List<String> previews) {
        items.clear();
        for (String url : urls) {
            String id = url.substring(url.lastIndexOf('/') + 1);
            if (id.lastIndexOf('.') > 0) {
                id = id.substring(0, id.lastIndexOf('.'));
            }
            items.add(new CollageTemplate(id, 3, id, id));
        }
        notifyDataSetChanged();
    }

    public void setOnEffectChangeListener(OnEffectChangeListener listener) {
        this.listener = listener;
    }

    public void setSelection(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        setSelection(-1);
    }

    protected boolean isAvailable(CollageTemplate item) {
        return new File(EffectStorage.getCollageDir(), item.folder).isDirectory();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        int size = (int) (56 * parent.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final CollageTemplate item = items.get(position);
        // placeholder cells: grey while not downloaded, blue when ready, orange when selected
        holder.itemView.setBackgroundColor(position == selected ? Color.rgb(255, 152, 0)
                : isAvailable(item) ? Color.rgb(33, 150, 243) : Color.GRAY);
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (index < 0 || !isAvailable(item)) {
                    return;
                }
                setSelection(index);
                if (listener != null) {
                    listener.onEffectChanged(item);
                }
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
