/*
 * Gson target for one image record: its image address, its numeric ids and three loosely typed
 * creator and licence fields. Values are filled by field name through the SerializedName keys, so
 * a renamed Java field keeps working while a renamed key would not.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelHome {


    @SerializedName("albumImage")
    @Expose
    private String albumImage;
    @SerializedName("imageID")
    @Expose
    private Integer imageID;
    @SerializedName("categoryID")
    @Expose
    private Integer categoryID;

    /**
     * Typed Object, so Gson fills it with whatever JSON shape arrives: a String, a Double for any
     * number, a map, a list, or null.
     */
    @SerializedName("creatorInfo")
    @Expose
    private Object creatorInfo;
    /**
     * Same loose typing as creatorInfo; a numeric link arrives as a Double, so callers must check
     * the type before casting.
     */
    @SerializedName("creatorLink")
    @Expose
    private Object creatorLink;
    /**
     * JSON null or a missing key both leave this field null.
     */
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
