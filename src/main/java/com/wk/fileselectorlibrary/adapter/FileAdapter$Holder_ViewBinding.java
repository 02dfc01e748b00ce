/*
 * Connects the icon, name and check views of an inflated file-list row to FileAdapter.Holder's
 * public fields, and nulls those fields again on unbind.
 */
package com.wk.fileselectorlibrary.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wk.fileselectorlibrary.R;

public class FileAdapter$Holder_ViewBinding implements Unbinder {
    private FileAdapter.Holder target;

    public FileAdapter$Holder_ViewBinding(FileAdapter.Holder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row or holds a view of another type;
        // the quoted text names the field in that error.
        target.fileIcon = Utils.findRequiredViewAsType(source, R.id.item_file_choose_icon, "field 'fileIcon'", ImageView.class);
        target.fileName = Utils.findRequiredViewAsType(source, R.id.item_file_choose_name, "field 'fileName'", TextView.class);
        target.fileCheck = Utils.findRequiredViewAsType(source, R.id.item_file_choose_check, "field 'fileCheck'", ImageView.class);
    }

    @Override
    public void unbind() {
        FileAdapter.Holder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a second unbind fails the null check above.
        this.target = null;

        target.fileIcon = null;
        target.fileName = null;
        target.fileCheck = null;
    }
}
