/*
 * Parses a JSON array in which elements with a "livetv" object describe channels and other
 * elements carry the feed's Date and time. Channels are collected into a fresh list on each call
 * and attached to a new BaseLiveTVEntity along with that date and time. Malformed input throws
 * JSONException to the caller.
 */
package com.parse.parser;

import android.content.Context;

import com.brilavik.entity.vedio.BaseLiveTVEntity;
import com.brilavik.entity.vedio.LiveTVEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** This class perform the parsing method for the live TV detail. */
public class LiveTVParser {
  /**
   * Replaced on every call; holds the result of the latest parse.
   */
  private BaseLiveTVEntity baseLiveTVEntity;
  /**
   * Package-visible. Each call replaces it with a new list holding only the channels from that
   * response.
   */
  ArrayList<LiveTVEntity> liveTVList = new ArrayList<LiveTVEntity>();
  /**
   * Scratch entity for the channel currently being read; a new one is made per "livetv" element.
   */
  private LiveTVEntity liveTVEntity = null;

  /**
   * The top-level value must be an array, or the JSONArray constructor throws. mContext is not
   * read.
   */
  public BaseLiveTVEntity parseLiveTVData(Context mContext, String response) throws JSONException {
    JSONArray jArray = new JSONArray(response);
    baseLiveTVEntity = new BaseLiveTVEntity();
    liveTVList = new ArrayList<LiveTVEntity>();
    // For an empty array the list is never attached, and the returned entity has neither channels
    // nor date.
    if (jArray.length() > 0) {
      for (int i = 0; i < jArray.length(); i++) {
        // Only an object-valued "livetv" counts as a channel; anything else falls through to the
        // Date/time branch.
        if (jArray.getJSONObject(i).has("livetv")
            && jArray.getJSONObject(i).get("livetv") instanceof JSONObject) {
          JSONObject jObj = (JSONObject) jArray.getJSONObject(i).get("livetv");

          liveTVEntity = new LiveTVEntity();

          if (jObj.has("channel")) {
            liveTVEntity.setChannel(jObj.getString("channel"));
          }

          // The key is matched exactly as "channe_live".
          if (jObj.has("channe_live")) {
            liveTVEntity.setChanne_live(jObj.getString("channe_live"));
          }

          if (jObj.has("channel_logo")) {
            liveTVEntity.setChannel_logo(jObj.getString("channel_logo"));
          }

          if (jObj.has("channel_stream_url")) {
            liveTVEntity.setChannel_stream_url(jObj.getString("channel_stream_url"));
          }

          if (jObj.has("channel_title")) {
            liveTVEntity.setChannel_title(jObj.getString("channel_title"));
          }

          if (jObj.has("channel_thumbnail")) {
            liveTVEntity.setChannel_thumbnail(jObj.getString("channel_thumbnail"));
          }

          liveTVList.add(liveTVEntity);
        } else {
          // If several non-channel elements carry "Date" or "time", the last one in the array
          // wins.
          if (jArray.getJSONObject(i).has("Date")) {
            baseLiveTVEntity.setDate(jArray.getJSONObject(i).getString("Date"));
          }
          if (jArray.getJSONObject(i).has("time")) {
            baseLiveTVEntity.setTime(jArray.getJSONObject(i).getString("time"));
          }
        }
      }
      // Attached once after the loop, so channels keep their array order.
      baseLiveTVEntity.setLiveTvList(liveTVList);
    }
    return baseLiveTVEntity;
  }
}
