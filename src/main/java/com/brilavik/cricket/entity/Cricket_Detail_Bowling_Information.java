package com.brilavik.cricket.entity;

import java.io.Serializable;

/**
 * One bowler's line in an innings scorecard (an element of "bowling_info"), filled by
 * Cricket_Detail_Parser. Figures are kept as the feed's text; every field starts as "".
 */
public class Cricket_Detail_Bowling_Information implements Serializable {

    private String name = "";
    private String over = "";
    private String maiden = "";
    private String runs = "";
    private String wicket = "";
    private String noball = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOver() {
        return over;
    }

    public void setOver(String over) {
        this.over = over;
    }

    public String getMaiden() {
        return maiden;
    }

    public void setMaiden(String maiden) {
        this.maiden = maiden;
    }

    public String getRuns() {
        return runs;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public String getWicket() {
        return wicket;
    }

    public void setWicket(String wicket) {
        this.wicket = wicket;
    }

    public void setNoball(String noball) {
        this.noball = noball;
    }
}
