/*
 * Callback that reports a tapped item by its position.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.interfaces;

public interface  OnClickListener {
    void onItemClick(int position);
}
