/*
 * Gson target for the layered-wallpaper feed, whose top-level "data" object parses into FourData.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FourDResponse {

    /**
     * Stays null if the response has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private FourData data;

    /**
     * 
     * @return
     *     The data
     */
    public FourData getData() {
        return data;
    }
}
