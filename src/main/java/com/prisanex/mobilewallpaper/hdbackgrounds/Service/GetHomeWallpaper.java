package com.prisanex.mobilewallpaper.hdbackgrounds.Service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.ImageListModel;

import java.util.List;

/**
 * Gson model of the imageGallery/home response. The entries have the same shape as the image list
 * entries.
 */
public class GetHomeWallpaper {

    @SerializedName("data")
    @Expose
    private List<ImageListModel> data = null;

    public List<ImageListModel> getData() {
        return data;
    }

}
