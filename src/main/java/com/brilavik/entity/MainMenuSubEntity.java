/*
 * Describes one submenu entry as Gson reads it from JSON: its name, API endpoints, category, logo,
 * paging settings, RSS links and dimension. Every field starts as a single space instead of null,
 * so when a key is absent the getter still returns a non-null string. A caller testing for a blank
 * value has to trim it or compare it against that space.
 */
package com.brilavik.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MainMenuSubEntity implements Serializable {
	@SerializedName("name")
	private String name = " ";
	@SerializedName("api_url")
	private String apiUrl = " ";
	@SerializedName("category_id")
	private String categoryId = " ";
	@SerializedName("logo")
	private String logo = " ";
	@SerializedName("is_incremental")
	private String isIncremental = " ";
	/**
	 * The JSON key here is camel-cased, unlike the snake-cased keys around it, so renaming it to
	 * match the others would stop it being read.
	 */
	@SerializedName("pageLimit")
	private String pageLimit = " ";
	private String storyRssUrl = " ";
	private String rssUrl = " ";
	@SerializedName("dimension")
	private String dimension = " ";
	private String storySection = " ";
	/**
	 * Kept alongside apiUrl under its own JSON key; the class never chooses between the two.
	 */
	@SerializedName("api_url_android")
	private String apiUrlAndroid = " ";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getApiUrl() {
		return apiUrl;
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getIsIncremental() {
		return isIncremental;
	}

	public void setIsIncremental(String isIncremental) {
		this.isIncremental = isIncremental;
	}

	public String getPageLimit() {
		return pageLimit;
	}

	public void setPageLimit(String pageLimit) {
		this.pageLimit = pageLimit;
	}

	public String getStoryRssUrl() {
		return storyRssUrl;
	}

	public void setStoryRssUrl(String storyRssUrl) {
		this.storyRssUrl = storyRssUrl;
	}

	public String getRssUrl() {
		return rssUrl;
	}

	public void setRssUrl(String rssUrl) {
		this.rssUrl = rssUrl;
	}

	public String getDimension() {
		return dimension;
	}

	public void setDimension(String dimension) {
		this.dimension = dimension;
	}

	public String getStorySection() {
		return storySection;
	}

	public void setStorySection(String storySection) {
		this.storySection = storySection;
	}

	public String getApiUrlAndroid() {
		return apiUrlAndroid;
	}

	public void setApiUrlAndroid(String apiUrlAndroid) {
		this.apiUrlAndroid = apiUrlAndroid;
	}

}
