/*
 * Tests the profile screen against the local server. Each test signs an account in through shared
 * preferences and waits for its email to appear, then exercises the profile's actions. Those
 * actions are showing account data, the edit form, the navigation buttons, saving the phone and a
 * logo picked from a gallery, and email verification by code. A small content provider plays the
 * gallery: pick() points it at a file path and feeds the pick result back to the activity. The
 * save and verification results are read from the screen, from AppConfig and from shared
 * preferences once the server has answered.
 */
package zendaro.site.perfectsolution.com.sitesocialmedia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

import zendaro.site.perfectsolution.com.sitesocialmedia.activities.EditFacebookActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.activities.EditYoutubeActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.activities.ProfileActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.constents.ApiConfig;
import zendaro.site.perfectsolution.com.sitesocialmedia.constents.AppConfig;
import zendaro.site.perfectsolution.com.sitesocialmedia.prefrences.Pref;

public class ProfileActivityTest extends ServerTestBase {

    /** Plays the gallery: each picked row's DATA column is the path of a real image file. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. Each pick sets it
         * first, and null yields a row whose DATA column is null.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Always returns one single-column row, whatever uri, projection or selection is asked
            // for.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private ProfileActivity profile;

    private ProfileActivity openProfile(String email) throws Exception {
        // The email must be stored before the activity is built, since the activity reads it when
        // it is created. The wait below passes only once the server's answer has filled the
        // screen.
        signIn(email);
        profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        waitFor(() -> text(R.id.txtProfileEmail).equals(email));
        return profile;
    }

    private String text(int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    private int emailIcon() {
        TextView email = (TextView) profile.findViewById(R.id.txtProfileEmail);
        // Index 2 of getCompoundDrawables is the right-hand drawable. The shadow reports the
        // resource id it was loaded from.
        return shadowOf(email.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    /** Picks the gallery row whose DATA column is the given path. */
    private void pick(String path) {
        Gallery.path = path;
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        profile.editProfileLogo(null);
        // Fails with an exception if editProfileLogo started nothing for a result.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers the picked URI to onActivityResult under the request code of the intent started
        // above.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
    }

    private static String verifiedPref() {
        // null means the verification key was never written.
        return context().getSharedPreferences(Pref.prefNameEmailVerified, 0).getString(Pref.keyVerifiedEmail, null);
    }

    @Test
    public void profileShowsUserAndOpensScreens() throws Exception {
        openProfile("nour@example.com");
        assertEquals("Nour Pages", text(R.id.txtProfilePageName));
        assertEquals("2", text(R.id.txtNumFacePages));
        assertEquals("2", text(R.id.txtNumYoutubeVideos));
        assertEquals("0100000001", text(R.id.txtProfilePhone));

        profile.editProfileInfo(null);
        // The edit form is filled asynchronously, so the test waits for its email before reading
        // the other fields.
        waitFor(() -> text(R.id.txtProfileEmailEdit).equals("nour@example.com"));
        assertEquals("Nour Pages", text(R.id.txtProfilePageNameEdit));
        // The current phone is shown as a hint, not as text, so an empty field keeps the stored
        // phone.
        assertEquals("0100000001", ((EditText) profile.findViewById(R.id.edtProfilePhone)).getHint().toString());
        profile.backToProfile(null);
        assertEquals(View.GONE, profile.findViewById(R.id.include_edit).getVisibility());

        // Each started call consumes the next started intent, so every navigation is checked right
        // after its own call.
        profile.backToLogin(null);
        assertEquals(SiteSocialMediaActivity.class.getName(), started(profile));
        profile.editFacebook(null);
        assertEquals(EditFacebookActivity.class.getName(), started(profile));
        profile.editYoutube(null);
        assertEquals(EditYoutubeActivity.class.getName(), started(profile));
    }

    @Test
    public void savePicturedProfileUploadsPhoneAndLogo() throws Exception {
        // Copying the launcher icon gives a real PNG that decodes, unlike the file picked in the
        // next test.
        File picture = File.createTempFile("logo", ".png");
        picture.deleteOnExit();
        Files.copy(Paths.get("src/main/res/mipmap/ic_launcher.png"), picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);

        openProfile("nour@example.com");
        profile.editProfileInfo(null);
        pick(picture.getPath());

        ((EditText) profile.findViewById(R.id.edtProfilePhone)).setText("0111222333");
        // Under Robolectric the test thread is the main thread, so this policy logs any network
        // use made on the UI thread.
        StrictMode.ThreadPolicy uiPolicy = new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(uiPolicy);
        profile.editProfileSave(null);
        // the upload runs off the UI thread and leaves its network check on
        assertEquals(uiPolicy.toString(), StrictMode.getThreadPolicy().toString());
        // The hint changes to the new phone only after the server has confirmed the save.
        waitFor(() -> ((EditText) profile.findViewById(R.id.edtProfilePhone)).getHint().toString().equals("0111222333"));
        profile.backToProfile(null);
        waitFor(() -> text(R.id.txtProfilePhone).equals("0111222333"));
        assertTrue(AppConfig.SELECT_LOGIN_PROFILE_LOGO.startsWith(ApiConfig.API_ROOT + "logos/"));
        // Downloads the logo from the stored URL and compares it byte for byte with the picked
        // file, which proves the upload sent the file unchanged.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), IOUtils.toByteArray(new URL(AppConfig.SELECT_LOGIN_PROFILE_LOGO)));
    }

    @Test
    public void saveWithoutPictureOrPhoneKeepsThem() throws Exception {
        openProfile("sami@example.com");
        profile.editProfileInfo(null);
        waitFor(() -> text(R.id.txtProfileEmailEdit).equals("sami@example.com"));
        pick(null); // an item with no local file
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device, a file that is no picture decodes to null
        // pom.xml exists in the working directory but is not an image, so with invalid image data
        // disallowed no picture is kept.
        pick("pom.xml");
        ((TextView) profile.findViewById(R.id.txtProfileEmailEdit)).setText("");
        // Saves with no decodable picture and with the phone field left empty.
        profile.editProfileSave(null);
        waitFor(() -> text(R.id.txtProfileEmailEdit).equals("sami@example.com")); // the answer to the upload
        ((TextView) profile.findViewById(R.id.txtProfilePhone)).setText("");
        profile.backToProfile(null);
        waitFor(() -> text(R.id.txtProfilePhone).equals("0100000002"));
        // The logo URL stays empty because no picture was sent.
        assertEquals("", AppConfig.SELECT_LOGIN_PROFILE_LOGO);
    }

    @Test
    public void emailCheckWithRightCodeOnly() throws Exception {
        openProfile("nour@example.com");
        // An account that is not yet verified gets this dialog as soon as the profile opens.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context().getString(R.string.verify_email), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> profile.findViewById(R.id.includ_verify_email).getVisibility() == View.VISIBLE);
        assertEquals("nour@example.com", ((EditText) profile.findViewById(R.id.edtConfirmEmail)).getText().toString());
        profile.verifyEmail(null); // no code asked for yet, none typed

        profile.sendVerifyCode(null);
        // responseCode is filled in when the server answers the send-code request.
        waitFor(() -> !profile.responseCode.isEmpty());
        EditText code = (EditText) profile.findViewById(R.id.edtCode);
        // A code that differs from the one the server sent.
        code.setText("000000");
        profile.verifyEmail(null);
        // The pause plus one more looper pass deliver any pending answer before the check that
        // nothing was stored.
        Thread.sleep(300);
        waitFor(() -> true);
        assertNull(verifiedPref());

        // Types the code the activity itself received, which is the only code that should verify.
        code.setText(profile.responseCode);
        profile.verifyEmail(null);
        waitFor(() -> "done".equals(verifiedPref()));

        // Clears old dialogs so the next check sees only what the second open shows.
        ShadowAlertDialog.reset();
        openProfile("nour@example.com");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A verified account shows the verified icon beside its email.
        assertEquals(R.drawable.ic_action_verified, emailIcon());
    }
}
