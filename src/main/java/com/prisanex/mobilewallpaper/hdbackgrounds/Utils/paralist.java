package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

/**
 * Element type of Para's "Data" list. Nothing reads the entries, so no fields are mapped.
 */
public class paralist {

}
