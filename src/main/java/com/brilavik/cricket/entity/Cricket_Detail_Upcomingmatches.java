package com.brilavik.cricket.entity;

import java.io.Serializable;

/**
 * One upcoming match listed under a match detail (an element of "upcomingmatches"): its series and
 * match names. Both start as "".
 */
public class Cricket_Detail_Upcomingmatches implements Serializable {

    private String seriesname = "";
    private String matchname = "";

    public String getSeriesname() {
        return seriesname;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public String getMatchname() {
        return matchname;
    }

    public void setMatchname(String matchname) {
        this.matchname = matchname;
    }
}
