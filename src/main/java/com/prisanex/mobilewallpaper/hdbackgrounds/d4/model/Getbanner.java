/*
 * Gson wrapper for a banner feed whose "Data" array parses into bannerlist entries.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Getbanner {

    @SerializedName("Data")
    @Expose
    private List<bannerlist> data = null;

    public List<bannerlist> getData() {
        return data;
    }

    public void setData(List<bannerlist> data) {
        this.data = data;
    }
}
