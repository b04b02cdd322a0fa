/*
 * Holds a title, a description and listing paging fields (incremental, page_limit, type, epoch,
 * couch) as plain Strings with direct getters and setters; nothing is parsed, so page_limit and
 * epoch must be converted by the caller before use as numbers.
 */
package com.brilavik.entity;

public class InformationalEntity {

	private String title;
	private String description;
	private String incremental;
	/**
	 * Stored as text; an empty or non-numeric value passes through unchanged.
	 */
	private String page_limit;
	private String type;
	private String epoch;
	private String couch;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getIncremental() {
		return incremental;
	}
	public void setIncremental(String incremental) {
		this.incremental = incremental;
	}
	public String getPage_limit() {
		return page_limit;
	}
	public void setPage_limit(String page_limit) {
		this.page_limit = page_limit;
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
	
}
