/*
 * Holds one prompt's settings: its on/off status, text, share URL and the counters that decide
 * when it appears. The class stores them as given and applies no rule itself.
 */
package com.brilavik.entity;

/**
 * The config's "rateApp" or "shareApp" block: status (1 = on), title, message, share URL, and the
 * counters that decide when the prompt shows: PV, showAfter, remindAfter, stopRemindAfterCancel.
 */
public class RateAppData {

    /**
     * As an int field, status reads 0 until it is set.
     */
    private int status;
    private String title;
    private String message;
    /**
     * The share URL stays null until set.
     */
    private String shareUrl;
    /**
     * The four counters are ints and also read 0 when unset; no range or sign is checked, so
     * negative values are stored as given.
     */
    private int pageviews;
    private int showAfter;
    private int remindAfter;
    private int stopRemindAfterCancel;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getPageviews() {
        return pageviews;
    }

    public void setPageviews(int pageviews) {
        this.pageviews = pageviews;
    }

    public int getShowAfter() {
        return showAfter;
    }

    public void setShowAfter(int showAfter) {
        this.showAfter = showAfter;
    }

    public int getRemindAfter() {
        return remindAfter;
    }

    public void setRemindAfter(int remindAfter) {
        this.remindAfter = remindAfter;
    }

    public int getStopRemindAfterCancel() {
        return stopRemindAfterCancel;
    }

    public void setStopRemindAfterCancel(int stopRemindAfterCancel) {
        this.stopRemindAfterCancel = stopRemindAfterCancel;
    }
}
