package com.brilavik.entity;

/**
 * A breaking-news item of an arranged home section (ArrangedEntity). The code only names the type;
 * no field of it is read or written.
 */
public class BreakingNewsEntity {
}
