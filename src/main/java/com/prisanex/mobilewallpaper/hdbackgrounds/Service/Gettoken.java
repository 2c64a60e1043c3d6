package com.prisanex.mobilewallpaper.hdbackgrounds.Service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the token response. The token is sent back as "Bearer " + token on later calls.
 */
public class Gettoken {

    @SerializedName("token")
    @Expose
    private String token;

    public String getToken() {
        return token;
    }

}
