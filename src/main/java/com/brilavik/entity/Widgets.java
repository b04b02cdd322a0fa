package com.brilavik.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One home-page widget from a feed's "widgets" array: the key of the story list it shows, its
 * title, position and layout type, and "show_cat" (whether to show the section title). Mapped by
 * Gson as part of BaseListingEntity, and stored in Widgets_Table. Fields stay null until set.
 */
public class Widgets implements Serializable {

    @SerializedName("key")
    private String key;

    @SerializedName("title")
    private String title;

    @SerializedName("position")
    private String position;

    @SerializedName("type")
    private String type;

    @SerializedName("show_cat")
    private String showTitle;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String isShow_title() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }
}
