/*
 * Grid adapter for choosing media, with a cap on how many can be chosen. The selected paths live
 * in the list given to the constructor, which is kept and changed in place. convert draws each
 * cell from that list. A cell's click toggles the cell's path in the list and then hands the same
 * list to the listener.
 */
package com.galveza.component_chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.galveza.component_chat.R;
import com.galveza.component_chat.models.IMViewHolder;
import com.galveza.component_chat.utils.album.MediaItem;
import com.galveza.util.ToastUtil;
import com.galveza.view.ScaleImageView.FbImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The media picker's grid: a tap selects or unselects an item (at most max; one more shows a
 * warning), a selected item is dimmed and ticked; every tap reports the selection.
 */
public class MediaGridAdapter extends CommonAdapter<MediaItem> {

    public interface OnSelectChangeListener {
        void onSelectChanged(boolean isChecked, List<String> origins);
    }

    /**
     * Holds image paths. An item counts as selected when its path is in this list, so two items
     * with the same path are selected together.
     */
    private final ArrayList<String> selectedPaths;
    private final int max;
    private final OnSelectChangeListener listener;

    public MediaGridAdapter(Context context, List<MediaItem> data, ArrayList<String> selectedPaths, int layoutId, int max,
                            OnSelectChangeListener listener) {
        super(context, data, layoutId);
        this.selectedPaths = selectedPaths;
        this.max = max;
        this.listener = listener;
    }

    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    @Override
    public void convert(final IMViewHolder holder, final MediaItem item) {
        holder.setMedia(R.id.id_item_image, item);
        final FbImageView image = holder.getView(R.id.id_item_image);
        final ImageView select = holder.getView(R.id.id_item_select);
        show(image, select, selectedPaths.contains(item.getImagePath()));
        holder.getConvertView().setOnClickListener(v -> {
            String path = item.getImagePath();
            if (selectedPaths.contains(path)) {
                selectedPaths.remove(path);
            } else if (selectedPaths.size() < max) {
                selectedPaths.add(path);
            } else {
                ToastUtil.getInstance().showToast("最多选择" + max + "个", ToastUtil.TOAST_TYPE.WARNING);
                return;
            }
            show(image, select, selectedPaths.contains(path));
            if (listener != null) {
                listener.onSelectChanged(false, selectedPaths);
            }
        });
    }

    private static void show(FbImageView image, ImageView select, boolean selected) {
        select.setImageResource(selected ? R.drawable.albums_selected : R.drawable.albums_unselected);
        // #66000000 lays black at alpha 0x66 (about 40%) over a selected image; 0 is transparent
        // and leaves the image undimmed.
        image.setColorFilter(selected ? Color.parseColor("#66000000") : 0);
    }
}
