package com.brilavik.cricket.entity;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, Java derives one from the class shape, so adding or removing
 * fields changes it and breaks reading older serialized copies.
 */
public class CricketLiveScoreEntity implements Serializable {
    /**
     * Fields initialised to "" read back as an empty string until set; seriesname and the other
     * fields without an initialiser read back as null.
     */
    private String inning_no="";
    private String matchtype="";
    private String seriesname;
    private String match_name="";
    private String battingteam_short="";
    public String getSeriesname() {
        return seriesname;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public String getInning_no() {
        return inning_no;
    }

    public void setInning_no(String inning_no) {
        this.inning_no = inning_no;
    }

    public String getMatchtype() {
        return matchtype;
    }

    public void setMatchtype(String matchtype) {
        this.matchtype = matchtype;
    }

    public String getMatch_name() {
        return match_name;
    }

    public void setMatch_name(String match_name) {
        this.match_name = match_name;
    }

    /**
     * Reads a field declared further down; Java allows a member to be used before its textual
     * declaration.
     */
    public String getBattingteam() {
        return battingteam;
    }

    public void setBattingteam(String battingteam) {
        this.battingteam = battingteam;
    }

    private String battingteam="";
    /**
     * Score values are held as strings, so a caller doing arithmetic must parse them and handle
     * the "" unset value.
     */
    private String total="";
    private String wickets="";
    private String overs="";
    /**
     * Null until set, unlike match_id, teama and teamb, which start as "".
     */
    private String series_id;
    private String match_id="";
    private String teama="";
    private String teamb="";
    private String teama_short;
    private String teamb_short;
    private String matchnumber;
    private String match_date;
    private String type;
    /**
     * Kept as a string with no conversion here; any time arithmetic is up to the caller.
     */
    private String epoch;
    private String couch;
    private String short_summary_url;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getWickets() {
        return wickets;
    }

    public void setWickets(String wickets) {
        this.wickets = wickets;
    }

    public String getOvers() {
        return overs;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getTeama() {
        return teama;
    }

    public void setTeama(String teama) {
        this.teama = teama;
    }

    public String getTeamb() {
        return teamb;
    }

    public void setTeamb(String teamb) {
        this.teamb = teamb;
    }

    public String getTeama_short() {
        return teama_short;
    }

    public void setTeama_short(String teama_short) {
        this.teama_short = teama_short;
    }

    public String getTeamb_short() {
        return teamb_short;
    }

    public void setTeamb_short(String teamb_short) {
        this.teamb_short = teamb_short;
    }

    public String getMatchnumber() {
        return matchnumber;
    }

    public void setMatchnumber(String matchnumber) {
        this.matchnumber = matchnumber;
    }

    public String getMatch_date() {
        return match_date;
    }

    public void setMatch_date(String match_date) {
        this.match_date = match_date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getEpoch() {
        return epoch;
    }

    public void setEpoch(String epoch) {
        this.epoch = epoch;
    }

    public String getCouch() {
        return couch;
    }

    public void setCouch(String couch) {
        this.couch = couch;
    }

    public String getShort_summary_url() {
        return short_summary_url;
    }

    public void setShort_summary_url(String short_summary_url) {
        this.short_summary_url = short_summary_url;
    }

    public String getBattingteam_short() {
        return battingteam_short;
    }

    public void setBattingteam_short(String battingteam_short) {
        this.battingteam_short = battingteam_short;
    }
}
