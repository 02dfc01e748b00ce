/*
 * Shows a list of files and directories as rows with an icon, a name and a check mark, and sends
 * row taps to a FileSelectListener. The list and the listener are set from outside. Selection
 * state is not kept here: it is read from listener.isSelected each time a file row is bound, so a
 * row shows a changed state only after it is bound again. setListener must be called before any
 * file row is bound, since binding calls the listener directly.
 */
package com.wk.fileselectorlibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wk.fileselectorlibrary.R;
import com.wk.fileselectorlibrary.R2;
import com.wk.fileselectorlibrary.listener.FileSelectListener;
import com.wk.fileselectorlibrary.model.FileItem;

import io.rong.imkit.utils.FileTypeUtils;

import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends com.seapeak.recyclebundle.b {

    private List<FileItem> files = new ArrayList<>();
    private FileSelectListener listener;
    private Context context;

    public FileAdapter(Context context) {
        this.context = context;

    }

    // Route the framework callbacks to the typed holder methods.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts hold because onCreateViewHolder only ever creates Holder instances.
        bindHolder((Holder) holder, position);
    }

    @Override
    public void onBindViewHolder(com.seapeak.recyclebundle.a holder, int position) {
        bindHolder((Holder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public List<FileItem> getFiles() {
        return files;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and sends no change notification.
     */
    public void setFiles(List<FileItem> files) {
        this.files = files;
    }

    public void setListener(FileSelectListener listener) {
        this.listener = listener;
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        return new Holder(View.inflate(context, R.layout.item_file_choose, null));
    }

    public void bindHolder(Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        FileItem item = files.get(position);
        // Icon rule, for example: "notes.txt" gets rc_file_icon_file, "photo.jpg" gets whatever
        // FileTypeUtils picks for its name, and a directory gets icon_dir; the ".txt" test is
        // case-sensitive, so "NOTES.TXT" goes to FileTypeUtils.
        holder.fileIcon.setImageResource(item.isFile() ? (item.getName().endsWith(".txt")?
                R.drawable.rc_file_icon_file:FileTypeUtils.fileTypeImageId(item.getName()))
                : R.drawable.icon_dir);
        holder.fileName.setText(item.getName());
        if (!item.isFile()) {
            holder.fileCheck.setVisibility(View.GONE);
        } else {
            holder.fileCheck.setVisibility(View.VISIBLE);
            holder.fileCheck.setImageResource(listener.isSelected(item) ? R.drawable.file_selected : R.drawable.file_unselected);
        }
        // A fresh listener is set on every bind because a recycled row view would otherwise keep
        // the item and position of the row it showed earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.isFile()) {
                    listener.openItem(item, position);
                } else {
                    listener.toggleSelection(item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public static class Holder extends com.seapeak.recyclebundle.a {

        @BindView(R2.id.item_file_choose_icon)
        public ImageView fileIcon;
        @BindView(R2.id.item_file_choose_name)
        public TextView fileName;
        @BindView(R2.id.item_file_choose_check)
        public ImageView fileCheck;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
