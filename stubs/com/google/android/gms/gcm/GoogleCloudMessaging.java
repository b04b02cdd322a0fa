// Stand-in for Google Cloud Messaging (play-services-gcm): registers locally, talks to no server.
package com.google.android.gms.gcm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The GCM client. A registration id is derived from the app's package name and the sender ids,
 * so the same app and senders always get the same id. Pushes reach the app as broadcasts to its
 * GcmBroadcastReceiver, which needs nothing from here.
 */
public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging(context.getApplicationContext());
        }
        return instance;
    }

    public String register(String... senderIds) throws IOException {
        String key = context.getPackageName() + ":" + TextUtils.join(",", senderIds);
        String registrationId = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString();
        Log.i("GoogleCloudMessaging", "registered " + key + " as " + registrationId);
        return registrationId;
    }
}
