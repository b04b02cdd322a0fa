package com.brilavik.cricket.entity;

import java.io.Serializable;

/**
 * One batter's line in an innings scorecard (an entry of "batting_info"), filled by
 * Cricket_Detail_Parser. Counts are kept as the feed's text; every field starts as "".
 */
public class Cricket_Detail_Batting_Information implements Serializable {

    private String name = "";
    private String status = "";
    private String runs = "";
    private String ballfaced = "";
    private String four = "";
    private String six = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRuns() {
        return runs;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public String getBallfaced() {
        return ballfaced;
    }

    public void setBallfaced(String ballfaced) {
        this.ballfaced = ballfaced;
    }

    public void setFour(String four) {
        this.four = four;
    }

    public void setSix(String six) {
        this.six = six;
    }
}
