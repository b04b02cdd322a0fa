package com.brilavik.entity;

import java.io.Serializable;

/**
 * The video detail held by DetailOfArticle (videoList). The code only names the type; no field of
 * it is read or written. Serializable because DetailOfArticle is.
 */
public class VideoDetailData implements Serializable {
}
