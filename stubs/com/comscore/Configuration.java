// Stand-in for the comScore Analytics SDK: logs what the app reports, sends nothing.
package com.comscore;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * comScore's configuration: the publisher clients the app has registered.
 */
public class Configuration {

    private final List<PublisherConfiguration> clients = new ArrayList<>();

    Configuration() {
    }

    public synchronized void addClient(PublisherConfiguration client) {
        clients.add(client);
        Log.i("comScore", "publisher " + client.getPublisherId());
    }

    public synchronized List<PublisherConfiguration> getClients() {
        return new ArrayList<>(clients);
    }
}
