/*
 * Maps one JSON block of photo listings through Gson: a name, category URL, item count, dimension,
 * status, and the item list under the key "data". Count and status are boxed Integers, so they
 * stay null when their keys are missing, and unboxing them to int would then throw. @Expose on
 * every field keeps all of them when Gson is set to drop unannotated fields.
 */
package com.brilavik.entity;

import com.brilavik.IBaseEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoHomeDataEntity implements Serializable,IBaseEntity{

	@Expose
	@SerializedName("name")
	private String name;    
    @Expose
	@SerializedName("category_url")
	private String categoryUrl;
    @Expose
	@SerializedName("count")
	private Integer count;
    
    @Expose
	@SerializedName("dimension")
	private String dimension;
    @Expose
	@SerializedName("status")
	private Integer status;
	/**
	 * Starts as an empty list, so getDataList is non-null for a default instance, though
	 * setDataList can still store null.
	 */
	@Expose
	@SerializedName("data")
    private ArrayList<BaseListingDataEntity> baseListingDataEntities = new ArrayList<BaseListingDataEntity>();
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getCategoryUrl() {
		return categoryUrl;
	}
	public void setCategoryUrl(String categoryUrl) {
		this.categoryUrl = categoryUrl;
	}
	public Integer getCount() {
		return count;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
	
	public ArrayList<BaseListingDataEntity> getDataList() {
		return baseListingDataEntities;
	}
	public void setDataList(ArrayList<BaseListingDataEntity> baseListingDataEntities) {
		this.baseListingDataEntities = baseListingDataEntities;
	}
	public String getDimension() {
		return dimension;
	}
	public void setDimension(String dimension) {
		this.dimension = dimension;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	
	

   
}
