/*
 * Bundles one article's detail for Java serialization: the main record, a list of related records,
 * an error text, video and photo detail objects, an int type code, a content type string and a
 * gallery flag, each reached through a getter and a setter that assign directly.
 */
package com.brilavik.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailOfArticle implements Serializable{
	
	
	
	/**
	 * Fixed version id; changing it makes instances serialized before the change fail to read
	 * back, with InvalidClassException.
	 */
	private static final long serialVersionUID = 3929443570708368019L;
	private  DetailOfArticleRecord 		article;
		private ArrayList<DetailOfArticleRecord> 	Relatedarticle;
		private String						exception;
		private VideoDetailData videoList;
		private int type;
		/**
		 * Defaults to false; type defaults to 0 and every object field to null until set.
		 */
		private boolean post_gallery = false;

		public String getPost_content_type()
		{
			return post_content_type;
		}
		public void setPost_content_type(String post_content_type)
		{
			this.post_content_type = post_content_type;
		}
		private String post_content_type;

		public int getType()
		{
			return type;
		}
		public void setType(int type)
		{
			this.type = type;
		}
		public VideoDetailData getVideoList()
		{
			return videoList;
		}
		public void setVideoList(VideoDetailData videoList)
		{
			this.videoList = videoList;
		}
		private PhotoDetailData photoDetail;
		public PhotoDetailData getPhotoDetail()
		{
			return photoDetail;
		}
		public void setPhotoDetail(PhotoDetailData photoDetail)
		{
			this.photoDetail = photoDetail;
		}
		public DetailOfArticleRecord getArticle()
		{
			return article;
		}
		public void setArticle(DetailOfArticleRecord article)
		{
			this.article = article;
		}
		public ArrayList<DetailOfArticleRecord> getRelatedarticle()
		{
			return Relatedarticle;
		}
		public void setRelatedarticle(ArrayList<DetailOfArticleRecord> relatedarticle)
		{
			Relatedarticle = relatedarticle;
		}
		public String getException()
		{
			return exception;
		}
		public void setException(String exception)
		{
			this.exception = exception;
		}
		public void setPost_gallery(boolean post_gallery)
		{
			this.post_gallery = post_gallery;
		}
		public boolean isPost_gallery()
		{
			return post_gallery;
		}
}
