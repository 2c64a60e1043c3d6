package com.prisanex.mobilewallpaper.hdbackgrounds.d4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The object under FourDResponse's "data": its own "data" array holds the layered entries.
 */
public class FourData {

    @SerializedName("data")
    @Expose
    private List<FourDatum> data = null;

    public List<FourDatum> getData() {
        return data;
    }
}
