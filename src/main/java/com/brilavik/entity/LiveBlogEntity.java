/*
 * Holds one live blog entry as plain text fields, filled through its setters and read back through
 * its getters. It does no parsing, defaulting or checking of its own.
 */
package com.brilavik.entity;

/**
 * One live blog entry: the post's title, content, url, data_path, source, image_path and data_type,
 * plus the entry's time, type and sticky flag. Fields stay null until set.
 */
public class LiveBlogEntity {

    private String post_title;
    private String content;
    private String url;
    private String data_path;
    private String source;
    private String image_path;
    private String data_type;
    /**
     * The time is kept as the text it was given; nothing here parses or orders entries by it.
     */
    private String time;
    private String type;
    /**
     * The sticky flag is kept as text, not a boolean, so any value, null or empty string, is
     * stored unchanged.
     */
    private String sticky;

    public String getPost_title() {
        return post_title;
    }

    /**
     * Each setter stores the given reference as is, with no trimming or null check.
     */
    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setData_path(String data_path) {
        this.data_path = data_path;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSticky(String sticky) {
        this.sticky = sticky;
    }
}
