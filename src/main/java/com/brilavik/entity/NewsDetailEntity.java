/*
 * Carries one story's detail as plain fields: the post text, author name parts, category, several
 * image variants, media URLs, dates, live-blog settings and two lists of linked articles. Callers
 * fill it through the setters and read it back through the getters. The class only stores values;
 * it neither derives one field from another nor checks them, so related fields can disagree
 * without this class noticing.
 */
package com.brilavik.entity;

import java.util.ArrayList;

/**
 * One article, video or audio story as read from its detail feed ("article", or data[0] for video
 * and audio), with its related and same-category articles. Every field stays null until set.
 */
public class NewsDetailEntity {

    /**
     * The id is kept as text, not as a number, so leading zeros or non-numeric ids pass through
     * unchanged.
     */
    private String ID;
    private String post_title;
    private String post_author;
    private String post_date;
    private String post_content;
    private String post_excerpt;
    private String post_description;
    /**
     * First and last name are stored apart; no combined author name is built here, and post_author
     * is a separate field that neither of them feeds.
     */
    private String firstname;
    private String lastname;
    /**
     * The category name and category_id are set independently, so nothing keeps them matching.
     */
    private String category;
    private String category_id;
    /**
     * post_image, post_thumbnail and post_image620 are three separate URLs; nothing here falls
     * back from one to another when a value is missing.
     */
    private String post_image;
    private String post_thumbnail;
    private String post_image620;
    private String post_caption;
    private String post_avatar;
    private String post_twitter;
    /**
     * The content type stays raw text; it is not mapped to a fixed set of values here.
     */
    private String post_content_type;
    private String post_audiovideo_url;
    private String post_mobi_url;
    /**
     * video_url and video_url_token are held apart and are never joined inside this class.
     */
    private String video_url;
    private String video_url_token;
    private String mobi_video_url;
    private String youtube_id;
    private String post_name;
    /**
     * creationdate, post_date and publish_date stay unparsed strings, so any format or time zone
     * handling is left to the code that reads them.
     */
    private String creationdate;
    private String publish_date;
    private String post_isLive;
    private String post_tag;
    /**
     * fpEpoch is text as well; a caller that needs a number must parse it and deal with null or
     * non-numeric values.
     */
    private String fpEpoch;
    private String live_blog_status;
    private String live_blog_url;
    private String blog_updade_freq;
    /**
     * Both article lists are held by reference.
     */
    private ArrayList<BaseListingDataEntity> relatedArticles;
    private ArrayList<BaseListingDataEntity> categoryArticles;

    public String getID() {
        return ID;
    }

    /**
     * The parameter iD is written to the field ID; the differing case matters only to the
     * parameter name.
     */
    public void setID(String iD) {
        ID = iD;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getPost_author() {
        return post_author;
    }

    public void setPost_author(String post_author) {
        this.post_author = post_author;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public String getPost_content() {
        return post_content;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    public String getPost_excerpt() {
        return post_excerpt;
    }

    public void setPost_excerpt(String post_excerpt) {
        this.post_excerpt = post_excerpt;
    }

    public void setPost_description(String post_description) {
        this.post_description = post_description;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getPost_image() {
        return post_image;
    }

    public void setPost_image(String post_image) {
        this.post_image = post_image;
    }

    public String getPost_thumbnail() {
        return post_thumbnail;
    }

    public void setPost_thumbnail(String post_thumbnail) {
        this.post_thumbnail = post_thumbnail;
    }

    public void setPost_image620(String post_image620) {
        this.post_image620 = post_image620;
    }

    public String getPost_caption() {
        return post_caption;
    }

    public void setPost_caption(String post_caption) {
        this.post_caption = post_caption;
    }

    public void setPost_avatar(String post_avatar) {
        this.post_avatar = post_avatar;
    }

    public void setPost_twitter(String post_twitter) {
        this.post_twitter = post_twitter;
    }

    public String getPost_content_type() {
        return post_content_type;
    }

    public void setPost_content_type(String post_content_type) {
        this.post_content_type = post_content_type;
    }

    public void setPost_audiovideo_url(String post_audiovideo_url) {
        this.post_audiovideo_url = post_audiovideo_url;
    }

    public void setPost_mobi_url(String post_mobi_url) {
        this.post_mobi_url = post_mobi_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_url_token() {
        return video_url_token;
    }

    public void setVideo_url_token(String video_url_token) {
        this.video_url_token = video_url_token;
    }

    public void setMobi_video_url(String mobi_video_url) {
        this.mobi_video_url = mobi_video_url;
    }

    public void setYoutube_id(String youtube_id) {
        this.youtube_id = youtube_id;
    }

    public String getPost_name() {
        return post_name;
    }

    public void setPost_name(String post_name) {
        this.post_name = post_name;
    }

    public String getCreationdate() {
        return creationdate;
    }

    public void setCreationdate(String creationdate) {
        this.creationdate = creationdate;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public void setPost_isLive(String post_isLive) {
        this.post_isLive = post_isLive;
    }

    public void setPost_tag(String post_tag) {
        this.post_tag = post_tag;
    }

    public String getFpEpoch() {
        return fpEpoch;
    }

    public void setFpEpoch(String fpEpoch) {
        this.fpEpoch = fpEpoch;
    }

    public String getLive_blog_status() {
        return live_blog_status;
    }

    public void setLive_blog_status(String live_blog_status) {
        this.live_blog_status = live_blog_status;
    }

    public String getLive_blog_url() {
        return live_blog_url;
    }

    public void setLive_blog_url(String live_blog_url) {
        this.live_blog_url = live_blog_url;
    }

    public String getBlog_updade_freq() {
        return blog_updade_freq;
    }

    /**
     * The update frequency is stored as text with no unit or range check.
     */
    public void setBlog_updade_freq(String blog_updade_freq) {
        this.blog_updade_freq = blog_updade_freq;
    }

    /**
     * The getter returns the stored list itself, so a caller that adds or removes items changes
     * this entity's list.
     */
    public ArrayList<BaseListingDataEntity> getRelatedArticles() {
        return relatedArticles;
    }

    /**
     * The list passed in is kept, not copied, so later changes made by the caller show up here
     * too.
     */
    public void setRelatedArticles(ArrayList<BaseListingDataEntity> relatedArticles) {
        this.relatedArticles = relatedArticles;
    }

    public ArrayList<BaseListingDataEntity> getCategoryArticles() {
        return categoryArticles;
    }

    public void setCategoryArticles(ArrayList<BaseListingDataEntity> categoryArticles) {
        this.categoryArticles = categoryArticles;
    }
}
