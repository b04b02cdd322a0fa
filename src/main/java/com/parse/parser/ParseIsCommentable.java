/*
 * Reads the JSON reply to a can-comment check into a PostCommentableData, taking "canPost" and
 * "id" from the nested "response" object. Null, empty or key-less replies give null, as does a
 * "response" that is not an object. Parse errors are printed, never thrown.
 */
package com.parse.parser;

import com.brilavik.entity.PostCommentableData;

import org.json.JSONObject;

public class ParseIsCommentable {

	private static final String _successResponseCode = "0";
	private static final String TAG_CODE = "code";
	private static final String TAG_CANPOST = "canPost";
	private static final String TAG_ID = "id";

	public PostCommentableData parseData(String response) {
		PostCommentableData postCommentableData = null;
		if (response == null || response.equalsIgnoreCase(""))
			return postCommentableData;
		try {
			JSONObject dataObject = new JSONObject(response);
			boolean isSuccess = false;
			try {
				if (dataObject.has(TAG_CODE)) {
					String responseCode = dataObject.optString(TAG_CODE).trim();
					if (responseCode.equals(_successResponseCode))
						isSuccess = true;
				}
				// Runs once per top-level key but reads the same "response" object each time, so
				// the object built on the last pass is the one returned.
				for (int i = 0; i < dataObject.length(); i++) {
					try {
						JSONObject postCommentable=dataObject.getJSONObject("response");
						postCommentableData = new PostCommentableData();
						try {
							// A substring test: both true and "true" match, and a missing or
							// different value leaves the commentable flag at its default.
							if (postCommentable.has(TAG_CANPOST)
									&& postCommentable
											.optString(TAG_CANPOST).contains(
													"true")) {
								postCommentableData.setCommentable(true);
							}
							if (postCommentable.has(TAG_ID)) {
								postCommentableData.setId(postCommentable
										.optString(TAG_ID));
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return postCommentableData;
	}

}
