package com.brilavik.entity;

/**
 * One image of the list held by Photo_Detail_Image_Entity (which is the container, not this
 * element). The code only names the type; no field of it is read or written.
 */
public class Photo_Detail_Images_Entity {
}
