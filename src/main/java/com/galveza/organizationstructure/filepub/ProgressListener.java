/*
 * Receives bytes sent so far, total length and a done flag; AyFilePubUtils forwards each call.
 */
package com.galveza.organizationstructure.filepub;

/**
 * des 文件上传进度接口
 */

public interface ProgressListener {
    void onProgress(long progress, long total, boolean done);
}
