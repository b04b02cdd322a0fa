package com.brilavik.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A feed's "election_result" block: status ("1" = show the results row), text, the results page
 * URL, the row height and the refresh interval in seconds. Mapped by Gson as part of
 * BaseListingEntity; the home list also holds it as a row. Fields stay null until set.
 */
public class ElectionResult implements Serializable {

    @SerializedName("status")
    private String status;

    @SerializedName("text")
    private String text;

    @SerializedName("rssurl")
    private String rssurl;

    @SerializedName("height")
    private String height;

    @SerializedName("refresh_interval")
    private String refresh_interval;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRssurl() {
        return rssurl;
    }

    public void setRssurl(String rssurl) {
        this.rssurl = rssurl;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getRefresh_interval() {
        return refresh_interval;
    }

    public void setRefresh_interval(String refresh_interval) {
        this.refresh_interval = refresh_interval;
    }
}
