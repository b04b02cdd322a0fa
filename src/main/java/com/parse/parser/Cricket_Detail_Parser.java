/*
 * Turns a cricket match JSON response into one Cricket_Detail_Entity. It fills the top-level match
 * fields, then per-inning details with batting, extras, fall of wickets and bowling, then upcoming
 * matches and commentary. getCricketDetail is the entry point: it picks either a nested "scores"
 * object or the root and hands it to parseData, which fills the shared data field and the list
 * fields step by step. Every value is read with has() first and stored as a string, so an absent
 * key leaves its setter uncalled. A JSONException anywhere stops parsing, and the entity comes
 * back holding whatever was filled before the failure.
 */
package com.parse.parser;

import com.brilavik.cricket.entity.Cricket_Detail_Batting_Information;
import com.brilavik.cricket.entity.Cricket_Detail_Bowling_Information;
import com.brilavik.cricket.entity.Cricket_Detail_Entity;
import com.brilavik.cricket.entity.Cricket_Detail_ExtraDetails;
import com.brilavik.cricket.entity.Cricket_Detail_Fallofwicket;
import com.brilavik.cricket.entity.Cricket_Detail_Innings_entity;
import com.brilavik.cricket.entity.Cricket_Detail_Live_Commentary;
import com.brilavik.cricket.entity.Cricket_Detail_Upcomingmatches;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** This claas perform the parsing method for the cricket detail. */
public class Cricket_Detail_Parser {
  /**
   * Created once per parser instance; getCricketDetail returns this same object after parseData
   * has written into it.
   */
  private Cricket_Detail_Entity data = new Cricket_Detail_Entity();
  /**
   * One entry per element of "details", in array order; the list itself is handed to the entity,
   * not a copy made here.
   */
  private final ArrayList<Cricket_Detail_Innings_entity> inningList =
      new ArrayList<Cricket_Detail_Innings_entity>();
  /**
   * Inning built during the current "details" iteration; extras, batting, fall-of-wicket and
   * bowling data are attached to it before it is added to inningList.
   */
  private Cricket_Detail_Innings_entity inning = null;

  private Cricket_Detail_Upcomingmatches upcomingmatchesEntity = null;
  private final ArrayList<Cricket_Detail_Upcomingmatches> upcomingmatchesList =
      new ArrayList<Cricket_Detail_Upcomingmatches>();

  /**
   * Scratch entity and list reused while walking "batting_info"; the list is replaced for each
   * inning that has batting data.
   */
  private Cricket_Detail_Batting_Information batingInfoEntity;
  private ArrayList<Cricket_Detail_Batting_Information> batingInfoList;

  /**
   * Scratch entity and list for "fall_of_wickets"; the list is replaced for each inning with a
   * non-empty array.
   */
  private Cricket_Detail_Fallofwicket fallofwicketEntity;
  private ArrayList<Cricket_Detail_Fallofwicket> fallofwicketList;

  /**
   * Scratch entity and list for "bowling_info"; the list is replaced for each inning with a
   * non-empty array.
   */
  private Cricket_Detail_Bowling_Information bowlingInfoEntity;
  private ArrayList<Cricket_Detail_Bowling_Information> bowlingInfoList;

    /**
     * Holds the extras of the inning being parsed; a new object is made for each "extras" key
     * found.
     */
    private Cricket_Detail_ExtraDetails extraDteail;

  /**
   * Scratch entity for one commentary element; commentaryList collects them in array order.
   */
  private Cricket_Detail_Live_Commentary commentaryEntity = null;
  private final ArrayList<Cricket_Detail_Live_Commentary> commentaryList =
      new ArrayList<Cricket_Detail_Live_Commentary>();

  /**
   * Never throws. Malformed JSON is caught and logged, and data is returned even then, either
   * unfilled or partly filled.
   */
  public Cricket_Detail_Entity getCricketDetail(String response) {
    try {
      JSONObject jsonObj = new JSONObject(response);
      // The instanceof test means a "scores" value that is a string or array is ignored and the
      // root is parsed instead. For example, {"scores":{"status":"Live"}} and {"status":"Live"}
      // both end with status "Live".
      if (jsonObj.has("scores") && jsonObj.get("scores") instanceof JSONObject) {
        JSONObject jObj = (JSONObject) jsonObj.get("scores");
        data = parseData(jObj);
      } else {
        data = parseData(jsonObj);
      }
    } catch (JSONException e) {
      // Catching here also covers every JSONException thrown inside parseData, such as a nested
      // value of the wrong type.
      e.printStackTrace();
    }
    return data;
  }

  /**
   * Fills the shared data field in this order: match fields, then "details", then
   * "upcomingmatches", then "commentary". It returns that same object, and any JSONException
   * propagates to getCricketDetail.
   */
  private Cricket_Detail_Entity parseData(JSONObject jObj) throws JSONException {
    // Each top-level key is optional. The has() guard keeps getString from throwing for a missing
    // key.
    if (jObj.has("matchnumber")) {
      data.setMatchnumber(jObj.getString("matchnumber"));
    }
    if (jObj.has("seriesname")) {
      data.setSeriesname(jObj.getString("seriesname"));
    }
    if (jObj.has("toss_won")) {
      data.setToss_won(jObj.getString("toss_won"));
    }
    if (jObj.has("status")) {
      data.setStatus(jObj.getString("status"));
    }
    if (jObj.has("matchtype")) {
      data.setMatchtype(jObj.getString("matchtype"));
    }
    if (jObj.has("teama")) {
      data.setTeama(jObj.getString("teama"));
    }
    if (jObj.has("teamb")) {
      data.setTeamb(jObj.getString("teamb"));
    }
    if (jObj.has("teama_short")) {
      data.setTeama_short(jObj.getString("teama_short"));
    }
    if (jObj.has("teamb_short")) {
      data.setTeamb_short(jObj.getString("teamb_short"));
    }
    if (jObj.has("teamfa")) {
      data.setTeamfa(jObj.getString("teamfa"));
    }
    if (jObj.has("teamfb")) {
      data.setTeamfb(jObj.getString("teamfb"));
    }
    if (jObj.has("venue")) {
      data.setVenue(jObj.getString("venue"));
    }
    if (jObj.has("match_date")) {
      data.setMatch_date(jObj.getString("match_date"));
    }
    if (jObj.has("match_result")) {
      data.setMatchresult(jObj.getString("match_result"));
    }
    if (jObj.has("full_score_url")) {
      data.setFull_score_url(jObj.getString("full_score_url"));
    }
    if (jObj.has("match_name")) {
      data.setMatch_name(jObj.getString("match_name"));
    }

    // Innings are parsed only when "details" is a JSON array; any other type skips the whole block
    // and setDetails is not called.
    if (jObj.has("details") && jObj.get("details") instanceof JSONArray) {
      JSONArray jArray = jObj.getJSONArray("details");
      if (jArray != null && jArray.length() > 0) {
        for (int i = 0; i < jArray.length(); i++) {
          // A fresh entity per element keeps fields from one inning from leaking into the next.
          inning = new Cricket_Detail_Innings_entity();

          if (jArray.getJSONObject(i).has("inning")) {
            inning.setInning(jArray.getJSONObject(i).getString("inning"));
          }
          if (jArray.getJSONObject(i).has("battingteam")) {
            inning.setBattingteam(jArray.getJSONObject(i).getString("battingteam"));
          }
          if (jArray.getJSONObject(i).has("total")) {
            inning.setTotal(jArray.getJSONObject(i).getString("total"));
          }
          if (jArray.getJSONObject(i).has("overs")) {
            inning.setOvers(jArray.getJSONObject(i).getString("overs"));
          }
          // has() is case-sensitive, so only the key spelled "Wickets" with a capital W is read.
          if (jArray.getJSONObject(i).has("Wickets")) {
            inning.setWickets(jArray.getJSONObject(i).getString("Wickets"));
          }
          if (jArray.getJSONObject(i).has("runrate")) {
            inning.setRunrate(jArray.getJSONObject(i).getString("runrate"));
          }
          if (jArray.getJSONObject(i).has("inning_score_url")) {
            inning.setInning_score_url(jArray.getJSONObject(i).getString("inning_score_url"));
          }
          if (jArray.getJSONObject(i).has("full_score_url")) {
            inning.setFull_score_url(jArray.getJSONObject(i).getString("full_score_url"));
          }

          // Batting information
          if (jArray.getJSONObject(i).has("batting_info")) {
            // A new list per inning, so innings never share batting rows.
            batingInfoList = new ArrayList<Cricket_Detail_Batting_Information>();
            // getJSONObject throws if "batting_info" is not an object, which aborts the rest of
            // parsing via the catch in getCricketDetail.
            JSONObject battingInfoJSONObj = jArray.getJSONObject(i).getJSONObject("batting_info");

            // Batters are added in the order keys() yields them; the key names themselves are not
            // stored.
            Iterator<String> iter = battingInfoJSONObj.keys();
            while (iter.hasNext()) {
              String key = iter.next();
              // Only object-valued keys are used; plain values under "batting_info" are skipped.
              if (battingInfoJSONObj.get(key) instanceof JSONObject) {

                // An "extras" key, matched case-insensitively, fills the inning's extras instead
                // of a batter row. For example, {"extras":{"total":"12"},"p1":{"name":"A"}} gives
                // extras total "12" and one batter named "A".
                if (key.equalsIgnoreCase("extras")) {
                  JSONObject extrasJSONObj = battingInfoJSONObj.getJSONObject(key);
                  extraDteail = new Cricket_Detail_ExtraDetails();

                  if (extrasJSONObj.has("total")) {
                    extraDteail.setExtrasTotal(extrasJSONObj.getString("total"));
                  }

                  if (extrasJSONObj.has("b")) {
                    extraDteail.setExtrasByes(extrasJSONObj.getString("b"));
                  }
                  if (extrasJSONObj.has("w")) {
                    extraDteail.setExtrasWides(extrasJSONObj.getString("w"));
                  }
                  if (extrasJSONObj.has("lb")) {
                    extraDteail.setExtrasLegbyes(extrasJSONObj.getString("lb"));
                  }
                  if (extrasJSONObj.has("nb")) {
                    extraDteail.setExtrasNoballs(extrasJSONObj.getString("nb"));
                  }
                  if (extrasJSONObj.has("penaly")) {
                    extraDteail.setExtrasPenalty(extrasJSONObj.getString("penaly"));
                  }

                  // If several keys match "extras", the last one parsed replaces the earlier ones.
                  inning.setExtras(extraDteail);
                } else {
                  JSONObject batterJSONObj = battingInfoJSONObj.getJSONObject(key);
                  batingInfoEntity = new Cricket_Detail_Batting_Information();
                  if (batterJSONObj.has("name")) {
                    batingInfoEntity.setName(batterJSONObj.getString("name"));
                  }
                  if (batterJSONObj.has("status")) {
                    batingInfoEntity.setStatus(batterJSONObj.getString("status"));
                  }
                  if (batterJSONObj.has("runs")) {
                    batingInfoEntity.setRuns(batterJSONObj.getString("runs"));
                  }
                  if (batterJSONObj.has("ballfaced")) {
                    batingInfoEntity.setBallfaced(batterJSONObj.getString("ballfaced"));
                  }
                  if (batterJSONObj.has("four")) {
                    batingInfoEntity.setFour(batterJSONObj.getString("four"));
                  }
                  if (batterJSONObj.has("six")) {
                    batingInfoEntity.setSix(batterJSONObj.getString("six"));
                  }

                  batingInfoList.add(batingInfoEntity);
                }
              }
            }
            // Set whenever "batting_info" exists, even if no batter was found, in which case the
            // list is empty.
            inning.setBatting_info(batingInfoList);
          }
          // Fall of wicket
          if (jArray.getJSONObject(i).has("fall_of_wickets")
              && jArray.getJSONObject(i).get("fall_of_wickets") instanceof JSONArray) {
            JSONArray fallofwicketJSONArr =
                jArray.getJSONObject(i).getJSONArray("fall_of_wickets");

            // An empty array leaves the inning's fall-of-wickets unset rather than set to an empty
            // list.
            if (fallofwicketJSONArr != null && fallofwicketJSONArr.length() > 0) {
              fallofwicketList = new ArrayList<Cricket_Detail_Fallofwicket>();
              for (int j = 0; j < fallofwicketJSONArr.length(); j++) {
                fallofwicketEntity = new Cricket_Detail_Fallofwicket();
                // getJSONObject(j) throws if an element is not an object, ending the parse.
                if (fallofwicketJSONArr.getJSONObject(j).has("number")) {
                  fallofwicketEntity.setNumber(fallofwicketJSONArr.getJSONObject(j).getString("number"));
                }
                if (fallofwicketJSONArr.getJSONObject(j).has("name")) {
                  fallofwicketEntity.setName(fallofwicketJSONArr.getJSONObject(j).getString("name"));
                }
                if (fallofwicketJSONArr.getJSONObject(j).has("runs")) {
                  // The JSON key is "runs", stored through setRun.
                  fallofwicketEntity.setRun(fallofwicketJSONArr.getJSONObject(j).getString("runs"));
                }
                if (fallofwicketJSONArr.getJSONObject(j).has("over")) {
                  fallofwicketEntity.setOver(fallofwicketJSONArr.getJSONObject(j).getString("over"));
                }
                fallofwicketList.add(fallofwicketEntity);
              }
              inning.setFallOfWickets(fallofwicketList);
            }
          }
          if (jArray.getJSONObject(i).has("bowling_info")
              && jArray.getJSONObject(i).get("bowling_info") instanceof JSONArray) {
            JSONArray bowlingJSONArr = jArray.getJSONObject(i).getJSONArray("bowling_info");

            // As with fall of wickets, an empty array leaves bowling info unset.
            if (bowlingJSONArr != null && bowlingJSONArr.length() > 0) {
              bowlingInfoList = new ArrayList<Cricket_Detail_Bowling_Information>();
              for (int j = 0; j < bowlingJSONArr.length(); j++) {
                bowlingInfoEntity = new Cricket_Detail_Bowling_Information();
                if (bowlingJSONArr.getJSONObject(j).has("name")) {
                  bowlingInfoEntity.setName(bowlingJSONArr.getJSONObject(j).getString("name"));
                }
                if (bowlingJSONArr.getJSONObject(j).has("over")) {
                  bowlingInfoEntity.setOver(bowlingJSONArr.getJSONObject(j).getString("over"));
                }
                if (bowlingJSONArr.getJSONObject(j).has("maiden")) {
                  bowlingInfoEntity.setMaiden(bowlingJSONArr.getJSONObject(j).getString("maiden"));
                }
                if (bowlingJSONArr.getJSONObject(j).has("runs")) {
                  bowlingInfoEntity.setRuns(bowlingJSONArr.getJSONObject(j).getString("runs"));
                }
                if (bowlingJSONArr.getJSONObject(j).has("wicket")) {
                  bowlingInfoEntity.setWicket(bowlingJSONArr.getJSONObject(j).getString("wicket"));
                }
                if (bowlingJSONArr.getJSONObject(j).has("noball")) {
                  bowlingInfoEntity.setNoball(bowlingJSONArr.getJSONObject(j).getString("noball"));
                }

                bowlingInfoList.add(bowlingInfoEntity);
              }
              inning.setBowling_info(bowlingInfoList);
            }
          }

          // Added even when it has no batting, fall-of-wicket or bowling data.
          inningList.add(inning);
        }
      }
      // Called whenever "details" is an array, so an empty array still yields a details list with
      // no new entries.
      data.setDetails(inningList);
    }

    // Each element supplies only "seriesname" and "matchname"; other keys are ignored.
    if (jObj.has("upcomingmatches") && jObj.get("upcomingmatches") instanceof JSONArray) {
      JSONArray jArray = jObj.getJSONArray("upcomingmatches");
      if (jArray != null && jArray.length() > 0) {
        for (int i = 0; i < jArray.length(); i++) {
          upcomingmatchesEntity = new Cricket_Detail_Upcomingmatches();
          if (jArray.getJSONObject(i).has("seriesname")) {
            upcomingmatchesEntity.setSeriesname(jArray.getJSONObject(i).getString("seriesname"));
          }
          if (jArray.getJSONObject(i).has("matchname")) {
            upcomingmatchesEntity.setMatchname(jArray.getJSONObject(i).getString("matchname"));
          }

          upcomingmatchesList.add(upcomingmatchesEntity);
        }
      }
      // Set whenever "upcomingmatches" is an array, including an empty one.
      data.setUpcomingmatches(upcomingmatchesList);
    }
    // Each commentary element contributes only its "content" string; an element without it still
    // adds an entry with no content.
    if (jObj.has("commentary") && jObj.get("commentary") instanceof JSONArray) {
      JSONArray jArray = jObj.getJSONArray("commentary");
      if (jArray != null && jArray.length() > 0) {
        for (int i = 0; i < jArray.length(); i++) {
          commentaryEntity = new Cricket_Detail_Live_Commentary();
          if (jArray.getJSONObject(i).has("content")) {
            commentaryEntity.setContent(jArray.getJSONObject(i).getString("content"));
          }

          commentaryList.add(commentaryEntity);
        }
      }
      // Set whenever "commentary" is an array, including an empty one.
      data.setCommentary(commentaryList);
    }

    // The same object as the data field, so the assignment in getCricketDetail is a
    // self-assignment.
    return data;
  }
}
