/*
 * Gson data model for a response made of an expert_speak object, a liveStream object and four
 * lists keyed liveBlog, rank, categories and posts. @SerializedName ties each field to its JSON
 * key, and @Expose keeps the field in play when Gson is built to skip unannotated fields. Each
 * list starts as an empty ArrayList, so a key missing from the JSON leaves an empty list rather
 * than null. Getters return the live list, and setters replace it, including with null.
 */
package com.brilavik.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BudgetResponseModel implements Serializable {

    @SerializedName("expert_speak")
    @Expose
    private ExpertSpeak expertSpeak;

    @SerializedName("liveStream")
    @Expose
    private LiveStream liveStream;

    @SerializedName("liveBlog")
    @Expose
    private List<Post> liveBlog = new ArrayList<>();

    @SerializedName("rank")
    @Expose
    private List<Post> rank = new ArrayList<>();

    @SerializedName("categories")
    @Expose
    private List<BudgetCategory> categories = new ArrayList<>();

    @SerializedName("posts")
    @Expose
    private List<Post> posts = new ArrayList<>();

    public ExpertSpeak getExpertSpeak() {
        return expertSpeak;
    }

    public void setExpertSpeak(ExpertSpeak expertSpeak) {
        this.expertSpeak = expertSpeak;
    }

    public LiveStream getLiveStream() {
        return liveStream;
    }

    public void setLiveStream(LiveStream liveStream) {
        this.liveStream = liveStream;
    }

    public List<Post> getLiveBlog() {
        return liveBlog;
    }

    public void setLiveBlog(List<Post> liveBlog) {
        this.liveBlog = liveBlog;
    }

    public List<Post> getRank() {
        return rank;
    }

    public void setRank(List<Post> rank) {
        this.rank = rank;
    }

    public List<BudgetCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<BudgetCategory> categories) {
        this.categories = categories;
    }

    public List<Post> getPosts() {
        return posts;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

}
