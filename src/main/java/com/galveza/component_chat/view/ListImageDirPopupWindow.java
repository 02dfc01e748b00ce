package com.galveza.component_chat.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveza.component_chat.R;
import com.galveza.component_chat.utils.album.ImageBucket;
import com.galveza.view.ScaleImageView.FbImageView;

import java.util.List;

/**
 * Shows album buckets in a bottom sheet, one row per bucket with its name, picture count, a
 * thumbnail of its first picture and a mark on the selected bucket. Every constructor runs init,
 * which inflates the sheet and attaches an adapter. That adapter reads the list, selected index
 * and listener straight from this object's fields, so it reports zero rows until show(...)
 * supplies them. show stores those values, refreshes the adapter, sets the title and then displays
 * the sheet. Tapping a row passes its position and bucket to the listener, and the sheet does not
 * dismiss itself.
 */
public class ListImageDirPopupWindow extends BottomSheetDialog {
    private List<ImageBucket> textListData;
    private RecyclerView recyclerView;
    private TextView titleView;
    private int albumIndex;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public ListImageDirPopupWindow(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ListImageDirPopupWindow(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        this.context = context;
        init();
    }

    protected ListImageDirPopupWindow(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
    }

    /**
     * The list is kept by reference and the adapter is notified here, so data must be set through
     * this call before showing.
     */
    public void show(String title, List<ImageBucket> textListData, int albumIndex, OnItemClickListener onItemClickListener) {
        this.textListData = textListData;
        this.albumIndex = albumIndex;
        this.onItemClickListener = onItemClickListener;
        // The adapter holds no copy of the data, so it must be told the fields changed or it would
        // keep the previous row count.
        recyclerView.getAdapter().notifyDataSetChanged();
        // A null title shows as empty text.
        titleView.setText(title == null ? "" : title);
        super.show();

    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.data_list_bottom_sheet, null);
        titleView = (TextView) view.findViewById(R.id.dialog_sheetTitle);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_list);
        recyclerView.setAdapter(new RecyclerView.Adapter<SimpleHolder>() {
            @Override
            public SimpleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SimpleHolder(LayoutInflater.from(context).inflate(R.layout.de_ph_list_dir_item, parent, false));
            }

            @Override
            public void onBindViewHolder(SimpleHolder holder, final int position) {
                // A null entry returns early and leaves a recycled row showing whatever its
                // previous binding set.
                final ImageBucket item = textListData.get(position);
                if (item == null) return;
                holder.id_dir_item_name.setText(item.bucketName);
                // Shows the count followed by a fixed suffix.
                holder.id_dir_item_count.setText(item.count + "张");
                holder.id_dir_item_image.displayRectImage("file://"+item.firstPic);
                // Only the row whose position equals albumIndex shows the mark; with albumIndex 0
                // the first row is marked, and an index outside the list marks none.
                holder.select.setVisibility(position == albumIndex ? View.VISIBLE : View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            // The position and bucket are those captured when this row was last
                            // bound.
                            onItemClickListener.onClick(position, item);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                // A null list yields zero rows, which is the state before the first show(...)
                // call.
                return textListData == null ? 0 : textListData.size();
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        setContentView(view);
    }

    private class SimpleHolder extends RecyclerView.ViewHolder {
        FbImageView id_dir_item_image;
        TextView id_dir_item_name;
        TextView id_dir_item_count;
        ImageView select;

        public SimpleHolder(View itemView) {
            super(itemView);
            id_dir_item_image = (FbImageView) itemView.findViewById(R.id.id_dir_item_image);
            id_dir_item_name = (TextView) itemView.findViewById(R.id.id_dir_item_name);
            id_dir_item_count = (TextView) itemView.findViewById(R.id.id_dir_item_count);
            select = (ImageView) itemView.findViewById(R.id.select);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position, ImageBucket item);
    }

}
