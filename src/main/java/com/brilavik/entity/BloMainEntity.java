/*
 * Groups blog data as three strings and three lists of BlogIndividualEntity, with plain accessors
 * and no Gson annotations or Serializable, unlike the listing entities.
 */
package com.brilavik.entity;

import java.util.ArrayList;

public class BloMainEntity {
	
	private String data;
	private String delete;
	private String update;
	
	/**
	 * The three lists have no initializer and stay null until their setters are called.
	 */
	private ArrayList<BlogIndividualEntity> blogData;
	private ArrayList<BlogIndividualEntity> blogUpdate;
	private ArrayList<BlogIndividualEntity> blogdelete;
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getDelete() {
		return delete;
	}
	public void setDelete(String delete) {
		this.delete = delete;
	}
	public String getUpdate() {
		return update;
	}
	public void setUpdate(String update) {
		this.update = update;
	}
	public ArrayList<BlogIndividualEntity> getBlogData() {
		return blogData;
	}
	public void setBlogData(ArrayList<BlogIndividualEntity> blogData) {
		this.blogData = blogData;
	}
	public ArrayList<BlogIndividualEntity> getBlogUpdate() {
		return blogUpdate;
	}
	public void setBlogUpdate(ArrayList<BlogIndividualEntity> blogUpdate) {
		this.blogUpdate = blogUpdate;
	}
	public ArrayList<BlogIndividualEntity> getBlogdelete() {
		return blogdelete;
	}
	public void setBlogdelete(ArrayList<BlogIndividualEntity> blogdelete) {
		this.blogdelete = blogdelete;
	}
		

}
