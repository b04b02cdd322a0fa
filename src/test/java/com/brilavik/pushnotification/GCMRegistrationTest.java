package com.brilavik.pushnotification;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brilavik.Harness;
import com.brilavik.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.parse.parser.Parse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class GCMRegistrationTest {

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    /** HomeActivity.loadOtherData: the id reaches the home feed's registration URL, which stops further runs. */
    @Test
    public void registrationIdReachesTheRegistrationUrl() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        Parse.getInstance().getBaseHomeData(context);
        String url = context.getSharedPreferences("appdata", 0).getString("appRegisterationUrl", null);

        new GCMRegistration().setRegistrationId(context, url);

        assertTrue(Harness.waitFor(() -> "true".equals(context.getSharedPreferences("appdata", 0)
                .getString("appRegistrationCalled", "false"))));
        String id = GoogleCloudMessaging.getInstance(context).register(context.getString(R.string.gcm_sender_id));
        assertTrue(NewsServer.getRegisteredIds().contains(id));
    }
}
