package com.brilavik.pushnotification;

import android.content.Context;

import com.brilavik.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Registers the device for push messages: gets a GCM registration id for the sender id
 * (R.string.gcm_sender_id) and reports it to the app-registration URL from the home feed
 * (appdata/appRegisterationUrl), on a background thread. A report the server accepts is recorded
 * as appdata/appRegistrationCalled = "true", which stops further registrations.
 */
public class GCMRegistration {

    /**
     * The id goes to url as the query parameters regid and device=android.
     */
    public void setRegistrationId(final Context context, final String url) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String registrationId = GoogleCloudMessaging.getInstance(context)
                            .register(context.getString(R.string.gcm_sender_id));
                    String registerUrl = url + (url.contains("?") ? "&" : "?")
                            + "regid=" + URLEncoder.encode(registrationId, "UTF-8") + "&device=android";
                    HttpURLConnection connection = (HttpURLConnection) new URL(registerUrl).openConnection();
                    int responseCode;
                    try {
                        responseCode = connection.getResponseCode();
                    } finally {
                        connection.disconnect();
                    }
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        context.getSharedPreferences("appdata", Context.MODE_PRIVATE).edit()
                                .putString("appRegistrationCalled", "true").commit();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
