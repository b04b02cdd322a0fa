package com.brilavik;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brilavik.database.FirstpostDatabaseHelper;
import com.brilavik.entity.AllAdData;
import com.brilavik.pushnotification.NotificationUtils;
import com.brilavik.util.Utils;
import com.google.android.material.tabs.TabLayout;
import com.parse.parser.Parse;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.time.Duration;
import java.util.concurrent.Callable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.NewsServer;

/**
 * Host side of the Robolectric runs: starts the stand-in news server, clears the app's process-wide
 * singletons between tests (Robolectric keeps static fields across tests of one sandbox), and lets
 * the main looper run while the app's worker threads fetch.
 */
public final class Harness {

    private Harness() {
    }

    /** Call from each test's @Before: the server is up and no singleton holds an old context. */
    public static void reset() throws Exception {
        NewsServer.start();
        contentAsOnAndroid();
        clear(FirstpostDatabaseHelper.class, "mInstance");
        clear(Utils.class, "instance");
        clear(Parse.class, "PARSE_CALL_INSTANCE");
        clear(AllAdData.class, "allAdDataObj");
        clear(NotificationUtils.class, "instance");
        AppData.isPersonalized = false;
    }

    /**
     * On Android URLConnection.getContent() hands back the response stream whatever its type (the
     * push receiver reads its big picture from it); the JVM turns image/* into an AWT ImageProducer
     * instead. The host is made to answer as Android does; the factory can be set once per JVM.
     */
    private static void contentAsOnAndroid() {
        try {
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier test or sandbox of this JVM
        }
    }

    private static void clear(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs what is due on the main looper, advancing its clock by the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main looper and the app's threads run until the condition holds (20 s at most). */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The text of every shown TextView under the view, one per line. */
    public static String visibleText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** HomeActivity as the splash starts it (no extras), once its menu has given it its tabs. */
    public static ActivityController<HomeActivity> startHome() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        TabLayout tabs = home.get().findViewById(R.id.tabs);
        if (!waitFor(() -> tabs.getTabCount() > 0)) {
            throw new AssertionError("the home menu did not load");
        }
        return home;
    }

    /** The listing tab of that dimension, once it shows rows. */
    public static HomeFragment listingTab(HomeActivity home, String dimension) throws Exception {
        HomeFragment[] tab = new HomeFragment[1];
        waitFor(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFragment && dimension.equals(((HomeFragment) f).dimension)
                        && ((HomeFragment) f).listItems != null && !((HomeFragment) f).listItems.isEmpty()) {
                    tab[0] = (HomeFragment) f;
                }
            }
            return tab[0] != null;
        });
        if (tab[0] == null) {
            throw new AssertionError("the " + dimension + " tab shows no rows");
        }
        return tab[0];
    }

    /**
     * Takes the news server out of the app's reach, or gives it back. The app's requests use the
     * API timeout stored from its config (appdata/timeOut); a negative one makes every connection
     * fail at once, as when the server is down. Other tests share the server itself, so it stays up.
     */
    public static void serverDown(Context context, boolean down) {
        if (down) {
            context.getSharedPreferences("appdata", 0).edit().putString("timeOut", "-1").commit();
        } else {
            context.getSharedPreferences("appdata", 0).edit().remove("timeOut").commit();
        }
    }

    /** As waitFor, with the main looper clock moving on 100 ms a round: for work on timers (animations, batches). */
    public static boolean waitForTimed(Callable<Boolean> condition) throws Exception {
        return waitFor(() -> {
            idle(100);
            return condition.call();
        });
    }

    /** Pulls a pull-to-refresh list down from its top and lets go, as a finger does. */
    public static void pullDown(View list) {
        long start = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int y = 25; y <= 605; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 700, MotionEvent.ACTION_UP, x, 605, 0));
    }

    /** A list's own row at that adapter position, after the looper has run (the row must be on screen). */
    public static View row(ListView list, int position) {
        idle(0);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The pager page the system rebuilt for that position after the activity was recreated. */
    public static Fragment restoredPage(FragmentActivity activity, int position) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.getTag().endsWith(":" + position)) {
                return page;
            }
        }
        throw new AssertionError("no page at position " + position);
    }
}
