/*
 * Screen where the signed-in user sees the videos they have submitted and posts a new one.
 * onCreate wires the views, creates the shared Volley queue in AppConfig, clears the shared
 * Constants.dataModels list and fires the fetch through the inner YoutubeVideosJsonParser, whose
 * response fills that list and sets the list adapter; setUpRtlLtr then fixes the language code and
 * fills the category spinner. submitLink checks the typed link and posts it with the user's
 * e-mail, profile name and category. On success the confirmation dialog restarts the screen, which
 * repeats the whole load and shows the new row.
 */
package zendaro.site.perfectsolution.com.sitesocialmedia.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zendaro.site.perfectsolution.com.sitesocialmedia.R;
import zendaro.site.perfectsolution.com.sitesocialmedia.adapters.CustomAdapterYoutube;
import zendaro.site.perfectsolution.com.sitesocialmedia.constents.ApiConfig;
import zendaro.site.perfectsolution.com.sitesocialmedia.constents.AppConfig;
import zendaro.site.perfectsolution.com.sitesocialmedia.constents.Constants;
import zendaro.site.perfectsolution.com.sitesocialmedia.interfaces.MyListenerYoutubeVideo;
import zendaro.site.perfectsolution.com.sitesocialmedia.models.DataModel;

/**
 * The signed-in user's own videos, and the form that submits a new video link.
 */
public class EditYoutubeActivity extends AppCompatActivity {

    private YoutubeVideosJsonParser youtubeVideosJsonParser;
    /**
     * Instance fields named after their classes; only static members are reached through them, so
     * they are the same values other screens read and write.
     */
    private AppConfig AppConfig = new AppConfig();
    private ApiConfig ApiConfig = new ApiConfig();
    private Constants Constants = new Constants();
    private TextView txtProfileName;
    private Spinner spCategory;
    private EditText edtLink;
    private ListView listYoutubeEditHome;
    /**
     * localize is "en" or "ar" once setUpRtlLtr runs; category and categoryar start empty and a
     * submit sets only the one matching localize, so the other is posted as an empty string.
     */
    private String localize = "", link, category = "", categoryar = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_youtube_activity);
        setUpViews();
        // Runs after the fetch is queued, but Volley delivers the response on the main thread, so
        // it cannot be handled until onCreate returns and the spinner is ready by then.
        setUpRtlLtr();
    }

    /**
     * Starts a fresh ProfileActivity and finishes this one, so Back from the profile does not
     * return here.
     */
    public void backToProfile(View view) {
        startActivity(new Intent(EditYoutubeActivity.this, ProfileActivity.class));
        finish();
    }

    private void setUpViews() {
        spCategory = (Spinner) findViewById(R.id.txtProfileFaceCategory);
        edtLink = (EditText) findViewById(R.id.edtFacePageLink);
        txtProfileName = (TextView) findViewById(R.id.txtProfilePageName);
        listYoutubeEditHome = (ListView) findViewById(R.id.listYoutubeVideos);

        // Reads the shared profile name, so it shows "" unless another screen filled it in before.
        txtProfileName.setText(AppConfig.SELECT_LOGIN_PROFILE_NAME);

        youtubeVideosJsonParser = new YoutubeVideosJsonParser();
        // Must be set before youtubeVideos below, which adds to this static queue; each visit
        // replaces the queue.
        AppConfig.requestQueue = Volley.newRequestQueue(EditYoutubeActivity.this);
        // The list is static and outlives the activity, so without this clear a restart would show
        // the old rows twice plus the new one.
        Constants.dataModels.clear();
        youtubeVideosJsonParser.youtubeVideos();
    }

    public void submitLink(View view) {
        // matches takes a regex that must cover the whole string, so this is an exact compare with
        // "en".
        if (localize.matches("en")) {
            // Stores the spinner item's text as shown, one of the R.array.category entries.
            category = spCategory.getSelectedItem().toString();
        } else if (localize.matches("ar")) {
            categoryar = spCategory.getSelectedItem().toString();
        }
        link = edtLink.getText().toString();
        // The list screens take the video id from the link's v= value, so only such links are sent.
        if (link.contains("youtube.com/watch?v=") && link.contains("https://")) {
            submitUserLink();
        } else {
            showAlertDialog(R.string.invalid_youtube_link, false);
        }
    }

    /**
     * After a stored link, OK restarts this screen, which reloads the list with the new video.
     */
    public void showAlertDialog(int message, final boolean reload) {
        AlertDialog.Builder builder = new AlertDialog.Builder(EditYoutubeActivity.this);
        builder.setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if (reload) {
                            // Starting a new instance and then finishing this one leaves a single
                            // copy of the screen on the back stack.
                            startActivity(new Intent(EditYoutubeActivity.this, EditYoutubeActivity.class));
                            finish();
                        }
                    }
                });
        builder.show();
    }

    private void submitUserLink() {
        // POST with form fields from getParams; Volley calls getParams when it writes the body on
        // its own thread, so category, categoryar and link are read then, not when this request is
        // built.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                ApiConfig.API_ROOT + ApiConfig.SUBMIT_YOUTUBE_LINK,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Any successful answer counts as stored; the response text is not
                        // inspected.
                        showAlertDialog(R.string.youtube_link_added, true);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the typed link stays in the field, so the user can submit
                        // again.
                        Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The user's e-mail goes under the "email" key, taken from the shared login state.
                params.put(AppConfig.KEY_EMAIL, AppConfig.SELECT_LOGIN_USERNAME);
                params.put(AppConfig.KEY_PROFILENAME, AppConfig.SELECT_LOGIN_PROFILE_NAME);
                params.put(AppConfig.KEY_CATEGORY, category);
                params.put(AppConfig.KEY_CATEGORY_AR, categoryar);
                params.put(AppConfig.KEY_LINK, link);
                return params;
            }
        };

        // The screen's own queue sends it, so no new queue and threads are started for each tap.
        AppConfig.requestQueue.add(stringRequest);
    }

    private void setUpRtlLtr() {
        // getDisplayLanguage names the default language in that same language, so an Arabic locale
        // yields the Arabic name and sets "ar"; every other locale gives "en".
        localize = Locale.getDefault().getDisplayLanguage().contains("العربية") ? "ar" : "en";
        // The spinner lists R.array.category as Android resolves it for the current configuration.
        ArrayAdapter<CharSequence> adapterCategory = ArrayAdapter.createFromResource(EditYoutubeActivity.this,
                R.array.category, android.R.layout.simple_spinner_item);
        adapterCategory.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCategory.setAdapter(adapterCategory);
    }

    /**
     * An inner, non-static class, so its callbacks can reach the activity's views and call
     * startActivity.
     */
    public class YoutubeVideosJsonParser {

        private JsonArrayRequest getVideos(int requestCount) {
            return new JsonArrayRequest(ApiConfig.API_ROOT + ApiConfig.GET_YOUTUBE_VIDEOS_URL + "email=" + Uri.encode(AppConfig.SELECT_LOGIN_USERNAME),
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("response", response.toString());
                            parseVideos(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("response", error.toString());
                    // Shows a toast as well as logging, so a failed load is visible rather than
                    // just an empty list.
                    Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Requires AppConfig.requestQueue to be set, as setUpViews does just before; requestCount
         * is a static counter that grows with each call.
         */
        public void youtubeVideos() {
            AppConfig.requestQueue.add(getVideos(AppConfig.requestCount));
            AppConfig.requestCount++;
        }

        /**
         * Each row's id is the link's v= value; its thumbnail is built from that id.
         */
        private void parseVideos(JSONArray array) {
            // Appends to the list cleared in setUpViews; a row without "link" throws and is
            // skipped by the catch.
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject json = array.getJSONObject(i);
                    String videoLink = json.getString("link");
                    String videoId = Uri.parse(videoLink).getQueryParameter("v");
                    Constants.dataModels.add(new DataModel("http://img.youtube.com/vi/" + videoId + "/0.jpg", videoId, AppConfig.SELECT_LOGIN_PROFILE_NAME, videoLink, videoId));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The adapter is built with the application context and the shared static list; a tap
            // starts YoutubeViewActivity with the id under "videoId".
            listYoutubeEditHome.setAdapter(new CustomAdapterYoutube(Constants.dataModels, getApplicationContext(), new MyListenerYoutubeVideo() {
                @Override
                public void itemClicked(String youtubeVideoId) {
                    startActivity(new Intent(EditYoutubeActivity.this, YoutubeViewActivity.class).putExtra("videoId", youtubeVideoId));
                }
            }));
        }
    }
}
