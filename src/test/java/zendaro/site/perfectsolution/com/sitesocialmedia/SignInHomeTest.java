/*
 * Tests signing in and the home screen against the local server. The login tests start from the
 * launcher intent that the splash opens, type credentials and check the stored email, the started
 * activity or the toast shown. The home test reads the sponsored page and video lists and the
 * intents their rows send. It also checks, one call at a time, the screens each home button opens.
 * About-us is checked for returning home and finishing.
 */
package zendaro.site.perfectsolution.com.sitesocialmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import zendaro.site.perfectsolution.com.sitesocialmedia.activities.AboutUsActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.activities.FacebookActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.activities.LoginActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.activities.ProfileActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.activities.YoutubeActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.activities.YoutubeViewActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.models.DataModel;
import zendaro.site.perfectsolution.com.sitesocialmedia.prefrences.Pref;

public class SignInHomeTest extends ServerTestBase {

    private LoginActivity typeLogin(String email, String password) throws Exception {
        // Builds the login screen with the intent the splash sends, so the test follows the app's
        // real launch path.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch()).setup().get();
        ((EditText) login.findViewById(R.id.edtLoginEmail)).setText(email);
        ((EditText) login.findViewById(R.id.edtLoginPassword)).setText(password);
        // The server answer comes later, so callers wait for a started activity or a toast.
        login.login(null);
        return login;
    }

    private static String storedEmail() {
        // null when sign-in never stored an email.
        return context().getSharedPreferences(Pref.accountPref, 0).getString("email", null);
    }

    @Test
    public void signInStoresEmailAndOpensHome() throws Exception {
        final LoginActivity login = typeLogin("sami@example.com", "secret2");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // started consumes the intent, and the stored email proves sign-in saved the account.
        assertEquals(SiteSocialMediaActivity.class.getName(), started(login));
        assertEquals("sami@example.com", storedEmail());
    }

    @Test
    public void wrongPasswordOrEmptyFieldStaysWithMessage() throws Exception {
        final LoginActivity login = typeLogin("sami@example.com", "secret1");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context().getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        // No activity was started and no email stored after the failed sign-in.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(storedEmail());

        LoginActivity empty = typeLogin("sami@example.com", "");
        // Read with no wait: the empty-field message appears at once, without the server, and it
        // differs from the earlier failure toast.
        assertEquals(context().getString(R.string.fill_fields), ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
    }

    @Test
    public void homeShowsSponsorsAndOpensScreens() throws Exception {
        // The account must be in preferences before the home screen is created.
        signIn("nour@example.com");
        final SiteSocialMediaActivity home = Robolectric.buildActivity(SiteSocialMediaActivity.class).setup().get();
        final ListView pages = (ListView) home.findViewById(R.id.listFacebookSponsor);
        final ListView videos = (ListView) home.findViewById(R.id.listYoutubeSponsor);
        // Both sponsor lists load separately, so the test waits for both adapters.
        waitFor(() -> pages.getAdapter() != null && videos.getAdapter() != null);

        ListAdapter pageRows = pages.getAdapter();
        assertEquals(2, pageRows.getCount());
        assertEquals("NourBooks", ((DataModel) pageRows.getItem(0)).getTitle());
        View pageRow = pageRows.getView(0, null, pages);
        pageRow.findViewById(R.id.txtPageTitle).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        // A sponsored page opens as a plain VIEW intent on the page's web address, not inside the
        // app.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.facebook.com/NourBooks", view.getDataString());
        // a row view handed back for another position shows and opens that position's page
        TextView recycled = (TextView) pageRows.getView(1, pageRow, pages).findViewById(R.id.txtPageTitle);
        assertEquals("SamiReads", recycled.getText().toString());
        recycled.performClick();
        assertEquals("https://www.facebook.com/SamiReads", shadowOf(home).getNextStartedActivity().getDataString());

        ListAdapter videoRows = videos.getAdapter();
        assertEquals(2, videoRows.getCount());
        View videoRow = videoRows.getView(0, null, videos);
        // Tapping a video thumbnail starts the player with the video id passed as the "videoId"
        // extra.
        videoRow.findViewById(R.id.imgVideoThumb).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(YoutubeViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("samiEngine2", play.getStringExtra("videoId"));
        // Reusing the row view for position 1 must rebind its click to that row's video.
        videoRows.getView(1, videoRow, videos).findViewById(R.id.imgVideoThumb).performClick();
        assertEquals("nourSoup003", shadowOf(home).getNextStartedActivity().getStringExtra("videoId"));

        // Each open call is checked right away, because started consumes the next started intent.
        home.openFacebook(null);
        assertEquals(FacebookActivity.class.getName(), started(home));
        home.openYoutube(null);
        assertEquals(YoutubeActivity.class.getName(), started(home));
        home.openProfile(null);
        assertEquals(ProfileActivity.class.getName(), started(home));
        home.openAboutUs(null);
        assertEquals(AboutUsActivity.class.getName(), started(home));
    }

    @Test
    public void aboutUsGoesBackHome() {
        // Needs no server answer, so there is no wait.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.backToHome(null);
        assertEquals(SiteSocialMediaActivity.class.getName(), started(about));
        // Going home also finishes the about screen.
        assertTrue(about.isFinishing());
    }
}
