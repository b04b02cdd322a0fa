package com.brilavik.entity;

import java.util.ArrayList;

/**
 * A parsed comment list: the API's response code, the comments, and an error text the screen sets
 * when loading fails. The list stays null until set.
 */
public class CommentsListData {

    private String responseCode;
    private ArrayList<CommentsListTuppleData> responseArray;
    private String exception;

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public ArrayList<CommentsListTuppleData> getResponseArray() {
        return responseArray;
    }

    public void setResponseArray(ArrayList<CommentsListTuppleData> responseArray) {
        this.responseArray = responseArray;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }
}
