package com.brilavik.entity;

/**
 * The config's "infoAlert": status (1 = on), title, message, and the page views (PV) after which
 * the alert is shown.
 */
public class InfoAlertData {

    private int status;
    private String title;
    private String message;
    private int pageviews;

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

    public int getPageviews() {
        return pageviews;
    }

    public void setPageviews(int pageviews) {
        this.pageviews = pageviews;
    }
}
