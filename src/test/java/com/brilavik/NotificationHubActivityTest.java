/*
 * Opens the notification hub with the hub's feed URL and checks several behaviours: the pushed
 * stories it lists, a tap opening the article, video or photo screen according to the story's
 * type, a row's share button, and an offline refresh followed by a retry. It also checks that back
 * goes home when the hub was opened from a notification. open fills the hub and list fields, and
 * row and tap read them, so every test calls open first.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NotificationHubActivityTest {

    /** The hub's api_url in the menu feed, as the drawer row hands it on. */
    private static final String HUB = "http://cloudapi.example/global/getJsonData.php?app=FIRST_POST&url="
            + "http%3A%2F%2Fapi.news.example%2Fipad2%2FnewAPI%2Fnotifications.php%3Fformat%3Djson";

    /**
     * Set by open and read by row and tap.
     */
    private NotificationHubActivity hub;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    /**
     * Builds the hub intent with the "api" and "section_name" extras, adding
     * "comingFromNotification" only when asked. It fails unless the list gets an adapter and at
     * least one laid-out row.
     */
    private void open(boolean fromNotification) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationHubActivity.class)
                .putExtra("api", HUB).putExtra("section_name", "notificationhub");
        if (fromNotification) {
            intent.putExtra("comingFromNotification", true);
        }
        hub = Robolectric.buildActivity(NotificationHubActivity.class, intent).setup().get();
        list = hub.findViewById(R.id.notifyRecyclerView);
        assertTrue(Harness.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0));
    }

    /** The shown row whose title starts so, scrolled into view. */
    private View row(String title) {
        // Each position is scrolled into view and laid out first, because RecyclerView binds
        // holders only for shown positions. findViewHolderForAdapterPosition gives null for the
        // rest, hence the null check.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Harness.idle(0);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView text = holder == null ? null : holder.itemView.findViewById(R.id.post_title);
            if (text != null && text.getText().toString().startsWith(title)) {
                return holder.itemView;
            }
        }
        // If no row's title starts with the text, the test fails here and the message names the
        // title.
        throw new AssertionError("no row " + title);
    }

    private Intent tap(String title) {
        row(title).performClick();
        // Returns the intent the row's click started, or null if the click started nothing.
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void hubListsThePushesAndATapOpensTheStoryByType() throws Exception {
        open(false);
        View live = row("LIVE: India need 145");
        String text = Harness.visibleText(live);
        assertTrue(text, text.contains("India are chasing 287 to level the series."));
        assertTrue(text, text.contains("Sports"));
        assertTrue(text, text.contains("IST"));
        assertEquals(View.VISIBLE, live.findViewById(R.id.notificationHub_readMore_txt).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.photo_img).getVisibility());

        Intent article = tap("LIVE: India need 145");
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article screen receives all six stories in "data", with the tapped story at position
        // 0.
        ArrayList<?> stories = (ArrayList<?>) article.getSerializableExtra("data");
        assertEquals(6, stories.size());
        assertEquals(0, article.getIntExtra("position", -1));
        assertEquals(VideoDetail.class.getName(), tap("Watch the highlights").getComponent().getClassName());
        Intent photo = tap("In pictures");
        assertEquals(PhotoDetailConsumption.class.getName(), photo.getComponent().getClassName());
        // A photo story is opened through its photosingle feed URL in the "rssurl" extra.
        assertTrue(photo.getStringExtra("rssurl").contains("photosingle.php"));

        row("RBI keeps the repo rate").findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent whose text must contain the story's business-section web
        // URL.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("http://www.newsportal.example/business/"));
    }

    @Test
    public void pullToRefreshAndRetryFetchTheHubAgain() throws Exception {
        open(false);
        View message = hub.findViewById(R.id.fragmentMessageContainer);
        ConnectivityManager network = (ConnectivityManager) hub.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Dropping the network before refreshing makes the refresh show the need-internet message
        // instead of reloading.
        shadowOf(network).setActiveNetworkInfo(null);

        // a pull ends in the layout calling the refresh listener the screen set (its settle animation does not run here)
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is a private field of SwipeRefreshLayout, so reflection must make it
        // accessible. The test depends on that field keeping this name.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(hub.findViewById(R.id.swipe_to_refresh_layout))).onRefresh();
        assertTrue(Harness.waitFor(() -> message.getVisibility() == View.VISIBLE));
        assertEquals(hub.getString(R.string.alert_need_internet_connection),
                ((TextView) hub.findViewById(R.id.fragmentMessage)).getText().toString());

        // With a connected Wi-Fi network restored, Retry hides the message and the rows come back.
        shadowOf(network).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, State.CONNECTED));
        hub.findViewById(R.id.fragmentRetry).performClick();
        assertTrue(Harness.waitFor(() -> message.getVisibility() == View.GONE));
        assertNotNull(row("LIVE: India need 145"));
    }

    @Test
    public void backAfterANotificationGoesHome() throws Exception {
        open(true);
        // Because the hub was opened with the notification flag, back starts HomeActivity and
        // finishes the hub.
        hub.onBackPressed();
        Intent home = shadowOf(hub).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(hub.isFinishing());
    }
}
