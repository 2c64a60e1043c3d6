package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

/**
 * File helpers for finding the images the wallpaper changer shows.
 */
public class BitmapUtils {
    /**
     * The files in directory that the filter accepts. With recursive true, the files of every
     * subdirectory are searched too and directories themselves are never returned. Returns null
     * when directory does not exist or is not a directory.
     */
    public static File[] listFiles(File directory, boolean recursive, FileFilter filter) {
        if (!recursive) {
            return directory.listFiles(filter);
        }
        File[] children = directory.listFiles();
        if (children == null) {
            return null;
        }
        ArrayList<File> result = new ArrayList<>();
        for (File child : children) {
            if (child.isDirectory()) {
                File[] inner = listFiles(child, true, filter);
                if (inner != null) {
                    for (File file : inner) {
                        result.add(file);
                    }
                }
            } else if (filter.accept(child)) {
                result.add(child);
            }
        }
        return result.toArray(new File[0]);
    }

    /**
     * The text after the last '.', as written (no case change): "a.b.JPG" gives "JPG". A name
     * without a '.' gives "".
     */
    public static String getExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        if (dot == -1) {
            return "";
        }
        return fileName.substring(dot + 1);
    }
}
