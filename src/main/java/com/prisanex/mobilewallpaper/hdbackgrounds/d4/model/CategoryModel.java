/*
 * Gson model for a category entry read from JSON. Its "Data" key holds child entries of the same
 * type, so categories can nest to any depth. Implementing Serializable lets the whole tree travel
 * in an Intent extra or a Bundle.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryModel implements Serializable{

    @SerializedName("ID")
    private String ID;

    @SerializedName("CName")
    private String CName;

    @SerializedName("CApi")
    private String Capi;

    /**
     * The JSON key "Image" fills Cimage, while the key "CImage" fills CImageThumb, so the field
     * names do not follow the keys.
     */
    @SerializedName("Image")
    private String Cimage;

    @SerializedName("CImage")
    private String CImageThumb;

    /**
     * Gson leaves this null when "Data" is absent, so a leaf category has a null list rather than
     * an empty one.
     */
    @SerializedName("Data")
    private ArrayList<CategoryModel> categoryList;


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCName() {
        return CName;
    }

    public void setCName(String CName) {
        this.CName = CName;
    }

    public String getCapi() {
        return Capi;
    }

    public void setCapi(String capi) {
        Capi = capi;
    }

    public String getCimage() {
        return Cimage;
    }

    public String getCImageThumb() {
        return CImageThumb;
    }

    public void setCImageThumb(String CImageThumb) {
        this.CImageThumb = CImageThumb;
    }

    public void setCimage(String cimage) {
        Cimage = cimage;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this model.
     */
    public ArrayList<CategoryModel> getDataList() {
        return categoryList;
    }
}
