/*
 * Serializable holder for an innings' extras (byes, leg byes, wides, no-balls, penalty and a
 * total), each kept as a string. The five part fields start as "", while the total starts as null.
 */
package com.brilavik.cricket.entity;

import java.io.Serializable;

public class Cricket_Detail_ExtraDetails implements Serializable {

    private String extrasByes="";
    private String extrasLegbyes="";
    private String extrasWides="";
    private String extrasNoballs="";
    private String extrasPenalty="";

    public String getExtrasByes() {
        return extrasByes;
    }

    public void setExtrasByes(String extrasByes) {
        this.extrasByes = extrasByes;
    }

    public String getExtrasLegbyes() {
        return extrasLegbyes;
    }

    public void setExtrasLegbyes(String extrasLegbyes) {
        this.extrasLegbyes = extrasLegbyes;
    }

    public String getExtrasWides() {
        return extrasWides;
    }

    public void setExtrasWides(String extrasWides) {
        this.extrasWides = extrasWides;
    }

    public String getExtrasNoballs() {
        return extrasNoballs;
    }

    public void setExtrasNoballs(String extrasNoballs) {
        this.extrasNoballs = extrasNoballs;
    }

    public String getExtrasPenalty() {
        return extrasPenalty;
    }

    public void setExtrasPenalty(String extrasPenalty) {
        this.extrasPenalty = extrasPenalty;
    }

    /**
     * Stored separately from the five parts and never summed from them, so it matches them only if
     * the source data does.
     */
    private String extrasTotal;

    public String getExtrasTotal() {
        return extrasTotal;
    }

    public void setExtrasTotal(String extrasTotal) {
        this.extrasTotal = extrasTotal;
    }
}
