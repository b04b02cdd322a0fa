/*
 * Builds HomeActivity and waits until the "appdata" preference appRegistrationCalled reads "true".
 * It then fetches the push id for the gcm_sender_id string and checks that NewsServer has recorded
 * it.
 */
package com.brilavik.pushnotification;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brilavik.Harness;
import com.brilavik.HomeActivity;
import com.brilavik.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class GCMRegistrationTest {

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    @Test
    public void homeRegistersThePushIdWithTheServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(HomeActivity.class).setup();

        // The null default means a missing key simply fails the "true".equals check.
        assertTrue(Harness.waitFor(() -> "true".equals(app.getSharedPreferences("appdata", Context.MODE_PRIVATE)
                .getString("appRegistrationCalled", null))));
        // register is called again with the same sender id to learn the id. The check relies on it
        // returning the id that the activity registered.
        String id = GoogleCloudMessaging.getInstance(app).register(app.getString(R.string.gcm_sender_id));
        assertTrue(NewsServer.getRegisteredIds().contains(id));
    }
}
