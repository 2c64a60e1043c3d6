package com.prisanex.mobilewallpaper.hdbackgrounds.Service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the verifydetails response: status 200 with the device's purchase record in data
 * when the device is known.
 */
public class Verifydetails {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("data")
    @Expose
    private List<verifymodel> data = null;

    public Integer getStatus() {
        return status;
    }

    public List<verifymodel> getData() {
        return data;
    }

}
