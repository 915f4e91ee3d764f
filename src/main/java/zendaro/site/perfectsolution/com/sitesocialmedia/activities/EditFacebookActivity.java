/*
 * Lets the user add a Facebook page link under a chosen category, and lists the pages already
 * stored for their account. On create, setUpViews builds the Volley queue and starts the pages
 * fetch, and setUpRtlLtr then fills the category spinner and records the language as "en" or "ar".
 * The inner FacebookPagesJsonParser turns the fetched JSON array into DataModel rows, taking each
 * page name and picture URL from the page's link. Tapping a row shows that page's Facebook page
 * plugin in a WebView panel. Submitting checks the link, POSTs it with the category, and on
 * success restarts the screen so the list reloads.
 */
package zendaro.site.perfectsolution.com.sitesocialmedia.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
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
import zendaro.site.perfectsolution.com.sitesocialmedia.adapters.CustomAdapterFacebook;
import zendaro.site.perfectsolution.com.sitesocialmedia.constents.ApiConfig;
import zendaro.site.perfectsolution.com.sitesocialmedia.constents.AppConfig;
import zendaro.site.perfectsolution.com.sitesocialmedia.constents.Constants;
import zendaro.site.perfectsolution.com.sitesocialmedia.interfaces.MyListenerFacebookPage;
import zendaro.site.perfectsolution.com.sitesocialmedia.models.DataModel;

public class EditFacebookActivity extends AppCompatActivity {

    private FacebookPagesJsonParser facebookPagesJsonParser;
    private AppConfig AppConfig = new AppConfig();
    private ApiConfig ApiConfig = new ApiConfig();
    private Constants Constants = new Constants();
    private TextView txtProfileName;
    private Spinner spCategory;
    private EditText edtLink;
    private WebView webFaceCoverImage;
    private int itemId;
    private Context mContext;
    private int webViewWidth = 0, webViewHeight = 0;
    /**
     * localize stays "" until setUpRtlLtr sets it to "en" or "ar". Only the matching one of
     * category and categoryar is ever filled, and the other is sent as "".
     */
    private String localize = "", link, category = "", categoryar = "";
    /**
     * Scratch values for one page, written by getFacebookPageInfo and read straight after by
     * parsePages. Each JSON element overwrites them.
     */
    private String facebookPageURL, PageName, PageProfilePhotoURL;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_facebook_activity);
        // setUpViews has to run first, because setUpRtlLtr puts its adapter on the spCategory it
        // looks up.
        setUpViews();
        setUpRtlLtr();
        setUpListeners();
    }

    private void setUpListeners() {
    }

    public void backToProfile(View view) {
        // Finishing keeps this screen off the back stack once the profile screen opens.
        startActivity(new Intent(EditFacebookActivity.this, ProfileActivity.class));
        finish();
    }

    public void backToFacebookActivity(View view) {
        // Hides the page-plugin panel that setUpWebViewCoverImage shows, which returns to the list
        // underneath.
        findViewById(R.id.inclue_web_facebook).setVisibility(View.GONE);
    }

    private void setUpViews() {
        spCategory = (Spinner) findViewById(R.id.txtProfileFaceCategory);
        edtLink = (EditText) findViewById(R.id.edtFacePageLink);
        txtProfileName = (TextView) findViewById(R.id.txtProfilePageName);
        webFaceCoverImage = (WebView) findViewById(R.id.webFacebookPage);


        // The same profile name is also sent with each submitted link and stored on every list
        // row.
        txtProfileName.setText(AppConfig.SELECT_LOGIN_PROFILE_NAME);

        facebookPagesJsonParser = new FacebookPagesJsonParser();
        // The queue must exist before facebookPages runs on the next lines. submitUserLink later
        // adds its POST to the same queue.
        AppConfig.requestQueue = Volley.newRequestQueue(EditFacebookActivity.this);
        Constants.listFacebookEditHome = (ListView) findViewById(R.id.listFacebookPages);

        // Empties the list first, so the rows added by parsePages are the only ones the adapter
        // shows.
        Constants.dataModels.clear();
        facebookPagesJsonParser.facebookPages();
    }

    public void submitLink(View view) {
        // matches needs the whole string, so only an exact "en" or "ar" picks a branch. On an API
        // level below 17, localize is still "", and neither category field is set.
        if (localize.matches("en")) {
            category = spCategory.getSelectedItem().toString();
        } else if (localize.matches("ar")) {
            categoryar = spCategory.getSelectedItem().toString();
        }
        link = edtLink.getText().toString();
        if (link.contains("facebook.com") && link.contains("https://") && !link.matches("")) {
            submitUserLink();
        } else {
            showAlertDialogInvaildLink();
        }
    }

    public void showAlertDialogInvaildLink() {

        AlertDialog.Builder builder = new AlertDialog.Builder(EditFacebookActivity.this);
        builder.setMessage(R.string.invalid_face_link)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create();
        builder.show();
    }

    public void showAlertDialogSuccessSubmited() {

        AlertDialog.Builder builder = new AlertDialog.Builder(EditFacebookActivity.this);
        builder.setMessage(R.string.face_link_added)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Starting a new copy of this activity and finishing this one runs
                        // setUpViews again, so the list is fetched again and now includes the link
                        // just added.
                        startActivity(new Intent(EditFacebookActivity.this, EditFacebookActivity.class));
                        finish();
                    }
                });
        builder.create();
        builder.show();
    }


    private void submitUserLink() {

        // Volley builds the form body by calling getParams when the request is sent. That happens
        // after submitLink has set category, categoryar and link.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                ApiConfig.API_ROOT + ApiConfig.SUBMIT_FACEBOOK_LINK,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The response body is not read. Any success response opens the dialog.
                        showAlertDialogSuccessSubmited();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure nothing is retried, and the user sees the Volley error text
                        // in a toast.
                        Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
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


    /**
     * Both API branches load the same R.array.category and differ only in logging. Below API 17
     * the spinner gets no adapter, and localize stays "".
     */
    private void setUpRtlLtr() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // getDisplayLanguage names the language in the default locale's own language, so an
            // Arabic locale yields the Arabic-script name tested here.
            if (Locale.getDefault().getDisplayLanguage().contains("العربية")) {
                localize = "ar";
                ArrayAdapter<CharSequence> adapterCategory = ArrayAdapter.createFromResource(EditFacebookActivity.this,
                        R.array.category, android.R.layout.simple_spinner_item);
                adapterCategory.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spCategory.setAdapter(adapterCategory);
            } else {
                localize = "en";
                // Create an ArrayAdapter using the string array and a default spinner layout
                ArrayAdapter<CharSequence> adapterCategory = ArrayAdapter.createFromResource(EditFacebookActivity.this,
                        R.array.category, android.R.layout.simple_spinner_item);
                // Specify the layout to use when the list of choices appears
                adapterCategory.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Apply the adapter to the spinner
                spCategory.setAdapter(adapterCategory);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Locale.getDefault().getDisplayLanguage().contains("العربية")) {
                Log.d("local", Locale.getDefault().getDisplayLanguage());
                System.out.print(Locale.getDefault().getDisplayLanguage());
                localize = "ar";
                ArrayAdapter<CharSequence> adapterCategory = ArrayAdapter.createFromResource(EditFacebookActivity.this,
                        R.array.category, android.R.layout.simple_spinner_item);
                adapterCategory.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spCategory.setAdapter(adapterCategory);
            } else {
                localize = "en";
                Log.d("local", Locale.getDefault().getDisplayLanguage());
                System.out.print(Locale.getDefault().getDisplayLanguage());
                ArrayAdapter<CharSequence> adapterCategory = ArrayAdapter.createFromResource(EditFacebookActivity.this,
                        R.array.category, android.R.layout.simple_spinner_item);
                adapterCategory.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spCategory.setAdapter(adapterCategory);
            }
        }

    }

    public void setUpWebViewCoverImage(String coverLink) {
        // This makes visible the panel that backToFacebookActivity hides again.
        findViewById(R.id.inclue_web_facebook).setVisibility(View.VISIBLE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int deviceHeight = displayMetrics.heightPixels;
        int defaultScaleWidth = displayMetrics.widthPixels;
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // JavaScript is switched on for the Facebook page plugin the iframe loads.
        webFaceCoverImage.getSettings().setJavaScriptEnabled(true);

        webViewWidth = webFaceCoverImage.getWidth();
        webViewHeight = webFaceCoverImage.getHeight();

        String html = "<iframe src=\"https://www.facebook.com/plugins/page.php?href=https%3A%2F%2Fwww.facebook.com%2F" + Uri.encode(coverLink) + "%2F&tabs=timeline%2Cevents%2Cmessages&width=340&height=1000&small_header=false&adapt_container_width=true&hide_cover=false&show_facepile=true&appId=YOUR_FACEBOOK_APP_ID\" width=\"340\" height=\"1000\" style=\"border:none;overflow:hidden\" scrolling=\"no\" frameborder=\"0\" allowTransparency=\"true\"></iframe>";
        webFaceCoverImage.loadData(html, "text/html", "utf-8");

    }


    /**
     * Inner class, so its callbacks write the outer activity's PageName, PageProfilePhotoURL and
     * facebookPageURL fields and add rows to Constants.dataModels.
     */
    public class FacebookPagesJsonParser {

        private JsonArrayRequest getPages(int requestCount) {
            // The GET URL is GET_FACEBOOK_PAGES_URL followed directly by "email=", so that
            // constant has to supply the query separator. The address is URL-encoded. The
            // requestCount argument is not used when building the request.
            return new JsonArrayRequest(ApiConfig.API_ROOT + ApiConfig.GET_FACEBOOK_PAGES_URL + "email=" + Uri.encode(AppConfig.SELECT_LOGIN_USERNAME),
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("response", response.toString());
                            // Only a successful response reaches the parser. An error shows a
                            // short toast, and the list stays empty.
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
            // getPages receives the count before the increment.
            AppConfig.requestQueue.add(getPages(AppConfig.requestCount));
            AppConfig.requestCount++;
        }

        /**
         * Each element overwrites the shared SELECT_FACEBOOK_* fields, so after the loop they hold
         * the last page's values. If an element lacks "email", "profilename" or "link", getString
         * throws JSONException. That element is skipped and the rest are still added.
         */
        private void parsePages(JSONArray array) {
            // since it comes back as an array
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject json = array.getJSONObject(i);
                    AppConfig.SELECT_FACEBOOK_USERNAME = json.getString("email");
                    AppConfig.SELECT_FACEBOOK_PROFILE_NAME = json.getString("profilename");
                    AppConfig.SELECT_FACEBOOK_PAGE_LINK = json.getString("link");
                    // This has to run before the DataModel is built, because it sets the PageName
                    // and PageProfilePhotoURL that the constructor reads.
                    getFacebookPageInfo();
                    Constants.dataModels.add(new DataModel(PageProfilePhotoURL, PageName, AppConfig.SELECT_LOGIN_PROFILE_NAME, AppConfig.SELECT_FACEBOOK_PAGE_LINK));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The adapter is set even when the array is empty, which gives an empty list. Each row
            // click passes the string the adapter reports to setUpWebViewCoverImage.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Constants.listFacebookEditHome.setAdapter(new CustomAdapterFacebook(Constants.dataModels, getApplicationContext(), new MyListenerFacebookPage() {
                        @Override
                        public void itemClicked(String idPage) {
                            setUpWebViewCoverImage(idPage);
                        }
                    }));
                }
            });


        }

        private void getFacebookPageInfo() {
            facebookPageURL = AppConfig.SELECT_FACEBOOK_PAGE_LINK;
            getFacebookPageName(filterURL(facebookPageURL));
            PageProfilePhotoURL = "https://graph.facebook.com/" + PageName + "/picture?type=large";
        }

        private void getFacebookPageName(String Url) {
            // Takes everything after the last '/'. If the link has no slash, lastIndexOf gives -1,
            // so the whole string is kept. A query stays attached, so "…/mypage?ref=x" gives
            // "mypage?ref=x".
            PageName = Url.substring(Url.lastIndexOf("/") + 1);
        }

        private String filterURL(String url) {
            // Removes at most one trailing slash. For example, "…/mypage//" becomes "…/mypage/",
            // which then gives an empty PageName.
            if (url != null && url.length() > 0 && url.charAt(url.length() - 1) == '/') {
                url = url.substring(0, url.length() - 1);
            }
            return url;
        }
    }


}
