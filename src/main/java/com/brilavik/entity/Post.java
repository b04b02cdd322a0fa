/*
 * Represents one post read by Gson: its ID, title, name, link, two date strings, excerpt, story
 * RSS URL, image, flag, URL and audio/video URL. Every mapped field starts non-null, with empty
 * strings and an ID of 0, so a key missing from the JSON leaves that default in place. The type,
 * categoryName and moreUrl fields carry no annotations.
 */
package com.brilavik.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Post implements Serializable {
	/**
	 * Boxed Integer defaulting to 0, so a post without an ID key reports 0 rather than null.
	 */
	@Expose
	@SerializedName("ID")
	private Integer ID=0;
	@Expose
	@SerializedName("post_title")
	private String postTitle = "";
	@Expose
	@SerializedName("post_name")
	private String postName = "";
	@Expose
	@SerializedName("post_link")
	private String postLink = "";
	@Expose
	@SerializedName("post_date")
	private String postDate = "";
	/**
	 * A second date field under its own key; the class keeps both date strings side by side and
	 * converts neither.
	 */
	@Expose
	@SerializedName("post_date_orig")
	private String postDateOrig = "";
	@Expose
	@SerializedName("post_excerpt")
	private String postExcerpt = "";
	@Expose
	@SerializedName("storyrssurl")
	private String storyrssurl = "";
	@Expose
	@SerializedName("post_image")
	private String postImage = "";
	
	@Expose
	@SerializedName("post_flag")
	private String post_flag="";
	
	@Expose
	@SerializedName("post_url")
	private String postUrl="";
	
	@Expose
	@SerializedName("post_audiovideo_url")
	private String post_audiovideo_url="";
	
	public String getPost_audiovideo_url() {
		return post_audiovideo_url;
	}

	public void setPost_audiovideo_url(String post_audiovideo_url) {
		this.post_audiovideo_url = post_audiovideo_url;
	}

	public String getPostUrl() {
		return postUrl;
	}

	public void setPostUrl(String postUrl) {
		this.postUrl = postUrl;
	}

	public String getPost_flag() {
		return post_flag;
	}

	public void setPost_flag(String post_flag) {
		this.post_flag = post_flag;
	}

	private int type = 1;
	private String categoryName = "";
	private String moreUrl = "";

	public Integer getID() {
		return ID;
	}

	/**
	 * The parameter is spelled iD, so the plain assignment targets the field without needing this.
	 */
	public void setID(Integer iD) {
		ID = iD;
	}

	public String getPostTitle() {
		return postTitle;
	}

	public void setPostTitle(String postTitle) {
		this.postTitle = postTitle;
	}

	public String getPostName() {
		return postName;
	}

	public void setPostName(String postName) {
		this.postName = postName;
	}

	public String getPostLink() {
		return postLink;
	}

	public void setPostLink(String postLink) {
		this.postLink = postLink;
	}

	public String getPostDate() {
		return postDate;
	}

	public void setPostDate(String postDate) {
		this.postDate = postDate;
	}

	public String getPostDateOrig() {
		return postDateOrig;
	}

	public void setPostDateOrig(String postDateOrig) {
		this.postDateOrig = postDateOrig;
	}

	public String getPostExcerpt() {
		return postExcerpt;
	}

	public void setPostExcerpt(String postExcerpt) {
		this.postExcerpt = postExcerpt;
	}

	public String getStoryrssurl() {
		return storyrssurl;
	}

	public void setStoryrssurl(String storyrssurl) {
		this.storyrssurl = storyrssurl;
	}

	public String getPostImage() {
		return postImage;
	}

	public void setPostImage(String postImage) {
		this.postImage = postImage;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getMoreUrl() {
		return moreUrl;
	}

	public void setMoreUrl(String moreUrl) {
		this.moreUrl = moreUrl;
	}

}
