/*
 * Fetches one live blog on a background task and shows its posts in a pull-to-refresh list.
 * onCreate shows the progress screener and starts the first load, and each pull starts another
 * through loadLiveBlog, which reports straight away when offline. LiveBlogTask replaces the
 * contents of the shared posts list on success and leaves it untouched on failure. LiveBlogAdapter
 * draws its rows from that same list, so it is notified after each change. Feed values that are
 * null, empty or the text "null" hide their row views instead of showing blank text.
 */
package com.brilavik;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brilavik.entity.BaseLiveBlogEntity;
import com.brilavik.entity.LiveBlogEntity;
import com.brilavik.pulltorefresh.library.PullToRefreshBase;
import com.brilavik.pulltorefresh.library.PullToRefreshListView;
import com.brilavik.util.Utils;
import com.parse.parser.LiveBlogParser;
import com.parse.parser.ParserUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Shows the budget live blog at the "url" extra (opened from a live-blog row of BudgetActivity):
 * its posts, read through LiveBlogParser, in rows of live_blog_item. Pulling the list down loads
 * the blog again.
 */
public class BudgetLiveBlogActivity extends AppCompatActivity {

    /**
     * The feed's timestamp layout, down to seconds; toHoursMinutes parses with it and formats
     * again with the 24-hour pattern below, which drops the date.
     */
    private static final String RECEIVED_DATE_FORMAT = "yyyyMMddHHmmss";
    private static final String HOURS_MINUTE_24_HOURS_FORMAT = "HH:mm";

    private PullToRefreshListView listView;
    private View screener;
    private TextView noinfo;
    /**
     * The one list the adapter reads; LiveBlogTask changes its contents in place on the UI thread,
     * so the list object handed to the adapter is never swapped.
     */
    private final ArrayList<LiveBlogEntity> posts = new ArrayList<LiveBlogEntity>();
    private LiveBlogAdapter adapter;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        url = getIntent().getStringExtra("url");
        screener = findViewById(R.id.mm_pd_rl_show);
        noinfo = (TextView) findViewById(R.id.noinfo);
        // the side menu button of this shared layout needs BaseActivity's drawer, which this screen has not
        findViewById(R.id.main_menu).setVisibility(View.GONE);
        listView = (PullToRefreshListView) findViewById(R.id.home_container);
        adapter = new LiveBlogAdapter();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadLiveBlog();
            }
        });
        // Only the first load shows the full-screen screener; later loads come from a pull, whose
        // own indicator is already showing.
        screener.setVisibility(View.VISIBLE);
        loadLiveBlog();
    }

    private void loadLiveBlog() {
        // No task starts when offline, so the screener and the pull indicator must be cleared
        // here, or both would stay up with nothing left to hide them.
        if (Utils.getInstance().isOnline(this)) {
            new LiveBlogTask().execute(url);
        } else {
            screener.setVisibility(View.GONE);
            listView.onRefreshComplete();
            showMessage(R.string.alert_need_internet_connection);
        }
    }

    /** Says why nothing new shows: in place of the list while it is empty, else as a toast. */
    private void showMessage(int messageId) {
        if (posts.isEmpty()) {
            noinfo.setText(getString(messageId));
            noinfo.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, getString(messageId), Toast.LENGTH_SHORT).show();
        }
    }

    /** Fetches and parses the blog; null when either fails, so the rows shown stay. */
    private class LiveBlogTask extends AsyncTask<String, Void, ArrayList<LiveBlogEntity>> {
        @Override
        protected ArrayList<LiveBlogEntity> doInBackground(String... urls) {
            try {
                // Runs off the UI thread and touches no views; any exception from the fetch or the
                // parse ends in the null return below.
                String response = new ParserUtil(BudgetLiveBlogActivity.this).fetchJSONResponse(urls[0]);
                BaseLiveBlogEntity liveBlog = new LiveBlogParser().parseLiveBlogData(BudgetLiveBlogActivity.this, response);
                // A blog without posts has no list at all.
                return liveBlog.getLiveBlogList() != null ? liveBlog.getLiveBlogList() : new ArrayList<LiveBlogEntity>();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<LiveBlogEntity> result) {
            // Both progress views are cleared on every outcome, whether the load succeeded or
            // failed.
            screener.setVisibility(View.GONE);
            listView.onRefreshComplete();
            if (result != null) {
                // A successful but empty result clears the old rows and keeps noinfo hidden, so
                // the screen shows an empty list rather than a message.
                noinfo.setVisibility(View.GONE);
                // Clearing and refilling the list before notifyDataSetChanged keeps the adapter's
                // count in step with the list on the UI thread.
                posts.clear();
                posts.addAll(result);
                adapter.notifyDataSetChanged();
            } else {
                showMessage(R.string.unable_to_fetch);
            }
        }
    }

    private static class LiveBlogHolder {
        TextView txtTime, txtTitle, txtContent, txtSource, txtUrl;
        ImageView blogImage;
        WebView webView;
    }

    /**
     * One live_blog_item per post. Video and twitter posts given as a URL or embed code play in
     * the row's WebView; any other source shows as text.
     */
    private class LiveBlogAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return posts.size();
        }

        @Override
        public Object getItem(int position) {
            return posts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LiveBlogHolder holder;
            // Rows are recycled with their holder in the tag, so every branch below sets
            // visibility both ways; otherwise a reused row would keep the views of the post it
            // showed before.
            if (convertView == null) {
                convertView = LayoutInflater.from(BudgetLiveBlogActivity.this).inflate(R.layout.live_blog_item, parent, false);
                holder = new LiveBlogHolder();
                holder.txtTime = (TextView) convertView.findViewById(R.id.timeStamp);
                holder.txtTitle = (TextView) convertView.findViewById(R.id.liveBlogTitle);
                holder.txtSource = (TextView) convertView.findViewById(R.id.liveBlogSource);
                holder.txtContent = (TextView) convertView.findViewById(R.id.liveBlogContent);
                holder.blogImage = (ImageView) convertView.findViewById(R.id.blogImage);
                holder.txtUrl = (TextView) convertView.findViewById(R.id.liveBlogUrl);
                holder.webView = (WebView) convertView.findViewById(R.id.liveBlogwebSource);
                convertView.setTag(holder);
            } else {
                holder = (LiveBlogHolder) convertView.getTag();
            }
            LiveBlogEntity post = posts.get(position);
            // A post without a time gets an empty text rather than keeping the time of a recycled
            // row.
            holder.txtTime.setText(hasText(post.getTime()) ? toHoursMinutes(post.getTime()) : "");
            showHtml(holder.txtTitle, post.getPost_title());
            showHtml(holder.txtContent, post.getContent());
            if (hasText(post.getImage_path())) {
                holder.blogImage.setVisibility(View.VISIBLE);
                Utils.getInstance().imageDisplay(BudgetLiveBlogActivity.this, post.getImage_path(), holder.blogImage);
            } else {
                holder.blogImage.setVisibility(View.GONE);
            }
            if (hasText(post.getUrl())) {
                holder.txtUrl.setVisibility(View.VISIBLE);
                holder.txtUrl.setText(post.getUrl());
                Linkify.addLinks(holder.txtUrl, Linkify.WEB_URLS);
            } else {
                holder.txtUrl.setVisibility(View.GONE);
            }
            String source = post.getSource();
            // For example, type "twitter" with data_type "url" loads the source as a page, and
            // type "video" with "embedded" loads it as HTML. A post of any other type, such as
            // "text", shows its source as HTML in txtSource and hides the WebView.
            boolean embedded = "embedded".equalsIgnoreCase(post.getData_type());
            if (hasText(source) && ("video".equalsIgnoreCase(post.getType()) || "twitter".equalsIgnoreCase(post.getType()))
                    && (embedded || "url".equalsIgnoreCase(post.getData_type()))) {
                holder.txtSource.setVisibility(View.GONE);
                holder.webView.setVisibility(View.VISIBLE);
                // JavaScript is switched on at each bind, because a recycled WebView may be
                // reached first through this branch.
                holder.webView.getSettings().setJavaScriptEnabled(true);
                if (embedded) {
                    // Protocol-relative script sources would not load from a data page.
                    holder.webView.loadData(source.replace("src=\"//", "src=\"https://"), "text/html", "utf-8");
                } else {
                    holder.webView.loadUrl(source);
                }
            } else {
                holder.webView.setVisibility(View.GONE);
                showHtml(holder.txtSource, source);
            }
            return convertView;
        }
    }

    private static boolean hasText(String value) {
        // Also treats the text "null" in any letter case as absent, so a feed value of "NULL"
        // hides its view just like a missing one.
        return value != null && !value.equals("") && !value.equalsIgnoreCase("null");
    }

    /** Shows HTML text with working links, or hides the view when there is none. */
    private static void showHtml(TextView view, String html) {
        if (hasText(html)) {
            view.setVisibility(View.VISIBLE);
            view.setText(Html.fromHtml(html));
            view.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /** "20160229113000" becomes "11:30"; an unreadable time is shown as it is. */
    private static String toHoursMinutes(String time) {
        try {
            // Both formatters are built on each call and both use the default time zone, so the
            // hour shown equals the hour in the feed. For example, "20160229233000" gives "23:30".
            return new SimpleDateFormat(HOURS_MINUTE_24_HOURS_FORMAT)
                    .format(new SimpleDateFormat(RECEIVED_DATE_FORMAT).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }
}
