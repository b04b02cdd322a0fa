package com.brilavik.entity;

/**
 * The config's "updateVersion" block: the latest version (currentVersion, versionCode), whether the
 * update is critical, the update URL (updateurl, held as shareurl), the prompt's title and message,
 * and its PV, remindAfter and stopRemindAfterCancel counters. Read by Utils.isUpdateAppVersion.
 */
public class UpdateVersionData {

    private String title;
    private String message;
    private float currentVersion;
    private String currentVersionCode;
    private String critical;
    private String shareurl;
    private int pageviews;
    private int remindAfter;
    private int stopRemindAfterCancel;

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

    public float getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(float currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setCurrentVersionCode(String currentVersionCode) {
        this.currentVersionCode = currentVersionCode;
    }

    public String getCritical() {
        return critical;
    }

    public void setCritical(String critical) {
        this.critical = critical;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setPageviews(int pageviews) {
        this.pageviews = pageviews;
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
