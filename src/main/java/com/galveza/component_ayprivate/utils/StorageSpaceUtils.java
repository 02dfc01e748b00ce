/*
 * Reads how much storage the app uses, as cache, data and app-code bytes, and hands the three
 * values to the StorageSpaceActivity held in view. loadStorageStats asks StorageStatsManager,
 * which needs API 26 or later. loadPackageSize instead reaches PackageManager.getPackageSizeInfo
 * through reflection. Both run the query on an io thread and deliver on the main thread; results
 * are dropped while view is null, and a non-null view must be a StorageSpaceActivity because both
 * callbacks cast it. The class is a lazily created singleton, so one view is shared by every
 * caller.
 */
package com.galveza.component_ayprivate.utils;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.storage.StorageManager;

import androidx.annotation.RequiresApi;

import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_ayprivate.StorageSpaceActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StorageSpaceUtils {
    public static StorageSpaceUtils instance;
    public StorageSpaceView view;

    /**
     * Declares no methods; it only types the view field.
     */
    public interface StorageSpaceView {

    }


    /**
     * Double-checked creation: the lock is taken only while instance is still null.
     */
    public static StorageSpaceUtils getInstance() {
        if (instance == null) {
            synchronized (StorageSpaceUtils.class) {
                if (instance == null) {
                    instance = new StorageSpaceUtils();
                }
            }
        }
        return instance;
    }

    /**
     * getPackageSizeInfo is looked up by name, and its result comes back on the observer callback,
     * which feeds the emitter. A missing method throws out of create, and RxJava turns that into
     * an error for the subscriber.
     */
    private void queryPackageSize(Context mContext, ObservableEmitter<PackageStats> emitter) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        Method method = PackageManager.class.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
        PackageManager pManager = mContext.getPackageManager();
        method.invoke(pManager, mContext.getPackageName(), new IPackageStatsObserver.Stub() {

            @Override
            public void onGetStatsCompleted(final PackageStats pStats, final boolean succeeded) {
                // Null stats or a failed query end the stream with an ApiException, which leads to
                // showLoadFailed.
                if (pStats != null && succeeded) {
                    emitter.onNext(pStats);
                    emitter.onComplete();
                } else {
                    emitter.onError(new ApiException());
                }
            }
        });

    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void loadStorageStats(final Context context) {
        Observable.<StorageStats>create(emitter -> {
            final StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            final StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            // The parent of the data dir joined with the package name, e.g. /data/user/0 plus the
            // package name, normally points back to the data dir itself.
            File dir = new File(context.getDataDir().getParent(), context.getPackageName());

            // A missing directory errors the stream, so the activity shows the load failure.
            if (dir.exists()) {
                // The volume UUID comes from the directory path and the uid from the app's
                // ApplicationInfo, so the stats cover this app on that volume.
                StorageStats storageStats = storageStatsManager.queryStatsForUid(
                        storageManager.getUuidForPath(dir),
                        context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).uid);
                emitter.onNext(storageStats);
                emitter.onComplete();
            } else {
                emitter.onError(new ApiException());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AyResponseCallback<StorageStats>() {
            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                if (view != null) {
                    ((StorageSpaceActivity) view).showLoadFailed();
                }
            }

            @Override
            public void onSuccess(StorageStats storageStats) {
                long cacheTotal = storageStats.getCacheBytes();
                long dataTotal = storageStats.getDataBytes();
                // The three totals are passed in the order cache, data, app.
                long appTotal = storageStats.getAppBytes();
                if (view != null) {
                    ((StorageSpaceActivity) view).showStorageSize(cacheTotal, dataTotal, appTotal);
                }
            }
        });
    }

    /**
     * Same threading and delivery as loadStorageStats; the PackageStats fields cacheSize, dataSize
     * and codeSize map to cache, data and app.
     */
    public final void loadPackageSize(Context context) {
        Observable.<PackageStats>create(emitter ->
                queryPackageSize(context, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AyResponseCallback<PackageStats>() {
                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        if (view != null) {
                            ((StorageSpaceActivity) view).showLoadFailed();
                        }
                    }

                    @Override
                    public void onSuccess(PackageStats packageStats) {
                        if (view != null) {
                            long cacheTotal = packageStats.cacheSize;
                            long dataTotal = packageStats.dataSize;
                            long appTotal = packageStats.codeSize;
                            ((StorageSpaceActivity) view).showStorageSize(cacheTotal, dataTotal, appTotal);
                        }

                    }
                });
    }


}
