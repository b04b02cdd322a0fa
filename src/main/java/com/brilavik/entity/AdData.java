package com.brilavik.entity;

/**
 * One configured ad slot from the app config ("custom_ad", "intersitial", "splash_ad",
 * "article_ad", "category_ad"): ad type, DFP ad code, status ("1" = active), position, repeat,
 * page views before showing (pv) and show_time in hours. Fields stay null (0) until set, so an
 * entry without a key reads null.
 */
public class AdData {

    private String ad_type;
    private String adcode;
    private String status;
    private String position;
    private String repeat;
    private String page_views;
    private int showTime;

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getPage_views() {
        return page_views;
    }

    public void setPage_views(String page_views) {
        this.page_views = page_views;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }
}
