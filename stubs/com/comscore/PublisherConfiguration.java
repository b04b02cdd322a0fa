// Stand-in for the comScore Analytics SDK: logs what the app reports, sends nothing.
package com.comscore;

/**
 * One comScore publisher client, made with {@link Builder}.
 */
public class PublisherConfiguration {

    final String publisherId;

    private PublisherConfiguration(String publisherId) {
        this.publisherId = publisherId;
    }

    public static class Builder {

        private String publisherId;

        public Builder publisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration(publisherId);
        }
    }
}
