/*
 * Carries one ad slot's settings for list screens: its type, ad code, numeric position used as an
 * insertion interval, status and placement text, plus the native ad loaded for it so the slot can
 * be redrawn without a new request.
 */
package com.brilavik.entity;

import com.brilavik.IBaseEntity;
import com.google.android.gms.ads.formats.NativeAd;

public class AdEntity implements IBaseEntity {

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public int getSubsequentPosition() {
        return subsequentPosition;
    }

    public void setSubsequentPosition(int subsequentPosition) {
        this.subsequentPosition = subsequentPosition;
    }

    public com.google.android.gms.ads.formats.NativeAd getResuableAD() {
        return resuableAD;
    }

    public void setResuableAD(com.google.android.gms.ads.formats.NativeAd resuableAD) {
        this.resuableAD = resuableAD;
    }

    private String adCode;

    private String adType;

    /**
     * Set by AllAdData once a native ad has loaded for this entity; while it is non-null, later
     * binds reuse it instead of making a request.
     */
    private com.google.android.gms.ads.formats.NativeAd resuableAD;

    private int subsequentPosition;

    private String status;

    private String adPositionString;

    /**
     * Copies position, ad code, ad type and subsequent position from dataObj into this object and
     * returns this; status, placement text and the cached ad are not copied, so a copy starts with
     * none of them.
     */
    public AdEntity createCopy(AdEntity dataObj){
        this.position = dataObj.getPosition();
        this.adCode = dataObj.getAdCode();
        this.adType = dataObj.getAdType();
        this.subsequentPosition = dataObj.getSubsequentPosition();
        return this;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdPositionString() {
        return adPositionString;
    }

    public void setAdPositionString(String adPositionString) {
        this.adPositionString = adPositionString;
    }
}
