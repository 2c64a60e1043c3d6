/*
 * Gson model of one page of a paged JSON listing whose items are LiveList objects. @SerializedName
 * binds keys containing spaces and slashes, such as "Records/page", to plain fields, and the
 * getters and setters only read and write those fields.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Livevideo {

    /**
     * The paging counts arrive as strings, so a caller must parse them before doing arithmetic,
     * and a missing key leaves the field null.
     */
    @SerializedName("Total Records")
    @Expose
    private String totalRecords;
    @SerializedName("Records/page")
    @Expose
    private String recordsPage;
    @SerializedName("Total Pages")
    @Expose
    private String totalPages;
    @SerializedName("Current Page")
    @Expose
    private String currentPage;
    @SerializedName("Data")
    @Expose
    private List<LiveList> data = null;

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public String getRecordsPage() {
        return recordsPage;
    }

    public void setRecordsPage(String recordsPage) {
        this.recordsPage = recordsPage;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public List<LiveList> getData() {
        return data;
    }

    public void setData(List<LiveList> data) {
        this.data = data;
    }

}
