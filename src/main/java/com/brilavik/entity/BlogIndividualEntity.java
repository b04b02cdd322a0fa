/*
 * Plain mutable holder for one blog story and the request values around it: ids, headline, intro,
 * body, images, dates, blog and type labels, feed addresses and paging fields. Every field is a
 * String with no initializer, so each getter returns null until its setter runs. No setter checks,
 * trims or converts its input. Values that look numeric or boolean, such as pagecount, page_limit,
 * is_incremental and epoch, stay text here and must be parsed by whoever reads them. The class has
 * no constructor of its own, so the implicit no-argument one builds an empty instance.
 */
package com.brilavik.entity;

public class BlogIndividualEntity {

	private String authorRss;

	private String storyRss;

	private String byline;

	private String blog_type_other;

	private String blogname;

	private String image_small;

	private String blog_type;

	private String author_id;

	private String intro;

	private String headline;

	private String content_id;

	/**
	 * Two separate date fields; nothing here copies or derives one from the other, so setting
	 * creationdate leaves creationdate2 unchanged.
	 */
	private String creationdate;

	private String creationdate2;

	private String thumbnail;

	private String fullimage;

	private String articleType;

	private String weburl;

	private String story_type;

	private String body;
	
	/**
	 * Spelled as it stands, and its accessors getSummery and setSummery carry the same spelling.
	 */
	private String summery;
	
	private String storysection;
	
	/**
	 * Kept as text; a caller comparing page counts must parse it and handle null or non-numeric
	 * values itself.
	 */
	private String pagecount;
	
	private String type;
	
	private String page_limit;
	
	/**
	 * Stored as a String, not a boolean, so any true or false reading of it depends on the text
	 * the caller compares against.
	 */
	private String is_incremental;
	
	private String epoch;

	public String getPagecount() {
		return pagecount;
	}

	public void setPagecount(String pagecount) {
		this.pagecount = pagecount;
	}

	public String getStorysection() {
		return storysection;
	}

	public void setStorysection(String storysection) {
		this.storysection = storysection;
	}

	public String getSummery() {
		return summery;
	}

	public void setSummery(String summery) {
		this.summery = summery;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getStory_type() {
		return story_type;
	}

	public void setStory_type(String story_type) {
		this.story_type = story_type;
	}

	public String getWeburl() {
		return weburl;
	}

	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}

	public String getArticleType() {
		return articleType;
	}

	public void setArticleType(String articleType) {
		this.articleType = articleType;
	}

	public String getFullimage() {
		return fullimage;
	}

	public void setFullimage(String fullimage) {
		this.fullimage = fullimage;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getCreationdate() {
		return creationdate;
	}

	public void setCreationdate(String creationdate) {
		this.creationdate = creationdate;
	}

	public String getCreationdate2() {
		return creationdate2;
	}

	public void setCreationdate2(String creationdate2) {
		this.creationdate2 = creationdate2;
	}

	public String getContent_id() {
		return content_id;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getByline() {
		return byline;
	}

	public void setByline(String byline) {
		this.byline = byline;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getAuthor_id() {
		return author_id;
	}

	public void setAuthor_id(String author_id) {
		this.author_id = author_id;
	}

	public String getBlog_type() {
		return blog_type;
	}

	public void setBlog_type(String blog_type) {
		this.blog_type = blog_type;
	}

	public String getImage_small() {
		return image_small;
	}

	public void setImage_small(String image_small) {
		this.image_small = image_small;
	}

	public String getBlogname() {
		return blogname;
	}

	public void setBlogname(String blogname) {
		this.blogname = blogname;
	}

	public String getBlog_type_other() {
		return blog_type_other;
	}

	public void setBlog_type_other(String blog_type_other) {
		this.blog_type_other = blog_type_other;
	}

	public String getStoryRss() {
		return storyRss;
	}

	public void setStoryRss(String storyRss) {
		this.storyRss = storyRss;
	}

	public String getAuthorRss() {
		return authorRss;
	}

	public void setAuthorRss(String authorRss) {
		this.authorRss = authorRss;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIs_incremental() {
		return is_incremental;
	}

	public void setIs_incremental(String is_incremental) {
		this.is_incremental = is_incremental;
	}

	public String getPage_limit() {
		return page_limit;
	}

	public void setPage_limit(String page_limit) {
		this.page_limit = page_limit;
	}

	public String getEpoch() {
		return epoch;
	}

	public void setEpoch(String epoch) {
		this.epoch = epoch;
	}

	/**
	 * Reads couch, which is declared at the bottom of the class; Java lets methods use a field
	 * declared later, so this compiles and returns null until setCouch is called.
	 */
	public String getCouch() {
		return couch;
	}

	public void setCouch(String couch) {
		this.couch = couch;
	}

	private String couch;

}
