package com.brilavik.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The budget feed's "liveStream" block: post_flag ("1" = a live video is on) and the stream's
 * post_url. Mapped by Gson as part of BudgetResponseModel; absent keys leave "".
 */
public class LiveStream implements Serializable {

    @SerializedName("post_flag")
    @Expose
    private String postFlag = "";

    @SerializedName("post_url")
    @Expose
    private String postUrl = "";

    public String getPostFlag() {
        return postFlag;
    }

    public String getPostUrl() {
        return postUrl;
    }
}
