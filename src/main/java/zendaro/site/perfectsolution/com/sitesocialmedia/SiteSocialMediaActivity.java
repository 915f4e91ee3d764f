/*
 * Home screen that fetches two sponsor lists from the server and sends the user on to other
 * screens through click handlers. onCreate sends both requests on one Volley queue; each response
 * runs on the main thread, fills its own list through addSponsor and then sets a fresh adapter on
 * the matching ListView, so the two lists appear in whichever order the server answers. A tap on a
 * sponsor row either opens the page with a view intent or starts YoutubeViewActivity with the
 * video id.
 */
package zendaro.site.perfectsolution.com.sitesocialmedia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zendaro.site.perfectsolution.com.sitesocialmedia.activities.AboutUsActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.activities.FacebookActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.activities.ProfileActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.activities.YoutubeActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.activities.YoutubeViewActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.adapters.CustomAdapterFacebookSponsor;
import zendaro.site.perfectsolution.com.sitesocialmedia.adapters.CustomAdapterYoutubeSponsor;
import zendaro.site.perfectsolution.com.sitesocialmedia.constents.ApiConfig;
import zendaro.site.perfectsolution.com.sitesocialmedia.interfaces.MyListenerFacebookPage;
import zendaro.site.perfectsolution.com.sitesocialmedia.interfaces.MyListenerYoutubeVideo;
import zendaro.site.perfectsolution.com.sitesocialmedia.models.DataModel;

/**
 * Home: opens the list screens, the profile and About us, and shows the sponsored pages and
 * videos.
 */
public class SiteSocialMediaActivity extends AppCompatActivity {
    /**
     * Instance whose name hides the ApiConfig class; only its static URL strings are read through
     * it.
     */
    private ApiConfig ApiConfig = new ApiConfig();
    /**
     * Appended to only by addSponsor and never cleared, but each new activity instance starts with
     * empty lists.
     */
    private ArrayList<DataModel> sponsorPages = new ArrayList<>();
    private ArrayList<DataModel> sponsorVideos = new ArrayList<>();
    private ListView listFacebookSponsor, listYoutubeSponsor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.site_social_media_activity);
        listFacebookSponsor = (ListView) findViewById(R.id.listFacebookSponsor);
        listYoutubeSponsor = (ListView) findViewById(R.id.listYoutubeSponsor);

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The request URL is API_ROOT + "facebookpagessponsor?" + "facebookpages=sponsor"; the
        // false flag routes the rows into sponsorPages and the page list.
        requestQueue.add(getSponsors(ApiConfig.GET_SPONSOR_FACEBOOK_PAGES_URL + "facebookpages=sponsor", false));
        // Same queue, separate request; true routes the rows to sponsorVideos and the video list.
        requestQueue.add(getSponsors(ApiConfig.GET_SPONSOR_YOUTUBE_VIDEOS_URL + "youtubevideos=sponsor", true));
    }

    /**
     * Layout click handler; it starts FacebookActivity over this screen, which stays on the back
     * stack.
     */
    public void openFacebook(View view) {
        startActivity(new Intent(this, FacebookActivity.class));
    }

    public void openYoutube(View view) {
        startActivity(new Intent(this, YoutubeActivity.class));
    }

    public void openProfile(View view) {
        startActivity(new Intent(this, ProfileActivity.class));
    }

    public void openAboutUs(View view) {
        startActivity(new Intent(this, AboutUsActivity.class));
    }

    /**
     * Builds a GET for a JSON array but does not send it; the videos flag picks both which list
     * each row joins and which ListView is refreshed.
     */
    private JsonArrayRequest getSponsors(String url, final boolean videos) {
        return new JsonArrayRequest(ApiConfig.API_ROOT + url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("response", response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            // A row lacking "profilename" or "link" throws here and only that row
                            // is skipped; the rest still load.
                            try {
                                JSONObject json = response.getJSONObject(i);
                                addSponsor(json.getString("profilename"), json.getString("link"), videos);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The adapter is set after the loop even for an empty array, which leaves
                        // an empty list.
                        if (videos) {
                            showSponsorVideos();
                        } else {
                            showSponsorPages();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the log is written; that list gets no adapter and shows nothing.
                Log.d("response", error.toString());
            }
        });
    }

    /**
     * A page row takes its name from the link's last part, a video row its id from the link's v=.
     */
    private void addSponsor(String profileName, String link, boolean video) {
        if (video) {
            String videoId = Uri.parse(link).getQueryParameter("v");
            sponsorVideos.add(new DataModel("http://img.youtube.com/vi/" + videoId + "/0.jpg", videoId, profileName, link, videoId));
        } else {
            String pageName = link.endsWith("/") ? link.substring(0, link.length() - 1) : link;
            pageName = pageName.substring(pageName.lastIndexOf("/") + 1);
            // The page name also builds a Graph picture URL for the page's large profile image.
            sponsorPages.add(new DataModel("https://graph.facebook.com/" + pageName + "/picture?type=large", pageName, profileName, link));
        }
    }

    private void showSponsorPages() {
        // A new adapter wraps the same list on each call; a tap opens the facebook.com address of
        // the reported name in whatever app handles view intents.
        listFacebookSponsor.setAdapter(new CustomAdapterFacebookSponsor(sponsorPages, this, new MyListenerFacebookPage() {
            @Override
            public void itemClicked(String pageName) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + pageName)));
            }
        }));
    }

    private void showSponsorVideos() {
        listYoutubeSponsor.setAdapter(new CustomAdapterYoutubeSponsor(sponsorVideos, this, new MyListenerYoutubeVideo() {
            @Override
            public void itemClicked(String id) {
                // The outer this has to be named, because a plain this here would be the anonymous
                // listener.
                startActivity(new Intent(SiteSocialMediaActivity.this, YoutubeViewActivity.class).putExtra("videoId", id));
            }
        }));
    }
}
