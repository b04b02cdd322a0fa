/*
 * Turns the JSON reply to a comment post into a CommentPostData; null or empty text gives null.
 * The "code" value is parsed as an int and also stored as text. The error message is set only when
 * that code is nonzero and "response" is a JSON object, using that object's text.
 */
package com.parse.parser;

import com.brilavik.entity.CommentPostData;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseCommentsPostData {

	private static final String TAG_CODE = "code";
	private static final String TAG_RESPONSE = "response";
	
	public CommentPostData parseCommentsPostData(String response){
		CommentPostData tempCommentPostData = null;
		
		if(response==null || response.equalsIgnoreCase("")){
			return tempCommentPostData;
		}
		
		try{
			// Built before parsing, so malformed JSON or a missing "response" key returns this
			// object with whatever was already set, not null.
			tempCommentPostData = new CommentPostData();
			JSONObject jsonObject = new JSONObject(response);
			
			int responseCode = 0;
			if(jsonObject.has(TAG_CODE)){
				responseCode = Integer.parseInt(jsonObject.optString(TAG_CODE));
				tempCommentPostData.setResponseCode(jsonObject.optString(TAG_CODE));
			}
			
			Object dataObj = jsonObject.get(TAG_RESPONSE);
			if(responseCode!=0){
				if(!(dataObj instanceof JSONArray)){
					if(dataObj instanceof JSONObject){
						tempCommentPostData.setRespnseErrorMessage(jsonObject.optString(TAG_RESPONSE));
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return tempCommentPostData;
	}
}
