/*
 * Turns a JSON response into a NewsDetailEntity by taking the first element of its data array and
 * copying each present field of that element's audio object onto the entity. An empty data array
 * yields null, and malformed JSON or a non-object audio value ends the call with JSONException.
 */
package com.parse.parser;

import android.content.Context;

import com.brilavik.entity.NewsDetailEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses audio detail data into a NewsDetailEntity.
 */

public class AudioDetailParser {
	/**
	 * Kept on the instance across calls: when a response has no data key nothing is assigned, so
	 * the call returns the entity from an earlier call on this parser, or null on the first call.
	 */
	private NewsDetailEntity newsDetailEntity = null;

	public NewsDetailEntity parseAudioDetailData(Context context,
			String response) throws JSONException {
		// Throws JSONException when the text does not hold a JSON object.
		JSONObject jsono = new JSONObject(response);
		JSONObject jsoonData = null;

		if (!jsono.equals("")) {
			if (jsono.has("data")) {
				JSONArray jsonArrayData = jsono.getJSONArray("data");
				// With an empty array jsoonData stays null, which sends control to the else branch
				// below and a null result.
				if (jsonArrayData.length() > 0) {
					newsDetailEntity = new NewsDetailEntity();
					jsoonData = jsonArrayData.getJSONObject(0);
				}

				if (jsoonData != null) {
					if (jsoonData.has("audio")) {
						// Replaces the entity made above; if the first element has no audio key,
						// that earlier entity is returned with no fields set, for example for data
						// [{}].
						newsDetailEntity = new NewsDetailEntity();

						JSONObject jsono_audio = jsoonData
								.getJSONObject("audio");
						if (jsono_audio != null && !jsono_audio.equals("")) {

							// Each key is copied only when present, so absent fields are left
							// unset by this parser.
							if (jsono_audio.has("ID")) {
								newsDetailEntity.setID(jsono_audio
										.getString("ID"));
							}
							if (jsono_audio.has("video_url")) {
								newsDetailEntity.setVideo_url(jsono_audio
										.getString("video_url"));
							}

							if (jsono_audio.has("post_title")) {
								newsDetailEntity.setPost_title(jsono_audio
										.getString("post_title"));
							}
							if (jsono_audio.has("post_excerpt")) {
								newsDetailEntity.setPost_excerpt(jsono_audio
										.getString("post_excerpt"));
							}
							if (jsono_audio.has("post_date")) {
								newsDetailEntity.setPost_date(jsono_audio.getString(
										"post_date"));
							}
							if (jsono_audio.has("post_name")) {
								newsDetailEntity.setPost_name(jsono_audio.getString(
										"post_name"));
							}
							if (jsono_audio.has("firstname")) {
								newsDetailEntity.setFirstname(jsono_audio.getString(
										"firstname"));
							}
							if (jsono_audio.has("lastname")) {
								newsDetailEntity.setLastname(jsono_audio.getString(
										"lastname"));
							}
							if (jsono_audio.has("category")) {
								newsDetailEntity.setCategory(jsono_audio.getString(
										"category"));
							}
							if (jsono_audio.has("category_id")) {
								newsDetailEntity.setCategory_id(jsono_audio
										.getString("category_id"));
							}
							if (jsono_audio.has("post_image")) {
								newsDetailEntity.setPost_image(jsono_audio.getString(
										"post_image"));
							}
							if (jsono_audio.has("publish_date")) {
								newsDetailEntity.setPublish_date(jsono_audio
										.getString("publish_date"));
							}
							if (jsono_audio.has("creationdate")) {
								newsDetailEntity.setCreationdate(jsono_audio
										.getString("creationdate"));
							}
							if (jsono_audio.has("mobi_video_url")) {
								newsDetailEntity.setMobi_video_url(jsono_audio.getString(
										"mobi_video_url"));
							}
							if (jsono_audio.has("youtube_id")) {
								newsDetailEntity.setYoutube_id(jsono_audio.getString(
										"youtube_id"));
							}

						}

					}

				} else {
					// empty "data" array
					return null;
				}
			}
		}
		return newsDetailEntity;
	}
}
