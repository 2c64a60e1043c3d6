/*
 * Gson and Parcelable model for a single-file wallpaper with thumbnail and preview URLs and a
 * size. All three path helpers derive the local file name the same way: they take the last segment
 * of the preview URL, pass it through AssetsReader.fixName, and append the caller's type suffix.
 * They must keep agreeing, because isLoaded checks the exact file that getFilePath points to. Only
 * the three JSON fields cross a Parcel.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.model;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.AssetsReader;

import java.io.File;

public class Datum implements Parcelable {
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("preview")
    @Expose
    private String preview;
    @SerializedName("filesize")
    @Expose
    private int filesize;
    private String filePath;
    private boolean isLoaded;

    /**
     * The file sits directly under the app's private files directory. For example, if fixName
     * yields "abc" and type is ".mp4", the result is a file URI for filesDir/abc.mp4.
     */
    public Uri getFilePath(Context context, String type) {
        String baseName = AssetsReader.fixName(Uri.parse(preview).getLastPathSegment());
        File file = new File(context.getFilesDir().toString() + "/" + baseName + type);
        return Uri.fromFile(file);
    }

    /**
     * Gives the same name as getFilePath without the directory, with a leading slash so it can be
     * appended straight to a directory path.
     */
    public String getFileName(Context context, String type) {
        String baseName = AssetsReader.fixName(Uri.parse(preview).getLastPathSegment());
        return "/" + baseName + type;
    }

    /**
     * Checks only that the file exists, not its length, so a partly written file at this path also
     * counts as loaded.
     */
    public boolean isLoaded(Context context, String type) {
        String baseName = AssetsReader.fixName(Uri.parse(preview).getLastPathSegment());
        File file = new File(context.getFilesDir().toString() + "/" + baseName + type);
        return file.exists();
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them: thumbnail, preview,
     * filesize. Changing one order without the other shifts every value.
     */
    public Datum(Parcel in) {
        thumbnail = in.readString();
        preview = in.readString();
        filesize = in.readInt();
    }


    /**
     * Android rebuilds Datum objects and arrays from a Parcel through this required static field.
     */
    public static final Creator<Datum> CREATOR = new Creator<Datum>() {
        @Override
        public Datum createFromParcel(Parcel in) {
            return new Datum(in);
        }

        @Override
        public Datum[] newArray(int size) {
            return new Datum[size];
        }
    };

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
     * @return The preview
     */
    public String getPreview() {
        return preview;
    }

    /**
     * @param preview The preview
     */
    public void setPreview(String preview) {
        this.preview = preview;
    }

    /**
     * @return The filesize
     */
    public int getFilesize() {
        return filesize;
    }

    /**
     * @param filesize The filesize
     */
    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(thumbnail);
        parcel.writeString(preview);
        parcel.writeInt(filesize);
    }


}
