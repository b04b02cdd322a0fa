/*
 * Holds one photo item's text and link fields as plain strings and is Serializable, so a whole
 * instance can be passed through Java serialization; the getters and setters only read and write
 * the fields, with no checks.
 */
package com.brilavik.entity;

import java.io.Serializable;

public class BaseHomePhotoEntity implements Serializable{
	/**
	 * The first eight fields start as empty strings, so their getters return "" rather than null
	 * until a setter replaces them; passing null to a setter does store null.
	 */
	private String title="";
	private String imagecredit="";
	private String full_image="";
	private String thumbnail="";
	private String section="";
	private String weburl="";
	private String rssurl="";
	private String story_id="";
	/**
	 * dimension, iconUrl and sectionForparticularEntity start as null, unlike the fields above, so
	 * callers must handle null for these.
	 */
	private String dimension=null;
	private String iconUrl=null;
	/**
	 * Has no initializer, so it is null until setMain_rssUrl is called.
	 */
	private String main_rssUrl;
	private String sectionForparticularEntity=null;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImagecredit() {
		return imagecredit;
	}
	public void setImagecredit(String imagecredit) {
		this.imagecredit = imagecredit;
	}
	public String getFull_image() {
		return full_image;
	}
	public void setFull_image(String full_image) {
		this.full_image = full_image;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public String getSection() {
		return section;
	}
	public void setSection(String section) {
		this.section = section;
	}
	public String getWeburl() {
		return weburl;
	}
	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}
	public String getRssurl() {
		return rssurl;
	}
	public void setRssurl(String rssurl) {
		this.rssurl = rssurl;
	}
	public String getStory_id() {
		return story_id;
	}
	public void setStory_id(String story_id) {
		this.story_id = story_id;
	}
	public String getDimension() {
		return dimension;
	}
	public void setDimension(String dimension) {
		this.dimension = dimension;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public String getMain_rssUrl() {
		return main_rssUrl;
	}
	public void setMain_rssUrl(String main_rssUrl) {
		this.main_rssUrl = main_rssUrl;
	}
	public String getSectionForparticularEntity() {
		return sectionForparticularEntity;
	}
	public void setSectionForparticularEntity(String sectionForparticularEntity) {
		this.sectionForparticularEntity = sectionForparticularEntity;
	}
	
}
