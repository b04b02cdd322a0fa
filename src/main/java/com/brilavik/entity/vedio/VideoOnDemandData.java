/*
 * Carries one on-demand video item as fourteen string fields, from content id and headline through
 * image, video, web and fallback URLs, plus a boolean selection flag. All accessors store and
 * return values unchanged, so times, the ready value and the URLs stay as raw strings for callers
 * to interpret.
 */
package com.brilavik.entity.vedio;

public class VideoOnDemandData {
    private String contentid;
    private String sectionname;
    private String headline;
    private String kicker;
    private String fullimage;
    private String thumbnail;
    private String byline;
    private String agency;
    private String video_url;
    private String web_url;
    /**
     * Kept as raw text, with no parsing or format check here.
     */
    private String creationtime;
    /**
     * ready is a String, not a boolean, so callers must compare its text rather than test it
     * directly.
     */
    private String ready;
    private String url;
    /**
     * Nothing in this class chooses between url, video_url and fallback_url; each is returned
     * exactly as set.
     */
    private String fallback_url;

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getSectionname() {
        return sectionname;
    }

    public void setSectionname(String sectionname) {
        this.sectionname = sectionname;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getKicker() {
        return kicker;
    }

    public void setKicker(String kicker) {
        this.kicker = kicker;
    }

    public String getFullimage() {
        return fullimage;
    }

    public void setFullimage(String fullimage) {
        this.fullimage = fullimage;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getByline() {
        return byline;
    }

    public void setByline(String byline) {
        this.byline = byline;
    }

    public String getAgency() {
        return agency;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getCreationtime() {
        return creationtime;
    }

    public void setCreationtime(String creationtime) {
        this.creationtime = creationtime;
    }

    public String getReady() {
        return ready;
    }

    public void setReady(String ready) {
        this.ready = ready;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Unlike the other fields, this is a boolean that starts false on every new object; the getter
     * shares the field's name isSellected, while the setter is setSellected.
     */
    private boolean isSellected = false;

    public void setSellected(boolean sellected) {
        isSellected = sellected;
    }

    public boolean isSellected() {
        return isSellected;
    }

    public void setFallback_url(String fallback_url){
        this.fallback_url = fallback_url;
    }
    public String getFallback_url(){
        return this.fallback_url;
    }

}
