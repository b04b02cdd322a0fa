package com.brilavik.cricket.entity;

import java.io.Serializable;

/**
 * One fall of wicket in an innings (an element of "fall_of_wickets"): the wicket number, the
 * batter out, the team score then ("runs", held as run) and the over. Every field starts as "".
 */
public class Cricket_Detail_Fallofwicket implements Serializable {

    private String number = "";
    private String name = "";
    private String run = "";
    private String over = "";

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRun() {
        return run;
    }

    public void setRun(String run) {
        this.run = run;
    }

    public String getOver() {
        return over;
    }

    public void setOver(String over) {
        this.over = over;
    }
}
