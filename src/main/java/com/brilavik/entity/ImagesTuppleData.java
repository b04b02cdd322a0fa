package com.brilavik.entity;

import java.io.Serializable;

/**
 * One image of a photo gallery (an element of "Images"): its URL and caption. Serializable because
 * it is held by PhotoDetailData inside the Serializable DetailOfArticle.
 */
public class ImagesTuppleData implements Serializable {

    private String post_image;
    private String post_caption;

    public String getPost_image() {
        return post_image;
    }

    public void setPost_image(String post_image) {
        this.post_image = post_image;
    }

    public String getPost_caption() {
        return post_caption;
    }

    public void setPost_caption(String post_caption) {
        this.post_caption = post_caption;
    }
}
