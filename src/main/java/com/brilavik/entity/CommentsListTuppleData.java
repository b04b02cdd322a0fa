package com.brilavik.entity;

/**
 * One comment of an article's thread: id, author name, author avatar URL, date, forum, message, and
 * whether the reader has liked it on this screen.
 */
public class CommentsListTuppleData {

    private String id;
    private String name;
    private String avatarCache;
    private String date;
    private String forum;
    private String message;
    private boolean like;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarCache() {
        return avatarCache;
    }

    public void setAvatarCache(String avatarCache) {
        this.avatarCache = avatarCache;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setForum(String forum) {
        this.forum = forum;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
