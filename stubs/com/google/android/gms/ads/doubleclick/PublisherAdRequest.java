/*
 * Stand-in for the Google Mobile Ads SDK class PublisherAdRequest: an Ad Manager ad request and
 * its error codes. No ad service is reached here: every request ends as no fill.
 */
package com.google.android.gms.ads.doubleclick;

/**
 * An ad request built by {@link Builder}.
 */
public final class PublisherAdRequest {

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private PublisherAdRequest() {
    }

    /**
     * Builds a PublisherAdRequest.
     */
    public static final class Builder {

        /** The content URL is not kept: no request is ever sent. */
        public Builder setContentUrl(String contentUrl) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
