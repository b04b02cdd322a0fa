/*
 * Runs a paged text search against a remote listing service, shows the results in a list and opens
 * a detail screen for a tapped row. A query comes in as a "search" extra or as an ACTION_SEARCH
 * intent and goes through fetchSearchData to a FetchFromApi task. That task loads one page in the
 * background, then on the UI thread sorts it newest first and hands it to loadArray and
 * loadAdapter. Scrolling to the last row asks for the next page, and the scroll listener, the task
 * and the list code share the paging counters and the loadMore and performingPagination flags.
 */
package com.brilavik;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.entity.BaseListingEntity;
import com.brilavik.util.AnalyticsTrack;
import com.brilavik.util.Utils;
import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.parser.Parse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * This is SearchActivity for searching the content provided.
 */
public class SearchActivity extends AppCompatActivity {
    /**
     * Rows the adapter draws. A fresh search replaces this list and paging appends to it, so
     * adapter positions index straight into it.
     */
    private ArrayList<BaseListingDataEntity> searchResult;
    private ListView list;
    /**
     * Last parsed response. doInBackground writes it on a worker thread and onPostExecute reads it
     * on the UI thread; it is set to null when no further page is requested.
     */
    private BaseListingEntity data;
    /**
     * One page handed from onPostExecute to loadArray. It is sorted in place and set to null once
     * appended.
     */
    private ArrayList<BaseListingDataEntity> intermediateSearchArray;
    private final int screenerCount = 0;
    private SearchAdapter searchAdap;
    private SearchView mSearchView;
    String searchQuery = "";
    /**
     * The query used for later pages. Paging sends this value as stored, without the trim applied
     * to the first request.
     */
    String lastSearched = "";
    private AppData appState;
    /**
     * start is the page index and countBuffer the page size, so a request asks from offset start *
     * countBuffer; with the default size of 10, page 0 starts at 0 and page 2 at 20. pagecount and
     * countBuffer are overwritten from each response's pagecount and pagelimit.
     */
    private int start = 0, pagecount = 0, countBuffer = 10;
    /**
     * performingPagination is true from the scroll trigger until the adapter is notified, which
     * blocks a second trigger meanwhile. loadMore tells the task to advance start and is cleared
     * in onPostExecute once the page reaches loadArray.
     */
    private boolean performingPagination = false, loadMore = false, whetherLastSearched = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        // mSearchView must be set here before the query is restored into it further down.
        setupSearchView();
        Toolbar toolbar = (Toolbar) findViewById(R.id.search_toolbar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The toolbar's up arrow closes this screen instead of navigating to a parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Shared application object, used to pass the full result list to the article detail
        // screen.
        appState = ((AppData) getApplication());
        AnalyticsTrack.analyticsSetPageView(this, getResources().getString(R.string.GA_SearchView), "");
        // setDefaultBehaviour reads lastSearched from the "search" extra (null without it), then
        // handleIntent takes the ACTION_SEARCH query, so paging asks for the query shown.
        setDefaultBehaviour();
        handleIntent(getIntent());
        // setQuery with false shows the text without submitting it again, so no second fetch
        // starts. lastSearched is null here when neither the extra nor a search intent supplied
        // one.
        if (lastSearched != null && !lastSearched.equalsIgnoreCase("")) {
            mSearchView.setQuery(lastSearched, false);
        }

    }

    /**
     * Resuming comscore.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTrack.resumeComscore();
    }

    /**
     * Pausing comscore.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTrack.pauseComscore();
    }

    /**
     * This will setup search view.
     */
    void setupSearchView() {
        mSearchView = (SearchView) findViewById(R.id.search_view);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Ties the view to this component's searchable configuration, so a submitted query is
        // delivered as an ACTION_SEARCH intent.
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Opens the field expanded instead of as an icon.
        mSearchView.setIconified(false);
        mSearchView.setQueryHint("Search");
        // Closing the search view leaves the screen entirely.
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                SearchActivity.this.finish();
                return true;
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent still returns the launching intent; only the new
        // query is taken from the argument.
        handleIntent(intent);
    }

    /**
     * This will handle the intent
     * @param intent
     */
    private void handleIntent(Intent intent) {
        // Other actions, including a plain launch carrying only the "search" extra, are left to
        // setDefaultBehaviour.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            lastSearched = intent.getStringExtra(SearchManager.QUERY);
            // A new query restarts paging at page 0. The list itself is replaced in loadArray
            // unless a page load is still marked in progress.
            start = 0;
            // An empty query resets start but starts no fetch.
            if (!lastSearched.equals("")) {
                fetchSearchData(lastSearched.trim(), true);
            }
        }
    }

    /**
     * This will set default behaviour of search view.
     */
    private void setDefaultBehaviour() {
        lastSearched = getIntent().getStringExtra("search");
        list = (ListView) findViewById(R.id.search_listView);
        // Paging is driven by scroll state changes, not by onScroll.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only with more than 3 rows, when the last row is visible and no page load
                // is running; with 10 rows it fires once position 9 is on screen. searchResult
                // must already be set when the user scrolls.
                if (searchResult.size() > 3 && view.getLastVisiblePosition() == searchResult.size() - 1 && !performingPagination) {
                    performingPagination = true;
                    loadMore = true;
                    // showNoRecords is false, so an empty next page keeps the rows already shown
                    // instead of switching to the no-records text.
                    fetchSearchData(lastSearched, false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
        // A missing extra leaves lastSearched null and starts no fetch here.
        if (lastSearched != null) {
            if (!lastSearched.equals(""))
                fetchSearchData(lastSearched.trim(), true);
        }
    }

    /**
     * This will load result array.
     */
    private void loadArray() {
        // Only a fresh search starts a new list; a page load keeps the current one and appends to
        // it.
        if (!performingPagination)
            searchResult = new ArrayList<BaseListingDataEntity>();
        // Locks on the activity while reading and clearing the hand-off list.
        synchronized (this) {
            if (intermediateSearchArray != null) {
                if (intermediateSearchArray.size() > 0) {
                    searchResult.addAll(intermediateSearchArray);
                }
                // Appended once: an empty next page must not append this page again.
                intermediateSearchArray = null;
            }
        }
        // An empty list after appending means nothing to show, so the list is replaced by the
        // no-records text.
        if (searchResult == null || searchResult.size() == 0) {
            list.setVisibility(View.GONE);
            findViewById(R.id.search_tv_norecords).setVisibility(
                    View.VISIBLE);
            ((TextView) findViewById(R.id.search_tv_norecords))
                    .setText(getResources().getString(
                            R.string.message_NoRecordFound));
        } else {
            list.setVisibility(View.VISIBLE);
            findViewById(R.id.search_tv_norecords).setVisibility(View.GONE);
            loadAdapter();
        }
    }

    /**
     * This will load the adapter.
     */
    private void loadAdapter() {
        // During paging with an adapter already set, the adapter is only told the data changed,
        // which keeps the scroll position. The paging flag is cleared so the next scroll can
        // trigger again.
        if (performingPagination) {
            if (searchAdap != null) {
                searchAdap.notifyDataSetChanged();
                performingPagination = false;
                return;
            }
        }
        // A fresh search, or paging with no adapter yet, installs a new adapter, which starts the
        // list at the top; on this path performingPagination is left as it was.
        searchAdap = new SearchAdapter();
        list.setAdapter(searchAdap);
    }

    /**
     * This will fetch search data from the API.
     * @param queryString
     * @param showNoRecords
     */
    private void fetchSearchData(String queryString, boolean showNoRecords) {
        // A null query shows a toast, and a blank one is dropped silently.
        if (queryString != null) {
            if (!queryString.trim().equals("")) {
                // The flag travels in the Object varargs and comes back from doInBackground as
                // onPostExecute's argument, except when paging has run past the last page.
                new FetchFromApi().execute(queryString, showNoRecords);
            }
        } else {
            Utils.getInstance().createTost(getApplicationContext(), "Enter the text to search.");
        }
    }

    /**
     * This will start flurry agent.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The Flurry session spans onStart to onStop.
        FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));
    }

    /**
     * This will stop flurry agent.
     */
    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    /**
     * This will set up a search adatpter.
     */
    private class SearchAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        public SearchAdapter() {
            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            try {
                // A null searchResult throws here and is reported as 0 rows.
                return searchResult.size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return searchResult.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View itemView;
            ViewHolder holder = null;
            // Rows are inflated once and then reused; the holder caches their child views on the
            // row's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                itemView = inflater.inflate(R.layout.search_tupple_item, null);
                holder.image = (ImageView) itemView.findViewById(R.id.top_stopy_image);
                holder.topStoryHeading = (TextView) itemView.findViewById(R.id.top_stopy_heading);
                holder.title = (TextView) itemView.findViewById(R.id.top_story_title);
                holder.date = (TextView) itemView.findViewById(R.id.top_stopy_date_time);
                holder.relative = itemView.findViewById(R.id.liner_container);
                holder.btn_play_top_story = (ImageView) itemView.findViewById(R.id.btn_play);
                itemView.setTag(holder);
            } else {
                itemView = convertView;
                holder = (ViewHolder) itemView.getTag();
            }
            holder.topStoryHeading.setTypeface(Utils.getInstance().getRobotoRegularFont(SearchActivity.this));
            holder.title.setTypeface(Utils.getInstance().getRobotoRegularFont(SearchActivity.this));
            holder.date.setTypeface(Utils.getInstance().getRobotoRegularFont(SearchActivity.this));
            // An entry whose title equals the no-records message is drawn as a placeholder. Title
            // and date are hidden, and only the play icon is set from its content type.
            if (searchResult.get(position).getPostTitle() != null && searchResult.get(position).getPostTitle().equalsIgnoreCase(getResources().getString(R.string.message_NoRecordFound))) {
                holder.title.setText(Utils.getInstance().getFormattedString(searchResult.get(position).getPostTitle()));
                holder.title.setVisibility(View.GONE);
                holder.date.setVisibility(View.GONE);
                if (searchResult.get(position).getPostContentType() != null && !searchResult.get(position).getPostContentType().equals("")) {
                    if (searchResult.get(position).getPostContentType().equalsIgnoreCase("Video")) {
                        holder.btn_play_top_story.setVisibility(View.VISIBLE);
                        holder.btn_play_top_story.setImageResource(R.drawable.play_icon);
                    } else if (searchResult.get(position).getPostContentType().equalsIgnoreCase("Audio")) {
                        holder.btn_play_top_story.setVisibility(View.VISIBLE);
                        holder.btn_play_top_story.setImageResource(R.drawable.volume2);
                    } else {
                        holder.btn_play_top_story.setVisibility(View.GONE);
                    }
                }
                // After a placeholder is drawn, searchResult becomes a new empty list, so getCount
                // returns 0 until more rows are added.
                searchResult = new ArrayList<BaseListingDataEntity>();
            } else {
                // A recycled row may come from a placeholder, so title and date are shown again.
                holder.title.setVisibility(View.VISIBLE);
                holder.date.setVisibility(View.VISIBLE);
                if (searchResult.get(position).getPostTitle() != null && !searchResult.get(position).getPostTitle().equalsIgnoreCase("")) {
                    searchResult.get(position).getPostTitle().replace("&quot;", "&#34");
                    holder.title.setText(Utils.getInstance().getFormattedString(Utils.getInstance().stripWrongContent(searchResult.get(position).getPostTitle(), "Images: ", "")));
                } else {
                    holder.title.setText("");
                }
                if (searchResult.get(position).getCreationDate() != null && !searchResult.get(position).getCreationDate().equalsIgnoreCase("")) {
                    // The creation date is an epoch value, which Utils formats for display.
                    holder.date.setText(Utils.getFormattedDateFromEPoch(searchResult.get(position).getCreationDate()));
                } else {
                    holder.date.setText("");
                }
                if (searchResult.get(position).getCategory() != null && !searchResult.get(position).getCategory().equalsIgnoreCase("")) {
                    holder.topStoryHeading.setText(Utils.getInstance().getFormattedString(searchResult.get(position).getCategory()));
                } else {
                    holder.topStoryHeading.setText("");
                }
                if (searchResult.get(position).getPostThumbnail() != null && !searchResult.get(position).getPostThumbnail().equalsIgnoreCase("")) {
                    Utils.getInstance().imageDisplay(SearchActivity.this, Utils
                                    .getInstance().stripWrongContent(searchResult
                                    .get(position).getPostThumbnail(), "http//",
                            "http://"), holder.image);
                } else {
                    // A reused row may still have a load running for its previous item, so that
                    // load is cancelled before the image is cleared; otherwise an old thumbnail
                    // could land in this row.
                    ImageLoader.getInstance().cancelDisplayTask(holder.image);
                    holder.image.setImageDrawable(null);
                }
                // A missing or blank type hides the play icon, as does any type other than Video
                // or Audio; the values compare case-insensitively.
                if (searchResult.get(position).getPostContentType() != null && !searchResult.get(position).getPostContentType().equals("")) {
                    if (searchResult.get(position).getPostContentType().equalsIgnoreCase("Video")) {
                        holder.btn_play_top_story.setVisibility(View.VISIBLE);
                        holder.btn_play_top_story.setImageResource(R.drawable.play_icon);
                    } else if (searchResult.get(position).getPostContentType().equalsIgnoreCase("Audio")) {
                        holder.btn_play_top_story.setVisibility(View.VISIBLE);
                        holder.btn_play_top_story.setImageResource(R.drawable.volume2);
                    } else {
                        holder.btn_play_top_story.setVisibility(View.GONE);
                    }
                } else {
                    holder.btn_play_top_story.setVisibility(View.GONE);
                }
                searchResult.get(position).getCategoryId();
                // id is only checked for null. The rest of the click handler reads searchResult at
                // click time through the captured position.
                final String id = searchResult.get(position).getId();
                holder.relative.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (id != null) {
                            // The checks run in order, so a Photos item with this category id
                            // opens the photo screen even if its content type is Video or Audio.
                            if (searchResult.get(position).getCategory() != null && searchResult.get(position).getCategory().equalsIgnoreCase("Photos")
                                    && searchResult.get(position).getCategoryId() != null && searchResult.get(position).getCategoryId().equalsIgnoreCase("15099")) {
                                startActivity(new Intent(getApplicationContext(), PhotoDetailConsumption.class).putExtra("rssurl", searchResult.get(position).getStoryRssUrl()).putExtra("mainType", searchResult.get(position).getDimension()));
                            } else if (searchResult.get(position).getPostContentType() != null && searchResult.get(position).getPostContentType().equalsIgnoreCase("Audio")) {
                                startActivity(new Intent(getApplicationContext(), AudioDetail.class).putExtra("rssurl", searchResult.get(position).getStoryRssUrl()));
                            } else if (searchResult.get(position).getPostContentType() != null && searchResult.get(position).getPostContentType().equalsIgnoreCase("Video")) {
                                startActivity(new Intent(getApplicationContext(), VideoDetail.class).putExtra("rssurl", searchResult.get(position).getStoryRssUrl()).putExtra("mainType", searchResult.get(position).getDimension()));
                            } else {
                                // Other items open the article screen, which gets a copy of the
                                // whole list through the application object together with the
                                // tapped row's index.
                                ArrayList<Object> copyList = new ArrayList<Object>();
                                copyList.addAll(searchResult);
                                appState.setDetailList(copyList);
                                startActivity(new Intent(getApplicationContext(), ArticleDetailActivity.class).putExtra("position", position));
                            }
                        }
                    }
                });
            }
            return itemView;
        }

        private class ViewHolder {
            private ImageView image;
            private TextView title, topStoryHeading, date;
            private View relative;
            private ImageView btn_play_top_story;
        }
    }

    /**
     * This will fetch data from API.
     */
    protected final class FetchFromApi extends AsyncTask<Object, String, Boolean> {
        /**
         * Loading overlay, shown while the request runs.
         */
        private View screener;

        @Override
        protected void onPreExecute() {
            try {
                // If the overlay view is missing, the error is printed and the request still runs.
                screener = findViewById(R.id.screener);
                screener.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            try {
                String searchStr = params[0].toString();
                // A page load advances start before requesting. With pagecount 2, page loads ask
                // for pages 1, 2 and 3, and the next one stops because start is then 3.
                if (loadMore) {
                    if (start <= pagecount) {
                        start++;
                    } else {
                        // No request, so no page: the one before must not be added again.
                        data = null;
                        return false;
                    }
                }
                // Any failure here is swallowed. getSearchData returns null for a failed request.
                data = Parse.getInstance().getSearchData(getApplicationContext(), searchStr, start * countBuffer, countBuffer);
                // With a null response this line throws into the catch, and pagecount and
                // countBuffer keep their earlier values.
                pagecount = Integer.parseInt(data.getPagecount());
                countBuffer = Integer.parseInt(data.getPagelimit());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The caller's flag is returned even after a failure, so onPostExecute decides from
            // data alone.
            return (Boolean) params[1];
        }

        @Override
        protected void onPostExecute(Boolean flag) {
            screener.setVisibility(View.GONE);
            TextView no_info = (TextView) findViewById(R.id.noinfo);
            // For a fresh search, a missing or empty response shows the noinfo text and stops
            // here.
            if (flag) {
                if (data == null
                        || data.getDataList() == null
                        || data.getDataList().isEmpty()) {

                    no_info.setVisibility(View.VISIBLE);
                    no_info.setText(getString(R.string.message_NoRecordFound));
                    list.setVisibility(View.GONE);
                    return;
                }
            }
            // For a page load with no new rows, nothing is handed on; loadArray then redraws the
            // current rows and clears performingPagination.
            no_info.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
            if (data != null && !data.equals("")) {
                if (data.getDataList() != null && data.getDataList().size() > 0) {
                    // The response's own list is sorted in place and later appended by loadArray.
                    intermediateSearchArray = data.getDataList();
                    if (intermediateSearchArray != null) {
                        try {
                            // Newest first
                            Collections.sort(intermediateSearchArray, new Comparator<BaseListingDataEntity>() {
                                public int compare(BaseListingDataEntity one, BaseListingDataEntity other) {
                                    if (one.getCreationDate() != null && !one.getCreationDate().equalsIgnoreCase("") && other.getCreationDate() != null && !other.getCreationDate().equalsIgnoreCase("")) {
                                        // Both dates are shifted by the same 120 ms, so the order
                                        // depends only on the epoch seconds. Comparing other to
                                        // one puts the larger timestamp first, so 200 sorts ahead
                                        // of 100. An entry with a missing date compares as equal
                                        // to any other.
                                        return new Date(Long.parseLong(other.getCreationDate()) * 1000 - 2 * 60).compareTo(new Date(Long.parseLong(one.getCreationDate()) * 1000 - 2 * 60));
                                    } else {
                                        return 0;
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // A date that does not parse as a long ends the sort early; the page
                            // is still shown.
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Cleared here so that a later fresh search, which does not reset this flag, does not
            // advance start.
            loadMore = false;
            loadArray();
        }

    }
}
