/*
 * Wraps the JSON array under "node" into a list of PhotoHomeDataEntity blocks. The list starts
 * empty rather than null, and the getter returns that same list, not a copy.
 */
package com.brilavik.entity;

import com.brilavik.IBaseEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoMainEntity implements Serializable,IBaseEntity{
	@Expose
    @SerializedName("node")
	ArrayList<PhotoHomeDataEntity> photoHomeDataList=new ArrayList<PhotoHomeDataEntity>();

	public ArrayList<PhotoHomeDataEntity> getPhotoHomeDataList() {
		return photoHomeDataList;
	}

	public void setPhotoHomeDataList(
			ArrayList<PhotoHomeDataEntity> photoHomeDataList) {
		this.photoHomeDataList = photoHomeDataList;
	}
	
}
