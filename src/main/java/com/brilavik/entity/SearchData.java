/*
 * Stores one search result's fields as plain text through setters only. Several values come in
 * pairs: a display field alongside a facet or trie variant of the same value. Each member of a
 * pair is its own field.
 */
package com.brilavik.entity;

/**
 * One search hit as read by ParseSearchData: the indexed post's id, title, content, excerpt, type,
 * category, author, tags, dates, images and URL, with the index's facet and trie variants.
 */
public class SearchData {

    private String id;
    private String title;
    private String content;
    private String post_excerpt;
    private String caption;
    private String url;
    private String content_type;
    /**
     * Setting content_type does not touch content_type_facet; each must be set on its own.
     */
    private String content_type_facet;
    private String cat_id;
    private String cat_name;
    /**
     * cat_name and cat_name_facet are likewise independent; one never fills the other.
     */
    private String cat_name_facet;
    /**
     * author, author_id and the first and last name parts are separate; no full name is assembled
     * from the parts.
     */
    private String author;
    private String author_id;
    private String author_first;
    /**
     * The first and last name facets are set apart from the plain name fields, so they may differ.
     */
    private String author_first_facet;
    private String author_last;
    private String author_last_facet;
    private String tags;
    private String post_date;
    /**
     * post_date_trie and timestamp_trie are stored apart from post_date and timestamp, with no
     * conversion between a value and its variant.
     */
    private String post_date_trie;
    private String timestamp;
    private String timestamp_trie;
    /**
     * thumbnail and post_thumbnail are two distinct fields; neither falls back to the other.
     */
    private String thumbnail;
    private String post_thumbnail;
    /**
     * spell is stored as given, like every other field here.
     */
    private String spell;

    /**
     * Every setter stores the reference as is, so null passes through unchanged.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPost_excerpt(String post_excerpt) {
        this.post_excerpt = post_excerpt;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setContent_type_facet(String content_type_facet) {
        this.content_type_facet = content_type_facet;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public void setCat_name_facet(String cat_name_facet) {
        this.cat_name_facet = cat_name_facet;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public void setAuthor_first(String author_first) {
        this.author_first = author_first;
    }

    public void setAuthor_first_facet(String author_first_facet) {
        this.author_first_facet = author_first_facet;
    }

    public void setAuthor_last(String author_last) {
        this.author_last = author_last;
    }

    public void setAuthor_last_facet(String author_last_facet) {
        this.author_last_facet = author_last_facet;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public void setPost_date_trie(String post_date_trie) {
        this.post_date_trie = post_date_trie;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTimestamp_trie(String timestamp_trie) {
        this.timestamp_trie = timestamp_trie;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setPost_thumbnail(String post_thumbnail) {
        this.post_thumbnail = post_thumbnail;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }
}
