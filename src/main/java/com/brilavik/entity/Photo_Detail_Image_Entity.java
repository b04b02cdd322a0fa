/*
 * Holds a photo detail's intro text and caption together with its list of image entries. No field
 * has a default or an annotation, so all three read null until their setters run.
 */
package com.brilavik.entity;

import java.util.ArrayList;

public class Photo_Detail_Image_Entity{
	
	private String image_intro;
	private String caption;
	private ArrayList<Photo_Detail_Images_Entity> data;
	
	
	public ArrayList<Photo_Detail_Images_Entity> getData() {
		return data;
	}

	public void setData(ArrayList<Photo_Detail_Images_Entity> data) {
		this.data = data;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getImage_intro() {
		return image_intro;
	}

	public void setImage_intro(String image_intro) {
		this.image_intro = image_intro;
	}

	

	

}
