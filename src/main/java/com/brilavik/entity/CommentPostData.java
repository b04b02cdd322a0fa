package com.brilavik.entity;

/**
 * Result of a comment post or vote: the API's response code and the message shown for it (or the
 * API's error text).
 */
public class CommentPostData {

    private String responseCode;
    private String respnseErrorMessage;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getRespnseErrorMessage() {
        return respnseErrorMessage;
    }

    public void setRespnseErrorMessage(String respnseErrorMessage) {
        this.respnseErrorMessage = respnseErrorMessage;
    }
}
