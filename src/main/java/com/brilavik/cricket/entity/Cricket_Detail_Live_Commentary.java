package com.brilavik.cricket.entity;

import java.io.Serializable;

/**
 * One ball-by-ball commentary entry of a match (an element of "commentary"). Starts as "".
 */
public class Cricket_Detail_Live_Commentary implements Serializable {

    private String content = "";

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
