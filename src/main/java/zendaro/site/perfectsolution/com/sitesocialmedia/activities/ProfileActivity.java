/*
 * Shows the signed-in account's profile, lets the user change the name, phone and logo, and takes
 * them through email verification. At start the stored login email is read from preferences and
 * the user record is fetched with Volley; parseUser copies it into the SELECT_LOGIN_* values of
 * AppConfig and fills either the read-only views or the edit panel, depending on which one is
 * visible. Saving sends a multipart POST on a worker thread, with the picked gallery image as a
 * file part when there is one, and then fetches the record again. For verification, a code is
 * fetched into responseCode and the code the user types is compared with it. On a match
 * VerifyEmailActivity posts to the server and stores "done", which setUpEmailVerification checks
 * on each start. setUpViews has to run first, because it creates the queues and the parser that
 * everything else uses.
 */
package zendaro.site.perfectsolution.com.sitesocialmedia.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zendaro.site.perfectsolution.com.sitesocialmedia.R;
import zendaro.site.perfectsolution.com.sitesocialmedia.SiteSocialMediaActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.constents.ApiConfig;
import zendaro.site.perfectsolution.com.sitesocialmedia.constents.AppConfig;
import zendaro.site.perfectsolution.com.sitesocialmedia.prefrences.Pref;

public class ProfileActivity extends AppCompatActivity {
    /**
     * This field has the same name as its class, so in Java every AppConfig.x and ApiConfig.x
     * below is read through this instance and not through the type.
     */
    private ApiConfig ApiConfig = new ApiConfig();
    private AppConfig AppConfig = new AppConfig();
    /**
     * A plain object made with new; this activity only ever calls verifyEmailUser on it.
     */
    private VerifyEmailActivity verifyEmailActivity = new VerifyEmailActivity();
    /**
     * Filled by retrieveSharedPrefVerifyEmail; it stays "" when nothing has been stored, which
     * setUpEmailVerification treats as not verified.
     */
    String restoredTextVerifyEmail = "";

    private TextView txtProfilePageName,txtNumFacePages,txtNumYoutubeVideos,txtProfileEmail, txtProfilePageNameEdit,txtNumFacePagesEdit,txtNumYoutubeVideosEdit,txtProfileEmailEdit, txtProfilePhone;
    private UserInfoJsonParser userInfoJsonParser;
    private ImageView imgProfileImage, imgProfileImageEdit;
    private EditText edtProfilePhone, edtConfirmCode, edtConfirmEmail;
    /**
     * Stays "" until parseUserCode receives a code; verifyEmail refuses to match while it is
     * empty.
     */
    public  String responseCode = "";
    public String responseEmail = "";
    /**
     * Stays "" when no login email is stored, and is then sent as an empty email query value by
     * getUser.
     */
    private String prefStringLoginEmail = "";

    /**
     * Holds the same path as filePath once an image has been picked.
     */
    private String imagepath=null;
    private Uri selectedImage;
    /**
     * Request code for the gallery pick; onActivityResult acts only on results that carry this
     * value, 1.
     */
    public static int RESULT_LOAD_IMG = 1;
    private Bitmap myImg;
    private String encodedString;
    /**
     * Null until an image is picked; editProfileSave sets it to "" after a save made without one,
     * and a later pick overwrites it.
     */
    private String filePath;
    /**
     * Last path segment of the picked file, e.g. "a.jpg" for "/storage/emulated/0/DCIM/a.jpg".
     */
    private String fileName;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView; the reverse
        // order throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.profile_fragment);

        ///Call methods
        setUpViews();

        // Must come after setUpViews, because it sets icons on txtProfileEmail, which is bound
        // there.
        setUpEmailVerification();

    }

    private void setUpViews() {

        txtProfilePageName=(TextView) findViewById(R.id.txtProfilePageName);
        txtNumFacePages=(TextView) findViewById(R.id.txtNumFacePages);
        txtNumYoutubeVideos=(TextView) findViewById(R.id.txtNumYoutubeVideos);
        txtProfileEmail=(TextView) findViewById(R.id.txtProfileEmail);
        txtProfilePageNameEdit=(TextView) findViewById(R.id.txtProfilePageNameEdit);
        txtNumFacePagesEdit=(TextView) findViewById(R.id.txtNumFacePagesEdit);
        txtNumYoutubeVideosEdit=(TextView) findViewById(R.id.txtNumYoutubeVideosEdit);
        txtProfileEmailEdit=(TextView) findViewById(R.id.txtProfileEmailEdit);
        txtProfilePhone=(TextView) findViewById(R.id.txtProfilePhone);
        imgProfileImage=(ImageView)  findViewById(R.id.imgProfileLogo);
        imgProfileImageEdit=(ImageView)  findViewById(R.id.imgProfileLogoEdit);
        edtProfilePhone=(EditText) findViewById(R.id.edtProfilePhone);
        edtConfirmCode=(EditText) findViewById(R.id.edtCode);
        edtConfirmEmail=(EditText) findViewById(R.id.edtConfirmEmail);

        // Must run before selectUserInfo, because getUser builds its URL from
        // prefStringLoginEmail.
        getPrefLogin(Pref.accountPref, "email");

        //setup queue
        AppConfig.requestQueue = Volley.newRequestQueue(this);
        // The first queue carries the user-info fetches and the second the verification-code
        // requests, each with its own counter.
        AppConfig.requestQueue2 = Volley.newRequestQueue(this);

        userInfoJsonParser = new UserInfoJsonParser();

        //select current USER INFO
        userInfoJsonParser.selectUserInfo();
    }

    /**
     * Opens SiteSocialMediaActivity and finishes this screen, so back does not return to it.
     */
    public void backToLogin(View v)
    {
                Intent i = new Intent(ProfileActivity.this, SiteSocialMediaActivity.class);
                startActivity(i);
                finish();
    }

    /**
     * Both editor buttons finish this screen after opening the editor, so the profile is rebuilt
     * and refetched when it is opened again.
     */
    public void editFacebook(View v)
    {
                Intent i = new Intent(ProfileActivity.this, EditFacebookActivity.class);
                startActivity(i);
                finish();
    }

    public void editYoutube(View v)
    {
                Intent i = new Intent(ProfileActivity.this, EditYoutubeActivity.class);
                startActivity(i);
                finish();
    }

    /**
     * Hiding the panel before the fetch makes parseUser's response fill the read-only views.
     */
    public void backToProfile(View v)
    {
        ///Back from profile List
            findViewById(R.id.include_edit).setVisibility(View.GONE);
            userInfoJsonParser.selectUserInfo();
    }

    /**
     * Overwrites prefStringLoginEmail only when the key holds a value, so an account without a
     * stored email keeps "".
     */
    private void getPrefLogin(String prefname, String email) {
        SharedPreferences pref = this.getSharedPreferences(prefname,0);
        if(pref.getString(email, null) != null)
            prefStringLoginEmail = pref.getString(email, "No key defined");
    }

    /**
     * The panel is made visible before the fetch, so the response lands in the edit views and the
     * phone hint shows the current number.
     */
    public void editProfileInfo(View v)
    {
            findViewById(R.id.include_edit).setVisibility(View.VISIBLE);
            userInfoJsonParser.selectUserInfo();
    }

    public void editProfileLogo(View v)
    {
            loadImagefromGallery();
    }

    /**
     * With no picked image, File("") has an empty name, which doFileUpload turns into emptyfile
     * "empty" and no file part.
     */
    public void editProfileSave(View v)
    {
            if (filePath != null) {
                File imageFile = new File(filePath);
                doFileUploadInBackground(imageFile);

            }else{
                filePath = "";
                File imageFile = new File(filePath);
                doFileUploadInBackground(imageFile);
            }
    }

    /** The upload waits on the network, so it runs on a thread of its own, not the UI thread. */
    private void doFileUploadInBackground(final File file) {
        new Thread(new Runnable() {
            public void run() {
                doFileUpload(file);
            }
        }).start();
    }

    /**
     * Opens an image picker on the shared media store; the pick comes back through
     * onActivityResult with request code RESULT_LOAD_IMG.
     */
    public void loadImagefromGallery() {
        // Create intent to Open Image applications like Gallery, Google Photos
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Start the Intent
        startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When an Image is picked
        if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK
                && null != data) {
            // Get the Image from data
            selectedImage = data.getData();
            // Asking for the DATA column gives the picked item's path on disk, not its content
            // Uri.
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            // Get the cursor
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // A picked item that the provider can't give or that has no local file is left out
            if (cursor == null) return;
            // Move to first row
            cursor.moveToFirst();
            // Only the first row is read; one picked Uri names one image.
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String imgDecodableString = cursor.getString(columnIndex);
            cursor.close();
            if (imgDecodableString == null) return;

            // Splitting "/storage/emulated/0/DCIM/a.jpg" on "/" makes "a.jpg" the last element.
            String[] separated = imgDecodableString.split("/");
            fileName = separated[separated.length - 1];


            // Decodes the full file; this is the bitmap shown in the edit panel's image view.
            myImg = BitmapFactory.decodeFile(imgDecodableString);
            // A file that is no picture is left out too
            if (myImg == null) return;
            BitmapDrawable drawable = new BitmapDrawable(getResources(), myImg);
            drawable.setBounds(0, 0, 60, 60);

            // Set the Image in ImageView
            imgProfileImageEdit.setImageBitmap(myImg);

            // Set image to base64 endocdeString
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting; Base64.DEFAULT breaks the text into lines
            // of 76 characters.
            myImg.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] byte_arr = stream.toByteArray();
            encodedString = Base64.encodeToString(byte_arr, Base64.DEFAULT);

            //Get path for send image to server
            filePath = getPath(selectedImage);
            // filePath is set only after the earlier checks pass, so a rejected pick leaves the
            // previous choice in place.
            imagepath = filePath;

        }
    }

    /**
     * Resolves a content Uri to its file path by reading the DATA column; loadInBackground runs
     * synchronously on the calling thread.
     */
    private String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};

        CursorLoader cursorLoader = new CursorLoader(getApplicationContext(), uri, projection, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();

        // The OrThrow variant throws IllegalArgumentException instead of returning -1 when the
        // provider lacks the column.
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    /**
     * Runs on the worker thread from doFileUploadInBackground and blocks until the server answers
     * or the call fails.
     */
    private void doFileUpload(File file){


        Log.d("Uri", "Do file path" + file);
        String emptyexist = "";
        try {

            // permitAll lifts StrictMode checks for the current thread only, so the blocking
            // network call here is not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // Email and name come from the read-only profile views, not from the edit panel.
            String email = txtProfileEmail.getText().toString();
            String fullname = txtProfilePageName.getText().toString();
            String phone = "";

            // An empty phone field falls back to its hint, which parseUser set to the stored
            // phone, so an untouched field sends the current number again.
            if(!edtProfilePhone.getText().toString().matches("")) {
                phone = edtProfilePhone.getText().toString();
            }else{
                phone = edtProfilePhone.getHint().toString();
            }

            HttpClient client= new DefaultHttpClient();
            HttpPost post = new HttpPost(ApiConfig.upLoadServerUriEditProfile);
            Log.d("ServerPath", "Path" + ApiConfig.upLoadServerUriEditProfile);

            final FileBody bin;
            // An empty name occurs only for the File("") made by editProfileSave when no image was
            // picked.
            if(file.getName().matches("")){
                emptyexist = "empty";
                bin = new FileBody(file);
            }else{
                emptyexist = "fill";
                bin = new FileBody(file);
            }

            Log.d("Enter", "Filebody complete " + bin);

            // Multiple type charset on the BODY request
            MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));
            Charset chars = Charset.forName("UTF-8");

            // Unlike the next two parts, email is given no charset here.
            reqEntity.addPart("email", new StringBody(email));
            reqEntity.addPart("fullname", new StringBody(fullname, chars));
            reqEntity.addPart("phone", new StringBody(phone, chars));
            // matches takes a regex, and "empty" matches only that exact text, so "fill" is the
            // one value that adds the file part.
            if(!emptyexist.matches("empty")) {
                reqEntity.addPart("emptyfile", new StringBody(emptyexist));
                reqEntity.addPart("uploaded_file", bin);
            }else{
                reqEntity.addPart("emptyfile", new StringBody(emptyexist));
            }

            post.setEntity(reqEntity);

            Log.d("Enter", "Image send complete");

            // Sends name, phone and email, plus the image when there is one; the same call is used
            // with or without a picked image.
            HttpResponse response = client.execute(post);
            HttpEntity resEntity = response.getEntity();

            Log.d("Enter", "Get Response");

            try {
                    // A failure to read the body is caught here and logged, and the refresh below
                    // is then skipped.
                    final String response_str = EntityUtils.toString(resEntity);
                    if (resEntity != null) {
                    Log.i("RESPONSE", response_str);

                    //update current user info
                    userInfoJsonParser.selectUserInfo();
                }
            } catch (Exception ex) {
                Log.e("Debug", "error: " + ex.getMessage(), ex);
            }
            // Releases the connections this one-off client opened.
            client.getConnectionManager().shutdown();

        }catch(final Exception e) {
            Log.e("Upload Exception","");
            e.printStackTrace();
            // The failure happens on the worker thread, and a Toast has to be shown from the UI
            // thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(ProfileActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The email field is filled from the loaded account and locked, so the code is checked against
     * that address.
     */
    public void showVerifyEmail(View v)
    {
        findViewById(R.id.includ_verify_email).setVisibility(View.VISIBLE);
        edtConfirmEmail.setText(AppConfig.SELECT_LOGIN_USERNAME);
        edtConfirmEmail.setEnabled(false);
    }

    public void backFromVerificationMail(View v)
    {
        findViewById(R.id.includ_verify_email).setVisibility(View.GONE);
    }

    public void sendVerifyCode(View v)
    {
        // Only fetches the code; the comparison happens later, in verifyEmail.
        sendCode();
    }

    public void verifyEmail(View v)
    {
        String code = edtConfirmCode.getText().toString();
        String email = edtConfirmEmail.getText().toString();

        // Before a code has come from the server there is none to match, not even an empty one
        if(!responseCode.isEmpty() && code.equals(responseCode) && email.equals(AppConfig.SELECT_LOGIN_USERNAME)){
            // Mode 0 is Context.MODE_PRIVATE, and "done" is the exact value setUpEmailVerification
            // looks for; it is saved only if the server POST succeeds.
            verifyEmailActivity.verifyEmailUser(getApplicationContext(),0,"done");
            // The dialog appears at once, without waiting for the server's answer.
            showAlertDialogEmailVerified();
        }
    }

    private void showAlertDialogEmailVerified() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.email_verified)
                // Add action buttons
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        findViewById(R.id.includ_verify_email).setVisibility(View.GONE);
                        // Removing the listener stops a tap on the email from opening the
                        // verification form again.
                        txtProfileEmail.setOnClickListener(null);
                        txtProfileEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_verified, 0);
                    }
                });
        builder.create();
        builder.show();

    }

    private JsonArrayRequest getUserCode(int count){
        return new JsonArrayRequest(ApiConfig.API_ROOT + ApiConfig.VERIFY_EMAIL_CODE_USER_API+

                "email=" + Uri.encode(AppConfig.SELECT_LOGIN_USERNAME),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("response", response.toString());
                        // Parsing runs before the dialog, so responseCode is already set when the
                        // user gets to type the code.
                        parseUserCode(response);
                        showAlertDialogVerifiedEmail();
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
     * Queues on the second queue; every call sends a new request and advances requestCount2.
     */
    public void sendCode() {
        AppConfig.requestQueue2.add(
                getUserCode(AppConfig.requestCount2));
        AppConfig.requestCount2++;
    }

    /**
     * Each object overwrites the two fields, so the last object in the array wins; an empty array
     * leaves the earlier values.
     */
    private void parseUserCode(JSONArray array){
        for(int i=0; i<array.length(); i++) {
            try {
                JSONObject obj = array.getJSONObject(i);


                responseEmail = obj.getString(AppConfig.KEY_EMAIL);
                responseCode = obj.getString(AppConfig.KEY_USER_EMAIL_CODE);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tells the user, once the code response has arrived, that a code is on its way; OK only
     * closes it.
     */
    private void showAlertDialogVerifiedEmail() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.verified_email)
                // Add action buttons
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });
        builder.create();
        builder.show();
    }

    private void setUpEmailVerification() {
        //This is done by obtaining the Preference using its name
        //1. Set up the pref key name
        //2. Retrieve shared preference data
        //3. Check pref data and update
        String verifiedEmail = Pref.keyVerifiedEmail;

        retrieveSharedPrefVerifyEmail(Pref.prefNameEmailVerified, Context.MODE_PRIVATE, verifiedEmail);

        //Check if verified and ask for verification if needed
        if(!restoredTextVerifyEmail.matches("done")){
            // Any value other than exactly "done", including the default "", counts as not
            // verified, so the prompt appears on every start until then.
            txtProfileEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_not_verified, 0);
            showAlertDialogVerifyEmail();
        }else{
            txtProfileEmail.setOnClickListener(null);
            txtProfileEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_verified, 0);
        }
    }

    private void showAlertDialogVerifyEmail(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.verify_email)
                // Add action buttons
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The form is opened only after the dialog is dismissed.
                        dialog.dismiss();
                        //Show the email verification form
                        showVerificationEmail();

                    }
                });
        builder.create();
        builder.show();
    }

    private void showVerificationEmail() {

        findViewById(R.id.includ_verify_email).setVisibility(View.VISIBLE);
        edtConfirmEmail.setText(AppConfig.SELECT_LOGIN_USERNAME);
        edtConfirmEmail.setEnabled(false);
    }

    /**
     * Only whether getPrefData is null matters here; the key read is always Pref.keyVerifiedEmail,
     * and it defaults to "" when absent.
     */
    public void retrieveSharedPrefVerifyEmail(String prefName, int mode, String getPrefData){

        SharedPreferences prefs = getSharedPreferences(prefName, mode);
        if(getPrefData != null) {
            restoredTextVerifyEmail = prefs.getString(Pref.keyVerifiedEmail, "");
        }
    }

    /**
     * An inner class, so its callbacks reach the activity's views, the login email and the
     * AppConfig instance directly.
     */
    public class UserInfoJsonParser {
        private JsonArrayRequest getUser(int count){
            // Fetches the record for prefStringLoginEmail; success goes to parseUser, failure to a
            // Toast.
            return new JsonArrayRequest(ApiConfig.API_ROOT + ApiConfig.GET_USER_INFO_URL+

                    "email=" + Uri.encode(prefStringLoginEmail),
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("response", response.toString());
                            parseUser(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("response", error.toString());
                    Toast.makeText(ProfileActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }


        /**
         * Can be called from the worker thread in doFileUpload too, since adding to the queue is
         * all it does.
         */
        public void selectUserInfo() {
            AppConfig.requestQueue.add(
                    getUser(AppConfig.requestCount));
            AppConfig.requestCount++;
        }

        /**
         * A missing key throws inside that object's try, so the fields after it keep their earlier
         * values, and an empty array changes nothing.
         */
        private void parseUser(JSONArray array){
            for(int i=0; i<array.length(); i++) {
                try {
                    JSONObject obj = array.getJSONObject(i);

                    AppConfig.SELECT_LOGIN_USERNAME = obj.getString("email");
                    AppConfig.SELECT_LOGIN_PROFILE_NAME = obj.getString("profilename");
                    AppConfig.SELECT_LOGIN_PROFILE_FACEBOOK_NUM = obj.getString("facebooknum");
                    AppConfig.SELECT_LOGIN_PROFILE_YOUTUBE_NUM= obj.getString("youtubenum");
                    AppConfig.SELECT_LOGIN_PROFILE_PHONE= obj.getString("phone");
                    AppConfig.SELECT_LOGIN_PROFILE_LOGO= obj.getString("logo");
                    AppConfig.SELECT_LOGIN_PROFILE_TOKEN = obj.getString("token");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The views are updated on the UI thread, after all objects have been copied.
            runOnUiThread(new Runnable() {
                public void run() {
                    // The edit panel's visibility at response time decides the target, which is
                    // why the callers set it before fetching.
                    if(findViewById(R.id.include_edit).getVisibility()==View.VISIBLE)
                    {
                        edtProfilePhone.setHint(AppConfig.SELECT_LOGIN_PROFILE_PHONE);
                        txtProfilePageNameEdit.setText(AppConfig.SELECT_LOGIN_PROFILE_NAME);
                        txtProfileEmailEdit.setText(AppConfig.SELECT_LOGIN_USERNAME);

                        Glide.with(ProfileActivity.this).load(AppConfig.SELECT_LOGIN_PROFILE_LOGO)
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imgProfileImageEdit);
                    }else{
                        txtProfilePageName.setText(AppConfig.SELECT_LOGIN_PROFILE_NAME);
                        txtNumFacePages.setText(AppConfig.SELECT_LOGIN_PROFILE_FACEBOOK_NUM);
                        txtNumYoutubeVideos.setText(AppConfig.SELECT_LOGIN_PROFILE_YOUTUBE_NUM);
                        txtProfileEmail.setText(AppConfig.SELECT_LOGIN_USERNAME);
                        txtProfilePhone.setText(AppConfig.SELECT_LOGIN_PROFILE_PHONE);

                        Glide.with(ProfileActivity.this).load(AppConfig.SELECT_LOGIN_PROFILE_LOGO)
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imgProfileImage);
                    }

                }
            });
        }

    }
}
