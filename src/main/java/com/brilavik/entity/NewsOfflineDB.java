/*
 * Carries one cached story: its ID, two JSON payloads kept as raw strings, and two epoch values
 * kept as text. The fields are package-private with no defaults, so each reads null until its
 * setter runs, and classes in this package can also set them directly.
 */
package com.brilavik.entity;

public class NewsOfflineDB {
	String storyID;
	String detailJSON;
	String articleDetailJSON;
	String fpepoch,main_epoch;

	public String getMain_epoch() {
		return main_epoch;
	}

	public void setMain_epoch(String main_epoch) {
		this.main_epoch = main_epoch;
	}

	public String getFpepoch() {
		return fpepoch;
	}

	public void setFpepoch(String fpepoch) {
		this.fpepoch = fpepoch;
	}

	public String getStoryID() {
		return storyID;
	}

	public void setStoryID(String storyID) {
		this.storyID = storyID;
	}

	public String getDetailJSON() {
		return detailJSON;
	}

	public void setDetailJSON(String detailJSON) {
		this.detailJSON = detailJSON;
	}

	public String getArticleDetailJSON() {
		return articleDetailJSON;
	}

	public void setArticleDetailJSON(String articleDetailJSON) {
		this.articleDetailJSON = articleDetailJSON;
	}

	

}
