/*
 * Integer preference keys for SharedUtils: each constant's name is the stored key, and its
 * argument is the default returned while unset.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

public enum SharedInt {
    ADS(2),
    page(0),
    RewardCounter(0);

    private int mDefaultValue;

    SharedInt(int defaultValue) {
        mDefaultValue = defaultValue;
    }

    public String getName() {
        return this.name();
    }

    public int getDefaultValue() {
        return mDefaultValue;
    }
}
