/*
 * String preference keys for SharedUtils: the constant's name is the stored key, and its argument
 * is the default returned when nothing is stored.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

public enum SharedString {
    JSONSPLASH(""),
    JSONSEXIT("");

    private String mDefaultValue;

    SharedString(String defaultValue) {
        mDefaultValue = defaultValue;
    }

    public String getName() {
        return this.name();
    }

    public String getDefaultValue() {
        return mDefaultValue;
    }
}
