/*
 * Parcelable Gson model for the three image layers of a layered wallpaper, holding each layer's
 * URL and size. FourDatum nests it in its own Parcel and reads its layer URLs to derive local file
 * names. The parcel layout is order-based, so the constructor and writeToParcel must list the
 * fields identically.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PicturesModel implements Parcelable {
    @SerializedName("layer3")
    @Expose
    private String layer3;
    @SerializedName("layer2")
    @Expose
    private String layer2;
    @SerializedName("layer1")
    @Expose
    private String layer1;
    /**
     * An int field, so an absent size key leaves 0 rather than null.
     */
    @SerializedName("layer3size")
    @Expose
    private int layer3size;
    @SerializedName("layer2size")
    @Expose
    private int layer2size;
    @SerializedName("layer1size")
    @Expose
    private int layer1size;

    /**
     * Reads the three URLs from layer3 down to layer1, then the three sizes in that same order.
     * For example, a parcel written as "u3","u2","u1",30,20,10 gives layer1 "u1" and layer1size
     * 10.
     */
    protected PicturesModel(Parcel in) {
        layer3 = in.readString();
        layer2 = in.readString();
        layer1 = in.readString();
        layer3size = in.readInt();
        layer2size = in.readInt();
        layer1size = in.readInt();
    }

    /**
     * Android creates instances and arrays from a Parcel through this field.
     */
    public static final Creator<PicturesModel> CREATOR = new Creator<PicturesModel>() {
        @Override
        public PicturesModel createFromParcel(Parcel in) {
            return new PicturesModel(in);
        }

        @Override
        public PicturesModel[] newArray(int size) {
            return new PicturesModel[size];
        }
    };

    /**
     * @return The layer3
     */
    public String getLayer3() {
        return layer3;
    }

    /**
     * @param layer3 The layer3
     */
    public void setLayer3(String layer3) {
        this.layer3 = layer3;
    }

    /**
     * @return The layer2
     */
    public String getLayer2() {
        return layer2;
    }

    /**
     * @param layer2 The layer2
     */
    public void setLayer2(String layer2) {
        this.layer2 = layer2;
    }

    /**
     * @return The layer1
     */
    public String getLayer1() {
        return layer1;
    }

    /**
     * @param layer1 The layer1
     */
    public void setLayer1(String layer1) {
        this.layer1 = layer1;
    }

    /**
     * @return The layer3size
     */
    public int getLayer3size() {
        return layer3size;
    }

    /**
     * @param layer3size The layer3size
     */
    public void setLayer3size(int layer3size) {
        this.layer3size = layer3size;
    }

    /**
     * @return The layer2size
     */
    public int getLayer2size() {
        return layer2size;
    }

    /**
     * @param layer2size The layer2size
     */
    public void setLayer2size(int layer2size) {
        this.layer2size = layer2size;
    }

    /**
     * @return The layer1size
     */
    public int getLayer1size() {
        return layer1size;
    }

    /**
     * @param layer1size The layer1size
     */
    public void setLayer1size(int layer1size) {
        this.layer1size = layer1size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the URLs, then the sizes, each from layer3 to layer1, matching the constructor's read
     * order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(layer3);
        parcel.writeString(layer2);
        parcel.writeString(layer1);

        parcel.writeInt(layer3size);
        parcel.writeInt(layer2size);
        parcel.writeInt(layer1size);
    }
}
