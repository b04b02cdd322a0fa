/*
 * Maps a home page response: Gson reads the pagelimit, type, epoch and couch keys into Strings and
 * the node array into a list of MainHomeDataEntity.
 */
package com.brilavik.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MainHomeEntity implements Serializable {
	
	@Expose
	@SerializedName("pagelimit")
	private String pagelimit=null;
	@Expose
	@SerializedName("type")
	private String type=null;
	@Expose
	@SerializedName("epoch")
	private String epoch=null;
	@Expose
	@SerializedName("couch")
	private String couch=null;
	/**
	 * Starts as an empty list, so when the node key is absent Gson leaves it empty rather than
	 * null; the field is package-private, not private.
	 */
	@Expose
	@SerializedName("node")
	ArrayList<MainHomeDataEntity> mainHomeDataList =new ArrayList<MainHomeDataEntity>();
	
	
	public String getPagelimit() {
		return pagelimit;
	}
	public void setPagelimit(String pagelimit) {
		this.pagelimit = pagelimit;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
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
	public ArrayList<MainHomeDataEntity> getMainHomeDataList() {
		return mainHomeDataList;
	}
	public void setMainHomeDataList(ArrayList<MainHomeDataEntity> mainHomeDataList) {
		this.mainHomeDataList = mainHomeDataList;
	}
	
	
	
}
