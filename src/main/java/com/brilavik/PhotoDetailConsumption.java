/*
 * Shows one photo gallery, loaded for the rssurl from the intent, in two pagers that stay on the
 * same picture: a top pager with heading, date and caption, and a full-screen overlay pager.
 * onCreate reads the extras and binds views, then fetchData parses on a worker thread and posts to
 * a main-thread Handler. That Handler calls showGallery, which calls configureSlideImages. Each
 * pager's page listener moves the other pager and updates its own counter. The static
 * fullScreenRootLayout and isportrait are shared with the nested static fragments, whose image
 * taps show or hide the overlay.
 */
package com.brilavik;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brilavik.entity.DetailOfArticle;
import com.brilavik.entity.ImagesTuppleData;
import com.brilavik.util.AnalyticsTrack;
import com.brilavik.util.Utils;
import com.flurry.android.FlurryAgent;
import com.mobileapptracker.MobileAppTracker;
import com.parse.parser.Parse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/** The Class PhotoDetailConsumption is the Activity class that shows all photos of a photo gallery in slide show mode. */
public class PhotoDetailConsumption extends AppCompatActivity {

    /** The app state. */
    private AppData appState;

    /** The main type. */
    private String mainType;

    /** The rssurl. */
    private String rssurl;

    /** The StoryID. */
    private String StoryID;

    /** The current image index. */
    private int currentImageIndex = 0;

    /** The full screen gallery. */
    private ExtendedViewPager fullScreenGallery;

    /** The top screen gallery. */
    private ExtendedViewPager topScreenGallery;

    /** The handler. */
    private Handler handler;

    /** The article detail. */
    DetailOfArticle articleDetail = null;

    /** The photo detail data. */
    private DetailOfArticle photDetailData;

    /** The screener. */
    private View screener;

    /** The animFadein. */
    private Animation animFadein;

    /** The animFadeout. */
    private Animation animFadeout;

    /** The fontrobotobold. */
    private Typeface fontrobotobold;

    /** The fontrobotoregular. */
    private Typeface fontrobotoregular;

    /** The photo_Close_Full */
    private ImageView photo_Close_Full;

    /** The photo_Close_Top */
    private ImageView photo_Close_Top;

    /** The main_epoch */
    private String main_epoch;

    /** The desc. */
    TextView desc;

    /** Whether the activity was opened from a notification. */
    private Boolean comingFromNotification;

    /**
     * overide onCreate of Activity class, inflate view of activity, calls setDefaultBehaviour() and starts loading the data.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.photodetail_consumption);

        // Must run before fetchData: it sets rssurl, mainType and main_epoch and binds the
        // screener, pagers and count labels that fetchData and its Handler use.
        setDefaultBehaviour();

        // Records one page view on open with an empty suffix; per-picture views are recorded later
        // by the top pager listener with a category/title/number suffix.
        AnalyticsTrack.analyticsSetPageViewwithoutAdmobiCall(PhotoDetailConsumption.this, getString(R.string.GA_PhotoDetailView), "");

        // Returns at once; the gallery appears only when the worker thread's message reaches the
        // Handler.
        fetchData(rssurl);
    }

    /** The root layout of full screen images */
    private static View fullScreenRootLayout;

    /** The Constant isportrait. */
    private static boolean isportrait = false;

    /**
     * overide onConfigurationChanged ,called when configuration of device changed like orientation.
     *
     * @param newConfig the new config
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait with the flag already set shows the overlay's close button and clears the flag.
        // Any other change shows the overlay, hides its close button and sets the flag. Example:
        // rotating to landscape takes the else branch (flag becomes true); rotating back takes the
        // first branch (flag false), with the overlay still visible.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && isportrait) {
            photo_Close_Full.setVisibility(View.VISIBLE);
            isportrait = false;
        } else {
            fullScreenRootLayout.setVisibility(View.VISIBLE);
            photo_Close_Full.setVisibility(View.GONE);
            isportrait = true;
        }
    }

    /**
     * Initialize member variables of Activity from the intent extras and bind the views.
     */
    private void setDefaultBehaviour() {
        appState = (AppData)this.getApplication();

        // If reading an extra throws, the stack trace is printed and the fields not yet read stay
        // null.
        try {
            rssurl = getIntent().getStringExtra("rssurl");
            StoryID = getIntent().getStringExtra("id");

            mainType = getIntent().getStringExtra("mainType");
            // Defaults to false when the extra is absent, so a normal launch skips the
            // notification event below, the tracker in onResume and the home relaunch in
            // onBackPressed.
            comingFromNotification = getIntent().getBooleanExtra("comingFromNotification", false);
            main_epoch = getIntent().getStringExtra("main_epoch");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (comingFromNotification) {
            // The event label joins both ids, e.g. "Article_ID = 42 RssUrl = " followed by the
            // rssurl.
            AnalyticsTrack.setGAEvents(PhotoDetailConsumption.this, getResources()
                    .getString(R.string.notification_GAEvent_Category), getResources().getString(R.string.GA_Action_Notifications),
                "Article_ID = " + StoryID + " RssUrl = " + rssurl);
        }
        screener = findViewById(R.id.screener);

        // Bold is used for the gallery heading and regular for the date in showGallery.
        fontrobotobold = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        fontrobotoregular = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

        // The top pager shows the picture with text around it; the full-screen pager lives inside
        // the overlay root bound below.
        topScreenGallery = (ExtendedViewPager)findViewById(R.id.slideshow_gallery);
        fullScreenGallery = (ExtendedViewPager)findViewById(R.id.photo_slide_root_gallery);

        // Stored in a static field so the nested static fragments can change the overlay's
        // visibility from their tap listeners.
        fullScreenRootLayout = findViewById(R.id.slideshow_image_root);
        photo_Close_Full = (ImageView)findViewById(R.id.photo_close_btn_full);
        photo_Count_Full = (TextView)findViewById(R.id.photo_count_full);
        photo_Close_Top = (ImageView)findViewById(R.id.photo_close_btn_top);
        photo_Count_Top = (TextView)findViewById(R.id.photo_count_top);

        // Both close buttons clear the static flag before finishing, so the next gallery opened
        // starts with it false.
        photo_Close_Full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isportrait = false;
                finish();
            }
        });

        photo_Close_Top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isportrait = false;
                finish();
            }
        });

        // The share container is optional in the layout, hence the null check before wiring the
        // click.
        share_container = (LinearLayout)findViewById(R.id.share_container);

        if (share_container != null) {
            share_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // articleDetail stays null until loading ends, so a tap before then does
                    // nothing; sharing uses the post title and the post name, which is also set as
                    // the page url at load time.
                    if (articleDetail != null && articleDetail.getPhotoDetail().getPost_name() != null) {
                        Utils.getInstance().composeAndShareArticle(PhotoDetailConsumption.this,
                            articleDetail.getPhotoDetail().getPost_title(), articleDetail.getPhotoDetail().getPost_name());
                    }
                }
            });
        }
    }

    /**
     * Fetch photo gallery data for the rssurl on a background thread and show it when done.
     *
     * @param rssurl the rssurl
     */
    private void fetchData(final String rssurl) {

        // The screener stays visible until the Handler receives the worker's message.
        screener.setVisibility(View.VISIBLE);

        // A Handler built with the no-argument constructor on the main thread delivers to the main
        // Looper, so handleMessage can touch views that the worker thread must not.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Hidden on both the success and the error path.
                screener.setVisibility(View.GONE);

                // When loading failed, an error toast is shown and the activity closes.
                if (articleDetail != null) {

                    // showGallery and configureSlideImages read photDetailData, so it must be set
                    // before showGallery runs.
                    photDetailData = articleDetail;

                    if (articleDetail.getPhotoDetail() != null) {
                    Log.e("TAG", "ARJUN------VISIBILTY-----PhotoDetail news_consumption" + "/"
                        + articleDetail.getPhotoDetail().getCat_name() + " / " + "Photo" + "  / "
                        + articleDetail.getPhotoDetail().getCat_id());

                    // Reports the category name and id with the fixed type "Photo"; skipped when
                    // there is no photo detail.
                    Utils.getInstance().callArjunApi("news_consumption", articleDetail.getPhotoDetail().getCat_name(), "Photo",
                        articleDetail.getPhotoDetail().getCat_id(), PhotoDetailConsumption.this);
                    }

                    // showGallery shows its own error toast and finishes if the photo detail or
                    // its image list is missing.
                    showGallery();


                    if (articleDetail != null) {
                        if (articleDetail.getPhotoDetail() != null) {
                            // The post name is stored as the current page url in the Utils
                            // singleton.
                            Utils.getInstance().setPageUrl(articleDetail.getPhotoDetail().getPost_name());
                        }

                        // Counters are filled only for more than one image; with a single image
                        // both labels keep their layout text. Example: 5 images set both labels to
                        // "1/5".
                        if (articleDetail.getPhotoDetail() != null && articleDetail.getPhotoDetail().getImages() != null
                            && articleDetail.getPhotoDetail().getImages().size() > 1) {


                            photo_Count_Top.setText("1" + "/" + articleDetail.getPhotoDetail().getImages().size());
                            photo_Count_Top.setBackgroundColor(getResources().getColor(R.color.grap_gray));

                            photo_Count_Full.setText("1" + "/" + articleDetail.getPhotoDetail().getImages().size());
                            photo_Count_Full.setBackgroundColor(getResources().getColor(R.color.grap_gray));

                        }

                    }

                } else {
                    Utils.getInstance().createTost(getApplicationContext(), getResources().getString(R.string.error));
                    finish();
                }
            }
        };

        // Parsing runs off the main thread; its only result is the articleDetail field read later
        // by the Handler.
        Thread downloadThread = new Thread() {

            @Override
            public void run() {

                try {
                    // If this throws, articleDetail stays null and the Handler takes the error
                    // path.
                    articleDetail = Parse.getInstance().getPhotoDetailData(mainType, getApplicationContext(), rssurl, main_epoch);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // In finally, so a message is sent even after an exception and the screener is
                    // never left showing.
                    handler.sendEmptyMessage(0);
                }
            }
        };
        downloadThread.start();

    }

    /** The photo__ count_ full. */
    private TextView photo_Count_Full;

    /** The photo__ count_ top. */
    private TextView photo_Count_Top;

    /** The share_container. */
    private LinearLayout share_container;

    /**
     * Configure gallery adapter then will set it to gallery view.
     */
    private void showGallery() {

        // Any exception here is printed and the activity stays open with whatever was already set.
        try {

            if (photDetailData != null && photDetailData.getPhotoDetail() != null
                && photDetailData.getPhotoDetail().getImages() != null) {

                // The full-screen adapter is attached first, so by the time the top pager can
                // report a page change, setfullImage targets a populated pager.
                configureSlideImages();

                // A separate try lets the top adapter below still be attached if filling the
                // heading, date or caption fails.
                try {

                    TextView heading = (TextView)findViewById(R.id.slideshow_scroller_heading);
                    TextView date = (TextView)findViewById(R.id.slideshow_scroller_date);
                    // Kept in a field so the top pager listener can change the caption on each
                    // page.
                    desc = (TextView)findViewById(R.id.tupple_photo_gallery_tv);
                    date.setTypeface(fontrobotoregular);

                    if (photDetailData.getPhotoDetail().getPost_title() != null) {
                        heading.setTypeface(fontrobotobold);
                        heading.setText(Utils.getInstance().getFormattedString(photDetailData.getPhotoDetail().getPost_title()));
                    }

                    if (photDetailData.getPhotoDetail().getPublish_date() != null) {
                        date.setText(photDetailData.getPhotoDetail().getPublish_date());
                    }
                    // Runs after the publish date, so when both are present the formatted creation
                    // epoch wins.
                    if (photDetailData.getPhotoDetail().getCreationDate() != null) {
                        date.setText(Utils.getFormattedDateFromEPoch(photDetailData.getPhotoDetail().getCreationDate()));
                    }

                    // A missing caption or the literal text "null" both give an empty caption.
                    if (photDetailData.getPhotoDetail().getImages().get(0).getPost_caption() != null
                        && !photDetailData.getPhotoDetail().getImages().get(0).getPost_caption().equals("null")) {

                        desc.setText(photDetailData.getPhotoDetail().getImages().get(0).getPost_caption());
                    } else {
                        desc.setText("");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Pages over the same image list that the full-screen adapter uses.
                PhotoTopImageAdapter adapterr = new PhotoTopImageAdapter(getSupportFragmentManager(),
                    photDetailData.getPhotoDetail().getImages());

                topScreenGallery.setAdapter(adapterr);

                topScreenGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        try {
                            // currentImageIndex and pageCounter hold the last selected position,
                            // whichever pager changed it.
                            currentImageIndex = position;
                            // Moves the full-screen pager, whose listener calls setTopImage with
                            // the position the top pager already shows, so both stay in step.
                            setfullImage(position);

                            if (photDetailData.getPhotoDetail().getImages().get(position).getPost_caption() != null
                                && !photDetailData.getPhotoDetail().getImages().get(position).getPost_caption().equals("null")) {
                                desc.setText(photDetailData.getPhotoDetail().getImages().get(position).getPost_caption());
                            } else {
                                desc.setText("");
                            }

                            // Logs a view per picture with a 1-based number. Example: position 2
                            // gives a suffix ending "/3".
                            if (articleDetail.getPhotoDetail().getCat_name() != null || articleDetail.getPhotoDetail().getPost_title() != null) {
                                AnalyticsTrack.analyticsSetPageViewwithoutAdmobiCall(PhotoDetailConsumption.this,
                                    getString(R.string.GA_PhotoDetailView), "/" + articleDetail.getPhotoDetail().getCat_name() + "/" + articleDetail.getPhotoDetail().getPost_title() + "/"+(position+1));

                            }
                            pageCounter = position;


                            // Only the top label is set here; the full label is set by the full
                            // pager's listener, reached through setfullImage. Example: position 2
                            // of 5 gives "3/5".
                            if (articleDetail.getPhotoDetail().getImages().size() > 1) {
                                photo_Count_Top.setText("");
                                photo_Count_Top.setText((pageCounter + 1) + "/" + articleDetail.getPhotoDetail().getImages().size());
                                photo_Count_Top.setBackgroundColor(getResources().getColor(R.color.grap_gray));

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
            } else {
                // Missing photo detail or image list: error toast, then the activity closes.
                Utils.getInstance().createTost(getApplicationContext(), getResources().getString(R.string.error));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The page counter. */
    private int pageCounter = 0;

    /**
     * Configure slide images.
     */
    private void configureSlideImages() {

        // The same image list backs both adapters, so page positions match one to one.
        ArrayList<ImagesTuppleData> images = photDetailData.getPhotoDetail().getImages();

        PhotoFullImageAdapter adapter = new PhotoFullImageAdapter(getSupportFragmentManager(), images);
        fullScreenGallery.setAdapter(adapter);
        // Mirrors the top listener except for the caption: moving the top pager fires the top
        // listener, which updates the caption and top counter.
        fullScreenGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentImageIndex = position;
                setTopImage(position);
                pageCounter = position;


                // Example: position 0 of 3 sets "1/3"; with a single image the label is left
                // alone.
                if (articleDetail.getPhotoDetail().getImages().size() > 1) {
                    photo_Count_Full.setText("");
                    photo_Count_Full.setText((pageCounter + 1) + "/" + articleDetail.getPhotoDetail().getImages().size());
                    photo_Count_Full.setBackgroundColor(getResources().getColor(R.color.grap_gray));

                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Setfull image.
     *
     * @param position the position
     */
    private void setfullImage(final int position) {
        // Called from the top pager listener to follow its page.
        fullScreenGallery.setCurrentItem(position);
    }

    /**
     * Sets the top image.
     *
     * @param position the new top image
     */
    private void setTopImage(final int position) {
        // Called from the full-screen pager listener to follow its page.
        topScreenGallery.setCurrentItem(position);
    }



    /**
     * overide onBackPressed of Activity class, reopens the home screen when coming from a notification and finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {

        // Back clears the static flag. For a notification launch it also starts HomeActivity with
        // the new-task and clear-task flags, which make it the root of a fresh task.
        super.onBackPressed();
        isportrait = false;
        if (comingFromNotification) {
            Intent intent = new Intent(PhotoDetailConsumption.this, HomeActivity.class);
            intent.putExtra("comingFromNotification", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    /**
     * overide onStart of the Activity class.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Paired with onEndSession in onStop, so each visible period is one analytics session.
        FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));
    }

    /**
     * overide onStop of an Activity class.
     */
    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with pauseComscore in onPause.
        AnalyticsTrack.resumeComscore();
        if (comingFromNotification) {
            try {
                // The tracker is initialised and a session measured only for notification
                // launches, on each resume.
                MobileAppTracker.init(getApplicationContext(), this.getString(R.string.advertiser_ID),
                    this.getString(R.string.conversion_key));
                MobileAppTracker.getInstance().measureSession();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTrack.pauseComscore();
    }

    /**
     * Builds one PhotoTopFragment per image for the top pager.
     */
    class PhotoTopImageAdapter extends FragmentStatePagerAdapter {

        /** The images to page through. */
        ArrayList<ImagesTuppleData> mList;

        /**
         * Instantiates the adapter of the top gallery view.
         *
         * @param fm the fragment manager
         * @param mlist the list of images
         */
        public PhotoTopImageAdapter(FragmentManager fm, ArrayList<ImagesTuppleData> mlist) {
            super(fm);
            mList=mlist;
        }

        @Override
        public int getCount() {
            // Page count equals the image count; an empty list gives no pages.
            return mList.size();
        }

        @Override
        public Fragment getItem(int position) {
            PhotoTopFragment photoslide = new PhotoTopFragment();
            // The url and position travel in the fragment's argument bundle; the image data goes
            // to a static field.
            return PhotoTopFragment.newInstance(mList.get(position).getPost_image(), mList.get(position), position);
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter saves no page state for recreation.
            return null;
        }

    }

    /**
     * Builds one PhotoFullFragment per image for the full-screen pager.
     */
    class PhotoFullImageAdapter extends FragmentStatePagerAdapter {

        /** The images to page through. */
        ArrayList<ImagesTuppleData> mList;

        /**
         * Instantiates the adapter of the full screen gallery view.
         *
         * @param fm the fragment manager
         * @param mlist the list of images
         */
        public PhotoFullImageAdapter(FragmentManager fm, ArrayList<ImagesTuppleData> mlist) {
            super(fm);
            mList=mlist;
        }

        @Override
        public int getCount() {
            // Same count as the top adapter, since both wrap the same list.
            return mList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Same arguments as the top adapter, but the fragment type gives overlay behaviour on
            // tap.
            return PhotoFullFragment.newInstance(mList.get(position).getPost_image(), mList.get(position), position);
        }

        @Override
        public Parcelable saveState() {
            // Returns no saved page state, like the top adapter.
            return null;
        }

    }

    /**
     * The Class PhotoTopFragment shows one image in the top gallery.
     */
    public static class PhotoTopFragment extends Fragment {

        /**
         * Instantiates a new top image fragment.
         */
        public PhotoTopFragment() {
        }

        /** The argument key of the image url. */
        private static final String PHOTO_ARRAY = "photo_array";

        /** The argument key of the position. */
        private static final String PHOTO_POS = "photo_pos";

        /** The image. */
        private TouchImageView image;

        /** The img url. */
        private static String imgUrl;

        /** The pos. */
        private int pos = 0;

        /** The m context. */
        private Context mContext;

        /** The pd view. */
        private FrameLayout pdView;

        /** The desc. */
        private TextView desc;

        /** The fontrobotobold. */
        private Typeface fontrobotobold;

        /** The fontrobotoregular. */
        private Typeface fontrobotoregular;

        /**
         * Static, so one slot is shared by every instance; each newInstance call overwrites it
         * with the latest image data.
         */
        private static ImagesTuppleData imagesTuppleData;

        /**
         * New instance.
         *
         * @param img_url the image url
         * @param s the image data
         * @param position the position
         * @return the top image fragment
         */
        public static PhotoTopFragment newInstance(String img_url,ImagesTuppleData s, int position) {
            // Arguments are used because the framework keeps them when it recreates a fragment,
            // unlike constructor values.
            PhotoTopFragment f = new PhotoTopFragment();
            Bundle b = new Bundle();
            b.putString(PHOTO_ARRAY, img_url);
            b.putInt(PHOTO_POS, position);

            f.setArguments(b);


            imagesTuppleData=s;

            return f;
        }

        /** The view. */
        private View view;

        @Override
        public void onAttach(Context activity) {
            // The attached context is kept for Picasso in onCreateView.
            super.onAttach(activity);
            mContext = activity;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Requires an attached activity, which onCreate has.
            fontrobotobold = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Bold.ttf");
            fontrobotoregular = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // Both fragment types inflate the same layout, which holds the image, caption view and
            // progress frame.
            view = inflater.inflate(R.layout.tupple_photo_gallery, container, false);
            image = (TouchImageView)view.findViewById(R.id.tupple_photo_gallery_image);
            desc = (TextView)view.findViewById(R.id.tupple_photo_gallery_tv);
            pdView = (FrameLayout)view.findViewById(R.id.tupple_photo_gallery_progressBar);
            desc.setTypeface(fontrobotoregular);

            // The per-page caption is hidden; the caption is shown in the activity's own text
            // view.
            desc.setVisibility(View.GONE);


            Bundle b = getArguments();
            if (b != null) {
                // Missing keys fall back to an empty url and position 0; imgUrl is static, but it
                // is read straight away below, so this call's value is the one loaded.
                imgUrl = b.getString(PHOTO_ARRAY, "");
                pos = b.getInt(PHOTO_POS, 0);
            }
            // A null or empty url hides the whole page view, leaving that page blank.
            if (imgUrl != null && !imgUrl.equals("")) {

                // Shows the placeholder while loading; the progress frame is hidden on both
                // success and error so it never stays up.
                Picasso.with(mContext).load(imgUrl).placeholder(R.drawable.logodummy)
                    .into(image, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            pdView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            pdView.setVisibility(View.GONE);
                        }
                    });
                // Tapping a top picture reveals the full-screen overlay over the gallery.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fullScreenRootLayout.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                view.setVisibility(View.GONE);
            }

            return view;
        }

    }


    /**
     * The Class PhotoFullFragment shows one image in full screen.
     */
    public static class PhotoFullFragment extends Fragment {

        /**
         * Instantiates a new full image fragment.
         */
        public PhotoFullFragment() {
        }

        /** The argument key of the image url. */
        private static final String PHOTO_ARRAY = "photo_array";

        /** The argument key of the position. */
        private static final String PHOTO_POS = "photo_pos";

        /** The image. */
        private TouchImageView image;

        /** The img url. */
        private  String imgUrl;

        /** The pos. */
        private int pos = 0;

        /** The m context. */
        private Context mContext;

        /** The pd view. */
        private FrameLayout pdView;

        /**
         * The caption view from the shared layout, hidden for full-screen pages.
         */
        private TextView tv_details;

        /**
         * Static like the top fragment's field: every newInstance call overwrites the one shared
         * value.
         */
        private static ImagesTuppleData imagesTuppleData;

        /** The fontrobotobold. */
        private Typeface fontrobotobold;

        /** The fontrobotoregular. */
        private Typeface fontrobotoregular;

        /**
         * New instance.
         *
         * @param img_url the image url
         * @param s the image data
         * @param position the position
         * @return the full image fragment
         */
        public static PhotoFullFragment newInstance(String img_url,ImagesTuppleData s, int position) {
            // Built the same way as the top fragment; only the view set-up differs.
            PhotoFullFragment f = new PhotoFullFragment();
            Bundle b = new Bundle();
            b.putString(PHOTO_ARRAY, img_url);
            b.putInt(PHOTO_POS, position);

            f.setArguments(b);


            // Overwrites the shared static slot with this image's data.
            imagesTuppleData=s;

            return f;
        }

        /** The view. */
        private View view;

        @Override
        public void onAttach(Context activity) {
            super.onAttach(activity);
            // Kept for Picasso in onCreateView.
            mContext = activity;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Fonts are loaded here, before onCreateView.
            fontrobotobold = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Bold.ttf");
            fontrobotoregular = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            view = inflater.inflate(R.layout.tupple_photo_gallery, container, false);
            image = (TouchImageView)view.findViewById(R.id.tupple_photo_gallery_image);
            pdView = (FrameLayout)view.findViewById(R.id.tupple_photo_gallery_progressBar);
            tv_details = (TextView)view.findViewById(R.id.tupple_photo_gallery_tv);

            // No caption is shown in full-screen mode.
            tv_details.setVisibility(View.GONE );

            // The page root fills the pager in both directions.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);

            RelativeLayout.LayoutParams lpe = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
            // The image fills its parent and is centred, so it stays in the middle of the overlay.
            lpe.addRule(RelativeLayout.CENTER_IN_PARENT);
            image.setLayoutParams(lpe);

            Bundle b = getArguments();
            if (b != null) {
                // Falls back to an empty url and position 0 when the arguments lack them.
                imgUrl = b.getString(PHOTO_ARRAY, "");
                pos = b.getInt(PHOTO_POS, 0);
            }
            // A null or empty url hides this page's view.
            if (imgUrl != null && !imgUrl.equals("")) {

                // Placeholder while loading; the progress frame is hidden on success and on error
                // alike.
                Picasso.with(mContext).load(imgUrl).placeholder(R.drawable.logodummy)
                    .into(image, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            pdView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            pdView.setVisibility(View.GONE);
                        }
                    });
                // Example: before any rotation the flag is false, so a tap hides the overlay and
                // returns to the top gallery. After rotating to landscape the flag is true and the
                // overlay is visible, so taps leave it open.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Hide the full screen layout unless it is showing in the portrait full screen state
                        if ((fullScreenRootLayout.getVisibility() == View.VISIBLE && isportrait) ) {


                        } else {

                            // Hiding the root hides the whole overlay, including the full-screen
                            // pager and its close button.
                            fullScreenRootLayout.setVisibility(View.GONE);

                        }

                    }
                });
            } else {
                view.setVisibility(View.GONE);
            }

            return view;
        }

    }

}
