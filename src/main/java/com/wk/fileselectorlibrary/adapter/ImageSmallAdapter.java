/*
 * Shows a row of image thumbnails from a list of local file paths. The paths are set from outside,
 * and each bound cell loads its file straight into a SimpleDraweeView; taps on a cell do nothing.
 */
package com.wk.fileselectorlibrary.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wk.fileselectorlibrary.R;
import com.wk.fileselectorlibrary.R2;
import com.wk.fileselectorlibrary.listener.ImageSelectListener;

import java.util.ArrayList;
import java.util.List;

public class ImageSmallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> paths = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private ImageSelectListener listener;


    public ImageSmallAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and sends no change notification.
     */
    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    public void setListener(ImageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (inflater == null) {
            // Created lazily from the parent's context for the first holder and reused afterwards.
            inflater = LayoutInflater.from(viewGroup.getContext());
        }
        return new Holder(inflater.inflate(R.layout.item_image_small_choose, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final String path = paths.get(position);
        Holder thumbHolder = (Holder) holder;
        thumbHolder.fileIcon.setImageURI(Uri.parse("file://" + path));
        // Setting even an empty listener marks the view clickable, so the cell consumes the tap.
        thumbHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on thumbnails are ignored.
            }
        });
    }


    @Override
    public int getItemCount() {
        return paths.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {

        @BindView(R2.id.item_image_choose_icon)
        public SimpleDraweeView fileIcon;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
