/*
 * Holds one menu section's feed response: a main data list plus separate lists of updated and
 * deleted items, photo, video and web links, paging values and a subnavigation list. Every scalar,
 * including page count, page limit and epoch, is kept as a String, so callers parse them before
 * numeric use. Accessors return and store the very list objects passed around, so a caller that
 * changes a returned list changes this entity's state.
 */
package com.brilavik.entity;

import java.util.ArrayList;

public class MainMenuSection_Rss_photo_VideoEntity {

	private String photorssurl;
	private String videorssurl;
	private String pageCount;
	/**
	 * The section's main items. Like every field here it has no initialiser, so it is null until
	 * setDataArray is called.
	 */
	private ArrayList<BaseListingDataEntity> dataArray;
	/**
	 * Kept apart from dataArray and deleteArray; nothing in this class combines the three lists.
	 */
	private ArrayList<BaseListingDataEntity> updateArray;
	private ArrayList<BaseListingDataEntity> deleteArray;
	/**
	 * A flag held as text rather than a boolean; its accepted values are not checked here.
	 */
	private String is_incremental;
	private String pagelimit;
	private String weburl;
	private String data;
	private String type;
	private String weburl_short;
	private String update;
	private String delete;
	private String couch;
	private String epoch;
	
   public ArrayList<SubnavEntity> getSubnavList() {
		return subnavList;
	}

	public void setSubnavList(ArrayList<SubnavEntity> subnavList) {
		this.subnavList = subnavList;
	}

/**
 * Declared after its accessors, which Java allows. The explicit null means getSubnavList returns
 * null, not an empty list, until a list is set.
 */
private    ArrayList<SubnavEntity> subnavList=null;

	public String getEpoch() {
		return epoch;
	}

	public void setEpoch(String epoch) {
		this.epoch = epoch;
	}

	public String getCouch() {
		return couch;
	}

	public void setCouch(String couch) {
		this.couch = couch;
	}

	public ArrayList<BaseListingDataEntity> getUpdateArray() {
		return updateArray;
	}

	public void setUpdateArray(ArrayList<BaseListingDataEntity> updateArray) {
		this.updateArray = updateArray;
	}

	public ArrayList<BaseListingDataEntity> getDataArray() {
		return dataArray;
	}

	public void setDataArray(ArrayList<BaseListingDataEntity> dataArray) {
		this.dataArray = dataArray;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWeburl() {
		return weburl;
	}

	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}

	public String getWeburl_short() {
		return weburl_short;
	}

	public void setWeburl_short(String weburl_short) {
		this.weburl_short = weburl_short;
	}

	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	public String getDelete() {
		return delete;
	}

	public void setDelete(String delete) {
		this.delete = delete;
	}

	public String getIs_incremental() {
		return is_incremental;
	}

	public void setIs_incremental(String is_incremental) {
		this.is_incremental = is_incremental;
	}

	

	public String getPagelimit() {
		return pagelimit;
	}

	public void setPagelimit(String pagelimit) {
		this.pagelimit = pagelimit;
	}

	public ArrayList<BaseListingDataEntity> getDeleteArray() {
		return deleteArray;
	}

	public void setDeleteArray(ArrayList<BaseListingDataEntity> deleteArray) {
		this.deleteArray = deleteArray;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}


	public String getVideorssurl() {
		return videorssurl;
	}

	public void setVideorssurl(String videorssurl) {
		this.videorssurl = videorssurl;
	}

	public String getPhotorssurl() {
		return photorssurl;
	}

	public void setPhotorssurl(String photorssurl) {
		this.photorssurl = photorssurl;
	}

	public String getPageCount() {
		return pageCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}


	

}
