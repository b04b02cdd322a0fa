package com.brilavik.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The budget feed's "expert_speak" block: its heading, the URL of its "more" page and its posts.
 * Mapped by Gson as part of BudgetResponseModel; absent keys leave "" and an empty list.
 */
public class ExpertSpeak implements Serializable {

    @SerializedName("cat_name")
    @Expose
    private String catName = "";

    @SerializedName("more_url")
    @Expose
    private String moreUrl = "";

    @SerializedName("posts")
    @Expose
    private ArrayList<Post> posts = new ArrayList<>();

    public String getCatName() {
        return catName;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public ArrayList<Post> getPosts() {
        return posts;
    }
}
