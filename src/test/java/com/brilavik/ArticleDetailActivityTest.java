/*
 * Exercises the article reader: a ViewPager of ArticleConsumptionFragment pages built from a list
 * in the "data" extra and opened at "position". listing builds that list from the parsed sports
 * section. open builds the activity and waits until the visible page shows its title. The helpers
 * read views, the page WebView and started intents through Robolectric shadows. open sets the
 * shared controller and activity fields, so current and next always act on the most recently
 * opened reader.
 */
package com.brilavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.brilavik.database.FirstpostDatabaseManager;
import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.entity.TextLinkData;
import com.brilavik.util.WebActivity;
import com.parse.parser.Parse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The current article reader: ArticleDetailActivity and its ArticleConsumptionFragment pages. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

    /**
     * Set by open and reused by tests to drive lifecycle steps such as recreate, pause/resume,
     * destroy and window focus changes.
     */
    private ActivityController<ArticleDetailActivity> controller;
    private ArticleDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    /** The section's articles, as a listing hands them over in the "data" extra. */
    static ArrayList<BaseListingDataEntity> listing(String section) throws Exception {
        // The section feed address is percent-encoded with Uri.encode and appended as the url
        // parameter of the cloud endpoint. The parser is handed this wrapped form.
        String url = "http://cloudapi.example/global/getJsonData.php?app=FIRST_POST&url=" + Uri.encode(
                "http://api.news.example/ipad2/newAPI/listing.php?format=json&section=" + section);
        ArrayList<BaseListingDataEntity> news = new ArrayList<>();
        for (BaseListingDataEntity item : Parse.getInstance()
                .getCategoryListingData(section, RuntimeEnvironment.getApplication(), url).getDataList()) {
            // Only "News" items are kept, so indexes into the returned list count news stories
            // only, not every item the section returns.
            if ("News".equals(item.getPostContentType())) {
                news.add(item);
            }
        }
        return news;
    }

    private static Intent reader(ArrayList<BaseListingDataEntity> list, int position) {
        // The list travels as a serializable extra together with the index the pager should open
        // at.
        return new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("data", list).putExtra("position", position);
    }

    /** Starts the reader and waits until the page in view shows its story. */
    private ArticleConsumptionFragment open(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup();
        activity = controller.get();
        // The fragment is captured once, right after setup, and the wait polls that same instance
        // until its title text is non-empty.
        ArticleConsumptionFragment page = current();
        assertTrue(Harness.waitFor(() -> text(page, R.id.article_consump_post_title).length() > 0));
        return page;
    }

    private ArticleConsumptionFragment current() {
        ViewPager pager = activity.findViewById(R.id.articledetail_pager);
        // alFragment is indexed by the pager's current item, so after a swipe this returns the
        // newly visible page, not the one open captured.
        return (ArticleConsumptionFragment) activity.alFragment.get(pager.getCurrentItem());
    }

    private static String text(ArticleConsumptionFragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    private static WebView web(ArticleConsumptionFragment page) {
        return page.getView().findViewById(R.id.article_consump_webView);
    }

    private static String body(ArticleConsumptionFragment page) {
        // The body is loaded with a base URL, so it is read from getLastLoadDataWithBaseURL rather
        // than getLastLoadData.
        return shadowOf(web(page)).getLastLoadDataWithBaseURL().data;
    }

    /** A tap on a link in the story's body. */
    private static boolean tap(ArticleConsumptionFragment page, String url) {
        // Calls the page WebView's client as the WebView would for a tapped link. The result is
        // true when the client handled the URL itself.
        return shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), url);
    }

    private Intent next() {
        // Each call consumes one started intent, so calls must follow the order in which the taps
        // were made.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String shared(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Shares go through ACTION_CHOOSER, and the shared text is the inner EXTRA_INTENT's
        // EXTRA_TEXT.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void opensTheListAtItsPositionAndSwipesToTheNextStory() throws Exception {
        // Opening at index 1 must give an adapter holding the whole list, show item 1's title, and
        // put the section name "Sports" in the toolbar.
        ArrayList<BaseListingDataEntity> list = listing("sports");
        ArticleConsumptionFragment page = open(reader(list, 1));
        ViewPager pager = activity.findViewById(R.id.articledetail_pager);

        assertEquals(list.size(), pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(list.get(1).getPostTitle(), text(page, R.id.article_consump_post_title));
        assertEquals("Sports", ((TextView) activity.findViewById(R.id.toolbartext)).getText().toString());
        // Moving the pager to index 2 must make the new current page load item 2's story.
        pager.setCurrentItem(2);
        assertTrue(Harness.waitFor(() -> list.get(2).getPostTitle()
                .equals(text(current(), R.id.article_consump_post_title))));

        // The swipe hint nudges the pager on the first open only
        controller.windowFocusChanged(true);
        Harness.idle(2000);
        // After the first focus the "appOpen" count in launchPref is 1. Losing and regaining focus
        // must then leave the pager's scroll exactly where it settled.
        assertEquals(1, activity.getSharedPreferences("launchPref", 0).getInt("appOpen", 0));
        int settled = pager.getScrollX();
        controller.windowFocusChanged(false).windowFocusChanged(true);
        Harness.idle(2000);
        assertEquals(settled, pager.getScrollX());
    }

    @Test
    public void turningTheDeviceKeepsThePagesStory() throws Exception {
        ArrayList<BaseListingDataEntity> list = listing("sports");
        open(reader(list, 1));
        // recreate rebuilds the activity, but the activity field still points at the old instance.
        // The restored page at index 1 is therefore looked up on controller.get().
        controller.recreate();
        ArticleConsumptionFragment page = (ArticleConsumptionFragment) Harness.restoredPage(controller.get(), 1);
        assertTrue(Harness.waitFor(() -> list.get(1).getPostTitle()
                .equals(text(page, R.id.article_consump_post_title))));
    }

    @Test
    public void showsTheStoryInItsTemplateWithTheTextLinkAndOpensTheListsBelow() throws Exception {
        // The text link is stored on the application object before the reader opens, with both
        // flags set to "1". Its anchor is then expected inside the body's "view" div.
        TextLinkData textLink = new TextLinkData();
        textLink.setTextlink_flag("1");
        textLink.setBoth("1");
        textLink.setTextlink_Content("<a href=\"http://www.newsportal.example/app/\">Get the app</a>");
        ((AppData) RuntimeEnvironment.getApplication()).setTextLinkData(textLink);
        ArrayList<BaseListingDataEntity> list = listing("sports");
        ArticleConsumptionFragment page = open(reader(list, 1));

        assertTrue(text(page, R.id.article_consump_author).startsWith("by "));
        assertTrue(text(page, R.id.article_consump_date).length() > 0);
        String body = body(page);
        assertTrue(body.contains("<div class=\"content\"><p>"));
        assertTrue(body.contains("<div class=\"view\"><a href=\"http://www.newsportal.example/app/\">"));

        ViewGroup related = page.getView().findViewById(R.id.article_consump_inner_layout);
        ((ViewGroup) related.getChildAt(0)).getChildAt(1).performClick();
        Intent story = next();
        assertEquals(ArticleDetailActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(0, story.getIntExtra("position", -1));
        // back from the related story, Refresh reloads this page's own story
        controller.pause().stop().restart().start().resume();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_action_refresh, 0);
        // The refresh toast confirms the reload, and the title check proves the page reloaded item
        // 1 rather than the related story.
        assertTrue(Harness.waitFor(() -> "Content refreshed".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(list.get(1).getPostTitle(), text(page, R.id.article_consump_post_title));

        // The "More in" heading uses the section name. Its first row opens a reader at position 0
        // whose list has one entry per row shown.
        assertEquals("More in Sports", text(page, R.id.article_category_name));
        ViewGroup more = page.getView().findViewById(R.id.article_category_item);
        more.getChildAt(0).performClick();
        story = next();
        assertEquals(0, story.getIntExtra("position", -1));
        assertEquals(more.getChildCount(), ((ArrayList<?>) story.getSerializableExtra("data")).size());
    }

    @Test
    public void liveBlogGetsItsTemplateAndEveryPageItsResizeBridge() throws Exception {
        ArrayList<BaseListingDataEntity> list = listing("sports");
        // Index 0 of the sports list is a live blog, known by its "Live:" title. Its body embeds a
        // blog_url script variable ending in device=android.
        ArticleConsumptionFragment live = open(reader(list, 0));
        assertTrue(list.get(0).getPostTitle().startsWith("Live:"));
        assertTrue(body(live).contains("var blog_url = 'http://api.news.example/ipad2/newAPI/liveblog.php?"));
        assertTrue(body(live).contains("device=android';"));

        // The first reader is destroyed before open builds a second one, which replaces the shared
        // controller and activity.
        controller.pause().stop().destroy();
        ArticleConsumptionFragment page = open(reader(list, 1));
        WebView web = web(page);
        // Finishing a page load must make the client run javascript:MyApp.resize(, and the
        // fragment itself is registered under the name MyApp.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://newsdesk.example");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:MyApp.resize("));
        ArticleConsumptionFragment bridge = (ArticleConsumptionFragment) shadowOf(web).getJavascriptInterface("MyApp");
        assertSame(page, bridge);
        // resize(800) sets the WebView height to 800 + 10 dp in pixels; with density 2.0 that is
        // 1620. The short idle runs queued UI work before the height is read.
        bridge.resize(800);
        Harness.idle(100);
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals((int) (810 * density), web.getLayoutParams().height);
    }

    @Test
    public void optionsMenuSizesTextAndOpensItsScreens() throws Exception {
        ArrayList<BaseListingDataEntity> list = listing("sports");
        ArticleConsumptionFragment page = open(reader(list, 1));
        WebView web = web(page);
        // The larger size picked in settings (MoreActivity) is applied when the reader resumes
        SharedPreferences prefs = activity.getSharedPreferences("appdata", 0);
        // With "increased" false and MSTATUS 1, resuming must set text zoom to 122 and label the
        // menu item "Decrease text size".
        prefs.edit().putBoolean("increased", false).putInt("MSTATUS", 1).commit();
        controller.pause().resume();
        assertEquals(122, web.getSettings().getTextZoom());
        Harness.idle(100);

        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertEquals("Decrease text size", menu.findItem(R.id.menu_action_increase_size).getTitle().toString());
        // The same item toggles back: zoom returns from 122 to 110 and the title flips to
        // "Increase text size".
        menu.performIdentifierAction(R.id.menu_action_increase_size, 0);
        Harness.idle(100);
        assertEquals(110, web.getSettings().getTextZoom());
        assertEquals("Increase text size", menu.findItem(R.id.menu_action_increase_size).getTitle().toString());

        // Each remaining item starts exactly one intent, read in order with next(); refresh alone
        // is confirmed by its toast.
        menu.performIdentifierAction(R.id.menu_action_settings, 0);
        assertEquals(MoreActivity.class.getName(), next().getComponent().getClassName());
        menu.performIdentifierAction(R.id.menu_action_share, 0);
        assertTrue(shared(next()).contains(list.get(1).getWebUrl()));
        menu.performIdentifierAction(R.id.menu_action_rate_app, 0);
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        menu.performIdentifierAction(R.id.menu_action_search, 0);
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
        menu.performIdentifierAction(R.id.menu_action_terms, 0);
        assertEquals(AboutFirstPostActivity.class.getName(), next().getComponent().getClassName());
        menu.performIdentifierAction(R.id.menu_action_refresh, 0);
        assertTrue(Harness.waitFor(() -> "Content refreshed".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void shareButtonSharesTheStoryAndCommentsOpenItsFacebookPage() throws Exception {
        ArrayList<BaseListingDataEntity> list = listing("sports");
        ArticleConsumptionFragment page = open(reader(list, 1));

        // The floating button shares the story's web URL. The comments button opens
        // FacebookComment with that URL in "web_data".
        page.getView().findViewById(R.id.consump_fab).performClick();
        assertTrue(shared(next()).contains(list.get(1).getWebUrl()));
        page.getView().findViewById(R.id.btnfacebook).performClick();
        Intent comments = next();
        assertEquals(FacebookComment.class.getName(), comments.getComponent().getClassName());
        assertEquals(list.get(1).getWebUrl(), comments.getStringExtra("web_data"));
    }

    @Test
    public void shareTappedDuringARefreshStillReloadsThePage() throws Exception {
        ArticleConsumptionFragment page = open(reader(listing("sports"), 1));

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_action_refresh, 0);
        // The share tap comes while the refresh started above is still pending, and the refresh
        // toast must still appear.
        page.getView().findViewById(R.id.news_detail_share).performClick();
        assertTrue(Harness.waitFor(() -> "Content refreshed".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void newsletterSendsAValidAddressAndRefusesAnInvalidOne() throws Exception {
        ArticleConsumptionFragment page = open(reader(listing("sports"), 1));

        assertTrue(tap(page, "http://submitTapped$reader" + System.nanoTime() + "@example.com"));
        assertTrue(Harness.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast())
                .startsWith("Thank you for subscribing")));
        assertTrue(tap(page, "http://submitTapped$not-an-address"));
        assertEquals("Please provide valid email address.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksInTheBodyOpenRelatedStoriesTheNextStoryAndTheBrowser() throws Exception {
        ArticleConsumptionFragment page = open(reader(listing("sports"), 1));

        assertTrue(tap(page, "http://www.relatedArticle_urls@.com0"));
        Intent related = next();
        assertEquals(ArticleDetailActivity.class.getName(), related.getComponent().getClassName());
        assertEquals(0, related.getIntExtra("position", -1));
        assertTrue(tap(page, "http://www.newsportal.example/app/"));
        Intent browser = next();
        assertEquals(WebActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://www.newsportal.example/app/", browser.getStringExtra("story_id"));
        assertTrue(tap(page, "http://nextarticle"));
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.articledetail_pager)).getCurrentItem());
    }

    @Test
    public void storyLinksOpenTheirStoryIncludingTechArticles() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.publisher.example/sports/karnataka-seal-quarter-final-spot-104.html"));
        // A VIEW intent for a story address must resolve to the reader through the manifest and
        // open it without any "data" extra.
        assertEquals(ArticleDetailActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        assertTrue(text(open(view), R.id.article_consump_post_title).startsWith("Ranji Trophy"));

        controller.pause().stop().destroy();
        // A second address from another section must also load its own story.
        view.setData(Uri.parse("http://www.publisher.example/reviews/budget-phone-flagship-camera-111.html"));
        assertTrue(text(open(view), R.id.article_consump_post_title).startsWith("Review: a budget phone"));
    }

    @Test
    public void backFromANotificationGoesHome() throws Exception {
        // GcmBroadcastReceiver opens an article as a one-element list of its id and feed URL
        BaseListingDataEntity pushed = new BaseListingDataEntity();
        // The pushed entity carries only id "104" and the feed URL of listing item 1.
        pushed.setId("104");
        pushed.setStoryRssUrl(listing("sports").get(1).getStoryRssUrl());
        ArrayList<BaseListingDataEntity> one = new ArrayList<>();
        one.add(pushed);
        open(new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("data", one).putExtra("comingFromNotification", true));

        // Back from a notification must start HomeActivity with FLAG_ACTIVITY_CLEAR_TASK set and
        // finish the reader.
        activity.onBackPressed();
        Intent home = next();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageButtonsFavouriteShareZoomInviteAndGoBack() throws Exception {
        ArticleConsumptionFragment page = open(reader(listing("sports"), 1));
        FirstpostDatabaseManager db = new FirstpostDatabaseManager(activity);

        // imageView6 toggles story 104 in Favourite_Table. Each state is polled because the
        // database write may land after the click returns.
        page.getView().findViewById(R.id.imageView6).performClick();
        assertTrue(Harness.waitFor(() -> db.isNewsFavorite("104", "Favourite_Table")));
        page.getView().findViewById(R.id.imageView6).performClick();
        assertTrue(Harness.waitFor(() -> !db.isNewsFavorite("104", "Favourite_Table")));

        page.getView().findViewById(R.id.news_detail_share).performClick();
        // The share intent appears only after a delay, so the test waits for it; its text carries
        // a tinyurl.com short link.
        assertTrue(Harness.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertTrue(shared(next()).contains("http://tinyurl.com/"));

        WebView web = web(page);
        // zoomImage toggles text zoom between 122 and 110, starting from 110.
        page.getView().findViewById(R.id.zoomImage).performClick();
        assertEquals(122, web.getSettings().getTextZoom());
        page.getView().findViewById(R.id.zoomImage).performClick();
        assertEquals(110, web.getSettings().getTextZoom());

        page.getView().findViewById(R.id.appInvite).performClick();
        // appInvite starts an activity for result with request code 100, and imageView1 finishes
        // the reader.
        assertEquals(100, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        page.getView().findViewById(R.id.imageView1).performClick();
        assertTrue(activity.isFinishing());
    }
}
