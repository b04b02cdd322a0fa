/*
 * Checks Utils' date formatting, its time-ago text and its network classification. The date test
 * pins the default time zone to UTC and restores it in finally, so the formatted strings do not
 * depend on the machine. The network test swaps the active NetworkInfo on the shadow
 * ConnectivityManager and reads the results of isOnline, cehckOnWifiMobile and getNetworkClass for
 * each case.
 */
package com.brilavik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.brilavik.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.TimeZone;

/** The rules of Utils that the screens rest on: dates, time-ago, and the network branches. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        Harness.reset();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void datesAndTimeAgo() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // 2016-03-01 10:20:30 UTC
            assertEquals("March 1, 2016 10:20 AM", Utils.getFormattedDateFromEPoch("1456827630"));
            // Input that is not an epoch number is returned unchanged.
            assertEquals("Mar 1", Utils.getFormattedDateFromEPoch("Mar 1"));
            // An ISO-style timestamp with a "T" separator keeps only the date part.
            assertEquals("March 1, 2016", Utils.getInstance().convertDateFormatYYYY_MM_DD("2016-03-01T10:20:30"));

            Utils utils = Utils.getInstance();
            String created = "1456827630";
            // A 59 s difference gives "Just now" and 60 s gives "1 min ago", so minutes start at
            // 60 s.
            assertEquals("Just now", utils.calculateTimeForSingle(context, created, "1456827689"));
            assertEquals("1 min ago", utils.calculateTimeForSingle(context, created, "1456827690"));
            // 3599 s is 59 min 59 s, which rounds down to 59 mins; 3600 s switches to hours.
            assertEquals("59 mins ago", utils.calculateTimeForSingle(context, created, String.valueOf(1456827630 + 3599)));
            assertEquals("1 hour ago", utils.calculateTimeForSingle(context, created, String.valueOf(1456827630 + 3600)));
            // 86399 s rounds down to 23 hours. The next case, 1456914030, is exactly 86400 s later
            // and falls back to the full date of the created time.
            assertEquals("23 hours ago", utils.calculateTimeForSingle(context, created, String.valueOf(1456827630 + 86399)));
            assertEquals("March 1, 2016 10:20 AM", utils.calculateTimeForSingle(context, created, "1456914030"));
            // no feed epoch: counted from now
            String fiveMinutesAgo = String.valueOf(System.currentTimeMillis() / 1000 - 300);
            // An empty second argument measures from the current clock, so 300 s ago reads "5 mins
            // ago".
            assertEquals("5 mins ago", utils.calculateTimeForSingle(context, fiveMinutesAgo, ""));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void networkBranches() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Utils utils = Utils.getInstance();

        shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, 0, true));
        assertTrue(utils.isOnline(context));
        assertEquals("wifi", utils.cehckOnWifiMobile(context));
        // Wi-Fi with sub-type 0 has no mobile class, so the result is "Unknown".
        assertEquals("Unknown", utils.getNetworkClass(context));

        // Mobile sub-types map to generations: EDGE gives 2G, HSPAP gives 3G and LTE gives 4G.
        shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true));
        assertEquals("mobile", utils.cehckOnWifiMobile(context));
        assertEquals("2G", utils.getNetworkClass(context));
        shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPAP, true));
        assertEquals("3G", utils.getNetworkClass(context));
        shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true));
        assertEquals("4G", utils.getNetworkClass(context));

        // A disconnected Wi-Fi network counts as offline, and the connection kind comes back as an
        // empty string.
        shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, 0, false));
        assertFalse(utils.isOnline(context));
        assertEquals("", utils.cehckOnWifiMobile(context));
        // No active network at all gives the same offline results, plus "Unknown" for the class.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(utils.isOnline(context));
        assertEquals("", utils.cehckOnWifiMobile(context));
        assertEquals("Unknown", utils.getNetworkClass(context));
    }

    /**
     * Builds a NetworkInfo whose detailed state and state both follow connected, and which is
     * always marked available.
     */
    private static NetworkInfo network(int type, int subType, boolean connected) {
        return ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, subType, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }
}
