/*
 * Gson model for one category entry in the list that getCategory returns. Its five String fields
 * match the JSON keys one for one, with "Image" and "CImage" held separately. It has no child list
 * and is not Serializable.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class item_cat {

    /**
     * A String even when the JSON gives a number, so callers compare ids as text.
     */
    @SerializedName("ID")
    @Expose
    private String id;
    @SerializedName("CName")
    @Expose
    private String cName;
    /**
     * Holds the "CApi" value from the feed as a plain String.
     */
    @SerializedName("CApi")
    @Expose
    private String cApi;
    @SerializedName("Image")
    @Expose
    private String image;
    @SerializedName("CImage")
    @Expose
    private String cImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCName() {
        return cName;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public String getCApi() {
        return cApi;
    }

    public void setCApi(String cApi) {
        this.cApi = cApi;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCImage() {
        return cImage;
    }

    public void setCImage(String cImage) {
        this.cImage = cImage;
    }

}
