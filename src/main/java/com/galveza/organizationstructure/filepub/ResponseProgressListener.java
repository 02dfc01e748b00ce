/*
 * Callbacks for AyFilePubUtils.uploadFile: onStart with file key and Disposable, progress, then
 * the URL or an error message.
 */
package com.galveza.organizationstructure.filepub;

import io.reactivex.disposables.Disposable;

public interface ResponseProgressListener {
    void onProgress(long progress, long total, boolean done);

    void onSuccess(String url);

    void onError(String s);

    void onStart(String finalFileKey, Disposable d);
}
