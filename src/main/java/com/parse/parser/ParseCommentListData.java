/*
 * Builds a CommentsListData from a comments JSON response. The top-level "code" becomes the
 * response code, and each object in the "response" array becomes a CommentsListTuppleData holding
 * the author name, decoded avatar URL, date, forum, formatted message and id. Null or empty input
 * yields null. Any other input yields a non-null result whose list holds the comments read before
 * any failure.
 */
package com.parse.parser;

import com.brilavik.entity.CommentsListData;
import com.brilavik.entity.CommentsListTuppleData;
import com.brilavik.util.Utils;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseCommentListData {
	
	private static final String TAG_CODE = "code";
	private static final String TAG_ID = "id";
	private static final String TAG_Author = "author";
	private static final String TAG_NAME = "name";
	private static final String TAG_AVATAR = "avatar";
	private static final String TAG_LARGE = "large";
	private static final String TAG_CACHE = "cache";
	private static final String TAG_Date = "createdAt";
	private static final String TAG_FORUM = "forum";
	private static final String TAG_MESSAGE = "message";
	
	public CommentsListData parseCommentsData(String jsonResponse){
		ArrayList<CommentsListTuppleData> commentsList = new ArrayList<CommentsListTuppleData>();
		CommentsListData commentsListData;
				if(jsonResponse != null && !jsonResponse.equalsIgnoreCase("")){
					commentsListData = new CommentsListData();
					try {
					JSONObject jsonObject = new JSONObject(jsonResponse);
					try {
						if(jsonObject.has(TAG_CODE)){
							commentsListData.setResponseCode(jsonObject.optString(TAG_CODE));
						}
							// The loop bound is re-read on every pass. After the reassignment
							// below, jsonObject is the last comment read, so later passes look up
							// "response" inside that comment, and when that lookup throws, the
							// inner catch skips the pass.
							for(int j = 0; j < jsonObject.length(); j++){
								try {
									JSONArray jsonArray = jsonObject.getJSONArray("response");
									for(int i = 0; i < jsonArray.length(); i++){
										CommentsListTuppleData commentsListTuppleData = new CommentsListTuppleData();
										// the outer object is replaced by the current comment
										jsonObject = jsonArray.getJSONObject(i);
										if(jsonObject.has(TAG_Author)){
											JSONObject jsonObject1 = jsonObject.getJSONObject(TAG_Author);
											if(jsonObject1.has(TAG_NAME)){
												commentsListTuppleData.setName(jsonObject1.optString(TAG_NAME));
											}
											if(jsonObject1.has(TAG_AVATAR)){
												// Both getJSONObject calls throw when "avatar" lacks
												// a "large" object. The inner catch then ends the
												// current pass, so the comments after this one are
												// not read, while the earlier ones stay in the list.
												JSONObject jsonObject3 = jsonObject1.getJSONObject(TAG_AVATAR).getJSONObject(TAG_LARGE);
												if(jsonObject3.has(TAG_CACHE)){
													String url = jsonObject3.optString(TAG_CACHE);
													// URLDecoder turns percent-escapes back into
													// characters and '+' into spaces; for example,
													// "a%2Fb" becomes "a/b".
													url = URLDecoder.decode(url);
													commentsListTuppleData.setAvatarCache(url);
												}
											}
										}
										
										if(jsonObject.has(TAG_Date)){
											commentsListTuppleData.setDate(jsonObject.optString(TAG_Date));
										}
										
										if(jsonObject.has(TAG_FORUM)){
											commentsListTuppleData.setForum(jsonObject.optString(TAG_FORUM));
										}
										
										if(jsonObject.has(TAG_MESSAGE)){
											commentsListTuppleData.setMessage(Utils.getInstance().getFormattedString(jsonObject.optString(TAG_MESSAGE)));
										}
										
										if(jsonObject.has(TAG_ID)){
											commentsListTuppleData.setId(jsonObject.optString(TAG_ID));
										}
										commentsList.add(commentsListTuppleData);
										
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
						// This runs even after a failure, so the caller gets a possibly empty list
						// rather than null.
						commentsListData.setResponseArray(commentsList);
				} else {
					commentsListData = null;
				}
		return commentsListData;
	}
}
