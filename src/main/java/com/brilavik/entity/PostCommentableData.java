package com.brilavik.entity;

/**
 * Pairs a post ID with a commentable flag that starts false; the boolean getter is named
 * isCommentable in JavaBean style.
 */
public class PostCommentableData {
	private String id;
	private boolean isCommentable = false;

	public boolean isCommentable() {
		return isCommentable;
	}

	public void setCommentable(boolean isCommentable) {
		this.isCommentable = isCommentable;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
