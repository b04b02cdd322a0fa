/*
 * Reads the first entry of a JSON reply's "data" array into a NewsDetailEntity for a news or video
 * item. Each present key is copied as a string. The content type has a fallback key, and a video
 * URL forces the type to "Video". Nothing is caught: invalid JSON or a bad value throws
 * JSONException to the caller.
 */
package com.parse.parser;

import android.content.Context;

import com.brilavik.entity.NewsDetailEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailParser {
	/**
	 * Kept on the instance rather than per call. A reply without a "data" key returns whatever the
	 * previous call on this parser built, or null on first use. A call that throws midway leaves
	 * this field holding a partly filled entity.
	 */
	private NewsDetailEntity newsDetailEntity = null;

	public VideoDetailParser() {
	}

	public NewsDetailEntity parseNewsDetailData(Context context, String response) throws JSONException {

		JSONObject jsonObject = new JSONObject(response);
		if (!jsonObject.equals("") && jsonObject.has("data")) {
			JSONObject jsonDetailObj = null;
			// A "data" value that is not an array throws here; an empty array returns null below,
			// and only element 0 of a longer array is read.
			JSONArray jsonArrayVideoData = jsonObject.getJSONArray("data");
			if (jsonArrayVideoData.length() > 0) {
				newsDetailEntity = new NewsDetailEntity();
				// The new entity is already stored in the field when this runs, so if element 0 is
				// not an object the throw leaves an empty entity behind.
				jsonDetailObj = jsonArrayVideoData.getJSONObject(0);
			} else {
				jsonDetailObj = null;
			}
			if (jsonDetailObj == null) {
				return null;
			}
			if (jsonDetailObj.has("ID")) {
				newsDetailEntity.setID(jsonDetailObj.getString("ID"));
			}
			if (jsonDetailObj.has("post_title")) {
				newsDetailEntity.setPost_title(jsonDetailObj.getString("post_title"));
			}
			if (jsonDetailObj.has("post_author")) {
				newsDetailEntity.setPost_author(jsonDetailObj.getString("post_author"));
			}
			if (jsonDetailObj.has("post_date")) {
				newsDetailEntity.setPost_date(jsonDetailObj.getString("post_date"));
			}
			if (jsonDetailObj.has("post_content")) {
				newsDetailEntity.setPost_content(jsonDetailObj.getString("post_content"));
			}
			if (jsonDetailObj.has("post_excerpt")) {
				newsDetailEntity.setPost_excerpt(jsonDetailObj.getString("post_excerpt"));
			}
			if (jsonDetailObj.has("firstname")) {
				newsDetailEntity.setFirstname(jsonDetailObj.getString("firstname"));
			}
			if (jsonDetailObj.has("lastname")) {
				newsDetailEntity.setLastname(jsonDetailObj.getString("lastname"));
			}
			if (jsonDetailObj.has("category")) {
				newsDetailEntity.setCategory(jsonDetailObj.getString("category"));
			}
			if (jsonDetailObj.has("category_id")) {
				newsDetailEntity.setCategory_id(jsonDetailObj.getString("category_id"));
			}
			if (jsonDetailObj.has("post_image")) {
				newsDetailEntity.setPost_image(jsonDetailObj.getString("post_image"));
			}
			if (jsonDetailObj.has("post_thumbnail")) {
				newsDetailEntity.setPost_thumbnail(jsonDetailObj.getString("post_thumbnail"));
			}
			if (jsonDetailObj.has("post_image620")) {
				newsDetailEntity.setPost_image620(jsonDetailObj.getString("post_image620"));
			}
			if (jsonDetailObj.has("post_caption")) {
				newsDetailEntity.setPost_caption(jsonDetailObj.getString("post_caption"));
			}
			if (jsonDetailObj.has("post_description")) {
				newsDetailEntity.setPost_description(jsonDetailObj.getString("post_description"));
			}
			if (jsonDetailObj.has("post_avatar")) {
				newsDetailEntity.setPost_avatar(jsonDetailObj.getString("post_avatar"));
			}
			if (jsonDetailObj.has("post_twitter")) {
				newsDetailEntity.setPost_twitter(jsonDetailObj.getString("post_twitter"));
			}
			// "post_content_type" takes precedence; "content_type" is read only when it is absent.
			if (jsonDetailObj.has("post_content_type")) {
				newsDetailEntity.setPost_content_type(jsonDetailObj.getString("post_content_type"));
			} else if (jsonDetailObj.has("content_type")) {
				newsDetailEntity.setPost_content_type(jsonDetailObj.getString("content_type"));
			}
			if (jsonDetailObj.has("post_audiovideo_url")) {
				newsDetailEntity.setPost_audiovideo_url(jsonDetailObj.getString("post_audiovideo_url"));
			}
			if (jsonDetailObj.has("post_mobi_url")) {
				newsDetailEntity.setPost_mobi_url(jsonDetailObj.getString("post_mobi_url"));
			}
			// Runs after the content type step, so any "video_url" key overrides it: a
			// content_type of "Article" plus a video_url ends up as "Video".
			if (jsonDetailObj.has("video_url")) {
				newsDetailEntity.setVideo_url(jsonDetailObj.getString("video_url"));
				newsDetailEntity.setPost_content_type("Video");
			}
			if (jsonDetailObj.has("video_url_token")) {
				newsDetailEntity.setVideo_url_token(jsonDetailObj.getString("video_url_token"));
			}
			if (jsonDetailObj.has("youtube_id")) {
				newsDetailEntity.setYoutube_id(jsonDetailObj.getString("youtube_id"));
			}
			if (jsonDetailObj.has("post_name")) {
				newsDetailEntity.setPost_name(jsonDetailObj.getString("post_name"));
			}
			if (jsonDetailObj.has("post_isLive")) {
				newsDetailEntity.setPost_isLive(jsonDetailObj.getString("post_isLive"));
			}
			if (jsonDetailObj.has("post_tag")) {
				newsDetailEntity.setPost_tag(jsonDetailObj.getString("post_tag"));
			}
			if (jsonDetailObj.has("creationdate")) {
				newsDetailEntity.setCreationdate(jsonDetailObj.getString("creationdate"));
			}
		}
		return newsDetailEntity;
	}

}
