/*
 * Gson target for the imageGallery replies of ApiInterface.getimagelist and getTrending. It holds
 * a status, two paging counts and the image list, all kept exactly as the server sent them.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prisanex.mobilewallpaper.hdbackgrounds.d4.model.ImageListModel;

import java.util.ArrayList;

public class GetImageList {

    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Boxed counts stay null if the key is absent, so unboxing them without a check can throw.
     */
    @SerializedName("totalRecords")
    @Expose
    private Integer totalRecords;
    @SerializedName("rowsPerPage")
    @Expose
    private Integer rowsPerPage;
    /**
     * Starts as null and stays null when the reply has no data array.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<ImageListModel> data = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    public Integer getRowsPerPage() {
        return rowsPerPage;
    }

    public void setRowsPerPage(Integer rowsPerPage) {
        this.rowsPerPage = rowsPerPage;
    }

    public ArrayList<ImageListModel> getData() {
        return data;
    }

    public void setData(ArrayList<ImageListModel> data) {
        this.data = data;
    }

}
