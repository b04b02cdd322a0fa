/*
 * Opens the live blog screen with the URL a budget page row sends, waits for the first posts, then
 * pulls the list down and waits for a post that only the next fetch brings.
 */
package com.brilavik;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.brilavik.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class BudgetLiveBlogActivityTest {

    @Before
    public void setUp() throws Exception {
        Harness.reset();
    }

    @Test
    public void showsTheBlogAndPullingFetchesItsNewPosts() throws Exception {
        // the "url" of the budget page's live blog row
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BudgetLiveBlogActivity.class).putExtra("url",
                "http://api.news.example/ipad2/newAPI/liveblog.php?format=json&postid=501&time=0&count=0&d=0");
        // The blog loads off the main thread, so the text is polled with waitFor rather than read
        // right after setup.
        BudgetLiveBlogActivity blog = Robolectric.buildActivity(BudgetLiveBlogActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) blog.findViewById(R.id.home_container)).getRefreshableView();
        assertTrue(Harness.waitFor(() -> Harness.visibleText(list).contains("Speech begins")));
        String text = Harness.visibleText(list);
        assertTrue(text, text.contains("The fiscal deficit target for next year is set at 3.5 per cent of GDP."));
        // each fetch of the blog brings one more post, until all four are up
        Harness.pullDown(blog.findViewById(R.id.home_container));
        // "Farmers" is in none of the posts shown after the first fetch; it appears only once the
        // pull has fetched again.
        assertTrue(Harness.waitFor(() -> Harness.visibleText(list).contains("Farmers")));
    }
}
