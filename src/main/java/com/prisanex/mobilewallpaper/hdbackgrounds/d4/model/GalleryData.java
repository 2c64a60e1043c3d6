package com.prisanex.mobilewallpaper.hdbackgrounds.d4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The object under BaseResponse's "data": its own "data" array holds the wallpaper entries.
 */
public class GalleryData {

    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }
}
