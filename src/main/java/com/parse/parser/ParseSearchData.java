/*
 * Turns a search reply into a list of SearchData. The reply is a JSON object whose hits sit under
 * the keys "0", "1" and so on. parseSearchData reads them in index order and passes each to
 * populateSearchData, which copies the fields that are present. Null or empty text gives null,
 * while invalid JSON gives an empty list.
 */
package com.parse.parser;

import android.content.Context;

import com.brilavik.entity.SearchData;
import com.brilavik.util.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseSearchData {

	protected ArrayList<SearchData> parseSearchData(Context context, String response) {

		if (response == null || response.equalsIgnoreCase("")) {
			return null;
		}

		ArrayList<SearchData> searchDataArray = new ArrayList<SearchData>();

		try {

			JSONObject jsonObj = new JSONObject(response);

			// Probes keys "0" up to length minus one, where length counts every top-level key.
			// With {"0":{..},"1":{..},"total":2} the length is 3, so "0" and "1" are read and "2"
			// throws. A missing or non-object index is printed and skipped, and hits stored at
			// indexes at or beyond the key count are never reached.
			for (int i = 0; i < jsonObj.length(); i++) {
				try {
					SearchData tempSearchData = populateSearchData(context, jsonObj.getJSONObject("" + i));
					// populateSearchData returns null only for a null argument, and getJSONObject
					// either returns an object or throws, so each added entry is non-null.
					searchDataArray.add(tempSearchData);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return searchDataArray;
	}

	/**
	 * Each key is copied as text only when present, so absent keys leave the SearchData default; a
	 * null object yields null. The context is used only for the thumbnail.
	 */
	protected SearchData populateSearchData(Context context, JSONObject tempTupleJsonObject) {

		SearchData searchData = null;
		if (tempTupleJsonObject != null) {

			searchData = new SearchData();
			if (tempTupleJsonObject.has("id")) {
				searchData.setId(tempTupleJsonObject.optString("id"));
			}
			if (tempTupleJsonObject.has("url")) {
				searchData.setUrl(tempTupleJsonObject.optString("url"));
			}
			if (tempTupleJsonObject.has("title")) {
				searchData.setTitle(tempTupleJsonObject.optString("title"));
			}
			if (tempTupleJsonObject.has("content")) {
				searchData.setContent(tempTupleJsonObject.optString("content"));
			}
			if (tempTupleJsonObject.has("caption")) {
				searchData.setCaption(tempTupleJsonObject.optString("caption"));
			}
			if (tempTupleJsonObject.has("post_excerpt")) {
				searchData.setPost_excerpt(tempTupleJsonObject.optString("post_excerpt"));
			}
			if (tempTupleJsonObject.has("post_date")) {
				searchData.setPost_date(tempTupleJsonObject.optString("post_date"));
			}
			if (tempTupleJsonObject.has("post_date_trie")) {
				searchData.setPost_date_trie(tempTupleJsonObject.optString("post_date_trie"));
			}
			if (tempTupleJsonObject.has("cat_name")) {
				searchData.setCat_name(tempTupleJsonObject.optString("cat_name"));
			}
			if (tempTupleJsonObject.has("cat_name_facet")) {
				searchData.setCat_name_facet(tempTupleJsonObject.optString("cat_name_facet"));
			}
			if (tempTupleJsonObject.has("content_type")) {
				searchData.setContent_type(tempTupleJsonObject.optString("content_type"));
			}
			if (tempTupleJsonObject.has("content_type_facet")) {
				searchData.setContent_type_facet(tempTupleJsonObject.optString("content_type_facet"));
			}
			if (tempTupleJsonObject.has("cat_id")) {
				searchData.setCat_id(tempTupleJsonObject.optString("cat_id"));
			}
			if (tempTupleJsonObject.has("author_id")) {
				searchData.setAuthor_id(tempTupleJsonObject.optString("author_id"));
			}
			if (tempTupleJsonObject.has("author_first")) {
				searchData.setAuthor_first(tempTupleJsonObject.optString("author_first"));
			}
			if (tempTupleJsonObject.has("author_first_facet")) {
				searchData.setAuthor_first_facet(tempTupleJsonObject.optString("author_first_facet"));
			}
			if (tempTupleJsonObject.has("author_last")) {
				searchData.setAuthor_last(tempTupleJsonObject.optString("author_last"));
			}
			if (tempTupleJsonObject.has("author_last_facet")) {
				searchData.setAuthor_last_facet(tempTupleJsonObject.optString("author_last_facet"));
			}
			if (tempTupleJsonObject.has("author")) {
				searchData.setAuthor(tempTupleJsonObject.optString("author"));
			}
			if (tempTupleJsonObject.has("post_thumbnail")) {
				searchData.setPost_thumbnail(tempTupleJsonObject.optString("post_thumbnail"));
			}
			if (tempTupleJsonObject.has("timestamp")) {
				searchData.setTimestamp(tempTupleJsonObject.optString("timestamp"));
			}
			if (tempTupleJsonObject.has("timestamp_trie")) {
				searchData.setTimestamp_trie(tempTupleJsonObject.optString("timestamp_trie"));
			}
			if (tempTupleJsonObject.has("thumbnail")) {
				// Unlike the other fields, the thumbnail value is passed with the context through
				// Utils.setImageUrlForTupplePost before it is stored.
				searchData.setThumbnail(Utils.getInstance().setImageUrlForTupplePost(context, tempTupleJsonObject.optString("thumbnail")));
			}
			if (tempTupleJsonObject.has("tags")) {
				searchData.setTags(tempTupleJsonObject.optString("tags"));
			}
			if (tempTupleJsonObject.has("spell")) {
				searchData.setSpell(tempTupleJsonObject.optString("spell"));
			}
		}
		return searchData;
	}
}
