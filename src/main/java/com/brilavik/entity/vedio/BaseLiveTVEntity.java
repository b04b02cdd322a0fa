/*
 * Carries a date string, a time string and a list of LiveTVEntity channels, with plain accessors
 * and no validation.
 */
package com.brilavik.entity.vedio;

import java.util.ArrayList;

public class BaseLiveTVEntity {
    private String Date;
    private String time;

    private ArrayList<LiveTVEntity> liveTvList;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object.
     */
    public ArrayList<LiveTVEntity> getLiveTvList() {
        return liveTvList;
    }

    public void setLiveTvList(ArrayList<LiveTVEntity> liveTvList) {
        this.liveTvList = liveTvList;
    }
}
