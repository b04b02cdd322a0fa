package com.brilavik.entity;

import java.util.ArrayList;

/**
 * A parsed live blog: its entries ("data") and the entry count ("count"), built by LiveBlogParser.
 * The list stays null when the feed has no entries.
 */
public class BaseLiveBlogEntity {

    private String count;
    private ArrayList<LiveBlogEntity> liveBlogList;

    public void setCount(String count) {
        this.count = count;
    }

    public ArrayList<LiveBlogEntity> getLiveBlogList() {
        return liveBlogList;
    }

    public void setLiveBlogList(ArrayList<LiveBlogEntity> liveBlogList) {
        this.liveBlogList = liveBlogList;
    }
}
