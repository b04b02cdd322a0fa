/*
 * Reads the terms, about and privacy texts from a JSON response, passing each one through
 * Utils.getFormattedString.
 */
package com.parse.parser;

import com.brilavik.entity.AboutEntity;
import com.brilavik.util.Utils;

import org.json.JSONObject;

public class ParseAboutFirstPostLegal {

	/**
	 * Returns null for null or empty input, for malformed JSON, or for an object with no keys,
	 * since the loop body then never runs. Otherwise it returns the formatted "terms" value, and
	 * optString does not throw when that key is absent.
	 */
	String parseLegalData(String response){
		String terms = null;
		if(response != null && !response.equalsIgnoreCase("")){
			try {
				JSONObject jsonObject = new JSONObject(response);
				for(int i = 0; i < jsonObject.length(); i++){
					try{
						terms = Utils.getInstance().getFormattedString(jsonObject.optString("terms"));
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return terms;
	}

	AboutEntity parseAboutEntity(String response){
		AboutEntity aboutEntity = null;
		if(response != null && !response.equalsIgnoreCase("")){
			try {
				JSONObject jsonObject = new JSONObject(response);
				// The entity is created only after the response parses as an object, so malformed
				// input yields null. Keys that are absent leave the matching field unset.
				aboutEntity = new AboutEntity();
				if(jsonObject.has("terms")){
					aboutEntity.setTermsContent(Utils.getInstance().getFormattedString(jsonObject.optString("terms")));
				}
				if(jsonObject.has("about")){
					aboutEntity.setAboutContent(Utils.getInstance().getFormattedString(jsonObject.optString("about")));
				}
				if(jsonObject.has("privacy")){
					aboutEntity.setPrivacyContent(Utils.getInstance().getFormattedString(jsonObject.optString("privacy")));
				}
			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
		return aboutEntity;
	}
}
