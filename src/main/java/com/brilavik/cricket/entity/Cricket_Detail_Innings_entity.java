/*
 * Serializable holder for one innings: team, totals, overs, run rate and wickets as strings, plus
 * lists of fall of wickets, batting and bowling entries and a nested extras object. Every field
 * starts as null, so callers must check before reading, even for the text values. List and extras
 * getters return the stored objects themselves, so changes made through them are visible here.
 */
package com.brilavik.cricket.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Cricket_Detail_Innings_entity implements Serializable
{
    private String inning;
    private ArrayList<Cricket_Detail_Fallofwicket> fallOfWickets;
    private String total;
    private String overs;
    private ArrayList<Cricket_Detail_Batting_Information> batting_info;
    private ArrayList<Cricket_Detail_Bowling_Information> bowling_info;
    private String battingteam;
    private String wickets;
    private String full_score_url;
    private String inning_score_url;
    /**
     * Held as given; nothing here derives it from total and overs.
     */
    private String runrate;
    private String inningnumber;
    /**
     * Nested serializable object; null until setExtras is called, so callers must check it before
     * reading its fields.
     */
    private Cricket_Detail_ExtraDetails extras;

    public String getInningnumber() {
        return inningnumber;
    }

    public void setInningnumber(String inningnumber) {
        this.inningnumber = inningnumber;
    }

    public String getRunrate() {
        return runrate;
    }

    public void setRunrate(String runrate) {
        this.runrate = runrate;
    }

    public String getInning_score_url() {
        return inning_score_url;
    }

    public void setInning_score_url(String inning_score_url) {
        this.inning_score_url = inning_score_url;
    }

    public Cricket_Detail_ExtraDetails getExtras() {
        return extras;
    }

    public void setExtras(Cricket_Detail_ExtraDetails extras) {
        this.extras = extras;
    }

    public String getBattingteam() {
        return battingteam;
    }

    public void setBattingteam(String battingteam) {
        this.battingteam = battingteam;
    }

    public String getInning() {
        return inning;
    }

    public void setInning(String inning) {
        this.inning = inning;
    }

    public ArrayList<Cricket_Detail_Fallofwicket> getFallOfWickets() {
        return fallOfWickets;
    }

    public void setFallOfWickets(ArrayList<Cricket_Detail_Fallofwicket> fallOfWickets) {
        this.fallOfWickets = fallOfWickets;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getOvers() {
        return overs;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    /**
     * Returns the stored list, not a copy; a caller adding entries alters this innings.
     */
    public ArrayList<Cricket_Detail_Batting_Information> getBatting_info() {
        return batting_info;
    }

    public void setBatting_info(ArrayList<Cricket_Detail_Batting_Information> batting_info) {
        this.batting_info = batting_info;
    }

    public ArrayList<Cricket_Detail_Bowling_Information> getBowling_info() {
        return bowling_info;
    }

    public void setBowling_info(ArrayList<Cricket_Detail_Bowling_Information> bowling_info) {
        this.bowling_info = bowling_info;
    }

    public String getWickets() {
        return wickets;
    }

    public void setWickets(String wickets) {
        this.wickets = wickets;
    }

    public String getFull_score_url() {
        return full_score_url;
    }

    public void setFull_score_url(String full_score_url) {
        this.full_score_url = full_score_url;
    }
}
