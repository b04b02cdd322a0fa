/*
 * Plain data holder grouping what one home-screen section can carry: lists of photos, breaking
 * news, videos and live cricket scores, plus a section name, image URL, feed URL and dimension
 * text. Setters store the list passed in and getters return that same list, so a caller editing it
 * changes what this entity holds.
 */
package com.brilavik.entity;

import com.brilavik.cricket.entity.CricketLiveScoreEntity;

import java.util.ArrayList;

public class ArrangedEntity {

   private ArrayList<BaseHomePhotoEntity> arrayphoto;
   private ArrayList<BreakingNewsEntity> breakingNews;
    private String dimension;
    private ArrayList<BaseListingDataEntity> arrayVideo;
    private ArrayList<CricketLiveScoreEntity> livescore;

    /**
     * These strings are stored without any check and stay null when their setters are never
     * called.
     */
    private String section;
    private String imageUrl;
    private String main_rssUrl;

    public ArrayList<BaseHomePhotoEntity> getArrayphoto() {
        return arrayphoto;
    }

    public void setArrayphoto(ArrayList<BaseHomePhotoEntity> arrayphoto) {
        this.arrayphoto = arrayphoto;
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public ArrayList<BaseListingDataEntity> getArrayVideo() {
        return arrayVideo;
    }

    public void setArrayVideo(ArrayList<BaseListingDataEntity> arrayVideo) {
        this.arrayVideo = arrayVideo;
    }

    public ArrayList<CricketLiveScoreEntity> getLivescore()
    {
        return livescore;
    }

    public void setLivescore(ArrayList<CricketLiveScoreEntity> livescore)
    {
        this.livescore = livescore;
    }

    public ArrayList<BreakingNewsEntity> getBreakingNews()
    {
        return breakingNews;
    }

    public void setBreakingNews(ArrayList<BreakingNewsEntity> breakingNews)
    {
        this.breakingNews = breakingNews;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMain_rssUrl() {
        return main_rssUrl;
    }

    public void setMain_rssUrl(String main_rssUrl) {
        this.main_rssUrl = main_rssUrl;
    }
}
