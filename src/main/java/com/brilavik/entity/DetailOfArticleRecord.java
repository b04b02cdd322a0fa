package com.brilavik.entity;

import java.io.Serializable;

/**
 * An article record of DetailOfArticle (its "article" and "Relatedarticle" entries). The code only
 * names the type; no field of it is read or written. Serializable because DetailOfArticle is.
 */
public class DetailOfArticleRecord implements Serializable {
}
