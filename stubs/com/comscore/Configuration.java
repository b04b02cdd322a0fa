// Stand-in for the comScore Analytics SDK: logs what the app reports, sends nothing.
package com.comscore;

import android.util.Log;

/**
 * comScore's configuration: logs the publisher clients the app registers.
 */
public class Configuration {

    Configuration() {
    }

    public void addClient(PublisherConfiguration client) {
        Log.i(Analytics.TAG, "publisher " + client.publisherId);
    }
}
