/*
 * Callback with separate signals for loaded, file loaded and failed.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.interfaces;

public interface OnLoadListener {
    void onLoaded();

    void onFileLoaded();

    void onFailLoading();
}
