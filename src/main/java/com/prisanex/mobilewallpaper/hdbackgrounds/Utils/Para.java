/*
 * Gson model for one page of a paged JSON response whose records are paralist objects. Keys such
 * as "Total Pages" and "Current Page" map through @SerializedName onto string fields, with plain
 * accessors around them.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Para {
    /**
     * Every count is kept as text, exactly as sent, so a caller parses it before comparing pages.
     * Any key absent from the JSON leaves its field null.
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
    /**
     * A response without Data leaves this list null, so a caller must test for null before looping
     * over it.
     */
    @SerializedName("Data")
    @Expose
    private List<paralist> data = null;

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

    public List<paralist> getData() {
        return data;
    }

    public void setData(List<paralist> data) {
        this.data = data;
    }

}
