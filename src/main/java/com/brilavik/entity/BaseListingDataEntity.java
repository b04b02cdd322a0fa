/*
 * Describes one item of a listing feed and is filled mostly by Gson. Each @SerializedName names
 * the JSON key, and its alternate names let different feed shapes, such as notification-style keys
 * like "MESSAGE" and "IMAGE_URL", fill the same field. Fields without the annotation map under
 * Gson's default naming to a key equal to the field name, and otherwise stay at their initial
 * value for code to set. Most members are plain accessors. setPostDate and the two-argument
 * setPostThumbnail transform their input instead of storing it as given.
 */
package com.brilavik.entity;

import android.content.Context;

import com.brilavik.IBaseEntity;
import com.brilavik.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseListingDataEntity implements Serializable, IBaseEntity {

    /**
     * Raw string from "NS_NewsType"; nothing in this class parses or checks it.
     */
    @SerializedName("NS_NewsType")
    private String NSNewsType = null;

    /**
     * Accepts either "ID" or "POST_ID". If a JSON object carries both, Gson keeps the value it
     * reads last.
     */
    @SerializedName(value = "ID", alternate = "POST_ID")
    private String Id = null;

    /**
     * Three possible keys feed this one field. Whichever of "post_content_type", "content_type" or
     * "post_type" comes last in the object wins.
     */
    @SerializedName(value = "post_content_type", alternate = {"content_type", "post_type"})
    private String postContentType = null;

    @SerializedName("creationdate")
    private String creationDate = null;

    /**
     * "post_title" and "MESSAGE" both fill the title, so listing and notification payloads share
     * the same getter.
     */
    @SerializedName(value = "post_title", alternate = "MESSAGE")
    private String postTitle = null;

    @SerializedName("post_excerpt")
    private String postExcerpt = null;

    @SerializedName(value = "category_id", alternate = "cat_id")
    private String categoryId = null;

    @SerializedName(value = "category", alternate = "cat_name")
    private String category = null;

    @SerializedName("first_tag")
    private String firstTag = null;

    @SerializedName("post_date")
    private String postDate = null;

    /**
     * Stored exactly as received, whether it comes from "publish_date" or "NOTIFICATION_TSTAMP";
     * no date parsing happens here.
     */
    @SerializedName(value = "publish_date", alternate = "NOTIFICATION_TSTAMP")
    private String publishDate = null;

    /**
     * Defaults to "1000", which keeps getPriority() non-null for setPostThumbnail(String,
     * Context). For example, an item with no "priority" key has "1000", so it takes the non-"1"
     * branch there.
     */
    @SerializedName("priority")
    private String priority = "1000";

    @SerializedName("post_image")
    private String postImage = null;

    /**
     * Filled directly from "post_thumbnail" or "IMAGE_URL" by Gson, or computed from an image by
     * the two-argument setPostThumbnail.
     */
    @SerializedName(value = "post_thumbnail", alternate = "IMAGE_URL")
    private String postThumbnail = null;

    @SerializedName("post_modified_gmt")
    private String postModifiedGmt;

    /**
     * firstName and lastName accept both the long keys ("firstname", "lastname") and the short
     * ones ("first", "last").
     */
    @SerializedName(value = "firstname", alternate = "first")
    private String firstName;
    @SerializedName(value = "lastname", alternate = "last")
    private String lastName;

    /**
     * "weburl" or "SHARING_URL"; either way it is the one URL returned by getWebUrl.
     */
    @SerializedName(value = "weburl", alternate = "SHARING_URL")
    private String webUrl;

    @SerializedName("post_author")
    private String postAuthor;

    @SerializedName("guid")
    private String guID;

    /**
     * Kept separate from rssUrl further down. Setting one never changes the other, and only this
     * one is filled from JSON by annotation.
     */
    @SerializedName(value = "storyrssurl", alternate = "rss_url")
    private String storyRssUrl = null;

    @SerializedName("sponsered_img")
    private String sponseredImg = null;

    @SerializedName("sponsered_link")
    private String sponseredLink = null;

    private String postCaption;

    private boolean isFavourite;

    private String postDeleteDate = null;

    private String storySection = null;

    /**
     * Null until setDimension is called; no format is enforced.
     */
    private String dimension = null;

    private String rssUrl = null;

    private String epoch = null;

    private String mainEpoch = null;

    private String widgetsName = null;

    private String nodeName = null;

    /**
     * isFirstStory and isLastStory are independent flags. Nothing here stops both from being true
     * at once, as for a one-item list.
     */
    private boolean isFirstStory = false;

    private boolean isLastStory = false;

    /**
     * A String despite its use as a show/hide setting; isShowTitle and getShowTitle both return
     * this same field.
     */
    private String showTitle = null;

    /**
     * The "count" value is kept as a string. For example, a JSON number 12 arrives as "12" through
     * Gson's string handling.
     */
    @SerializedName("count")
    private String imageCount = null;

    @SerializedName("post_url")
    private String postUrl = null;

    private boolean isChecked = false;

    /**
     * Each group (popular, sponsored, shareworthy, "this is now") has a membership flag and
     * first/last flags, all defaulting to false. Setting a first or last flag never sets the
     * matching membership flag.
     */
    private boolean isPopularPost = false;

    private boolean isSponseredPost = false;

    private boolean isFirstPopulerPost = false;

    private boolean isLastPopulerPost = false;

    private boolean isFirstSponseredPost = false;

    private boolean isLasttSponseredPost = false;

    private boolean isShareworthypost = false;

    private boolean isFirstShareworthy = false;

    private boolean isLastShareworthy = false;

    private boolean isThisIsNow = false;

    private boolean isFirstThisIsNow = false;

    private boolean isLastThisIsNow = false;

    /**
     * Starts as "" rather than null, so getVideoUrl returns an empty string when no video is set.
     */
    private String videoUrl = "";

    /**
     * An int read from "STATUS"; it stays 0 when the key is absent.
     */
    @SerializedName("STATUS")
    private int notify_status = 0;
    private String pageType = null;

    /**
     * Gson builds instances through this no-argument constructor, so field initializers such as
     * priority "1000" and videoUrl "" remain for keys missing from the JSON.
     */
    public BaseListingDataEntity() {
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public String getImageCount() {
        return imageCount;
    }

    public void setImageCount(String imageCount) {
        this.imageCount = imageCount;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String pNodeName) {
        this.nodeName = pNodeName;
    }

    /**
     * Returns the String showTitle, not a boolean, and gives the same value as getShowTitle.
     */
    public String isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isFirstStory() {
        return isFirstStory;
    }

    public void setFirstStory(boolean isFirstStory) {
        this.isFirstStory = isFirstStory;
    }

    public boolean isLastStory() {
        return isLastStory;
    }

    public void setLastStory(boolean isLastStory) {
        this.isLastStory = isLastStory;
    }

    public String getWidgetsName() {
        return widgetsName;
    }

    public void setWidgetsName(String widgetsName) {
        this.widgetsName = widgetsName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public String getRssUrl() {
        return rssUrl;
    }

    public void setRssUrl(String rssUrl) {
        this.rssUrl = rssUrl;
    }

    public boolean isShareworthypost() {
        return isShareworthypost;
    }

    public void setShareworthypost(boolean isShareworthypost) {
        this.isShareworthypost = isShareworthypost;
    }

    public boolean isThisIsNow() {
        return isThisIsNow;
    }

    public void setThisIsNow(boolean isThisIsNow) {
        this.isThisIsNow = isThisIsNow;
    }

    public boolean isFirstThisIsNow() {
        return isFirstThisIsNow;
    }

    public void setFirstThisIsNow(boolean isFirstThisIsNow) {
        this.isFirstThisIsNow = isFirstThisIsNow;
    }

    public boolean isLastThisIsNow() {
        return isLastThisIsNow;
    }

    public void setLastThisIsNow(boolean isLastThisIsNow) {
        this.isLastThisIsNow = isLastThisIsNow;
    }

    public boolean isFirstShareworthy() {
        return isFirstShareworthy;
    }

    public void setFirstShareworthy(boolean isFirstShareworthy) {
        this.isFirstShareworthy = isFirstShareworthy;
    }

    public boolean isLastShareworthy() {
        return isLastShareworthy;
    }

    public void setLastShareworthy(boolean isLastShareworthy) {
        this.isLastShareworthy = isLastShareworthy;
    }

    public boolean isFirstPopulerPost() {
        return isFirstPopulerPost;
    }

    public void setFirstPopulerPost(boolean isFirstPopulerPost) {
        this.isFirstPopulerPost = isFirstPopulerPost;
    }

    public boolean isLastPopulerPost() {
        return isLastPopulerPost;
    }

    public void setLastPopulerPost(boolean isLastPopulerPost) {
        this.isLastPopulerPost = isLastPopulerPost;
    }

    public boolean isFirstSponseredPost() {
        return isFirstSponseredPost;
    }

    public void setFirstSponseredPost(boolean isFirstSponseredPost) {
        this.isFirstSponseredPost = isFirstSponseredPost;
    }

    public boolean isLasttSponseredPost() {
        return isLasttSponseredPost;
    }

    public void setLasttSponseredPost(boolean isLasttSponseredPost) {
        this.isLasttSponseredPost = isLasttSponseredPost;
    }

    public boolean isPopularPost() {
        return isPopularPost;
    }

    public void setPopularPost(boolean isPopularPost) {
        this.isPopularPost = isPopularPost;
    }

    public boolean isSponseredPost() {
        return isSponseredPost;
    }

    public void setSponseredPost(boolean isSponseredPost) {
        this.isSponseredPost = isSponseredPost;
    }

    public String getPostAuthor() {
        return postAuthor;
    }

    public void setPostAuthor(String postAuthor) {
        this.postAuthor = postAuthor;
    }

    public String getPostModifiedGmt() {
        return postModifiedGmt;
    }

    public void setPostModifiedGmt(String postModifiedGmt) {
        this.postModifiedGmt = postModifiedGmt;
    }

    public String getGuID() {
        return guID;
    }

    public void setGuID(String guID) {
        this.guID = guID;
    }

    public String getSponseredImg() {
        return sponseredImg;
    }

    public void setSponseredImg(String sponseredImg) {
        this.sponseredImg = sponseredImg;
    }

    public String getSponseredLink() {
        return sponseredLink;
    }

    public void setSponseredLink(String sponseredLink) {
        this.sponseredLink = sponseredLink;
    }

    public String getPostDeleteDate() {
        return postDeleteDate;
    }

    public void setPostDeleteDate(String postDeleteDate) {
        this.postDeleteDate = postDeleteDate;
    }

    public String getStoryRssUrl() {
        return storyRssUrl;
    }

    public void setStoryRssUrl(String storyRssUrl) {
        this.storyRssUrl = storyRssUrl;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getNSNewsType() {
        return NSNewsType;
    }

    /**
     * The parameter differs from the field only in case, so the assignment needs no this prefix.
     */
    public void setNSNewsType(String nSNewsType) {
        NSNewsType = nSNewsType;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPostContentType() {
        return postContentType;
    }

    public void setPostContentType(String postContentType) {
        this.postContentType = postContentType;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getPostExcerpt() {
        return postExcerpt;
    }

    public void setPostExcerpt(String postExcerpt) {
        this.postExcerpt = postExcerpt;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPostDate() {
        return postDate;
    }

    /**
     * Removes every "IST" in the text, not only a suffix. For example, "2017-05-01 10:00 IST"
     * becomes "2017-05-01 10:00 " with the trailing space kept. The argument must not be null.
     * Gson writes the field directly, so JSON-parsed dates keep "IST".
     */
    public void setPostDate(String postDate) {
        this.postDate = postDate.replace("IST", "");
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getPostImage() {
        return postImage;
    }

    public void setPostImage(String postimage) {
        this.postImage = postimage;
    }

    public String getPostThumbnail() {
        return postThumbnail;
    }

    public void setPostThumbnail(String postThumbnail) {
        this.postThumbnail = postThumbnail;
    }

    /**
     * Builds both image URLs from one source image. postImage always comes from setImageUrl, while
     * the thumbnail method depends on priority. Call it after priority is final, because a later
     * setPriority will not recompute the URLs.
     */
    public void setPostThumbnail(String image, Context context) {
        // The comparison calls a method on getPriority(), so priority must not be null here. Only
        // the exact value "1" picks setImageUrl for the thumbnail, and the default "1000" goes to
        // the else branch.
        if (getPriority().equalsIgnoreCase("1")) {
            setPostImage(Utils.getInstance().setImageUrl(context, image));
            // Assigns the field directly, so setPostThumbnail(String) is not called.
            postThumbnail = Utils.getInstance().setImageUrl(context, image);
        } else {
            setPostImage(Utils.getInstance().setImageUrl(context, image));
            // Every priority other than "1" gets its thumbnail from setImageUrlForTupplePost,
            // while postImage is still set the same way as in the first branch.
            postThumbnail = Utils.getInstance().setImageUrlForTupplePost(context, image);
        }

    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getPostCaption() {
        return postCaption;
    }

    public void setPostCaption(String postCaption) {
        this.postCaption = postCaption;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getStorySection() {
        return storySection;
    }

    public void setStorySection(String storySection) {
        this.storySection = storySection;
    }

    public String getEpoch() {
        return epoch;
    }

    public void setEpoch(String epoch) {
        this.epoch = epoch;
    }

    public String getMainEpoch() {
        return mainEpoch;
    }

    public void setMainEpoch(String mainEpoch) {
        this.mainEpoch = mainEpoch;
    }

    /**
     * Favourite state of this entry.
     */
    public boolean isFavourite() {

        return isFavourite;
    }

    public void setFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    /**
     * Returns the same field as isShowTitle.
     */
    public String getShowTitle() {
        return showTitle;
    }

    /**
     * 0 unless "STATUS" was present in the JSON or setNotify_status was called.
     */
    public int getNotify_status() {
        return notify_status;
    }

    public void setNotify_status(int notify_status) {
        this.notify_status = notify_status;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getFirstTag() {
        return firstTag;
    }

    public void setFirstTag(String firstTag) {
        this.firstTag = firstTag;
    }
}
