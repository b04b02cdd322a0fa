/*
 * Copies the device and streaming fields of one JSON object into a new LiveTvEntity, storing each
 * as a string only when its key is present.
 */
package com.parse.parser;

import com.brilavik.cricket.entity.LiveTvEntity;

import org.json.JSONException;
import org.json.JSONObject;

/** This class perform the parsing operation for the live tv service. */
public class LiveTvDataParser {
  /**
   * Package-visible and reassigned on every call, so it always holds the entity from the most
   * recent parse.
   */
  LiveTvEntity liveTv;

  /**
   * The JSONObject constructor throws if the text is not a JSON object, and the JSONException
   * propagates to the caller.
   */
  public LiveTvEntity parseliveTv(String json) throws JSONException {
    JSONObject jObj = new JSONObject(json);
    if (!jObj.equals("")) {
      // A new entity on each call, so values from an earlier response never carry over.
      liveTv = new LiveTvEntity();
      // Keys missing from the response leave the matching setter uncalled, so those fields keep
      // whatever LiveTvEntity starts with.
      if (jObj.has("id")) {
        liveTv.setId(jObj.getString("id"));
      }

      if (jObj.has("device_claims_web_support")) {
        liveTv.setDevice_claims_web_support(jObj.getString("device_claims_web_support"));
      }

      if (jObj.has("progressive_download")) {
        liveTv.setProgressive_download(jObj.getString("progressive_download"));
      }

      if (jObj.has("streaming_mp4")) {
        liveTv.setStreaming_mp4(jObj.getString("streaming_mp4"));
      }

      if (jObj.has("streaming_preferred_protocol")) {
        liveTv.setStreaming_preferred_protocol(jObj.getString("streaming_preferred_protocol"));
      }

      if (jObj.has("brand_name")) {
        liveTv.setBrand_name(jObj.getString("brand_name"));
      }

      if (jObj.has("model_name")) {
        liveTv.setModel_name(jObj.getString("model_name"));
      }

      if (jObj.has("device_os")) {
        liveTv.setDevice_os(jObj.getString("device_os"));
      }

      if (jObj.has("mobile_browser")) {
        liveTv.setMobile_browser(jObj.getString("mobile_browser"));
      }

      if (jObj.has("is_wireless_device")) {
        liveTv.setIs_wireless_device(jObj.getString("is_wireless_device"));
      }

      if (jObj.has("is_tablet")) {
        liveTv.setIs_tablet(jObj.getString("is_tablet"));
      }

      if (jObj.has("is_smartphone")) {
        liveTv.setIs_smartphone(jObj.getString("is_smartphone"));
      }

      // Height and width are kept as strings as read by getString; nothing here converts them to
      // numbers.
      if (jObj.has("resolution_height")) {
        liveTv.setResolution_height(jObj.getString("resolution_height"));
      }

      if (jObj.has("resolution_width")) {
        liveTv.setResolution_width(jObj.getString("resolution_width"));
      }

      if (jObj.has("full_flash_support")) {
        liveTv.setFull_flash_support(jObj.getString("full_flash_support"));
      }

      if (jObj.has("ajax_support_javascript")) {
        liveTv.setAjax_support_javascript(jObj.getString("ajax_support_javascript"));
      }

      // The stream address is copied like every other field, with no checks on its form.
      if (jObj.has("streaming_url")) {
        liveTv.setStreaming_url(jObj.getString("streaming_url"));
      }
    }
    // Returns the field that was just filled, which is also reachable through liveTv until the
    // next call.
    return liveTv;
  }
}
