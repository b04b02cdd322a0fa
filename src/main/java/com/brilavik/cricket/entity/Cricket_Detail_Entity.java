/*
 * Serializable holder for one match's detail: text fields such as series, result, toss, status and
 * venue, plus three nested lists for innings, upcoming matches and commentary. Most text fields
 * start as "", but teama, teamb, the two short names, full_score_url and the three lists start as
 * null until their setters run. Getters hand back the stored list objects themselves, so a caller
 * that changes a returned list changes this entity.
 */
package com.brilavik.cricket.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Cricket_Detail_Entity implements Serializable {

    private String matchnumber="";
    private String seriesname="";
    private String matchresult="";
    /**
     * Null until set; serializing the entity needs every element in this list and the other two
     * lists to be serializable at runtime.
     */
    private ArrayList<Cricket_Detail_Innings_entity> details;
    private String toss_won="";
    private String status="";
    private String matchtype="";
    /**
     * teamfa and teamfb default to "", while teama and teamb below default to null, so callers
     * checking for empty must handle both.
     */
    private String teamfa="";
    private String teamfb="";
    /**
     * Capitalised field name; the setter assigns it without this. because its parameter differs
     * only in case.
     */
    private String Venue="";
    private String match_date="";
    private String full_score_url;
    private ArrayList<Cricket_Detail_Upcomingmatches> upcomingmatches;
    private ArrayList<Cricket_Detail_Live_Commentary> commentary;
    private String teama;
    private String teama_short;
    private String teamb_short;

    private String teamb;
    private String match_name="";

    /**
     * Returns the same list object that was stored, not a copy.
     */
    public ArrayList<Cricket_Detail_Innings_entity> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<Cricket_Detail_Innings_entity> details) {
        this.details = details;
    }

    public String getToss_won() {
        return toss_won;
    }

    public void setToss_won(String toss_won) {
        this.toss_won = toss_won;
    }

    public String getMatch_date() {
        return match_date;
    }

    public void setMatch_date(String match_date) {
        this.match_date = match_date;
    }

    public String getMatchnumber() {
        return matchnumber;
    }

    public void setMatchnumber(String matchnumber) {
        this.matchnumber = matchnumber;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public String getMatchresult() {
        return matchresult;
    }

    public void setMatchresult(String matchresult) {
        this.matchresult = matchresult;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMatchtype() {
        return matchtype;
    }

    public void setMatchtype(String matchtype) {
        this.matchtype = matchtype;
    }

    public String getTeamfa() {
        return teamfa;
    }

    public void setTeamfa(String teamfa) {
        this.teamfa = teamfa;
    }

    public String getTeamfb() {
        return teamfb;
    }

    public void setTeamfb(String teamfb) {
        this.teamfb = teamfb;
    }

    public String getVenue() {
        return Venue;
    }

    public void setVenue(String venue) {
        Venue = venue;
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

    public String getFull_score_url() {
        return full_score_url;
    }

    public void setFull_score_url(String full_score_url) {
        this.full_score_url = full_score_url;
    }

    public ArrayList<Cricket_Detail_Upcomingmatches> getUpcomingmatches() {
        return upcomingmatches;
    }

    public void setUpcomingmatches(ArrayList<Cricket_Detail_Upcomingmatches> upcomingmatches) {
        this.upcomingmatches = upcomingmatches;
    }

    public ArrayList<Cricket_Detail_Live_Commentary> getCommentary() {
        return commentary;
    }

    public void setCommentary(ArrayList<Cricket_Detail_Live_Commentary> commentary) {
        this.commentary = commentary;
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

    public String getMatch_name() {
        return match_name;
    }

    public void setMatch_name(String match_name) {
        this.match_name = match_name;
    }
}
