/*
 * Downloads a URL into a temporary path and reports the saved file path or a failure message
 * through the callback.
 */
package com.galveza.hybrid.interf;

public interface Downloader {
	void download(String url, String tempPath, DownloadCallback callback);

	interface DownloadCallback {
		void onSuccess(String url, String filePath);

		void onFailure(String url, String message);
	}
}
