package com.brilavik.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class MainHomeDataEntity implements Serializable {

	@Expose
	@SerializedName("storysection")
	private String storySection;
	@Expose
	@SerializedName("dimension")
	private String dimension;
	@Expose
	@SerializedName("RssURL")
	private String rssUrl;
	
	private BaseListingEntity baseListingEntityList;
	private String epoch=null;
	private ArrayList<MainMenuSectionEntity> mainMenuSectionEntities=new ArrayList<MainMenuSectionEntity>();
	/**
	 * Declared as Object, so Gson fills it with generic maps, lists, strings or numbers. The empty
	 * map default, which Gson writes as {} as it did the bare Object, remains only when the "data"
	 * key is absent; unlike a bare Object, it can be serialized.
	 */
	@Expose
	@SerializedName("data")
	private Object data=new HashMap<String, Object>();
	
	

	public String getStorySection()
	{
		return storySection;
	}
	public void setStorySection(String storySection)
	{
		this.storySection = storySection;
	}
	public String getDimension()
	{
		return dimension;
	}
	public void setDimension(String dimension)
	{
		this.dimension = dimension;
	}
	public String getRssUrl()
	{
		return rssUrl;
	}
	public void setRssUrl(String rssUrl)
	{
		this.rssUrl = rssUrl;
	}
	public BaseListingEntity getBaseListingEntityList() {
		return baseListingEntityList;
	}
	public void setBaseListingEntityList(BaseListingEntity baseListingEntityList) {
		this.baseListingEntityList = baseListingEntityList;
	}
	public String getEpoch() {
		return epoch;
	}
	public void setEpoch(String epoch) {
		this.epoch = epoch;
	}
	public ArrayList<MainMenuSectionEntity> getMainMenuSectionEntities() {
		return mainMenuSectionEntities;
	}
	public void setMainMenuSectionEntities(
			ArrayList<MainMenuSectionEntity> mainMenuSectionEntities) {
		this.mainMenuSectionEntities = mainMenuSectionEntities;
	}
	public Object getData()
	{
		return this.data;
	}
	public void setData(Object data)
	{
		this.data = data;
	}

}
