/*
 * Parses a live cricket score JSON response into a list of score entities. An optional epoch in
 * seconds is formatted as an MM/dd/yyyy date and stamped on every entry. Only entries of the
 * "scores" array that carry "matchtype" are filled in and added. The result list and the formatted
 * date are instance fields, so they carry over between calls on the same parser.
 */
package com.parse.parser;

import com.brilavik.cricket.entity.CricketLiveScoreEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircketLiveScoreParser {

    /**
     * Never cleared, so a second call on the same instance appends to this list and returns it
     * again with the earlier entries still in it.
     */
    ArrayList<CricketLiveScoreEntity> dataList = new ArrayList<>();
    CricketLiveScoreEntity object = null;
    /**
     * Only reassigned when a response has "epoch", so a later response without one reuses the
     * previous date.
     */
    private String epochTime = "";

    /**
     * new JSONObject throws JSONException when the text is not a JSON object, before any entry is
     * added.
     */
    public ArrayList<CricketLiveScoreEntity> parseCricketScoreData(String jsonData) throws JSONException {
        JSONObject jsonObject = new JSONObject( jsonData );
        if(!(jsonObject.equals( "" ))) {
            // An empty object {} adds nothing and returns the list as it stands.
            if (!(jsonObject.length() > 0)) {

            } else {
                if (jsonObject.has( "epoch" )) {
                    try {
                        // Seconds are multiplied by 1000 to get milliseconds and formatted in the
                        // device's default time zone. For example, "1000000000" becomes 09/09/2001
                        // in UTC, but 09/08/2001 in US zones.
                        SimpleDateFormat epochDateformat = new SimpleDateFormat("MM/dd/yyyy");
                        epochTime = epochDateformat.format(new Date(Long.parseLong(jsonObject.getString("epoch"))*1000L));
                    } catch (Exception e) {
                        epochTime = "";
                    }
                }
                if (jsonObject.has("scores")) {
                    if (!(jsonObject.get("scores") instanceof JSONArray)) {
                        // Scores given as a single object are not parsed
                    } else {
                        JSONArray nodesData = jsonObject.getJSONArray("scores");
                        for (int j = 0; j < nodesData.length(); j++) {
                            // A new entity is made for every element and given the epoch date.
                            // getJSONObject throws JSONException for a non-object element, which
                            // aborts the whole parse.
                            object = new CricketLiveScoreEntity();
                            object.setEpoch(epochTime);
                            if (nodesData.getJSONObject(j).has("inning_no")) {
                                object.setInning_no(nodesData.getJSONObject(j).getString("inning_no"));
                            }

                            // Every other field and the add below depend on "matchtype". An
                            // element with only inning_no set is built but dropped.
                            if (nodesData.getJSONObject(j).has("matchtype")) {
                                object.setMatchtype(nodesData.getJSONObject(j).getString("matchtype"));
                                if (nodesData.getJSONObject(j).has("match_name")) {
                                    object.setMatch_name(nodesData.getJSONObject(j).getString("match_name"));
                                }
                                if (nodesData.getJSONObject(j).has("battingteam_short")) {
                                    object.setBattingteam_short(nodesData.getJSONObject(j).getString("battingteam_short"));
                                }
                                if (nodesData.getJSONObject(j).has("battingteam")) {
                                    object.setBattingteam(nodesData.getJSONObject(j).getString("battingteam"));
                                }
                                if (nodesData.getJSONObject(j).has("total")) {
                                    object.setTotal(nodesData.getJSONObject(j).getString("total"));
                                }
                                if (nodesData.getJSONObject(j).has("wickets")) {
                                    object.setWickets(nodesData.getJSONObject(j).getString("wickets"));
                                }
                                if (nodesData.getJSONObject(j).has("overs")) {
                                    object.setOvers(nodesData.getJSONObject(j).getString("overs"));
                                }
                                if (nodesData.getJSONObject(j).has("seriesname")) {
                                    object.setSeriesname(nodesData.getJSONObject(j).getString("seriesname"));
                                }

                                if (nodesData.getJSONObject(j).has("series_id")) {
                                    object.setSeries_id(nodesData.getJSONObject(j).getString("series_id"));
                                }

                                if (nodesData.getJSONObject(j).has("match_id")) {
                                    object.setMatch_id(nodesData.getJSONObject(j).getString("match_id"));
                                }

                                if (nodesData.getJSONObject(j).has("teama")) {
                                    object.setTeama(nodesData.getJSONObject(j).getString("teama"));
                                }

                                if (nodesData.getJSONObject(j).has("teamb")) {
                                    object.setTeamb(nodesData.getJSONObject(j).getString("teamb"));
                                }

                                if (nodesData.getJSONObject(j).has("teama_short")) {
                                    object.setTeama_short(nodesData.getJSONObject(j).getString("teama_short"));
                                }

                                if (nodesData.getJSONObject(j).has("teamb_short")) {
                                    object.setTeamb_short(nodesData.getJSONObject(j).getString("teamb_short"));
                                }

                                if (nodesData.getJSONObject(j).has("matchnumber")) {
                                    object.setMatchnumber(nodesData.getJSONObject(j).getString("matchnumber"));
                                }

                                if (nodesData.getJSONObject(j).has("match_date")) {
                                    object.setMatch_date(nodesData.getJSONObject(j).getString("match_date"));
                                }

                                if (nodesData.getJSONObject(j).has("short_summary_url")) {
                                    object.setShort_summary_url(nodesData.getJSONObject(j).getString("short_summary_url"));
                                }
                                // Entries are added in array order, so the list keeps the server's
                                // ordering after any entries already held from earlier calls.
                                dataList.add(object);
                            }
                        }

                    }
                }
            }
        }
        return dataList;
    }
}
