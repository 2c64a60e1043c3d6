package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * The storage root the wallpaper changer works under, and file size text for display.
 */
public class FileUtils {
    /**
     * Root of the shared external storage. The WallpaperChanger folder lives directly under it.
     * It is read once, when this class is first used.
     */
    public static final String folderSystem = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * The file length in B, KB, MB or GB with 1024 steps, for example 1536 bytes give "1.5 KB".
     */
    public static String getFileSizeString(File file) {
        long size = file.length();
        if (size < 1024) {
            return size + " B";
        }
        double value = size / 1024.0;
        String[] units = {"KB", "MB", "GB"};
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
