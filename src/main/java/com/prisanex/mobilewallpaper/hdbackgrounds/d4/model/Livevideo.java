/*
 * Gson wrapper for the category endpoint; its "Data" array parses into item_cat entries.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Livevideo {

    @SerializedName("Data")
    @Expose
    private List<item_cat> data = null;

    public List<item_cat> getData() {
        return data;
    }

    public void setData(List<item_cat> data) {
        this.data = data;
    }

}
