/*
 * Describes one photo gallery as plain fields plus its list of images, filled through the setters.
 * Because it is Serializable, each field is written out with it. That includes every element of
 * the images list, so that element type must be serializable as well or writing fails with
 * NotSerializableException.
 */
package com.brilavik.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A photo gallery ("photolisting"): its id, title, excerpt, share URL (post_name), guid, dates,
 * author, category and images. Serializable because DetailOfArticle holds it. Fields stay null
 * until set.
 */
public class PhotoDetailData implements Serializable {

    private String post_id;
    private String post_title;
    private String post_excerpt;
    private String post_date;
    private String post_name;
    private String guid;
    /**
     * creationDate and publish_date are separate strings with no parsing; neither is derived from
     * post_date.
     */
    private String creationDate;
    private String publish_date;
    private String firstname;
    private String lastname;
    /**
     * cat_id and cat_name are set one at a time, so nothing keeps them paired.
     */
    private String cat_id;
    private String cat_name;
    private ArrayList<ImagesTuppleData> images;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getPost_excerpt() {
        return post_excerpt;
    }

    public void setPost_excerpt(String post_excerpt) {
        this.post_excerpt = post_excerpt;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public String getPost_name() {
        return post_name;
    }

    public void setPost_name(String post_name) {
        this.post_name = post_name;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    /**
     * Returns the stored list itself, not a copy; changing it changes the gallery.
     */
    public ArrayList<ImagesTuppleData> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImagesTuppleData> images) {
        this.images = images;
    }
}
