/*
 * Serializable Gson model for one album image, with boxed numeric ids and three loosely typed
 * creator and licence fields. Each field is reached through a plain getter and setter, so an
 * instance can be filled by Gson or by hand and then passed between components.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageListModel implements Serializable {
    /**
     * Boxed Integer so that a missing or null "imageID" stays null instead of becoming 0.
     */
    @SerializedName("imageID")
    @Expose
    private Integer imageID;
    @SerializedName("categoryID")
    @Expose
    private Integer categoryID;
    @SerializedName("albumImage")
    @Expose
    private String albumImage;
    /**
     * Typed as Object, so Gson gives whatever the JSON holds: null, a String, a Double for
     * numbers, a Boolean, or a map or list for nested values. Callers must check the runtime type
     * before using it.
     */
    @SerializedName("creatorInfo")
    @Expose
    private Object creatorInfo;
    @SerializedName("creatorLink")
    @Expose
    private Object creatorLink;
    @SerializedName("licence")
    @Expose
    private Object licence;



    public Integer getImageID() {
        return imageID;
    }

    public void setImageID(Integer imageID) {
        this.imageID = imageID;
    }

    public Integer getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(Integer categoryID) {
        this.categoryID = categoryID;
    }

    public String getAlbumImage() {
        return albumImage;
    }

    public void setAlbumImage(String albumImage) {
        this.albumImage = albumImage;
    }

    public Object getCreatorInfo() {
        return creatorInfo;
    }

    public void setCreatorInfo(Object creatorInfo) {
        this.creatorInfo = creatorInfo;
    }

    public Object getCreatorLink() {
        return creatorLink;
    }

    public void setCreatorLink(Object creatorLink) {
        this.creatorLink = creatorLink;
    }

    public Object getLicence() {
        return licence;
    }

    public void setLicence(Object licence) {
        this.licence = licence;
    }
}
