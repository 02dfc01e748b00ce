/*
 * Shows how much storage the app uses and clears its cache. The shared StorageSpaceUtils instance
 * gets this screen as its view before the first load. loadSizes asks it for storage stats on API
 * 26 and up, or for package size below that. The sizes arrive through showStorageSize, or
 * showLoadFailed marks them as unknown. Clearing deletes the contents of the internal and external
 * cache folders right away, then loads the sizes again.
 */
package com.galveza.component_ayprivate;

import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.appresource.util.ToastUtil;
import com.galveza.component_ayprivate.utils.StorageSpaceUtils;
import com.galveza.view.MenuView;

import java.io.File;

/**
 * Storage used by the app (cache, data, app) as StorageSpaceUtils reads it; "clear cache" empties
 * the cache folders and reads the sizes again.
 */
public class StorageSpaceActivity extends BaseActivity implements StorageSpaceUtils.StorageSpaceView {
    public MenuView cacheItem;
    public MenuView dataItem;
    public MenuView appItem;
    public MenuView clearItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_ayprivate_activity_storage_space, AppResourceUtils.getResourceString(R.string.storage_space));
        cacheItem = findViewById(R.id.storage_cache);
        dataItem = findViewById(R.id.storage_data);
        appItem = findViewById(R.id.storage_app);
        clearItem = findViewById(R.id.storage_clear);
        // A corner radius of 8 on the first and last rows and none in the middle makes the three
        // size rows read as one card.
        cacheItem.setCardBackgroundTopCorner(8);
        cacheItem.setLeftLabel(R.string.storage_cache_label);
        dataItem.setCardBackgroundNoCorner();
        dataItem.setLeftLabel("Data");
        appItem.setCardBackgroundBottomCorner(8);
        appItem.setLeftLabel("App");
        clearItem.setCardBackgroundAllCorner(8);
        clearItem.setCenterLabel(R.string.storage_clear_cache);
        clearItem.setOnClickListener(v -> {
            // Deletion finishes inside the click handler before the toast, so the reload measures
            // the folders after the files are gone.
            deleteChildren(getCacheDir());
            deleteChildren(getExternalCacheDir());
            ToastUtil.getInstance().showToast(R.string.storage_cleared, ToastUtil.TOAST_TYPE.SUCCESS);
            loadSizes();
        });
        StorageSpaceUtils.getInstance().view = this;
        loadSizes();
    }

    public final void loadSizes() {
        // Build.VERSION_CODES.O is API level 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StorageSpaceUtils.getInstance().loadStorageStats(this);
        } else {
            StorageSpaceUtils.getInstance().loadPackageSize(this);
        }
    }

    static void deleteChildren(File dir) {
        // A null folder, such as a missing external cache, or a listing that cannot be read ends
        // quietly.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subfolders are emptied first because File.delete removes a folder only when it is
            // empty; the top folder passed in is kept.
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            file.delete();
        }
    }

    public void showStorageSize(long cacheTotal, long dataTotal, long appTotal) {
        // Each byte count is turned into a readable size text for its row.
        cacheItem.setRightLabel(Formatter.formatFileSize(this, cacheTotal));
        dataItem.setRightLabel(Formatter.formatFileSize(this, dataTotal));
        appItem.setRightLabel(Formatter.formatFileSize(this, appTotal));
    }

    public void showLoadFailed() {
        // A dash stands in for each size when the stats could not be read.
        cacheItem.setRightLabel("-");
        dataItem.setRightLabel("-");
        appItem.setRightLabel("-");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points here, so a newer screen's registration is not dropped.
        if (StorageSpaceUtils.getInstance().view == this) {
            StorageSpaceUtils.getInstance().view = null;
        }
    }
}
