package com.prisanex.mobilewallpaper.hdbackgrounds.d4.model;

/**
 * One image in the photo library: its file path, its size as display text, and whether the grid
 * shows that size.
 */
public class RowPhoto {

    private String path;
    private String size;
    private boolean isDisplaySize;

    public RowPhoto(String path, String size, boolean isDisplaySize) {
        this.path = path;
        this.size = size;
        this.isDisplaySize = isDisplaySize;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public boolean isDisplaySize() {
        return isDisplaySize;
    }

    public void setIsDisplaySize(boolean isDisplaySize) {
        this.isDisplaySize = isDisplaySize;
    }
}
