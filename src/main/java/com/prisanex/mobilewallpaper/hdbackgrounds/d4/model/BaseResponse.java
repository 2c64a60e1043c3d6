/*
 * Gson target for a feed whose top-level "data" object parses into GalleryData.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("data")
    @Expose
    private GalleryData data;

    public GalleryData getData() {
        return data;
    }
}
