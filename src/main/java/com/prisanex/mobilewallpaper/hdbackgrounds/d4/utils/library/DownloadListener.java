package com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.library;

import java.io.File;

/**
 * Callbacks of one DownloadUtil download. Exactly one of onFinish and onFailed ends it.
 */
public interface DownloadListener {
    /**
     * Lengths are in bytes. totalLength is -1 and percent 0 when the server sends no length.
     */
    void onProgress(int percent, long downloadedLength, long totalLength);

    void onFinish(File downloadedFile);

    void onFailed(String errMsg);
}
