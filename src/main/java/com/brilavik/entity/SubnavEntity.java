package com.brilavik.entity;

/**
 * A sub-navigation entry of a photo/video menu section (MainMenuSection_Rss_photo_VideoEntity). The
 * code only names the type; no field of it is read or written.
 */
public class SubnavEntity {
}
