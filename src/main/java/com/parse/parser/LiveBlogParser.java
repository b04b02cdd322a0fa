/*
 * Builds a BaseLiveBlogEntity from a live blog JSON response. Each element of "data" becomes a
 * LiveBlogEntity holding its nested "post" fields plus its own time, type and sticky values. A
 * nested "count" object supplies the total. Both result fields are recreated at the start of each
 * call, and malformed input throws JSONException to the caller.
 */
package com.parse.parser;

import android.content.Context;
import android.text.TextUtils;

import com.brilavik.entity.BaseLiveBlogEntity;
import com.brilavik.entity.LiveBlogEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveBlogParser {
  private BaseLiveBlogEntity baseLiveBlogEntity;
  private ArrayList<LiveBlogEntity> liveBlogList;
  private LiveBlogEntity liveBlogEntity;

  /**
   * The context argument is not read.
   */
  public BaseLiveBlogEntity parseLiveBlogData(Context context, String response)
      throws JSONException {
    baseLiveBlogEntity = new BaseLiveBlogEntity();
    liveBlogList = new ArrayList<LiveBlogEntity>();
    JSONObject jsonObject = new JSONObject(response);
    if (jsonObject.has("data")) {
      // "data" is read as a string and parsed again, so it is accepted whether it arrives as a
      // nested array or as a string holding array text.
      JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
      // An empty array leaves the entity's list unset rather than empty.
      if (jsonArray.length() > 0) {
        for (int i = 0; i < jsonArray.length(); i++) {
          liveBlogEntity = new LiveBlogEntity();
          JSONObject listObject = jsonArray.getJSONObject(i);
          // Elements without "post" are still added, carrying only time, type and sticky.
          if (listObject.has("post")) {
            JSONObject postObject = listObject.getJSONObject("post");
            if (postObject.has("title")) {
              liveBlogEntity.setPost_title(postObject.getString("title"));
            }
            if (postObject.has("content")) {
              liveBlogEntity.setContent(postObject.getString("content"));
            }
            if (postObject.has("url")) {
              liveBlogEntity.setUrl(postObject.getString("url"));
            }
            if (postObject.has("data_path")) {
              liveBlogEntity.setData_path(postObject.getString("data_path"));
            }
            if (postObject.has("source")) {
              liveBlogEntity.setSource(postObject.getString("source"));
            }
            if (postObject.has("image_path")) {
              liveBlogEntity.setImage_path(postObject.getString("image_path"));
            }
            if (postObject.has("data_type")) {
              liveBlogEntity.setData_type(postObject.getString("data_type"));
            }
          }
          if (listObject.has("time")) {
            liveBlogEntity.setTime(listObject.getString("time"));
          }
          if (listObject.has("type")) {
            liveBlogEntity.setType(listObject.getString("type"));
          }
          if (listObject.has("sticky")) {
            liveBlogEntity.setSticky(listObject.getString("sticky"));
          }
          liveBlogList.add(liveBlogEntity);
        }
        baseLiveBlogEntity.setLiveBlogList(liveBlogList);
      }
    }

    if (jsonObject.has("count")) {
      // The outer "count" is also reparsed from its string form. The number itself sits under an
      // inner "count" key, for example {"count":{"count":"25"}} gives "25".
      JSONObject countObject = new JSONObject(jsonObject.getString("count"));
      if (countObject.has("count")) {
        baseLiveBlogEntity.setCount(countObject.getString("count"));
      }
    }
    return baseLiveBlogEntity;
  }

  /**
   * Removes every occurrence of "callbackjson_pre(" and one trailing ")". For example,
   * callbackjson_pre({"a":1}) becomes {"a":1}; text without the prefix only loses a final ")".
   */
  private String convertToJsonRes(String result) {
    if (!TextUtils.isEmpty(result) && result.contains("callbackjson_pre(")) {
      result = result.replace("callbackjson_pre(", "");
    }
    if (result.length() > 0 && result.charAt(result.length() - 1) == ')') {
      result = result.substring(0, result.length() - 1);
    }
    return result;
  }
}
