/*
 * Gson target for a purchase verification record. It holds a numeric id and status, the device id,
 * and start and end times kept as the raw strings the server sent. Nothing here parses the times
 * or interprets the status, so any comparison or date handling happens wherever the values are
 * read.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.Service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class verifymodel {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Boxed, so a missing key yields null; unboxing it straight into an int would throw.
     */
    @SerializedName("purchase_status")
    @Expose
    private Integer purchaseStatus;
    @SerializedName("deviceID")
    @Expose
    private String deviceID;
    /**
     * Kept as unparsed text; its format is whatever the server sends.
     */
    @SerializedName("purchase_start_time")
    @Expose
    private String purchaseStartTime;
    @SerializedName("purchase_end_time")
    @Expose
    private String purchaseEndTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPurchaseStatus() {
        return purchaseStatus;
    }

    public void setPurchaseStatus(Integer purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getPurchaseStartTime() {
        return purchaseStartTime;
    }

    public void setPurchaseStartTime(String purchaseStartTime) {
        this.purchaseStartTime = purchaseStartTime;
    }

    public String getPurchaseEndTime() {
        return purchaseEndTime;
    }

    public void setPurchaseEndTime(String purchaseEndTime) {
        this.purchaseEndTime = purchaseEndTime;
    }

}
