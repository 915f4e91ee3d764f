/*
 * Runs a screen that lists pages fetched as JSON from the app's server, shows a cover picture and
 * name for one featured page, and embeds a page plugin in a WebView. onCreate wires the views and
 * the drawer, then queues two Volley requests: the cover request on one queue fills the header
 * image and brand text, and the list request on a second queue appends rows to a shared DataModel
 * list and sets a fresh CustomAdapterFacebook. A search key or a drawer category cancels and
 * replaces the second queue, then reloads the list with a filtered request. All four parsers write
 * the same page fields (the AppConfig selection values, PageName and PageProfilePhotoURL), so
 * whichever response is handled last leaves its values there. A row click or the view button turns
 * a page name into a plugin iframe that is loaded into the WebView.
 */
package zendaro.site.perfectsolution.com.sitesocialmedia.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zendaro.site.perfectsolution.com.sitesocialmedia.R;
import zendaro.site.perfectsolution.com.sitesocialmedia.SiteSocialMediaActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.adapters.CustomAdapterFacebook;
import zendaro.site.perfectsolution.com.sitesocialmedia.animation.CircleTransform;
import zendaro.site.perfectsolution.com.sitesocialmedia.constents.ApiConfig;
import zendaro.site.perfectsolution.com.sitesocialmedia.constents.AppConfig;
import zendaro.site.perfectsolution.com.sitesocialmedia.constents.Constants;
import zendaro.site.perfectsolution.com.sitesocialmedia.drawermenus.fragments.HomeFragment;
import zendaro.site.perfectsolution.com.sitesocialmedia.interfaces.MyListenerFacebookPage;
import zendaro.site.perfectsolution.com.sitesocialmedia.models.DataModel;

/**
 * The view, queue and list fields are filled by setUpViews, so it must run before any other method
 * here. The parser classes are inner, not static, so they can read and write this activity's
 * fields and call its UI methods directly.
 */
public class  FacebookActivity extends AppCompatActivity {
    /**
     * This field is named like its type, so within this class an expression such as
     * AppConfig.requestQueue resolves to the field: Java prefers a variable over a type when a
     * simple name could be either. The same holds for the ApiConfig and Constants fields below.
     */
    private AppConfig AppConfig = new AppConfig();
    private ApiConfig ApiConfig = new ApiConfig();
    private Constants Constants = new Constants();
    /**
     * Holds the label of the last drawer category picked. The category parser URL-encodes it into
     * its query when it builds the request, so it must be set before that parser's facebookPages
     * is called.
     */
    private String Category = "";
    private String SearchResult = "";
    /**
     * Set to "ar" or "en" by setUpRtlLtr from the window's layout direction; on releases below API
     * 17 it keeps its empty start value.
     */
    public String localize = "";
    /**
     * Last measured WebView size, read each time a plugin page is built; both stay 0 if read
     * before the WebView has been laid out.
     */
    private int webViewWidth = 0;
    private int webViewHeight = 0;
    /**
     * Scratch copy of the link a page name is derived from. Each parser and fillListFacebookHome
     * overwrite it before use, so its start value lasts only until the first derivation.
     */
    private String facebookPageURL = "https://web.facebook.com/ExamplePageMain/";
    /**
     * Scratch outputs of the name derivation: getFacebookPageName writes PageName, and the callers
     * read it straight away to build the picture URL and the row. Each row therefore depends on
     * that write and read running back to back on one thread.
     */
    private String PageProfilePhotoURL = "";
    private String PageName = "";

    private ImageView imgFaceCoverImage;
    private WebView webFaceCoverImage;
    private EditText edtPageName;
    private TextView txtFacePageBrand;
    private LinearLayout webViewFacebookPageLayout;
    private EditText edtSearch;
    /**
     * A second Constants instance, separate from the Constants field above and created in
     * setUpViews. It holds the toolbar, drawer, navigation header views and menu index, while the
     * Constants field holds the page list and its ListView.
     */
    private Constants constants;

    /**
     * Order matters here: setUpViews creates constants and the Volley queues, which the listener,
     * header, drawer and parser calls below all dereference. The home fragment is added only on a
     * first start, because after recreation the fragment manager restores the fragment it already
     * tagged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.facebook_activity);
        setUpViews();
        setUpListeners();
        loadNavHeader();

        setUpNavigationView();

        if (savedInstanceState == null) {
            constants.navItemIndex = 0;
            constants.CURRENT_TAG = "home";
            loadHomeFragment();
        }
        // The cover request goes on requestQueue and the list request on requestQueue2. A later
        // search or category pick rebuilds only requestQueue2, so it drops a pending list load but
        // leaves the cover load running.
        FacebookPageCoverJsonParser facebookPageCoverJsonParser = new FacebookPageCoverJsonParser();
        facebookPageCoverJsonParser.facebookPages();

         FacebookPagesJsonParser facebookPagesJsonParser = new FacebookPagesJsonParser();
        facebookPagesJsonParser.facebookPages();
    }


    /**
     * Reads the views into fields and creates the two request queues. constants is assigned first
     * because the toolbar, drawer and header lookups all store into it.
     */
    private void setUpViews() {
        constants = new Constants();
        // initializing navigation menu
        constants.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(constants.toolbar);

        // Created on the UI thread here, so it is bound to the main looper; loadHomeFragment posts
        // its fragment transaction through it.
        constants.mHandler = new Handler();
        constants.drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        constants.navigationView = (NavigationView) findViewById(R.id.nav_view);

        // Navigation view header
        constants.navHeader = constants.navigationView.getHeaderView(0);
        // These views are found inside navigation header 0, not in the activity layout, so the
        // header layout must contain these ids.
        constants.txtName = (TextView) constants.navHeader.findViewById(R.id.name);
        constants.txtWebsite = (TextView) constants.navHeader.findViewById(R.id.website);
        constants.imgNavHeaderBg = (ImageView) constants.navHeader.findViewById(R.id.img_header_bg);
        constants.imgProfile = (ImageView) constants.navHeader.findViewById(R.id.img_profile);
        // constants.edtSearch and the edtSearch field below are looked up by the same id. The
        // options menu makes the first visible, and the key listener reads the second.
        constants.edtSearch = (EditText) findViewById(R.id.edtSearch);
        // load toolbar titles from string resources
        constants.activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);



        // Facebook Activity
        imgFaceCoverImage = (ImageView)findViewById(R.id.imgCover);

        // This is the WebView that both setUpWebViewCoverImage overloads load the plugin iframe
        // into.
        webFaceCoverImage = (WebView)findViewById(R.id.webFacebookPage);
        edtPageName = (EditText)findViewById(R.id.edtFacePageLink);
        txtFacePageBrand=(TextView)findViewById(R.id.txtFacebookPageBrand);
        webViewFacebookPageLayout=(LinearLayout)findViewById(R.id.lnrWebViewFacePage);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        findViewById(R.id.imgLogoBar).setVisibility(View.GONE);
        // fill request queue volly
        AppConfig.requestQueue = Volley.newRequestQueue(this);
        AppConfig.requestQueue2 = Volley.newRequestQueue(this);
        // Get Facebook pages items

        Constants.listFacebookHome = (ListView)findViewById(R.id.listFacebookPages);
        // Empties the shared row list before the first list response appends to it, so the list
        // starts empty however it was left before.
        Constants.dataModels.clear();
    }

    /**
     * Enter or D-pad centre starts a search only on key-down, and returning true consumes that
     * event so the EditText does not act on it. Key-ups and all other keys return false and reach
     * the EditText as usual. Example: typing "news" and pressing Enter stores "news" and queues
     * one search request.
     */
    private void setUpListeners() {
        edtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            // The query is stored in AppConfig because the search parser reads
                            // AppConfig.SELECTED_SEARCH_VALUE when it builds its URL; an empty
                            // field sends an empty value.
                            AppConfig.SELECTED_SEARCH_VALUE = edtSearch.getText().toString();
                            FacebookPagesSearchJsonParser facebookPagesSearchJsonParser = new FacebookPagesSearchJsonParser();
                            facebookPagesSearchJsonParser.facebookPages();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }
    /***
     * Load navigation menu header information
     * like background image, profile image
     * name, website, action view (dot)
     */
    private void loadNavHeader() {
        // name, website
        constants.txtName.setText(getResources().getString(R.string.app_name));
        // Glide fetches both header images from URLs held in constants and caches them on disk
        // with DiskCacheStrategy.ALL. The profile image first shows a half-size thumbnail and is
        // drawn through CircleTransform.
        constants.txtWebsite.setText(getResources().getString(R.string.app_website));

        // loading header background image
        Glide.with(this).load(constants.urlNavHeaderBg)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(constants.imgNavHeaderBg);

        // Loading profile image
        Glide.with(this).load(constants.urlProfileImg)
                .crossFade()
                .thumbnail(0.5f)
                .bitmapTransform(new CircleTransform(this))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(constants.imgProfile);

        // showing dot next to the second menu item
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // setActionView with a layout id exists only from API 11, hence the version check.
            // getItem(1) needs the menu to hold at least two items.
            constants.navigationView.getMenu().getItem(1).setActionView(R.layout.menu_dot);
        }
    }

    /***
     * Returns respected fragment that user
     * selected from navigation menu
     */
    private void loadHomeFragment() {
        // selecting appropriate nav menu item
        selectNavMenu();

        // set toolbar title
        setToolbarTitle();

        // if user select the current navigation menu again, don't do anything
        // just close the navigation drawer
        if (getSupportFragmentManager().findFragmentByTag(constants.CURRENT_TAG) != null) {
            // Reached when a fragment with the current tag is already attached: no transaction is
            // made, so the same fragment is never stacked twice.
            constants.drawer.closeDrawers();

            // show or hide the fab button
            toggleFab();
            return;
        }

        // The replace is posted to the main-thread handler instead of running inline, so it
        // executes after this method has issued the drawer close and the menu refresh.
        // commitAllowingStateLoss lets the commit go through even after the activity state was
        // saved, but then that change is not kept in the saved state.
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                Fragment fragment = getHomeFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                // replace removes whatever fragment sits in R.id.frame and tags the new one with
                // CURRENT_TAG; that tag is what the findFragmentByTag check above finds on a later
                // call.
                fragmentTransaction.replace(R.id.frame, fragment, constants.CURRENT_TAG);
                fragmentTransaction.commitAllowingStateLoss();
            }
        };
        if (mPendingRunnable != null) {
            constants.mHandler.post(mPendingRunnable);
        }
        // show or hide the fab button
        toggleFab();
        //Closing drawer on item click
        constants.drawer.closeDrawers();
        // refresh toolbar menu
        invalidateOptionsMenu();
    }

    /**
     * Index 0 and every other index yield a new HomeFragment; another index needs its own branch
     * here to show a different screen.
     */
    private Fragment getHomeFragment() {
        switch (constants.navItemIndex) {
            case 0:
                //home fragment
                return new HomeFragment();

            default:
                return new HomeFragment();
        }
    }

    /**
     * navItemIndex must be a valid index into activityTitles, or this throws
     * ArrayIndexOutOfBoundsException. It also needs setSupportActionBar to have run, as setUpViews
     * does.
     */
    private void setToolbarTitle() {
        getSupportActionBar().setTitle(constants.activityTitles[constants.navItemIndex]);
    }

    /**
     * navItemIndex must also be a valid position in the drawer menu.
     */
    private void selectNavMenu() {
        constants.navigationView.getMenu().getItem(constants.navItemIndex).setChecked(true);
    }


    /**
     * Handles drawer clicks in three ways. Home and unknown ids reset the index to 0 and fall
     * through to the checked-state code and loadHomeFragment. The latest item opens
     * SiteSocialMediaActivity. Each category item stores its menu title in Category, runs the
     * category request and returns early, so loadHomeFragment is not called for it.
     */
    private void setUpNavigationView() {
        //Setting Navigation View Item Selected Listener to handle the item click of the navigation menu
        constants.navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                //Check to see which item was being clicked and perform appropriate action
                switch (menuItem.getItemId()) {
                    // Sets only the index and the tag; the break leads to loadHomeFragment below,
                    // which just closes the drawer if the home fragment is already shown.
                    case R.id.home:
                        constants.navItemIndex = 0;
                        constants.CURRENT_TAG = "home";
                        break;
                    // Opens SiteSocialMediaActivity and finishes this one, so pressing back there
                    // does not return here.
                    case R.id.nav_latest_home:
                        startActivity(new Intent(FacebookActivity.this, SiteSocialMediaActivity.class));
                        constants.drawer.closeDrawers();
                        finish();
                        break;
                    // Category takes the item's displayed title, so the server query carries the
                    // label as shown in the current language. The new parser rebuilds
                    // requestQueue2 and clears the list before sending. Every case from here down
                    // to nav_games follows this pattern with its own id.
                    case R.id.nav_house_home:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_house_home).getTitle().toString();
                        FacebookPagesCategoryJsonParser facebookPagesCategoryJsonParser = new FacebookPagesCategoryJsonParser();
                        facebookPagesCategoryJsonParser.facebookPages();
                        constants.drawer.closeDrawers();
                        return true;
                    // Reuses the local declared in the nav_house_home case: a switch shares one
                    // scope across its cases, so only a new assignment is needed.
                    case R.id.nav_education:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_education).getTitle().toString();
                        facebookPagesCategoryJsonParser = new FacebookPagesCategoryJsonParser();
                        facebookPagesCategoryJsonParser.facebookPages();
                        constants.drawer.closeDrawers();
                        return true;
                    case R.id.nav_entertainment:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_entertainment).getTitle().toString();
                        facebookPagesCategoryJsonParser = new FacebookPagesCategoryJsonParser();
                        facebookPagesCategoryJsonParser.facebookPages();
                        constants.drawer.closeDrawers();
                        return true;
                    case R.id.nav_family:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_family).getTitle().toString();
                        facebookPagesCategoryJsonParser = new FacebookPagesCategoryJsonParser();
                        facebookPagesCategoryJsonParser.facebookPages();
                        constants.drawer.closeDrawers();
                        return true;
                    case R.id.nav_comics:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_comics).getTitle().toString();
                        facebookPagesCategoryJsonParser = new FacebookPagesCategoryJsonParser();
                        facebookPagesCategoryJsonParser.facebookPages();
                        constants.drawer.closeDrawers();
                        return true;
                    case R.id.nav_books:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_books).getTitle().toString();
                        facebookPagesCategoryJsonParser = new FacebookPagesCategoryJsonParser();
                        facebookPagesCategoryJsonParser.facebookPages();
                        constants.drawer.closeDrawers();
                        return true;
                    case R.id.nav_business:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_business).getTitle().toString();
                        facebookPagesCategoryJsonParser = new FacebookPagesCategoryJsonParser();
                        facebookPagesCategoryJsonParser.facebookPages();
                        constants.drawer.closeDrawers();
                        return true;
                    case R.id.nav_art_design:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_art_design).getTitle().toString();
                        facebookPagesCategoryJsonParser = new FacebookPagesCategoryJsonParser();
                        facebookPagesCategoryJsonParser.facebookPages();
                        constants.drawer.closeDrawers();
                        return true;
                    case R.id.nav_auto_vehicles:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_auto_vehicles).getTitle().toString();
                        facebookPagesCategoryJsonParser = new FacebookPagesCategoryJsonParser();
                        facebookPagesCategoryJsonParser.facebookPages();
                        constants.drawer.closeDrawers();
                        return true;
                    case R.id.nav_life_style:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_life_style).getTitle().toString();
                        facebookPagesCategoryJsonParser = new FacebookPagesCategoryJsonParser();
                        facebookPagesCategoryJsonParser.facebookPages();
                        constants.drawer.closeDrawers();
                        return true;
                    case R.id.nav_beauty:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_beauty).getTitle().toString();
                        facebookPagesCategoryJsonParser = new FacebookPagesCategoryJsonParser();
                        facebookPagesCategoryJsonParser.facebookPages();
                        constants.drawer.closeDrawers();
                        return true;
                    case R.id.nav_food_drink:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_food_drink).getTitle().toString();
                        facebookPagesCategoryJsonParser = new FacebookPagesCategoryJsonParser();
                        facebookPagesCategoryJsonParser.facebookPages();
                        constants.drawer.closeDrawers();
                        return true;
                    case R.id.nav_medical:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_medical).getTitle().toString();
                        facebookPagesCategoryJsonParser = new FacebookPagesCategoryJsonParser();
                        facebookPagesCategoryJsonParser.facebookPages();
                        constants.drawer.closeDrawers();
                        return true;
                    case R.id.nav_libraries:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_libraries).getTitle().toString();
                        facebookPagesCategoryJsonParser = new FacebookPagesCategoryJsonParser();
                        facebookPagesCategoryJsonParser.facebookPages();
                        constants.drawer.closeDrawers();
                        return true;
                    case R.id.nav_finance:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_finance).getTitle().toString();
                        facebookPagesCategoryJsonParser = new FacebookPagesCategoryJsonParser();
                        facebookPagesCategoryJsonParser.facebookPages();
                        constants.drawer.closeDrawers();
                        return true;
                    case R.id.nav_health_fitness:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_health_fitness).getTitle().toString();
                        facebookPagesCategoryJsonParser = new FacebookPagesCategoryJsonParser();
                        facebookPagesCategoryJsonParser.facebookPages();
                        constants.drawer.closeDrawers();
                        return true;
                    case R.id.nav_games:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_games).getTitle().toString();
                        facebookPagesCategoryJsonParser = new FacebookPagesCategoryJsonParser();
                        facebookPagesCategoryJsonParser.facebookPages();
                        constants.drawer.closeDrawers();
                        return true;
                    // Unknown ids reset the index to home and go on to loadHomeFragment.
                    default:
                        constants.navItemIndex = 0;
                }

                //Checking if the item is in checked state or not, if not make it in checked state
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                // The item ends checked whichever branch above ran.
                menuItem.setChecked(true);

                // Only home, the latest item and unknown ids reach this call; category items
                // returned earlier.
                loadHomeFragment();

                return true;
            }
        });


        // Both overrides only call super, so the toggle's default icon animation and state
        // handling are unchanged.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, constants.drawer, constants.toolbar, R.string.openDrawer, R.string.closeDrawer) {

            @Override
            public void onDrawerClosed(View drawerView) {
                // Code here will be triggered once the drawer closes as we dont want anything to happen so we leave this blank
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Code here will be triggered once the drawer open as we dont want anything to happen so we leave this blank
                super.onDrawerOpened(drawerView);
            }
        };

        //Setting the actionbarToggle to drawer layout
        constants.drawer.setDrawerListener(actionBarDrawerToggle);

        //calling sync state is necessary or else your hamburger icon wont show up
        actionBarDrawerToggle.syncState();
    }

    /**
     * Back first closes an open drawer. Next, if shouldLoadHomeFragOnBackPress is set and a
     * non-home index is selected, it returns to home. Otherwise the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (constants.drawer.isDrawerOpen(Gravity.START)) {
            constants.drawer.closeDrawers();
            return;
        }

        // This code loads home fragment when back key is pressed
        // when user is in other fragment than home
        if (constants.shouldLoadHomeFragOnBackPress) {
            // checking if user is on other navigation menu
            // rather than home
            if (constants.navItemIndex != 0) {
                constants.navItemIndex = 0;
                constants.CURRENT_TAG = "home";
                loadHomeFragment();
                return;
            }
        }

        super.onBackPressed();
    }

    /**
     * The main menu, which holds the search action, is inflated only while index 0 is selected.
     * loadHomeFragment calls invalidateOptionsMenu, which runs this again after each navigation.
     */
    @Override

    public boolean onCreateOptionsMenu(Menu menu) {
        // show menu only when home fragment is selected
        if (constants.navItemIndex == 0) {
            getMenuInflater().inflate(R.menu.main, menu);
        }
        return true;
    }


    /**
     * The search action only makes constants.edtSearch visible and shows a toast; the search
     * itself is started by the Enter key listener.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_search) {
            constants.edtSearch.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.search), Toast.LENGTH_LONG).show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Facebook Activity

    private void setUpWebViewCoverImage(){
        // Reads the name back from the brand text, which setUpImageViewCoverImage filled with the
        // bare PageName. A name with no slash makes lastIndexOf return -1, so the whole text
        // becomes PageName. Example: brand text "Name" gives PageName "Name".
        facebookPageURL = txtFacePageBrand.getText().toString();
        getFacebookPageName(this.filterURL(facebookPageURL));

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int Height = dm.heightPixels ;
        int Width = dm.widthPixels ;

        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Scripts are enabled so the page loaded inside the iframe can run them.
        webFaceCoverImage.getSettings().setJavaScriptEnabled(true);
        // getWidth and getHeight return 0 until the WebView has been laid out; the iframe below
        // uses fixed sizes of 340 by 1000 rather than these values.
        webViewWidth = webFaceCoverImage.getWidth();
        webViewHeight = webFaceCoverImage.getHeight();

        // Builds the plugin address with PageName between the encoded site prefix and the trailing
        // encoded slash, plus fixed tab, size and header options.
        String urlWeb = "https://www.facebook.com/plugins/page.php?href=https%3A%2F%2Fwww.facebook.com%2F"+PageName+"%2F&tabs=timeline%2Cevents%2Cmessages&width=340&height=1000&small_header=false&adapt_container_width=true&hide_cover=false&show_facepile=true&appId=YOUR_FACEBOOK_APP_ID";
        String iframe = "<iframe src=\""+urlWeb+"\" width=\"340\" height=\"1000\" style=\"border:none;overflow:hidden\" scrolling=\"no\" frameborder=\"0\" allowTransparency=\"true\"></iframe>";

                // loadData renders the iframe HTML string directly with no base URL, so the only
                // thing the WebView fetches is the iframe's own https source.
                webFaceCoverImage.loadData(iframe,"text/html","utf-8");

    }
    /**
     * Loads the page's large profile picture from the Graph picture endpoint into the cover
     * ImageView, then shows the bare PageName as the brand text, which setUpWebViewCoverImage
     * later reads back. PageName must already be set, as the cover parser does just before calling
     * this.
     */
    private void setUpImageViewCoverImage(){
        String imageURL = "https://graph.facebook.com/"+PageName+"/picture?type=large";
        Glide.with(this).load(imageURL)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imgFaceCoverImage);
        txtFacePageBrand.setText(PageName);
    }
    /**
     * Shows the included web layout, then loads the featured page's plugin into it; the View
     * argument is not read.
     */
    public void viewFacebookPage(View view){
            findViewById(R.id.inclue_web_facebook).setVisibility(View.VISIBLE);
        setUpWebViewCoverImage();

    }
    /**
     * Hides the included web layout; showing it again through viewFacebookPage reloads the plugin
     * with setUpWebViewCoverImage.
     */
    public void backToFacebookActivity(View view){
        findViewById(R.id.inclue_web_facebook).setVisibility(View.GONE);

    }
    /**
     * Drops one trailing slash only. Example: "a/b/Name/" becomes "a/b/Name", while "a/b/Name//"
     * becomes "a/b/Name/". Null and empty strings are returned unchanged.
     */
    private String filterURL(String urlValue){
        if (urlValue != null && urlValue.length() > 0 && urlValue.charAt(urlValue.length() - 1) == '/') {
            urlValue = urlValue.substring(0, urlValue.length() - 1);
        }
        return urlValue;
    }

    /**
     * Keeps the text after the last slash. Example: "a/b/Name" gives "Name", a trailing slash left
     * in place gives an empty name, and text with no slash is kept whole. urlValue must not be
     * null.
     */
    private void getFacebookPageName(String urlValue){
        PageName = urlValue.substring(urlValue.lastIndexOf("/")+1);
    }

    /// Fill all Facebook home pages
    private void fillListFacebookHome(){
        // Appends four fixed rows, each built by deriving the name from a fixed link and then the
        // picture URL from that name; the profile name slot repeats the page name and the link
        // slot is empty.
        facebookPageURL = "https://web.facebook.com/ExamplePageOne/";
        getFacebookPageName(this.filterURL(facebookPageURL));
        PageProfilePhotoURL = "https://graph.facebook.com/"+PageName+"/picture?type=large";
        Constants.dataModels.add(new DataModel(PageProfilePhotoURL, PageName,PageName,""));
        facebookPageURL = "https://web.facebook.com/ExamplePageTwo/";
        getFacebookPageName(this.filterURL(facebookPageURL));
        PageProfilePhotoURL = "https://graph.facebook.com/"+PageName+"/picture?type=large";
        Constants.dataModels.add(new DataModel(PageProfilePhotoURL, PageName,PageName,""));
        facebookPageURL = "https://web.facebook.com/ExamplePageThree/";
        getFacebookPageName(this.filterURL(facebookPageURL));
        PageProfilePhotoURL = "https://graph.facebook.com/"+PageName+"/picture?type=large";
        Constants.dataModels.add(new DataModel(PageProfilePhotoURL, PageName,PageName,""));
        facebookPageURL = "https://web.facebook.com/ExamplePageFour/";
        getFacebookPageName(this.filterURL(facebookPageURL));
        PageProfilePhotoURL = "https://graph.facebook.com/"+PageName+"/picture?type=large";
        Constants.dataModels.add(new DataModel(PageProfilePhotoURL, PageName,PageName,""));
        /// Fill adapter
        runOnUiThread(new Runnable() {
            // runOnUiThread posts the action when called off the main thread and runs it at once
            // when already on it, so setAdapter runs on the UI thread either way.
            @Override
            public void run(){
                    CustomAdapterFacebook adapter = new CustomAdapterFacebook(Constants.dataModels, getApplicationContext(), new MyListenerFacebookPage() {
                        @Override
                        public void itemClicked(String pageName) {
                        }
                    });
                    Constants.listFacebookHome.setAdapter(adapter);
            }
        });
    }


    //////////// Facebook Pages  ///////////////////////
    public class FacebookPagesJsonParser {
        public FacebookPagesJsonParser(){
        }

        /**
         * Builds a GET for all listed pages from the API root, the all-pages path and the fixed
         * query facebookpages=all. Responses go to parsePages, and failures are logged and shown
         * as a toast with the error text.
         */
        private JsonArrayRequest getPages(int pageNumber){

            return new JsonArrayRequest(ApiConfig.API_ROOT+ApiConfig.GET_ALL_FACEBOOK_PAGES_URL+"facebookpages=all",
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("response", response.toString());
                            parsePages(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("response", error.toString());
                    Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }
        /**
         * Adds one request to requestQueue2 and counts it in requestCount2. The search and
         * category parsers cancel and replace this queue, so a search made before this answer
         * arrives drops it.
         */
        public void facebookPages(){
            AppConfig.requestQueue2.add(getPages(AppConfig.requestCount2));
            AppConfig.requestCount2++;
        }

        /**
         * For each element, the three AppConfig selection fields are overwritten, PageName and
         * PageProfilePhotoURL are derived from the link, and a row is appended. An element missing
         * any of the three keys throws JSONException at that key and adds no row, though keys read
         * before it stay written. Rows are appended rather than replaced. Example: two valid
         * elements add two rows, and the AppConfig fields end up holding the second element's
         * values.
         */
        private void parsePages(JSONArray array){
            for(int i=0; i<array.length(); i++) {

                try {

                    JSONObject json = array.getJSONObject(i);

                    AppConfig.SELECT_FACEBOOK_USERNAME = json.getString("email");
                    AppConfig.SELECT_FACEBOOK_PROFILE_NAME = json.getString("profilename");
                    AppConfig.SELECT_FACEBOOK_PAGE_LINK = json.getString("link");

                    // Must come before the add below, because the row reads the PageName and
                    // PageProfilePhotoURL that this call writes.
                    this.getFacebookPageInfo();

                    // Row values in order: picture URL, bare page name, profile name and full
                    // link.
                    Constants.dataModels.add(new DataModel(PageProfilePhotoURL,
                            PageName,
                            AppConfig.SELECT_FACEBOOK_PROFILE_NAME,
                            AppConfig.SELECT_FACEBOOK_PAGE_LINK));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            /// Fill adapter
            runOnUiThread(new Runnable() {
                @Override
                public void run(){
                    // A new adapter over the whole shared list replaces the old one. The name the
                    // adapter passes to itemClicked goes to setUpWebViewCoverImage, which shows
                    // the web layout and loads that page's plugin.
                    CustomAdapterFacebook adapter = new CustomAdapterFacebook(Constants.dataModels, getApplicationContext(), new MyListenerFacebookPage() {
                        @Override
                        public void itemClicked(String pageName) {
                            setUpWebViewCoverImage(pageName);
                        }
                    });
                    Constants.listFacebookHome.setAdapter(adapter);
                }
            });
        }
        /**
         * Derives the row's name and picture from AppConfig.SELECT_FACEBOOK_PAGE_LINK, which
         * parsePages has just set. Example: the link "a/b/Name/" yields PageName "Name" and a
         * Graph picture URL for "Name" with type=large.
         */
        private void getFacebookPageInfo(){
            facebookPageURL = AppConfig.SELECT_FACEBOOK_PAGE_LINK;
            getFacebookPageName(this.filterURL(facebookPageURL));
            PageProfilePhotoURL = "https://graph.facebook.com/"+PageName+"/picture?type=large";
        }
        /**
         * Writes the outer activity's PageName, with the same slash rules as the activity's own
         * getFacebookPageName.
         */
        private void getFacebookPageName(String urlValue){
            PageName = urlValue.substring(urlValue.lastIndexOf("/")+1);
        }
        /**
         * Trims a single trailing slash, like the activity's filterURL; calls inside this class
         * resolve to this copy.
         */
        private String filterURL(String urlValue){
            if (urlValue != null && urlValue.length() > 0 && urlValue.charAt(urlValue.length() - 1) == '/') {
                urlValue = urlValue.substring(0, urlValue.length() - 1);
            }
            return urlValue;
        }
    }
    /**
     * Fetches the featured page on requestQueue and shows its picture and name in the cover area.
     * It adds no list rows, and its errors are only logged.
     */
    public class FacebookPageCoverJsonParser {
        public FacebookPageCoverJsonParser(){
        }
        private JsonArrayRequest getPages(int pageNumber){

            return new JsonArrayRequest(ApiConfig.API_ROOT+ApiConfig.GET_FACEBOOK_PAGE_COVER_URL+"facebookpagecover=coverpage",
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("response", response.toString());
                            parsePages(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("response", error.toString());
                }
            });
        }
        public void facebookPages(){
            // Uses the first queue, which the search and category parsers never replace.
            AppConfig.requestQueue.add(getPages(AppConfig.requestCount));
            AppConfig.requestCount++;
        }

        /**
         * Loops over every element but keeps only the last, because each pass overwrites the three
         * AppConfig fields; with three elements the cover shows the third. With an empty array no
         * field is written, and the cover uses whatever link AppConfig already held.
         */
        private void parsePages(JSONArray array){
            for(int i=0; i<array.length(); i++) {

                try {

                    JSONObject json = array.getJSONObject(i);

                    AppConfig.SELECT_FACEBOOK_USERNAME = json.getString("email");
                    AppConfig.SELECT_FACEBOOK_PROFILE_NAME = json.getString("profilename");
                    AppConfig.SELECT_FACEBOOK_PAGE_LINK = json.getString("link");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // On the UI thread the link is trimmed and cut down to a bare name in PageName, which
            // setUpImageViewCoverImage then reads for the picture URL and the brand text, so the
            // name must be set first.
            runOnUiThread(new Runnable() {
                @Override
                public void run(){
        ///// Set up image view cover
                FacebookPageCoverJsonParser.this.getFacebookPageName(filterURL(AppConfig.SELECT_FACEBOOK_PAGE_LINK));
                        setUpImageViewCoverImage();
                }
            });


        }
        private void getFacebookPageInfo(){
            facebookPageURL = AppConfig.SELECT_FACEBOOK_PAGE_LINK;
            getFacebookPageName(this.filterURL(facebookPageURL));
            PageProfilePhotoURL = "https://graph.facebook.com/"+PageName+"/picture?type=large";
        }
        /**
         * Same slash rules as the other copies; it writes the outer PageName.
         */
        private void getFacebookPageName(String urlValue){
            PageName = urlValue.substring(urlValue.lastIndexOf("/")+1);
        }
        private String filterURL(String urlValue){
            if (urlValue != null && urlValue.length() > 0 && urlValue.charAt(urlValue.length() - 1) == '/') {
                urlValue = urlValue.substring(0, urlValue.length() - 1);
            }
            return urlValue;
        }
    }
    /**
     * Loads the pages matching the search text: it reads AppConfig.SELECTED_SEARCH_VALUE, which
     * the Enter key listener sets, URL-encodes it into the facebookpages query, and replaces the
     * list with the result.
     */
    public class FacebookPagesSearchJsonParser{
        public FacebookPagesSearchJsonParser() {
        }
        private JsonArrayRequest getPages(int pageNumber) {

            // URLEncoder.encode turns spaces into + and escapes reserved characters, so the query
            // arrives as one value. Example: "art & design" is sent as art+%26+design instead of
            // splitting at the &.
            return new JsonArrayRequest(ApiConfig.API_ROOT + ApiConfig.GET_SEARCH_FACEBOOK_PAGES_URL + "facebookpages=" + URLEncoder.encode(AppConfig.SELECTED_SEARCH_VALUE),
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("response", response.toString());
                            parsePages(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("response", error.toString());
                    Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        public void facebookPages() {
            // The queue of the list before is cancelled, so a late answer adds no rows, and
            // stopped, so its threads end; the new list gets a new queue.
            AppConfig.requestQueue2.cancelAll(request -> true);
            AppConfig.requestQueue2.stop();
            AppConfig.requestQueue2 = Volley.newRequestQueue(FacebookActivity.this);
            // The adapter is detached before the shared list is emptied, so the ListView never
            // draws from an adapter whose rows vanished without a change notice.
            Constants.listFacebookHome.setAdapter(null);
            Constants.dataModels.clear();
            // The request for the new search goes onto the fresh queue; requestCount2 keeps
            // counting across queues.
            AppConfig.requestQueue2.add(getPages(AppConfig.requestCount2));
            AppConfig.requestCount2++;
        }

        /**
         * Builds rows the same way as the all-pages parser, appending to the list emptied in
         * facebookPages. Each element overwrites the AppConfig selection fields and PageName, and
         * an element missing a key adds no row. An empty array leaves the list empty and sets an
         * adapter with no rows.
         */
        private void parsePages(JSONArray array){
            for(int i=0; i<array.length(); i++) {

                try {

                    JSONObject json = array.getJSONObject(i);

                    AppConfig.SELECT_FACEBOOK_USERNAME = json.getString("email");
                    AppConfig.SELECT_FACEBOOK_PROFILE_NAME = json.getString("profilename");
                    AppConfig.SELECT_FACEBOOK_PAGE_LINK = json.getString("link");

                    this.getFacebookPageInfo();

                    Constants.dataModels.add(new DataModel(PageProfilePhotoURL,
                            PageName,
                            AppConfig.SELECT_FACEBOOK_PROFILE_NAME,
                            AppConfig.SELECT_FACEBOOK_PAGE_LINK));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            /// Fill adapter
            runOnUiThread(new Runnable() {
                @Override
                public void run(){
                    CustomAdapterFacebook adapter = new CustomAdapterFacebook(Constants.dataModels, getApplicationContext(), new MyListenerFacebookPage() {
                        @Override
                        public void itemClicked(String pageName) {
                            setUpWebViewCoverImage(pageName);
                        }
                    });
                    Constants.listFacebookHome.setAdapter(adapter);
                }
            });
        }
        /**
         * Must run before each row is added, since the row reads the PageName and
         * PageProfilePhotoURL written here.
         */
        private void getFacebookPageInfo(){
            facebookPageURL = AppConfig.SELECT_FACEBOOK_PAGE_LINK;
            getFacebookPageName(this.filterURL(facebookPageURL));
            PageProfilePhotoURL = "https://graph.facebook.com/"+PageName+"/picture?type=large";
        }
        private void getFacebookPageName(String urlValue){
            PageName = urlValue.substring(urlValue.lastIndexOf("/")+1);
        }
        private String filterURL(String urlValue){
            if (urlValue != null && urlValue.length() > 0 && urlValue.charAt(urlValue.length() - 1) == '/') {
                urlValue = urlValue.substring(0, urlValue.length() - 1);
            }
            return urlValue;
        }
    }
    /**
     * Follows the same flow as the search parser, but the query value is the drawer label in
     * Category, read when getPages builds the URL. Category must therefore be set first, as the
     * drawer listener does.
     */
    public class FacebookPagesCategoryJsonParser{
        public FacebookPagesCategoryJsonParser() {
        }
        private JsonArrayRequest getPages(int pageNumber) {

            // Example: a label "Food and Drink" is sent as facebookpages=Food+and+Drink.
            return new JsonArrayRequest(ApiConfig.API_ROOT + ApiConfig.GET_CATEGORY_FACEBOOK_PAGES_URL + "facebookpages=" + URLEncoder.encode(Category),
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("response", response.toString());
                            parsePages(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("response", error.toString());
                    Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Like the search parser, it empties the list and rebuilds requestQueue2, so picking a
         * category while a search is loading drops that search's answer.
         */
        public void facebookPages() {
            // The queue of the list before is cancelled, so a late answer adds no rows, and
            // stopped, so its threads end; the new list gets a new queue.
            AppConfig.requestQueue2.cancelAll(request -> true);
            AppConfig.requestQueue2.stop();
            AppConfig.requestQueue2 = Volley.newRequestQueue(FacebookActivity.this);
            Constants.listFacebookHome.setAdapter(null);
            Constants.dataModels.clear();
            AppConfig.requestQueue2.add(getPages(AppConfig.requestCount2));
            AppConfig.requestCount2++;
        }

        /**
         * Row building matches the search parser: each element overwrites the shared page fields,
         * and rows are appended to the list cleared just before the request.
         */
        private void parsePages(JSONArray array){
            for(int i=0; i<array.length(); i++) {

                try {

                    JSONObject json = array.getJSONObject(i);

                    AppConfig.SELECT_FACEBOOK_USERNAME = json.getString("email");
                    AppConfig.SELECT_FACEBOOK_PROFILE_NAME = json.getString("profilename");
                    AppConfig.SELECT_FACEBOOK_PAGE_LINK = json.getString("link");

                    this.getFacebookPageInfo();

                    Constants.dataModels.add(new DataModel(PageProfilePhotoURL,
                            PageName,
                            AppConfig.SELECT_FACEBOOK_PROFILE_NAME,
                            AppConfig.SELECT_FACEBOOK_PAGE_LINK));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            /// Fill adapter
            runOnUiThread(new Runnable() {
                @Override
                public void run(){
                    CustomAdapterFacebook adapter = new CustomAdapterFacebook(Constants.dataModels, getApplicationContext(), new MyListenerFacebookPage() {
                        @Override
                        public void itemClicked(String pageName) {
                            setUpWebViewCoverImage(pageName);
                        }
                    });
                    Constants.listFacebookHome.setAdapter(adapter);
                }
            });
        }
        /**
         * Derives PageName and the picture URL from the link just parsed; must run before that
         * element's row is added.
         */
        private void getFacebookPageInfo(){
            facebookPageURL = AppConfig.SELECT_FACEBOOK_PAGE_LINK;
            getFacebookPageName(this.filterURL(facebookPageURL));
            PageProfilePhotoURL = "https://graph.facebook.com/"+PageName+"/picture?type=large";
        }
        private void getFacebookPageName(String urlValue){
            PageName = urlValue.substring(urlValue.lastIndexOf("/")+1);
        }
        private String filterURL(String urlValue){
            if (urlValue != null && urlValue.length() > 0 && urlValue.charAt(urlValue.length() - 1) == '/') {
                urlValue = urlValue.substring(0, urlValue.length() - 1);
            }
            return urlValue;
        }
    }
    /**
     * Row-click path. Unlike the no-argument overload, it neither reads the brand text nor changes
     * PageName, so the featured page fields stay as they were. String.valueOf turns a null name
     * into the text "null" before encoding.
     */
    public void setUpWebViewCoverImage(String pageName){
        findViewById(R.id.inclue_web_facebook).setVisibility(View.VISIBLE);

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int Height = dm.heightPixels ;
        int Width = dm.widthPixels ;

        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // As in the other overload: scripts are enabled, the sizes are read into the fields, and
        // the iframe below has a fixed size of 340 by 1000.
        webFaceCoverImage.getSettings().setJavaScriptEnabled(true);
        webViewWidth = webFaceCoverImage.getWidth();
        webViewHeight = webFaceCoverImage.getHeight();

        // the page name comes from the server, so encode it before putting it into the HTML
        String urlWeb = "https://www.facebook.com/plugins/page.php?href=https%3A%2F%2Fwww.facebook.com%2F"+URLEncoder.encode(String.valueOf(pageName))+"%2F&tabs=timeline%2Cevents%2Cmessages&width=340&height=1000&small_header=false&adapt_container_width=true&hide_cover=false&show_facepile=true&appId=YOUR_FACEBOOK_APP_ID";
        String iframe = "<iframe src=\""+urlWeb+"\" width=\"340\" height=\"1000\" style=\"border:none;overflow:hidden\" scrolling=\"no\" frameborder=\"0\" allowTransparency=\"true\"></iframe>";

        webFaceCoverImage.loadData(iframe,"text/html","utf-8");

    }
    /**
     * Maps the window's layout direction to "ar" for right-to-left and "en" for left-to-right.
     * Both branches run the same test, and below API 17, where getLayoutDirection does not exist,
     * localize is left unchanged.
     */
    private void setUpRtlLtr(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (getWindow().getDecorView().getLayoutDirection()== View.LAYOUT_DIRECTION_RTL){
                localize ="ar";
            }
            else if (getWindow().getDecorView().getLayoutDirection()== View.LAYOUT_DIRECTION_LTR){
                localize = "en";
            }
        } else {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
                if (getWindow().getDecorView().getLayoutDirection()== View.LAYOUT_DIRECTION_RTL){
                    localize ="ar";
                }else if (getWindow().getDecorView().getLayoutDirection()== View.LAYOUT_DIRECTION_LTR){
                    localize ="en";
                }
            }
        }
    }

    private void toggleFab() {
    }
}
