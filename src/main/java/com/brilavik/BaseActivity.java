/*
 * Android base activity that, when showNavigationDrawer is true, wraps each subclass layout in a
 * navigation drawer shell and wires the toolbar, search box, settings and personalise buttons. It
 * fills the drawer with category rows taken from the app-wide main menu list, or parsed from API
 * data kept in the database, and sends each tap to another activity or to the home pager.
 * setContentView picks the shell and then calls setUpActionBar, which calls populateNavDrawer,
 * which builds each row through makeNavDrawerItem. A row tap goes to openCategoryPage. The static
 * activatedMenu string is shared by all instances and decides which row is flagged as activated.
 * The drawer code reads appState and mDbManager, which onCreate sets, so super.onCreate must run
 * before setContentView.
 */
package com.brilavik;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.brilavik.adapter.CategoryAdapter;
import com.brilavik.cricket.entity.CricketLiveScoreEntity;
import com.brilavik.database.FirstpostDatabaseManager;
import com.brilavik.entity.BaseListingEntity;
import com.brilavik.entity.MainMenuSectionEntity;
import com.brilavik.pushnotification.NotificationUtils;
import com.brilavik.util.Utils;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.parse.parser.MainListParser;

import java.util.ArrayList;

/**
 * setTitleOnToolBar meets the SetTitleListner contract. onClick serves the views passed to
 * setMicClick, setSearchClick and setLogoClick, plus the main menu button.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, SetTitleListner {
    protected ListView categoryListView;
    /**
     * Only openCategoryPage reads this, and only inside HomeActivity. While either pager field is
     * null, a category tap there does nothing.
     */
    protected ViewPager viewPager;
    protected TabLayout tabLayout;
    protected CategoryAdapter catgoryAdapter;
    protected FirstpostDatabaseManager mDbManager;
    protected String liveTvUrl;
    /**
     * Reassigned for every drawer row built, so after populateNavDrawer it holds the title view of
     * the last row.
     */
    TextView title;
    SharedPreferences sharedPreferences;
    String language;

    /**
     * Replaces whatever sits in container id with the fragment, tagged by its simple class name;
     * an ArticleFragment, for example, is tagged "ArticleFragment". With isBackStackAllowed the
     * same tag names the back stack entry, so Back restores the previous fragment.
     */
    public static void launchFragment(FragmentActivity activity, Fragment fragment, int id, boolean isBackStackAllowed) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // add backstack listener for activity
        if (activity instanceof FragmentManager.OnBackStackChangedListener) {
            // Removing the listener before adding it keeps repeated calls from registering the
            // activity more than once.
            fm.removeOnBackStackChangedListener((FragmentManager.OnBackStackChangedListener) activity);
            fm.addOnBackStackChangedListener((FragmentManager.OnBackStackChangedListener) activity);
        }
        FragmentTransaction ft = fm.beginTransaction();
        String tag = fragment.getClass().getSimpleName();
        if (isBackStackAllowed) {
            ft.replace(id, fragment, tag);
            ft.addToBackStack(tag);
        } else {
            ft.replace(id, fragment, tag);
        }
        // A finishing activity skips the commit, so the transaction is dropped without any error.
        if (!activity.isFinishing()) {
            ft.commit();
        }
    }

    /**
     * The view is kept in a field and its clicks go to onClick. A null view throws inside the try,
     * which is only logged, and the field is left null.
     */
    protected void setMicClick(View vew) {
        try {
            micView = vew;
            micView.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setSearchClick(View vew) {
        try {
            search = vew;
            search.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setLogoClick(View vew) {
        try {
            appLogoView = vew;
            appLogoView.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on view id, and any exception is only logged. The main menu button opens the
     * drawer on the category list, the logo returns home, and the search view opens SearchActivity
     * with an empty query.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.main_menu:
                    if (appState.getMainMenuList() != null && appState.getMainMenuList().size() > 0) {
                        if (appState.getMainMenuList() != null && appState.getMainMenuList().size() > 0) {
                            // The adapter is built once, on the first tap. Later taps only refresh
                            // it, since it wraps the same appState list.
                            if (catgoryAdapter == null) {
                                catgoryAdapter = new CategoryAdapter(BaseActivity.this, appState.getMainMenuList());
                                categoryListView.setAdapter(catgoryAdapter);
                                setSlidingMenus();
                            } else {
                                catgoryAdapter.notifyDataSetChanged();
                            }
                            categoryListView.setVisibility(View.VISIBLE);
                            mDrawerLayout.openDrawer(Gravity.START);
                        }
                    }
                    break;
                case R.id.app_logo:
                    // CLEAR_TOP reuses a HomeActivity already in the task and finishes the
                    // activities above it, rather than stacking a new home screen.
                    Intent intent = new Intent(appContext, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
                case R.id.search:
                    Intent searchIntent = new Intent(appContext, SearchActivity.class).putExtra("search", "");
                    startActivity(searchIntent);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after each adapter is created. Here it only resets setClickOnMainMenu to false.
     */
    protected void setSlidingMenus() {
        try {
            setClickOnMainMenu = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void customizeSlidingMenu() {
    }

    private View micView, appLogoView, search;
    private final boolean landscape = false;
    private final int voiceResponseCode = 1;
    /**
     * The Application object cast to AppData. It owns the main menu list shared by every screen
     * and by the drawer.
     */
    protected AppData appState;
    private Context appContext;
    protected ArrayList<BaseListingEntity> data = null;
    protected boolean setClickOnMainMenu = false;

    /**
     * Uses the appState menu list when it has entries. Otherwise it loads the menu from the
     * database into mainMenuData. appContext must already be set by onCreate.
     */
    private void setDefaultBehaviour() {
        appState = (AppData) this.getApplication();
        categoryListView = (ListView) findViewById(R.id.category_listView);
        if (appState.getMainMenuList() != null && appState.getMainMenuList().size() > 0) {
            if (catgoryAdapter == null) {
                catgoryAdapter = new CategoryAdapter(this, appState.getMainMenuList());
                this.categoryListView.setAdapter(catgoryAdapter);
                setSlidingMenus();
            }
        } else {
            FirstpostDatabaseManager dbManager = new FirstpostDatabaseManager(appContext);
            ArrayList<MainMenuSectionEntity> categoriesData = dbManager.fetchMainMenu();
            mainMenuData = categoriesData;
            if (catgoryAdapter == null) {
                if (mainMenuData != null && mainMenuData.size() > 0) {
                    catgoryAdapter = new CategoryAdapter(this, mainMenuData);
                    setSlidingMenus();
                }
            }
        }
        setSlidingMenus();

        if (mDbManager == null) {
            mDbManager = new FirstpostDatabaseManager(appContext);
        }
    }

    /**
     * Asks for confirmation first. Only the Yes button saves the story through NotificationUtils;
     * No just dismisses the dialog.
     */
    public void showFavAlert(final String storyID, final String rssURL, final String catName, final String headline) {
        new AlertDialog.Builder(BaseActivity.this, R.style.MaterialAlertDialogStyle)
                .setTitle(R.string.favourite)
                .setMessage(R.string.favourite_confirmation)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NotificationUtils.getInstance().saveDataIntoDB(BaseActivity.this, storyID, rssURL, catName, headline);
                    }
                }).setNegativeButton("No", null)
                .show();
    }

    @Override
    public void onBackPressed() {

        // An open drawer takes the back press, so Back first closes the drawer before it leaves
        // the screen.
        if (isNavDrawerOpen()) {
            closeNavDrawer();
        } else {
            super.onBackPressed();
            // After a normal back, the CategoryAdapter's static position is reset, except when
            // leaving VideoDetail or ArticleDetailActivity.
            if (!(this instanceof VideoDetail) && !(this instanceof ArticleDetailActivity)) {
                CategoryAdapter.reSetPosition();
            }
        }

    }

    protected void disableSwipeOfMenu() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this.getApplicationContext();
        if (savedInstanceState != null) {
            // On recreation the drawer flag comes back from the "navigationDrawer" key, defaulting
            // to false. It must be true before setContentView runs for the shell to be used.
            showNavigationDrawer = savedInstanceState.getBoolean("navigationDrawer", false);
        }
        appState = (AppData) this.getApplication();
        if (mDbManager == null) {
            mDbManager = new FirstpostDatabaseManager(appContext);
        }
    }

    /**
     * Set only in setUpActionBar, so it stays null on screens without the drawer. isNavDrawerOpen
     * and closeNavDrawer check for that.
     */
    DrawerLayout mDrawerLayout;

    /**
     * setContentView calls this after inflating the subclass layout into the shell, so
     * findViewById can reach both shell and content views. The toolbar, nav_view, settings_Btn,
     * imageView and user_personalize views are used without null checks and must be in the layout.
     */
    void setUpActionBar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        categoryListView = (ListView) findViewById(R.id.category_listView);
        // A transparent scrim keeps the content from dimming while the drawer is open.
        mDrawerLayout.setScrimColor(Color.TRANSPARENT);
        getSupportActionBar().setTitle("");

        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState after attaching the listener sets the toolbar toggle icon to match the
        // drawer's current state.
        mDrawerToggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        LinearLayout toolbar_customlay = (LinearLayout) findViewById(R.id.toolbar_custom_layout);
        ImageView image = (ImageView) findViewById(R.id.nav_image);
        TextView imageText = (TextView) findViewById(R.id.toolbartext);
        // Detail screens swap the toolbar image for a text title, which setTitleOnToolBar fills
        // in.
        if (this instanceof ArticleDetailActivity || this instanceof PhotoDetail || this instanceof VideoDetail) {
            if (toolbar_customlay != null) {
                toolbar_customlay.setVisibility(View.VISIBLE);
            }
            image.setVisibility(View.GONE);
            imageText.setVisibility(View.VISIBLE);
        }
        ImageView searchBtn = (ImageView) findViewById(R.id.imageView);
        final EditText searchET = (EditText) findViewById(R.id.searchET);
        // The query is trimmed, so "  cricket " opens SearchActivity with "cricket". A blank or
        // all-space query shows a centred toast and starts nothing.
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchET != null) {
                    String query = searchET.getText().toString();
                    if (!"".equals(query.trim())) {
                        hideKeyBoard();
                        closeNavDrawer();
                        Intent searchIntent = new Intent(appContext,
                                SearchActivity.class).putExtra("search", query.trim());
                        startActivity(searchIntent);
                    } else {
                        Toast toast = Toast.makeText(BaseActivity.this, "Please enter a phrase to search.", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            }
        });

        if (searchET != null) {
            searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
                    // Takes the keyboard's search or done action, IME_NULL, or an Enter key event
                    // as a submit. Returning true consumes it so no other handler also acts on it.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                            actionId == EditorInfo.IME_NULL ||
                            actionId == EditorInfo.IME_ACTION_DONE ||
                            (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        //text entered/selected with keyboard now open SearchActivity
                        String query = exampleView.getText().toString();
                        if (!"".equals(query.trim())) {
                            hideKeyBoard();
                            overridePendingTransition(0, R.anim.push_up_out);
                            Intent searchIntent = new Intent(appContext,
                                    SearchActivity.class).putExtra("search", query.trim());
                            startActivity(searchIntent);
                        } else {
                            Toast toast = Toast.makeText(BaseActivity.this, "Please enter a phrase to search.", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                        return true; // consume.
                    }
                    return false; // pass on to other listeners.
                }
            });
        }
        ImageView btn = (ImageView) findViewById(R.id.settings_Btn);
        // Closes the drawer, then opens MoreActivity with CLEAR_TOP, so an existing settings
        // screen in the task is reused.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawerLayout.closeDrawer(Gravity.START);
                startActivity(new Intent(BaseActivity.this, MoreActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

            }
        });
        populateNavDrawer();

        TextView foryou_tv = (TextView) findViewById(R.id.user_personalize);
        foryou_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawerLayout.closeDrawer(Gravity.START);
                Intent myIntent = new Intent(appContext, PersonalizeCategory.class);
                startActivity(myIntent);
            }
        });
    }

    /**
     * Opens search with no transition animation and reports the item handled. Any other item falls
     * through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int searchId = R.id.menu_action_search;
        Intent intent;

        switch (item.getItemId()) {
            case searchId:
                intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                this.overridePendingTransition(0, 0);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The subclass layout is inflated with no parent, so the layout_ attributes on its root
        // are not applied inside mainContentStub. Without the stub, setUpActionBar is never called
        // and the drawer stays unwired.
        if (showNavigationDrawer) {
            super.setContentView(R.layout.nav_drawer_main);
            RelativeLayout contentStub = (RelativeLayout) findViewById(R.id.mainContentStub);
            if (contentStub != null) {
                contentStub.addView(this.getLayoutInflater().inflate(layoutResID, null));
                setUpActionBar();
            }
        } else {
            super.setContentView(layoutResID);
        }
    }

    boolean showNavigationDrawer = false;

    /**
     * Closes the drawer and returns true for any item, whatever its id.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        item.getItemId();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    private ViewGroup mDrawerItemsListContainer;
    private ArrayList<MainMenuSectionEntity> mNavDrawerItems;

    // cache the nav drawer items so we can update their selection state when needed
    private View[] mNavDrawerItemViews = null;
    /**
     * Static, so it is shared by every activity instance. It starts as "Home", and this class only
     * ever changes it to "Settings", when MoreActivity builds its rows.
     */
    static String activatedMenu = "Home";


    /**
     * Takes the menu from appState when it is non-empty. Otherwise it parses the stored API data
     * and saves a non-empty result back into appState for later screens. A missing list container
     * or an empty menu shows drawer_msg in place of the scroll view.
     */
    void populateNavDrawer() {

        mDrawerItemsListContainer = (ViewGroup) findViewById(R.id.navdrawer_items_list);
        TextView drawerMsg = (TextView) findViewById(R.id.drawer_msg);
        ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);
        if (appState.getMainMenuList() != null && appState.getMainMenuList().size() > 0) {
            mNavDrawerItems = appState.getMainMenuList();
        } else {
            mNavDrawerItems = MainListParser.getMainMenuData(appContext,
                    mDbManager.getApiData());
            if (mNavDrawerItems != null && mNavDrawerItems.size() > 0) {
                appState.setMainMenuList(mNavDrawerItems);
            }
        }
        if (mDrawerItemsListContainer == null || mNavDrawerItems == null || mNavDrawerItems.size() < 1) {
            drawerMsg.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            return;
        }
        scrollView.setVisibility(View.VISIBLE);
        drawerMsg.setVisibility(View.GONE);
        // The array is sized before Favorite entries are removed, so trailing slots stay null.
        // With 10 entries, one of them Favorite, the array holds 10 slots and views fill indices 0
        // to 8.
        mNavDrawerItemViews = new View[mNavDrawerItems.size()];

        // Clearing first means a second call rebuilds the rows rather than adding duplicates.
        mDrawerItemsListContainer.removeAllViews();
        for (int i = 0; i < mNavDrawerItems.size(); ++i) {
            MainMenuSectionEntity mainMenuSectionEntity = mNavDrawerItems.get(i);
            // Entries whose dimension contains "Favorite" are removed from the list itself, which
            // is the appState list when it came from there. The --i makes the loop look again at
            // the index that now holds the next entry.
            if (mainMenuSectionEntity.getDimension().contains("Favorite")) {
                mNavDrawerItems.remove(i);
                --i;
                continue;
            }
            mNavDrawerItemViews[i] = makeNavDrawerItem(mNavDrawerItems.get(i), mDrawerItemsListContainer, i);
            mDrawerItemsListContainer.addView(mNavDrawerItemViews[i]);
        }
    }

    /**
     * Inflates one row. It flags the entity as activated when its dimension matches activatedMenu
     * ignoring case, styles subcategory rows, loads the icon, and sends a tap to openCategoryPage.
     */
    View makeNavDrawerItem(final MainMenuSectionEntity mainMenuSectionEntity,
                           final ViewGroup container, int itemId) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.nav_drawer_item_view, null);
        ImageView iconView = (ImageView) view.findViewById(R.id.nav_drawer_icon);
        title = (TextView) view.findViewById(R.id.nav_drawer_title);
        title.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));

        // Building rows inside MoreActivity switches the shared activatedMenu, so the Settings row
        // becomes the activated one.
        if (this instanceof MoreActivity) {
            activatedMenu = "Settings";
        }
        if (activatedMenu.equalsIgnoreCase(mainMenuSectionEntity.getDimension())) {
            mainMenuSectionEntity.setCategoryActivated(true);
        } else {
            mainMenuSectionEntity.setCategoryActivated(false);
        }
        // Subcategory rows get a dark red background and 32dp side margins on the icon. At density
        // 2.0 that is 64px.
        if (mainMenuSectionEntity.isEntitySubCategory()) {
            view.setBackgroundColor(Color.parseColor("#9A312D"));
            DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iconView.getLayoutParams());
            lp.setMargins(convertDpToPx(32, metrics), 0, convertDpToPx(32, metrics), 0);
            iconView.setLayoutParams(lp);

            if (iconView.getVisibility() == View.GONE) {
                lp.setMargins(convertDpToPx(20, metrics), 0, 0, 0);
            }
        }
        // Every icon is tinted opaque white, whatever image it loads.
        int iconColor = Color.argb(255, 255, 255, 255);
        iconView.setColorFilter(iconColor);

        String categoryName = mainMenuSectionEntity.getName();
        if (categoryName != null && !categoryName.equals("")) {
            title.setText(mainMenuSectionEntity.getName());
            mainMenuSectionEntity.isCategoryActivated();
        }

        String iconPath = mainMenuSectionEntity.getLogo();
        // Null, empty or single-space logo paths go straight to the image loader, with null passed
        // as an empty string.
        if (iconPath == null || iconPath.equals("") || iconPath.equals(" ")) {
            Utils.getInstance().imageDisplay(this, iconPath == null ? "" : iconPath.trim(), iconView);
        } else {

            try {
                // look for a bundled drawable named after the logo file before loading it remotely
                String res_name = iconPath.substring(iconPath.lastIndexOf("/") + 1)
                        .toLowerCase().replace("\\", "").replaceAll("-", "");

                String imageKey = res_name.substring(0, res_name.lastIndexOf("."));
                res_name = imageKey + "icon";
                int Imageres_id = this.getResources().getIdentifier(res_name, "drawable", this.getPackageName());

                // getIdentifier returns 0 when no such drawable is packaged, so the icon is loaded
                // from the path.
                if (Imageres_id == 0) {
                    Utils.getInstance().imageDisplay(this, iconPath, iconView);
                } else {
                    iconView.setImageResource(Imageres_id);
                }
            } catch (Exception e) {

                Utils.getInstance().imageDisplay(this, iconPath, iconView);
                e.printStackTrace();
            }


        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategoryPage(mainMenuSectionEntity);
            }
        });

        return view;
    }

    /**
     * Converts dp to pixels for the given screen density and rounds to the nearest pixel. For
     * example, 20dp at density 1.5 gives 30px.
     */
    public int convertDpToPx(int dp, DisplayMetrics displayMetrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
    }

    /**
     * When nothing has focus, getCurrentFocus returns null and the call throws. The exception is
     * logged and the soft input mode is left as it was.
     */
    private void hideKeyBoard() {
        try {
            InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected boolean isNavDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START);
    }

    protected void closeNavDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    ArrayList<BaseListingEntity> homeData = null;
    /**
     * Only setDefaultBehaviour fills this, from the database, when appState has no menu.
     */
    ArrayList<MainMenuSectionEntity> mainMenuData = null;
    ArrayList<CricketLiveScoreEntity> cricketLiveScoreData = null;

    Handler handler = null, mainMenuHandler = null, cricketScoreHandler = null, breakingNewsHandler = null, liveTvHandler = null;

    /**
     * Closes the drawer, then routes by dimension and ignores an empty one. "notificationhub",
     * ignoring case, opens NotificationHubActivity with the api and section_name extras. Any other
     * entry is located in the appState list by indexOf; an entry that is not there does nothing.
     */
    private void openCategoryPage(MainMenuSectionEntity mainMenuSectionEntity) {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(Gravity.START);
        String sectionName = mainMenuSectionEntity.getDimension();
        if (TextUtils.isEmpty(sectionName)) {
            return;
        }

        if (sectionName.equalsIgnoreCase("notificationhub")) {
            Intent iNotification = new Intent(this, NotificationHubActivity.class);
            iNotification.putExtra("api", mainMenuSectionEntity.getApiUrl());
            iNotification.putExtra("section_name", mainMenuSectionEntity.getDimension());
            startActivity(iNotification);
            mainMenuSectionEntity.setCategoryActivated(activatedMenu.equalsIgnoreCase(sectionName));
        } else {
            int idx = appState.getMainMenuList().indexOf(mainMenuSectionEntity);
            if (idx != -1) {
                // Outside HomeActivity the index travels as viewpager_index, so an entry at
                // position 3 opens home on page 3. In HomeActivity the tabs and pager move
                // directly.
                if (!(this instanceof HomeActivity)) {
                    Intent iBookmark = new Intent(this, HomeActivity.class);
                    iBookmark.putExtra("viewpager_index", idx);
                    startActivity(iBookmark);
                    // The entity stays flagged as activated only when its dimension matches the
                    // shared activatedMenu.
                    mainMenuSectionEntity.setCategoryActivated(activatedMenu.equalsIgnoreCase(sectionName));
                } else {
                    if (tabLayout != null && viewPager != null) {
                        tabLayout.setScrollPosition(idx, 0f, true);
                        viewPager.setCurrentItem(idx);
                        mainMenuSectionEntity.setCategoryActivated(activatedMenu.equalsIgnoreCase(sectionName));
                    }
                }
            }
        }
    }

    @Override
    public void setTitleOnToolBar(String title) {
        TextView imageText = (TextView) findViewById(R.id.toolbartext);
        imageText.setText(title);
    }
}
