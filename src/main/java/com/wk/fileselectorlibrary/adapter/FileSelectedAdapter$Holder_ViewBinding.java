/*
 * Connects the icon, name, path and delete views of a selected-file row to
 * FileSelectedAdapter.Holder's public fields, and nulls them again on unbind so the holder no
 * longer points at those views.
 */
package com.wk.fileselectorlibrary.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wk.fileselectorlibrary.R;

public class FileSelectedAdapter$Holder_ViewBinding implements Unbinder {
    private FileSelectedAdapter.Holder target;

    public FileSelectedAdapter$Holder_ViewBinding(FileSelectedAdapter.Holder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row or the view is not of the requested
        // type; the quoted text names the field in that error.
        target.fileIcon = Utils.findRequiredViewAsType(source, R.id.item_file_selected_icon, "field 'fileIcon'", ImageView.class);
        target.fileName = Utils.findRequiredViewAsType(source, R.id.item_file_selected_name, "field 'fileName'", TextView.class);
        target.filePath = Utils.findRequiredViewAsType(source, R.id.item_file_selected_path, "field 'filePath'", TextView.class);
        target.fileDel = Utils.findRequiredViewAsType(source, R.id.item_file_selected_del, "field 'fileDel'", ImageView.class);
    }

    @Override
    public void unbind() {
        FileSelectedAdapter.Holder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // With target cleared here, a repeated unbind fails the null check above.
        this.target = null;

        target.fileIcon = null;
        target.fileName = null;
        target.filePath = null;
        target.fileDel = null;
    }
}
