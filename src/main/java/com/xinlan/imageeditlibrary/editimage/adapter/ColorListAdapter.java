/*
 * Feeds a RecyclerView with one swatch per paint colour and a final "more" item. The view type is
 * chosen by position: indexes below colors.length are swatches and the last index is "more".
 * Binding sets each item's click to report either the colour or the "more" choice to
 * IColorListAction.
 */
package com.xinlan.imageeditlibrary.editimage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xinlan.imageeditlibrary.R;

/**
 * The paint colours as swatches, then a "more" item that opens the colour picker.
 */
public class ColorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_COLOR = 1;
    private static final int TYPE_MORE = 2;

    private final int[] colors;
    private final IColorListAction action;

    public ColorListAdapter(int[] colors, IColorListAction action) {
        this.colors = colors;
        this.action = action;
    }

    @Override
    public int getItemCount() {
        // One extra item for "more"; eight colours give items 0-7 as swatches and item 8 as
        // "more".
        return colors.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the only one past the array, so it is the "more" item.
        return position < colors.length ? TYPE_COLOR : TYPE_MORE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_COLOR ? R.layout.view_color_panel : R.layout.view_color_more_panel;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_COLOR) {
            int color = colors[position];
            holder.itemView.findViewById(R.id.color_panel_view).setBackgroundColor(color);
            // The click keeps the position and colour from this bind.
            holder.itemView.setOnClickListener(v -> action.onColorSelected(position, color));
        } else {
            holder.itemView.setOnClickListener(v -> action.onMoreSelected(position));
        }
    }

    public interface IColorListAction {
        void onColorSelected(int position, int color);

        void onMoreSelected(int position);
    }
}
