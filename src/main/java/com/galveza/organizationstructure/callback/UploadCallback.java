/*
 * Progress counts with a precomputed percent, then a single success signal or an error message.
 */
package com.galveza.organizationstructure.callback;

/**
 * 上传并发送媒体消息的进度与结果。
 */
public interface UploadCallback {
    void onProgress(long current, long total, int percent);

    void onSuccess();

    void onError(String message);
}
