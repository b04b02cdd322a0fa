/*
 * Holds one menu category as read by Gson from keys such as name, api_url, category_id, logo,
 * dimension and sub, the last giving a list of MainMenuSubEntity children. Alongside these it
 * keeps flags for selection, sub-category role, expansion and activation that no JSON key maps to.
 * Getters and setters assign directly, except setDimension, which falls back to the name.
 */
package com.brilavik.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MainMenuSectionEntity implements Serializable {

	@SerializedName("micro_site")
	private boolean microSite;
	
	private boolean isSelected=false;
	@SerializedName("has_sub")
	boolean hasSubCategory=false;
	boolean entityIsSubCategory=false;
	boolean isSubCategoryExpanded=false;
	
	boolean categoryActivated = false;
	
	@Expose
	@SerializedName("sub")
	ArrayList<MainMenuSubEntity> subCategory =new ArrayList<MainMenuSubEntity>();
	
	/**
	 * String fields default to a single space rather than null, so a key absent from the JSON
	 * leaves " ", which is not empty: isEmpty checks on it return false.
	 */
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
	@SerializedName("pageLimit")
	private String pageLimit = " ";
	private String storyRssUrl = " ";
	private String rssUrl=" ";
	@SerializedName("dimension")
	private String dimension = " ";
	private String storySection=" ";
	@SerializedName("api_url_android")
	private String apiUrlAndroid = " ";
	
	public boolean isSelected() {
		return isSelected;
	}
	
	public void setSelected(boolean isSelected) {
		this.isSelected=isSelected;
	}

	
	public String getStoryRssUrl()
	{
		return storyRssUrl;
	}
	public void setStoryRssUrl(String storyRssUrl)
	{
		this.storyRssUrl = storyRssUrl;
	}
	public String getRssUrl()
	{
		return rssUrl;
	}
	public void setRssUrl(String rssUrl)
	{
		this.rssUrl = rssUrl;
	}
	public String getDimension()
	{
		return dimension;
	}
	public void setDimension(String dimension)
	{
		// Gson writes fields by reflection, so this null fallback runs only on direct calls.
		// Example: after setName("Sports"), setDimension(null) stores "Sports"; called before
		// setName, it stores the default " ".
		if(dimension==null){
			this.dimension = name;
		}else{
			this.dimension = dimension;
		}
		
	}
	public String getIsIncremental()
	{
		return isIncremental;
	}
	public void setIsIncremental(String isIncremental)
	{
		this.isIncremental = isIncremental;
	}
	public String getPageLimit()
	{
		return pageLimit;
	}
	public void setPageLimit(String pageLimit)
	{
		this.pageLimit = pageLimit;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getApiUrl()
	{
		return apiUrl;
	}
	public void setApiUrl(String apiUrl)
	{
		this.apiUrl = apiUrl;
	}
	public String getCategoryId()
	{
		return categoryId;
	}
	public void setCategoryId(String categoryId)
	{
		this.categoryId = categoryId;
	}
	public String getLogo()
	{
		return logo;
	}
	public void setLogo(String logo)
	{
		this.logo = logo;
	}
	
	
	
	public String getStorySection()
	{
		return storySection;
	}
	public void setStorySection(String storySection)
	{
		this.storySection = storySection;
	}
	public String getApiUrlAndroid()
	{
		return apiUrlAndroid;
	}
	public void setApiUrlAndroid(String apiUrlAndroid)
	{
		this.apiUrlAndroid = apiUrlAndroid;
	}
	/**
	 * has_sub is read as its own flag and is not derived from the subCategory list, so the two can
	 * disagree.
	 */
	public boolean hasSubCategory() {
		return hasSubCategory;
	}
	public void setHasSubCategory(boolean hasSubCategory) {
		this.hasSubCategory = hasSubCategory;
	}
	
	
	public ArrayList<MainMenuSubEntity> getSubCategory() {
		return subCategory;
	}
	public void setSubCategory(ArrayList<MainMenuSubEntity> subCategory) {
		this.subCategory = subCategory;
	}
	

	public boolean isEntitySubCategory() {
		return entityIsSubCategory;
	}
	public void setEntityIsSubCategory(boolean entityIsSubCategory) {
		this.entityIsSubCategory = entityIsSubCategory;
	}
	public boolean isSubCategoryExpanded() {
		return isSubCategoryExpanded;
	}
	public void setIsSubCategoryExpanded(boolean isSubCategoryExpanded) {
		this.isSubCategoryExpanded = isSubCategoryExpanded;
	}
	

	public boolean isCategoryActivated() {
		return categoryActivated;
	}
	public void setCategoryActivated(boolean categoryActivated) {
		this.categoryActivated = categoryActivated;
	}

	public boolean isMicroSite() {
		return microSite;
	}

	public void setMicroSite(boolean microSite) {
		this.microSite = microSite;
	}
	
	
	
	
	
}
