/*
 * Gson and Parcelable model for a layered wallpaper: a thumbnail plus a PicturesModel holding
 * three layer URLs. Local file names come from each layer URL's last path segment, passed through
 * AssetsReader.fixName, with ".png" appended. getFilesName lists all three layers in order 1, 2,
 * 3, while isLoaded checks only the layer-3 file, so the two must build names the same way.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.model;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.AssetsReader;

import java.io.File;
import java.util.ArrayList;

public class FourDatum implements Parcelable {

    @SerializedName("pictures")
    @Expose
    private PicturesModel pictures;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    private String filePath;
    private boolean isLoaded;


    /**
     * Every entry starts with "/" so it can be appended to the files directory. For example, a
     * fixed layer-1 name "a" becomes "/a.png" at index 0, and layers 2 and 3 follow at indexes 1
     * and 2.
     */
    public ArrayList<String> getFilesName(Context context) {
        ArrayList<String> filesName = new ArrayList<>();
        // Requires pictures to be set; it is null when the JSON lacks "pictures", and the getter
        // calls here would then throw.
        Uri layer1Uri = Uri.parse(pictures.getLayer1());
        Uri layer2Uri = Uri.parse(pictures.getLayer2());
        Uri layer3Uri = Uri.parse(pictures.getLayer3());
        String layer1Name = AssetsReader.fixName(layer1Uri.getLastPathSegment());
        String layer2Name = AssetsReader.fixName(layer2Uri.getLastPathSegment());
        String layer3Name = AssetsReader.fixName(layer3Uri.getLastPathSegment());
        // The ".png" suffix is fixed whatever the URL's own extension, and isLoaded must use the
        // same suffix.
        String extension = ".png";

        filesName.add("/" + layer1Name + extension);
        filesName.add("/" + layer2Name + extension);
        filesName.add("/" + layer3Name + extension);

        // Logs each computed name at error level under the tag WallpaperDebug.
        for (int i = 0; i < filesName.size(); i++) {
            Log.e("WallpaperDebug", "getFilesName: " + filesName.get(i));
        }

        return filesName;
    }

    /**
     * The layers are downloaded in order and each file appears only once whole, so layer3's file
     * on disk means all three are.
     */
    public boolean isLoaded(Context context) {
        String layer3Name = AssetsReader.fixName(Uri.parse(pictures.getLayer3()).getLastPathSegment());
        String extension = ".png";
        // This path must match the third entry from getFilesName resolved under the files
        // directory.
        File file = new File(context.getFilesDir().toString() + "/" + layer3Name + extension);
        return file.exists();

    }

    /**
     * pictures is read before thumbnail to mirror writeToParcel. PicturesModel's class loader lets
     * readParcelable find PicturesModel's CREATOR.
     */
    protected FourDatum(Parcel in) {
        pictures = in.readParcelable(PicturesModel.class.getClassLoader());
        thumbnail = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nests PicturesModel through its own writeToParcel, passing the same flags on.
        dest.writeParcelable(pictures, flags);
        dest.writeString(thumbnail);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public PicturesModel getPictures() {
        return pictures;
    }

    /**
     * @return The thumbnail
     */
    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * @param thumbnail The thumbnail
     */
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Android needs this static field to unparcel FourDatum values and arrays.
     */
    public static final Creator<FourDatum> CREATOR = new Creator<FourDatum>() {
        @Override
        public FourDatum createFromParcel(Parcel in) {
            return new FourDatum(in);
        }

        @Override
        public FourDatum[] newArray(int size) {
            return new FourDatum[size];
        }
    };
}
