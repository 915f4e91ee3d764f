/*
 * Shows a screen of YouTube videos fetched as JSON from the app's own API with Volley: one cover
 * video at the top and a list below it, which a navigation drawer category or a typed search can
 * replace. onCreate wires the views, the drawer and the search key listener, then queues the cover
 * request on AppConfig.requestQueue and the full list request on AppConfig.requestQueue2. For each
 * parsed JSON element, an AsyncTask turns the link into a title through YouTube's oEmbed endpoint
 * and into a thumbnail URL from its v query parameter; the row is then appended to
 * Constants.dataModels and shown by rebuilding the list adapter. AppConfig.requestCount2 works as
 * a generation number: each list or category fetch increments it, and title tasks started for an
 * older fetch drop their row instead of adding it. Parsed values pass from the parsers to the
 * tasks through shared AppConfig fields, so the list tasks copy what they need when they are
 * created.
 */
package zendaro.site.perfectsolution.com.sitesocialmedia.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zendaro.site.perfectsolution.com.sitesocialmedia.R;
import zendaro.site.perfectsolution.com.sitesocialmedia.SiteSocialMediaActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.adapters.CustomAdapterYoutube;
import zendaro.site.perfectsolution.com.sitesocialmedia.animation.CircleTransform;
import zendaro.site.perfectsolution.com.sitesocialmedia.constents.ApiConfig;
import zendaro.site.perfectsolution.com.sitesocialmedia.constents.AppConfig;
import zendaro.site.perfectsolution.com.sitesocialmedia.constents.Constants;
import zendaro.site.perfectsolution.com.sitesocialmedia.drawermenus.fragments.HomeFragment;
import zendaro.site.perfectsolution.com.sitesocialmedia.interfaces.MyListenerYoutubeVideo;
import zendaro.site.perfectsolution.com.sitesocialmedia.models.DataModel;

public class YoutubeActivity extends AppCompatActivity {

    private String VideoTitle;

    /**
     * Created in setUpViews before any other method reads it. It holds the toolbar, drawer,
     * navigation view, header views and the nav index and tag that the drawer methods share. It is
     * a different instance from the field named Constants below.
     */
    private Constants constants;

    private ImageView  iv_play, brandYoutubeVideo;
    private EditText edtSearch;

    /**
     * Shows the cover video's title, set by GetVideoTitle once its lookup ends.
     */
    private TextView txtVideoTitle;
    /**
     * videoTitle is written by GetVideoTitle's background step and read by its onPostExecute; the
     * list tasks keep titles in their own fields instead.
     */
    private String videoTitle, VideoThumbPhotoURL;
    private String youtubeVideoURL;

    /**
     * Created in setUpViews and used once in onCreate to queue the full list.
     */
    private YoutubeVideosJsonParser youtubeVideosJsonParser;
    /**
     * These fields carry their classes' names, so inside this class a name such as
     * AppConfig.requestQueue is resolved through the instance field, not through the class.
     */
    private AppConfig AppConfig = new AppConfig();
    private ApiConfig ApiConfig = new ApiConfig();
    private Constants Constants = new Constants();

    /**
     * Query value for category fetches. It is set to a drawer item's title or to the search text
     * just before a YoutubeCateogryVideosJsonParser fetch, which URL-encodes it when youtubeVideos
     * builds the request; it starts empty.
     */
    private String Category = "";
    String img_url;
    public String localize = "";

    @Override
    protected void onCreate(Bundle savedInstanstate) {
        super.onCreate(savedInstanstate);
        // Has to come before setContentView, because the platform throws if a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.youtube_activity);
        // setUpViews must run first: it creates constants and both Volley queues, which everything
        // after it uses, and setUpListeners needs the edtSearch field it assigns.
        setUpViews();
        setUpListeners();

        loadNavHeader();
        setUpNavigationView();
        // Runs only on a fresh start; on recreation the fragment manager restores the fragment
        // that was already in the frame.
        if (savedInstanstate == null) {
            constants.navItemIndex = 0;
            constants.CURRENT_TAG = "home";
            loadHomeFragment();
        }

        // The cover fetch has its own queue and counter, so a category fetch that replaces the
        // list queue leaves it untouched.
        YoutubeVideosCoverJsonParser youtubeVideosCoverJsonParser = new YoutubeVideosCoverJsonParser();
        youtubeVideosCoverJsonParser.youtubeVideos();

        // Queues the full list; its title tasks are created when the response arrives, after this
        // call has incremented requestCount2.
        youtubeVideosJsonParser.youtubeVideos();
    }

    private void setUpViews() {

        constants = new Constants();
        constants.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(constants.toolbar);

        constants.mHandler = new Handler();
        constants.drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        constants.navigationView = (NavigationView) findViewById(R.id.nav_view);
        // getHeaderView(0) is the navigation view's first header; the name, website and image
        // views below are looked up inside it rather than in the activity layout.
        constants.navHeader = constants.navigationView.getHeaderView(0);
        constants.txtName = (TextView)  constants.navHeader.findViewById(R.id.name);
        constants.txtWebsite = (TextView)  constants.navHeader.findViewById(R.id.website);
        constants.imgNavHeaderBg = (ImageView)  constants.navHeader.findViewById(R.id.img_header_bg);
        constants.imgProfile = (ImageView)  constants.navHeader.findViewById(R.id.img_profile);
        // Uses the same id as the edtSearch field below, so both refer to the view found for
        // R.id.edtSearch: onOptionsItemSelected reveals it through constants, and the key listener
        // is attached through the field.
        constants.edtSearch = (EditText) findViewById(R.id.edtSearch);

        // setToolbarTitle indexes this array with navItemIndex, so it needs an entry for each
        // index the drawer can set; the code here sets only 0.
        constants.activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);

        brandYoutubeVideo = (ImageView) findViewById(R.id.imgCover);

        txtVideoTitle = (TextView) findViewById(R.id.txtVideoTitle);
        edtSearch = (EditText) findViewById(R.id.edtSearch);

        findViewById(R.id.imgLogoBar).setVisibility(View.GONE);

        youtubeVideosJsonParser = new YoutubeVideosJsonParser();
        // Two queues: requestQueue carries only the cover request, and requestQueue2 carries list
        // and category requests. That lets YoutubeCateogryVideosJsonParser cancel and replace the
        // list queue without affecting the cover fetch.
        AppConfig.requestQueue = Volley.newRequestQueue(this);
        AppConfig.requestQueue2 = Volley.newRequestQueue(this);

        Constants.listYoutubeHome = (ListView) findViewById(R.id.listYoutubeVideos);
        // Cleared before any fetch so the list starts empty, because the full-list fetch appends
        // rows without clearing.
        Constants.dataModels.clear();

    }

    private void setUpListeners(){

        edtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" or D-pad center button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))) {
                    // An empty box still sends a request with an empty query value, since
                    // URLEncoder turns an empty string into an empty string.
                    Category = edtSearch.getText().toString();
                    // The search is built on the search URL; the category URL is set back once the
                    // request is queued, so later drawer category picks stay category requests.
                    String categoryUrl = ApiConfig.GET_CATEGORY_YOUTUBE_VIDEOS_URL;
                    ApiConfig.GET_CATEGORY_YOUTUBE_VIDEOS_URL = ApiConfig.GET_SEARCH_YOUTUBE_VIDEOS_URL;
                    YoutubeCateogryVideosJsonParser youtubeCateogryVideosJsonParser = new YoutubeCateogryVideosJsonParser();
                    // The swap works only because youtubeVideos calls getVideos at once, building
                    // the URL before the line below restores it. The call also cancels the current
                    // list, clears the rows and increments requestCount2, just as a drawer
                    // category pick does.
                    youtubeCateogryVideosJsonParser.youtubeVideos();
                    ApiConfig.GET_CATEGORY_YOUTUBE_VIDEOS_URL = categoryUrl;
                    // Returning true consumes the key event, so the EditText does not also handle
                    // it; other keys return false and reach it as usual.
                    return true;
                }
                return false;
            }
        });

    }

    /***
     * Load navigation menu header information
     * like background image, profile image
     * name, website, notifications action view (dot)
     */
    private void loadNavHeader() {
        // Both texts come from string resources; the header images are then loaded by Glide from
        // the URLs held in constants.
        constants.txtName.setText(getResources().getString(R.string.app_name));
        constants.txtWebsite.setText(getResources().getString(R.string.app_website));

        // loading header background image
        Glide.with(this).load(constants.urlNavHeaderBg)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(constants.imgNavHeaderBg);

        // Loading profile image
        Glide.with(this).load(constants.urlProfileImg)
                .crossFade()
                .thumbnail(0.5f)
                .bitmapTransform(new CircleTransform(this))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(constants.imgProfile);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // getItem(1) picks the second item by position, not by id. MenuItem.setActionView with
            // a layout id exists from Honeycomb on, which is why the call is guarded.
            constants.navigationView.getMenu().getItem(1).setActionView(R.layout.menu_dot);
        }

    }
    /***
     * Loads the home fragment into the frame
     */
    private void loadHomeFragment() {
        // selecting appropriate nav menu item
        selectNavMenu();

        // set toolbar title
        setToolbarTitle();

        // if user select the current navigation menu again, don't do anything
        // just close the navigation drawer
        if (getSupportFragmentManager().findFragmentByTag(constants.CURRENT_TAG) != null) {
            // Closes the drawer without posting a replacement, so choosing the item that is
            // already shown keeps the current fragment instance.
            constants.drawer.closeDrawers();

            toggleFab();
            return;
        }

        // The fragment is loaded through a runnable with a cross fade effect
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                Fragment fragment = getHomeFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                // replace removes whatever fragment is in R.id.frame and tags the new one with
                // CURRENT_TAG, which is what the findFragmentByTag check above looks for next
                // time.
                fragmentTransaction.replace(R.id.frame, fragment, constants.CURRENT_TAG);
                // commitAllowingStateLoss lets the commit go through even if the runnable runs
                // after the activity state was saved, where commit would throw. In that case the
                // change may not survive recreation.
                fragmentTransaction.commitAllowingStateLoss();
            }
        };

        // If mPendingRunnable is not null, then add to the message to queue
        if (mPendingRunnable != null) {
            // mHandler was created on the main thread in setUpViews, so posting defers the
            // fragment swap to a later pass of the main looper; the drawer close and the menu
            // refresh below run first.
            constants.mHandler.post(mPendingRunnable);
        }

        toggleFab();

        //Closing drawer on item click
        constants.drawer.closeDrawers();

        // refresh toolbar menu
        invalidateOptionsMenu();
    }

    /**
     * Every index, 0 included, yields a new HomeFragment.
     */
    private Fragment getHomeFragment() {
        switch (constants.navItemIndex) {
            case 0:
                // home
                return new HomeFragment();
            default:
                return new HomeFragment();
        }
    }

    private void setToolbarTitle() {
        // Throws ArrayIndexOutOfBoundsException if navItemIndex is past the end of activityTitles.
        getSupportActionBar().setTitle(constants.activityTitles[constants.navItemIndex]);
    }

    private void selectNavMenu() {
        // getItem takes a position in the menu, so navItemIndex has to match the item's order; 0
        // is the first item.
        constants.navigationView.getMenu().getItem(constants.navItemIndex).setChecked(true);
    }

    private void setUpNavigationView() {
        //Setting Navigation View Item Selected Listener to handle the item click of the navigation menu
        constants.navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                //Check to see which item was being clicked and perform appropriate action
                switch (menuItem.getItemId()) {
                    // Breaks out to the checked-state code and loadHomeFragment below.
                    case R.id.home:
                        constants.navItemIndex = 0;
                        constants.CURRENT_TAG = "home";
                        break;

                    case R.id.nav_latest_home:
                        startActivity(new Intent(YoutubeActivity.this, SiteSocialMediaActivity.class));
                        constants.drawer.closeDrawers();
                        // Closing drawer on item click
                        finish();
                        // A break rather than a return, so once finish() has been requested, the
                        // checked-state update and loadHomeFragment below still run for this item.
                        break;

                    case R.id.nav_auto_vehicles:
                        // The item's visible title becomes the query value, so changing a menu
                        // title changes what the server is asked for. Each category case below
                        // follows the same pattern: take the title, start a fresh parser, close
                        // the drawer.
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_auto_vehicles).getTitle().toString();
                        YoutubeCateogryVideosJsonParser youtubeCateogryVideosJsonParser = new YoutubeCateogryVideosJsonParser();
                        youtubeCateogryVideosJsonParser.youtubeVideos();
                        // The return below skips the checked-state code and loadHomeFragment, so a
                        // category pick changes the list but not the fragment or the toolbar
                        // title.
                        constants.drawer.closeDrawers();
                        // Closing drawer on item click
                        return true;

                    case R.id.nav_health_fitness:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_health_fitness).getTitle().toString();
                        YoutubeCateogryVideosJsonParser youtubeCateogryVideosJsonParser1 = new YoutubeCateogryVideosJsonParser();
                        youtubeCateogryVideosJsonParser1.youtubeVideos();
                        constants.drawer.closeDrawers();
                        // Closing drawer on item click
                        return true;

                    case R.id.nav_food_drink:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_food_drink).getTitle().toString();
                        YoutubeCateogryVideosJsonParser youtubeCateogryVideosJsonParser2 = new YoutubeCateogryVideosJsonParser();
                        youtubeCateogryVideosJsonParser2.youtubeVideos();
                        constants.drawer.closeDrawers();
                        // Closing drawer on item click
                        return true;

                    case R.id.nav_entertainment:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_entertainment).getTitle().toString();
                        YoutubeCateogryVideosJsonParser youtubeCateogryVideosJsonParser3 = new YoutubeCateogryVideosJsonParser();
                        youtubeCateogryVideosJsonParser3.youtubeVideos();
                        constants.drawer.closeDrawers();
                        // Closing drawer on item click
                        return true;

                    case R.id.nav_business:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_business).getTitle().toString();
                        YoutubeCateogryVideosJsonParser youtubeCateogryVideosJsonParser4 = new YoutubeCateogryVideosJsonParser();
                        youtubeCateogryVideosJsonParser4.youtubeVideos();
                        constants.drawer.closeDrawers();
                        // Closing drawer on item click
                        return true;

                    case R.id.nav_family:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_family).getTitle().toString();
                        YoutubeCateogryVideosJsonParser youtubeCateogryVideosJsonParser5 = new YoutubeCateogryVideosJsonParser();
                        youtubeCateogryVideosJsonParser5.youtubeVideos();
                        constants.drawer.closeDrawers();
                        // Closing drawer on item click
                        return true;

                    case R.id.nav_libraries:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_libraries).getTitle().toString();
                        YoutubeCateogryVideosJsonParser youtubeCateogryVideosJsonParser6 = new YoutubeCateogryVideosJsonParser();
                        youtubeCateogryVideosJsonParser6.youtubeVideos();
                        constants.drawer.closeDrawers();
                        // Closing drawer on item click
                        return true;

                    case R.id.nav_finance:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_finance).getTitle().toString();
                        YoutubeCateogryVideosJsonParser youtubeCateogryVideosJsonParser7 = new YoutubeCateogryVideosJsonParser();
                        youtubeCateogryVideosJsonParser7.youtubeVideos();
                        constants.drawer.closeDrawers();
                        // Closing drawer on item click
                        return true;

                    case R.id.nav_life_style:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_life_style).getTitle().toString();
                        YoutubeCateogryVideosJsonParser youtubeCateogryVideosJsonParser8 = new YoutubeCateogryVideosJsonParser();
                        youtubeCateogryVideosJsonParser8.youtubeVideos();
                        constants.drawer.closeDrawers();
                        // Closing drawer on item click
                        return true;

                    case R.id.nav_books:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_books).getTitle().toString();
                        YoutubeCateogryVideosJsonParser youtubeCateogryVideosJsonParser9 = new YoutubeCateogryVideosJsonParser();
                        youtubeCateogryVideosJsonParser9.youtubeVideos();
                        constants.drawer.closeDrawers();
                        // Closing drawer on item click
                        return true;

                    case R.id.nav_art_design:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_art_design).getTitle().toString();
                        YoutubeCateogryVideosJsonParser youtubeCateogryVideosJsonParser10 = new YoutubeCateogryVideosJsonParser();
                        youtubeCateogryVideosJsonParser10.youtubeVideos();
                        constants.drawer.closeDrawers();
                        // Closing drawer on item click
                        return true;

                    case R.id.nav_comics:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_comics).getTitle().toString();
                        YoutubeCateogryVideosJsonParser youtubeCateogryVideosJsonParser11 = new YoutubeCateogryVideosJsonParser();
                        youtubeCateogryVideosJsonParser11.youtubeVideos();
                        constants.drawer.closeDrawers();
                        // Closing drawer on item click
                        return true;

                    case R.id.nav_games:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_games).getTitle().toString();
                        YoutubeCateogryVideosJsonParser youtubeCateogryVideosJsonParser12 = new YoutubeCateogryVideosJsonParser();
                        youtubeCateogryVideosJsonParser12.youtubeVideos();
                        constants.drawer.closeDrawers();
                        // Closing drawer on item click
                        return true;

                    case R.id.nav_house_home:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_house_home).getTitle().toString();
                        YoutubeCateogryVideosJsonParser youtubeCateogryVideosJsonParser13 = new YoutubeCateogryVideosJsonParser();
                        youtubeCateogryVideosJsonParser13.youtubeVideos();
                        constants.drawer.closeDrawers();
                        // Closing drawer on item click
                        return true;

                    case R.id.nav_beauty:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_beauty).getTitle().toString();
                        YoutubeCateogryVideosJsonParser youtubeCateogryVideosJsonParser14 = new YoutubeCateogryVideosJsonParser();
                        youtubeCateogryVideosJsonParser14.youtubeVideos();
                        constants.drawer.closeDrawers();
                        // Closing drawer on item click
                        return true;

                    case R.id.nav_education:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_education).getTitle().toString();
                        YoutubeCateogryVideosJsonParser youtubeCateogryVideosJsonParser15 = new YoutubeCateogryVideosJsonParser();
                        youtubeCateogryVideosJsonParser15.youtubeVideos();
                        constants.drawer.closeDrawers();
                        // Closing drawer on item click
                        return true;

                    case R.id.nav_medical:
                        Category = constants.navigationView.getMenu().findItem(R.id.nav_medical).getTitle().toString();
                        YoutubeCateogryVideosJsonParser youtubeCateogryVideosJsonParser16 = new YoutubeCateogryVideosJsonParser();
                        youtubeCateogryVideosJsonParser16.youtubeVideos();
                        constants.drawer.closeDrawers();
                        // Closing drawer on item click
                        return true;

                    default:
                        // Any other item resets the index to 0 and then, like home, reaches
                        // loadHomeFragment.
                        constants.navItemIndex = 0;
                }

                //Checking if the item is in checked state or not, if not make it in checked state
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                // Whatever the branch above did, this line leaves the item checked.
                menuItem.setChecked(true);

                // For home and unmatched items the index is 0, so this keeps or shows HomeFragment
                // and re-creates the options menu.
                loadHomeFragment();

                return true;
            }
        });


        // Binds the drawer to the toolbar's navigation button, using the open and close strings as
        // accessibility descriptions; the two overrides only call through to the base class.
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
    @Override
    public void onBackPressed() {
        // With the drawer open, a back press only closes it.
        if ( constants.drawer.isDrawerOpen(GravityCompat.START)) {
            constants.drawer.closeDrawers();
            return;
        }

        // This code loads home fragment when back key is pressed
        // when user is in other fragment than home
        if ( constants.shouldLoadHomeFragOnBackPress) {
            // checking if user is on other navigation menu
            // rather than home
            if ( constants.navItemIndex != 0) {
                // Goes back to home instead of leaving the activity; a second back press then
                // reaches super.onBackPressed().
                constants.navItemIndex = 0;
                constants.CURRENT_TAG = "home";
                loadHomeFragment();
                return;
            }
        }

        // Fragment transactions here are never added to the back stack, so the default handling
        // finishes the activity.
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        // show menu only when home fragment is selected
        if ( constants.navItemIndex == 0) {
            // invalidateOptionsMenu in loadHomeFragment makes the system call this again, so
            // whether the menu appears follows navItemIndex.
            getMenuInflater().inflate(R.menu.main, menu);
        }

        // Returning true displays the menu even when nothing was inflated; it is then empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // Only reveals the search box; the search itself starts when enter is pressed in it,
            // through the key listener.
            constants.edtSearch.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(),  getResources().getString(R.string.search), Toast.LENGTH_LONG).show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Has no body, so the calls from loadHomeFragment have no effect.
     */
    private void toggleFab() {
    }

    // Shows the title and thumbnail of the cover video
    private void embedBrandYoutubeVideo(final String link) {
        //fetch the video title in the background
        new GetVideoTitle().execute(link);
        // Binds iv_play each time a cover link is embedded.
        init();
        try {
            // If the link has no query or no v parameter, the id is null and the thumbnail URL
            // below contains the text null.
            videoIdCover = extractYoutubeId(link);
            // The cover id goes into AppConfig.YOUTUBE_VIDEO_ID, the same field a list item click
            // overwrites before opening YoutubeViewActivity.
            AppConfig.YOUTUBE_VIDEO_ID = videoIdCover;
            Log.e("VideoId is->",""+ videoIdCover);
            // The id is placed into YouTube's per-video thumbnail path; for an id abc the path
            // ends in vi/abc/0.jpg.
            String imageUrl="http://img.youtube.com/vi/"+ videoIdCover +"/0.jpg";
            Glide.with(YoutubeActivity.this).load(imageUrl)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(brandYoutubeVideo);
        } catch (MalformedURLException e) {
            // A link that java.net.URL cannot parse leaves videoIdCover and the thumbnail as they
            // were, while the title task started above still runs with the same link.
            e.printStackTrace();
        }
    }
    public void init(){

        iv_play = (ImageView) findViewById(R.id.iv_play_pause);
    }
    /**
     * Returns the value of the last v parameter in the link's query, or null when there is no
     * query or no v. For the query v=abc&t=10, splitting on & gives v=abc and t=10; only the first
     * has the key v, so abc is returned. A link whose id sits in the path rather than in the query
     * yields null.
     */
    public String extractYoutubeId(String url) throws MalformedURLException {
        // Throws MalformedURLException for a string without a known protocol, such as a bare id.
        String query = new URL(url).getQuery();
        if (query == null) return null;
        String[] param = query.split("&");
        String id = null;
        for (String row : param) {
            // split drops trailing empty strings, so a bare v or v= gives a one-element array, and
            // reading param1[1] throws ArrayIndexOutOfBoundsException; v=a=b gives a.
            String[] param1 = row.split("=");
            // A later v pair overwrites an earlier one.
            if (param1[0].equals("v")) {
                id = param1[1];
            }
        }
        return id;
    }
    String videoId;
    /**
     * videoIdCover holds the cover id set by embedBrandYoutubeVideo for showYoutubeVideo; it stays
     * null until a cover link has been parsed.
     */
    String videoIdCover;

    //Get YouTube video title only
    private class GetVideoTitle extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String[] params) {
            // Runs off the main thread because getTitleQuietly does blocking network I/O. The
            // returned string is fixed, and the title travels through the videoTitle field
            // instead.
            videoTitle = getTitleQuietly(params[0]);
            return "success";
        }
        // Things we want to do on UI thread once the other background thread executes
        @Override
        protected void onPostExecute(String result){
            //Update UI with the video title
            txtVideoTitle.setText(videoTitle);
            // videoTitle is null here when the oEmbed lookup failed.
            Log.e("VideoTitle is->",""+ videoTitle);
        }

        /**
         * Reads the whole oEmbed JSON response for the link into a string and returns its title
         * member. A null link returns null without a request. Any failure, such as a bad URL, a
         * network error, a non-JSON body or a missing title, is caught and yields null.
         */
        public String getTitleQuietly(String url) {
            if (url != null) {
                try {
                    URL embededURL = new URL("http://www.youtube.com/oembed?url=" +
                            url + "&format=json");
                    return new JSONObject(IOUtils.toString(embededURL)).getString("title");
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
            return null;
        }
    }
    public void showYoutubeVideo(View view) {
        // The View parameter lets this method be named as a click handler. It passes videoIdCover
        // as the videoId extra, which is null if no cover link has been parsed yet.
        Intent intent = new Intent(this, YoutubeViewActivity.class).putExtra("videoId", videoIdCover);
        startActivity(intent);
    }


    public class YoutubeVideosCoverJsonParser {
        private JsonArrayRequest getVideos(int requestCount){

            // The URL is API_ROOT, then the cover path, then the fixed query youtubevideo=cover.
            return new JsonArrayRequest(
                    ApiConfig.API_ROOT+ ApiConfig.GET_YOUTUBE_VIDEO_COVER_URL + "youtubevideo=cover",
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("response", response.toString());
                            // Volley delivers responses on the main thread, so parseVideos and the
                            // AsyncTasks it starts are created there.
                            parseVideos(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Cover errors are only logged; the list fetches also show a toast.
                            Log.d("response", error.toString());
                        }
                    });
        }

        public void youtubeVideos(){
            // Uses requestQueue, which category fetches do not cancel or replace.
            AppConfig.requestQueue.add(getVideos(AppConfig.requestCount));
            AppConfig.requestCount++;
        }
        /**
         * Each array element overwrites the AppConfig selection fields and embeds its link. With
         * several elements, the thumbnail and videoIdCover end up from the last one, and
         * txtVideoTitle shows the title of the last task to finish; an empty array changes
         * nothing.
         */
        private void parseVideos(JSONArray array){
            for(int i=0; i<array.length(); i++) {
                try {
                    JSONObject json = array.getJSONObject(i);
                    AppConfig.SELECT_YOUTUBE_USERNAME = json.getString("email");
                    AppConfig.SELECT_YOUTUBE_PROFILE_NAME = json.getString("profilename");
                    AppConfig.SELECT_YOUTUBE_VIDEO_LINK = json.getString("link");
                    embedBrandYoutubeVideo(AppConfig.SELECT_YOUTUBE_VIDEO_LINK);

                } catch (JSONException e) {
                    // A malformed element is skipped; any AppConfig fields set before the failing
                    // key keep that element's values.
                    e.printStackTrace();
                }
            }

        }
    }

    public class YoutubeVideosJsonParser {
        private JsonArrayRequest getVideos(int requestCount){

            // The full list: API_ROOT, then the all-videos path, then the fixed query
            // youtubevideos=all.
            return new JsonArrayRequest(
                    ApiConfig.API_ROOT+ ApiConfig.GET_ALL_YOUTUBE_VIDEOS_URL + "youtubevideos=all",
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("response", response.toString());
                            parseVideos(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("response", error.toString());
                            // Shows the Volley error text as a short toast as well as logging it.
                            Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }

        public void youtubeVideos(){
            // Unlike the category fetch, this neither clears rows nor replaces the queue. It only
            // adds its request and increments requestCount2; each title task reads the counter
            // later, when the response creates it.
            AppConfig.requestQueue2.add(getVideos(AppConfig.requestCount2));
            AppConfig.requestCount2++;
        }
        /**
         * Walks the elements in array order and starts one title task per row. Rows are added in
         * the order those tasks finish, which under AsyncTask's default serial execution is the
         * array order.
         */
        private void parseVideos(JSONArray array){
            for(int i=0; i<array.length(); i++) {
                try {
                    JSONObject json = array.getJSONObject(i);
                    AppConfig.SELECT_YOUTUBE_USERNAME = json.getString("email");
                    AppConfig.SELECT_YOUTUBE_PROFILE_NAME = json.getString("profilename");
                    AppConfig.SELECT_YOUTUBE_VIDEO_LINK = json.getString("link");
                    getYoutubeVideoInfo(AppConfig.SELECT_YOUTUBE_VIDEO_LINK);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        /**
         * The task is constructed here, right after parseVideos set the AppConfig fields; that is
         * the moment its field initializers copy them.
         */
        private void getYoutubeVideoInfo(String url) {
            //fetch the video title in the background
            new GetListVideoTitle().execute(url);
        }
        private class GetListVideoTitle extends AsyncTask<String, Void, String> {
            // Each task keeps its own row: the shared fields move on to the next row before it ends.
            // It also keeps the list request it belongs to; a later list request makes its row stale.
            private String VideoTitle, videoId, VideoThumbPhotoURL;
            private final String profileName = AppConfig.SELECT_YOUTUBE_PROFILE_NAME, link = AppConfig.SELECT_YOUTUBE_VIDEO_LINK;
            /**
             * Holds the counter value read at construction, which is already the value this
             * fetch's youtubeVideos incremented. Example: if requestCount2 is 4 when the list is
             * queued, it becomes 5 and the rows capture 5; a later search raises it to 6, and
             * these rows are then dropped.
             */
            private final int requestCount = AppConfig.requestCount2;
            @Override
            protected String doInBackground(String[] params) {
                // The title, id and thumbnail URL are handed to onPostExecute through this task's
                // own fields, not through the task result.
                VideoTitle = getTitleQuietly(params[0]);
                // A failed title lookup leaves VideoTitle null, but the id and thumbnail are still
                // worked out and the row is still added.
                String url = params[0];
                try {
                    // An unparsable link leaves videoId and VideoThumbPhotoURL null; a link
                    // without v gives a null id and a thumbnail URL containing null.
                    videoId = extractYoutubeId(url);
                    Log.e("VideoId is->",""+ videoId);
                    VideoThumbPhotoURL="http://img.youtube.com/vi/"+ videoId +"/0.jpg";

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                return "success";
            }
            // Things we want to do on UI thread once the other background thread executes
            @Override
            protected void onPostExecute(String result){
                // A row of a list that a category or search has since replaced is dropped.
                if (requestCount != AppConfig.requestCount2) return;
                //Update UI like edit text, list item
                Constants.dataModels.add(new DataModel(VideoThumbPhotoURL, profileName, VideoTitle, link, videoId));
                // onPostExecute already runs on the main thread, so runOnUiThread runs this
                // immediately instead of posting it.
                YoutubeActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // A new adapter over the whole dataModels list is set for each arriving
                        // row, so the list view is rebuilt row by row.
                        Constants.listYoutubeHome.setAdapter(new CustomAdapterYoutube(Constants.dataModels, getApplicationContext(), new MyListenerYoutubeVideo() {
                            @Override
                            public void itemClicked(String youtubeVideoId) {
                                // This path passes the id to YoutubeViewActivity only through
                                // AppConfig.YOUTUBE_VIDEO_ID, while showYoutubeVideo passes the
                                // cover id as an intent extra.
                                AppConfig.YOUTUBE_VIDEO_ID = youtubeVideoId;
                                startActivity(new Intent(YoutubeActivity.this, YoutubeViewActivity.class));
                            }
                        }));
                    }
                });
                // logs out value returned from the background thread
                Log.e("VideoTitle is->",""+ VideoTitle);
            }

            /**
             * Follows the same v-parameter rules as the activity's extractYoutubeId, which this
             * copy hides inside the task.
             */
            public String extractYoutubeId(String url) throws MalformedURLException {
                String query = new URL(url).getQuery();
                if (query == null) return null;
                String[] param = query.split("&");
                String id = null;
                for (String row : param) {
                    String[] param1 = row.split("=");
                    if (param1[0].equals("v")) {
                        id = param1[1];
                    }
                }
                return id;
            }

            /**
             * The same oEmbed title lookup as the cover task's; any failure yields null.
             */
            public String getTitleQuietly(String url) {
                if (url != null) {
                    try {
                        URL embededURL = new URL("http://www.youtube.com/oembed?url=" +
                                url + "&format=json");
                        return new JSONObject(IOUtils.toString(embededURL)).getString("title");
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
                return null;
            }
        }
    }
    public class YoutubeCateogryVideosJsonParser {
        private JsonArrayRequest getVideos(int requestCount){

            return new JsonArrayRequest(
                    ApiConfig.API_ROOT+ ApiConfig.GET_CATEGORY_YOUTUBE_VIDEOS_URL + "youtubevideos=" + URLEncoder.encode(Category),
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("response", response.toString());
                            parseVideos(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("response", error.toString());
                            // Shows the Volley error text as a short toast as well as logging it.
                            Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }

        public void youtubeVideos(){
            // Each category fetch gets a new queue in requestQueue2, replacing the one used for
            // the list before. That queue's requests are cancelled, so a late answer adds no rows,
            // and it is stopped, so its threads end.
            AppConfig.requestQueue2.cancelAll(request -> true);
            AppConfig.requestQueue2.stop();
            AppConfig.requestQueue2 = Volley.newRequestQueue(YoutubeActivity.this);
            // The adapter is detached and the rows cleared before the new request, so the list is
            // empty until the first new row arrives.
            Constants.listYoutubeHome.setAdapter(null);
            Constants.dataModels.clear();
            AppConfig.requestQueue2.add(getVideos(AppConfig.requestCount2));
            // This increment is what makes title tasks still running for the previous list see a
            // different count and drop their rows.
            AppConfig.requestCount2++;
        }
        /**
         * Same parsing as the full list: each element's selection fields are set, then a title
         * task is started that copies them.
         */
        private void parseVideos(JSONArray array){
            for(int i=0; i<array.length(); i++) {
                try {
                    JSONObject json = array.getJSONObject(i);
                    AppConfig.SELECT_YOUTUBE_USERNAME = json.getString("email");
                    AppConfig.SELECT_YOUTUBE_PROFILE_NAME = json.getString("profilename");
                    AppConfig.SELECT_YOUTUBE_VIDEO_LINK = json.getString("link");
                    getYoutubeVideoInfo(AppConfig.SELECT_YOUTUBE_VIDEO_LINK);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        private void getYoutubeVideoInfo(String url) {
            //fetch the video title in the background
            new GetListVideoTitle().execute(url);
        }
        private class GetListVideoTitle extends AsyncTask<String, Void, String> {
            private String VideoTitle, videoId, VideoThumbPhotoURL;
            /**
             * Copies this element's profile name and link at construction, before parseVideos
             * moves on to the next element.
             */
            private final String profileName = AppConfig.SELECT_YOUTUBE_PROFILE_NAME, link = AppConfig.SELECT_YOUTUBE_VIDEO_LINK;
            /**
             * As in the list task, the value read here is the one this fetch's youtubeVideos
             * already incremented.
             */
            private final int requestCount = AppConfig.requestCount2;
            @Override
            protected String doInBackground(String[] params) {
                VideoTitle = getTitleQuietly(params[0]);
                String url = params[0];
                try {
                    videoId = extractYoutubeId(url);
                    Log.e("VideoId is->",""+ videoId);
                    VideoThumbPhotoURL="http://img.youtube.com/vi/"+ videoId +"/0.jpg";

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                return "success";
            }
            // Things we want to do on UI thread once the other background thread executes
            @Override
            protected void onPostExecute(String result){
                // A row of a list that a category or search has since replaced is dropped.
                if (requestCount != AppConfig.requestCount2) return;
                //Update UI like edit text, list item
                Constants.dataModels.add(new DataModel(VideoThumbPhotoURL, profileName, VideoTitle, link, videoId));
                YoutubeActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // Rebuilds the adapter over all current rows each time a row arrives, as
                        // the full-list task does.
                        Constants.listYoutubeHome.setAdapter(new CustomAdapterYoutube(Constants.dataModels, getApplicationContext(), new MyListenerYoutubeVideo() {
                            @Override
                            public void itemClicked(String youtubeVideoId) {
                                // As in the full-list task, the id travels only through
                                // AppConfig.YOUTUBE_VIDEO_ID.
                                AppConfig.YOUTUBE_VIDEO_ID = youtubeVideoId;
                                startActivity(new Intent(YoutubeActivity.this, YoutubeViewActivity.class));
                            }
                        }));
                    }
                });
                // logs out value returned from the background thread
                Log.e("VideoTitle is->",""+ VideoTitle);
            }

            /**
             * Extracts the v parameter by the same rules as the other copies.
             */
            public String extractYoutubeId(String url) throws MalformedURLException {
                String query = new URL(url).getQuery();
                if (query == null) return null;
                String[] param = query.split("&");
                String id = null;
                for (String row : param) {
                    String[] param1 = row.split("=");
                    if (param1[0].equals("v")) {
                        id = param1[1];
                    }
                }
                return id;
            }

            /**
             * The same oEmbed title lookup as the other copies; any failure yields null.
             */
            public String getTitleQuietly(String url) {
                if (url != null) {
                    try {
                        URL embededURL = new URL("http://www.youtube.com/oembed?url=" +
                                url + "&format=json");
                        return new JSONObject(IOUtils.toString(embededURL)).getString("title");
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
                return null;
            }

        }
    }
    /**
     * Has an empty body, so calling it has no effect.
     */
    private void fillListYoutubekHome() {
    }
}
