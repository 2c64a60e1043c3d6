/*
 * Gson target for the reply of ApiInterface.getcategory: a status code, a category count and the
 * list of categories.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCategory {

    /**
     * Boxed so that a reply without this key leaves it null rather than 0.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("total_category")
    @Expose
    private Integer totalCategory;
    /**
     * Stays null when the reply has no data key, so callers must check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<ModelCategory> data = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getTotalCategory() {
        return totalCategory;
    }

    public void setTotalCategory(Integer totalCategory) {
        this.totalCategory = totalCategory;
    }

    public List<ModelCategory> getData() {
        return data;
    }

    public void setData(List<ModelCategory> data) {
        this.data = data;
    }

}
