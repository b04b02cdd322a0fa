/*
 * Holds one listing page as Gson reads it: page metadata as raw strings, an optional election
 * result, several BaseListingDataEntity lists each taken from its own JSON array, and a widgets
 * list. The JSON-mapped lists stay null when their key is absent, so callers must check before
 * iterating. baseHomeDataEntities and hashMapDatalist have no annotation and start as empty
 * collections. thisIsNowList has no annotation either and starts as null. Getters return the
 * stored collection objects, so changes made through them change this entity.
 */
package com.brilavik.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class BaseListingEntity implements Serializable {

	@SerializedName(value = "type")
	private String type;

	@SerializedName("today_date")
	private String todaysDate = null;

	@SerializedName("today_time")
	private String todaysTime = null;

	@SerializedName("pagelimit")
	private String pagelimit = null;

	/**
	 * Maps the JSON key "length" and is read through getLenght/setLenght.
	 */
	@SerializedName("length")
	private String lenght = null;

	@SerializedName("epoch")
	private String epoch = null;

	@SerializedName("pagecount")
	private String pagecount = null;

	@SerializedName("disqus_prefix")
	private String disqusPrefix = null;

	@SerializedName("page_url")
	private String pageUrl;

	/**
	 * Null when the response has no "election_result".
	 */
	@SerializedName("election_result")
	private ElectionResult electionResult = null;

	/**
	 * The main item list comes from the "node" array, not from a key named dataList.
	 */
	@SerializedName(value = "node")
	private ArrayList<BaseListingDataEntity> dataList = null;

	@SerializedName("popular_post")
	private ArrayList<BaseListingDataEntity> popularPostList = null;

	@SerializedName("sponsered_post")
	private ArrayList<BaseListingDataEntity> sponseredPostList = null;

	@SerializedName("updated_post")
	private ArrayList<BaseListingDataEntity> updatedPostList = null;

	@SerializedName("deleted_post")
	private ArrayList<BaseListingDataEntity> deletedPostList = null;

	@SerializedName("shareworthy")
	private ArrayList<BaseListingDataEntity> shareworthyList = null;

	// This is Now
	private ArrayList<BaseListingDataEntity> thisIsNowList = null;

	@SerializedName("widgets")
	private ArrayList<Widgets> widgetsList = null;
	
	/**
	 * Starts as an empty list, so the getter gives a non-null list unless the setter is passed
	 * null.
	 */
	private ArrayList<BaseListingDataEntity> baseHomeDataEntities=new ArrayList<BaseListingDataEntity>();

	/**
	 * Package-private and keyed by String. It starts empty, and the getter hands out this live
	 * map, not a copy.
	 */
	HashMap<String, ArrayList<BaseListingDataEntity>> hashMapDatalist = new HashMap<String, ArrayList<BaseListingDataEntity>>();

	public HashMap<String, ArrayList<BaseListingDataEntity>> getHashMapDatalist() {
		return hashMapDatalist;
	}

	public void setHashMapDatalist(HashMap<String, ArrayList<BaseListingDataEntity>> hashMapDatalist) {
		this.hashMapDatalist = hashMapDatalist;
	}

	public ArrayList<Widgets> getWidgetsList() {
		return widgetsList;
	}

	public void setWidgetsList(ArrayList<Widgets> widgetsList) {
		this.widgetsList = widgetsList;
	}

	public ElectionResult getElectionResult() {
		return electionResult;
	}

	public void setElectionResult(ElectionResult electionResult) {
		this.electionResult = electionResult;
	}

	public String getTodaysDate() {
		return todaysDate;
	}

	public void setTodaysDate(String todaysDate) {
		this.todaysDate = todaysDate;
	}

	public String getTodaysTime() {
		return todaysTime;
	}

	public void setTodaysTime(String todaysTime) {
		this.todaysTime = todaysTime;
	}

	public String getPagelimit() {
		return pagelimit;
	}

	public void setPagelimit(String pagelimit) {
		this.pagelimit = pagelimit;
	}

	public String getLenght() {
		return lenght;
	}

	public void setLenght(String lenght) {
		this.lenght = lenght;
	}

	/**
	 * Null, not empty, when the JSON had no "node" array.
	 */
	public ArrayList<BaseListingDataEntity> getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList<BaseListingDataEntity> dataList) {
		this.dataList = dataList;
	}

	public ArrayList<BaseListingDataEntity> getPopularPostList() {
		return popularPostList;
	}

	public void setPopularPostList(ArrayList<BaseListingDataEntity> popularPostList) {
		this.popularPostList = popularPostList;
	}

	public ArrayList<BaseListingDataEntity> getSponseredPostList() {
		return sponseredPostList;
	}

	public void setSponseredPostList(ArrayList<BaseListingDataEntity> sponseredPostList) {
		this.sponseredPostList = sponseredPostList;
	}

	public ArrayList<BaseListingDataEntity> getUpdatedPostList() {
		return updatedPostList;
	}

	public void setUpdatedPostList(ArrayList<BaseListingDataEntity> updatedPostList) {
		this.updatedPostList = updatedPostList;
	}

	public ArrayList<BaseListingDataEntity> getDeletedPostList() {
		return deletedPostList;
	}

	public void setDeletedPostList(ArrayList<BaseListingDataEntity> deletedPostList) {
		this.deletedPostList = deletedPostList;
	}

	public String getEpoch() {
		return epoch;
	}

	public void setEpoch(String epoch) {
		this.epoch = epoch;
	}

	public String getPagecount() {
		return pagecount;
	}

	public void setPagecount(String pagecount) {
		this.pagecount = pagecount;
	}

	public String getDisqusPrefix() {
		return disqusPrefix;
	}

	public void setDisqusPrefix(String disqusPrefix) {
		this.disqusPrefix = disqusPrefix;
	}

	public ArrayList<BaseListingDataEntity> getShareworthyList() {
		return shareworthyList;
	}

	public void setShareworthyList(ArrayList<BaseListingDataEntity> shareworthyList) {
		this.shareworthyList = shareworthyList;
	}

	public ArrayList<BaseListingDataEntity> getThisIsNowList() {
		return thisIsNowList;
	}

	public void setThisIsNowList(ArrayList<BaseListingDataEntity> thisIsNowList) {
		this.thisIsNowList = thisIsNowList;
	}

	/**
	 * Returns the list object held here, so entries added by a caller appear in this entity.
	 */
	public ArrayList<BaseListingDataEntity> getBaseHomeDataEntities() {
		return baseHomeDataEntities;
	}

	public void setBaseHomeDataEntities(ArrayList<BaseListingDataEntity> baseHomeDataEntities) {
		this.baseHomeDataEntities = baseHomeDataEntities;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}


	/**
	 * Read from "type" as given; no check is made on its value.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
