/*
 * Lists the files already picked, each row showing an icon, the name, the full path and a delete
 * button. The list and the FileSelectListener are handed in from outside. The delete button only
 * asks the listener to drop the item, so the list shown here changes only when the caller updates
 * it.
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

public class FileSelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FileItem> files = new ArrayList<>();
    private FileSelectListener listener;
    private Context context;

    public FileSelectedAdapter(Context context) {
        this.context = context;

    }

    public List<FileItem> getFiles() {
        return files;
    }

    /**
     * Stores the caller's list itself, not a copy, and does not notify RecyclerView of the change.
     */
    public void setFiles(List<FileItem> files) {
        this.files = files;
    }

    public void setListener(FileSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(View.inflate(context, R.layout.item_file_selected, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileItem item = files.get(position);
        Holder fileHolder = (Holder) holder;
        // Same icon rule as in FileAdapter: a name ending in lower-case ".txt" gets
        // rc_file_icon_file, other files get FileTypeUtils' icon for their name, and directories
        // get icon_dir.
        fileHolder.fileIcon.setImageResource(item.isFile() ?( item.getName().endsWith(".txt")? R.drawable.rc_file_icon_file:FileTypeUtils.fileTypeImageId(item.getName())) : R.drawable.icon_dir);
        fileHolder.filePath.setText(item.getPath());
        fileHolder.fileName.setText(item.getName());
        // Rebinding replaces the listener, so a recycled row never removes the item it showed
        // before.
        fileHolder.fileDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.removeSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {

        @BindView(R2.id.item_file_selected_icon)
        public ImageView fileIcon;
        @BindView(R2.id.item_file_selected_name)
        public TextView fileName;
        @BindView(R2.id.item_file_selected_path)
        public TextView filePath;
        @BindView(R2.id.item_file_selected_del)
        public ImageView fileDel;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
