/*
 * End-to-end Robolectric tests for the two edit screens against the test server. Each test opens
 * the screen from the profile, checks the user's existing rows, submits invalid and valid links,
 * restarts through the success dialog and checks the new row. It then taps a row, returns to the
 * profile, and finally checks that the public list screen filters the new item into its category.
 * The helpers poll with waitFor until adapters or dialogs appear, so each assertion runs on loaded
 * data.
 */
package zendaro.site.perfectsolution.com.sitesocialmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import zendaro.site.perfectsolution.com.sitesocialmedia.activities.EditFacebookActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.activities.EditYoutubeActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.activities.FacebookActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.activities.ProfileActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.activities.YoutubeActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.activities.YoutubeViewActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.models.DataModel;

public class EditLinksTest extends ServerTestBase {

    /** Opens the profile of the signed-in user, then the screen that the given handler opens. */
    private <T extends Activity> T openFromProfile(Class<T> screen, boolean facebook) throws Exception {
        signIn("nour@example.com");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The profile's e-mail text filling in marks its user data as loaded, and the edit
        // handlers are called only after that.
        waitFor(() -> ((TextView) profile.findViewById(R.id.txtProfileEmail)).getText().length() > 0);
        if (facebook) profile.editFacebook(null); else profile.editYoutube(null);
        // Builds the requested class with the intent the profile just started, so its extras reach
        // the new screen.
        return Robolectric.buildActivity(screen, shadowOf(profile).getNextStartedActivity()).setup().get();
    }

    private static List<String> rows(Activity screen, int listId, int count) throws Exception {
        ListView list = (ListView) screen.findViewById(listId);
        // Waits for an exact count, so an adapter with fewer rows does not satisfy the wait.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        List<String> links = new ArrayList<>();
        // Collects each row's link in adapter order, for comparison with the expected list.
        for (int i = 0; i < count; i++) links.add(((DataModel) list.getAdapter().getItem(i)).getLink());
        return links;
    }

    /** Types the link, picks the category and submits; returns the dialog's message. */
    private static String submit(Activity screen, String link, String category) throws Exception {
        // Clearing the last dialog means the wait below only ends on the dialog this submit shows.
        ShadowDialog.reset();
        Spinner spinner = (Spinner) screen.findViewById(R.id.txtProfileFaceCategory);
        // Selects the item whose text equals the category; if none matches, the selection is left
        // as it was.
        for (int i = 0; i < spinner.getCount(); i++) if (spinner.getItemAtPosition(i).toString().equals(category)) spinner.setSelection(i);
        ((EditText) screen.findViewById(R.id.edtFacePageLink)).setText(link);
        // Dispatches to whichever edit screen this is.
        if (screen instanceof EditFacebookActivity) ((EditFacebookActivity) screen).submitLink(null);
        else ((EditYoutubeActivity) screen).submitLink(null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Reads the message text of that dialog, which is the string resource the screen chose.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** OK on the success dialog restarts the screen; returns the new one. */
    private static <T extends Activity> T okRestarts(Activity screen, Class<T> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued click handling, so the restart intent is recorded before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), again.getComponent().getClassName());
        return Robolectric.buildActivity(type, again).setup().get();
    }

    @Test
    public void myFacebookPagesListSubmitAndView() throws Exception {
        EditFacebookActivity edit = openFromProfile(EditFacebookActivity.class, true);
        List<String> mine = List.of("https://www.facebook.com/NourKitchen/", "https://www.facebook.com/NourBooks");
        // The two pages already stored for this user, in server order.
        assertEquals(mine, rows(edit, R.id.listFacebookPages, 2));

        String invalid = context().getString(R.string.invalid_face_link);
        // Rejected cases: an http link, an empty field, and a link from the other service.
        assertEquals(invalid, submit(edit, "http://www.facebook.com/NourGarden", "Family"));
        assertEquals(invalid, submit(edit, "", "Family"));
        assertEquals(invalid, submit(edit, "https://www.youtube.com/watch?v=abc", "Family"));
        assertEquals(context().getString(R.string.face_link_added), submit(edit, "https://www.facebook.com/NourGarden", "Family"));
        edit = okRestarts(edit, EditFacebookActivity.class);
        // After the restart the new page is the third row.
        assertEquals("https://www.facebook.com/NourGarden", rows(edit, R.id.listFacebookPages, 3).get(2));

        ListView list = (ListView) edit.findViewById(R.id.listFacebookPages);
        // getView(1, null, list) inflates a fresh view for the second row, and tapping its
        // thumbnail opens the in-screen web view.
        list.getAdapter().getView(1, null, list).findViewById(R.id.imgPageThumb).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.inclue_web_facebook).getVisibility());
        WebView web = (WebView) edit.findViewById(R.id.webFacebookPage);
        // The loaded HTML carries the page link URL-encoded, with each "/" as %2F and a trailing
        // slash.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("www.facebook.com%2FNourBooks%2F"));
        edit.backToProfile(null);
        assertEquals(ProfileActivity.class.getName(), started(edit));

        FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class).setup().get();
        // The public list holds five pages before filtering.
        rows(facebook, R.id.listFacebookPages, 5);
        ((NavigationView) facebook.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_family, 0);
        // The Family drawer item leaves only the page just submitted under that category.
        assertEquals(List.of("https://www.facebook.com/NourGarden"), rows(facebook, R.id.listFacebookPages, 1));
    }

    @Test
    public void myYoutubeVideosListSubmitAndPlay() throws Exception {
        EditYoutubeActivity edit = openFromProfile(EditYoutubeActivity.class, false);
        // The second link carries &t=10, and the id expected later is only its v value.
        List<String> mine = List.of("https://www.youtube.com/watch?v=nourSoup003", "https://www.youtube.com/watch?v=nourBread04&t=10");
        assertEquals(mine, rows(edit, R.id.listYoutubeVideos, 2));

        String invalid = context().getString(R.string.invalid_youtube_link);
        // Rejected cases: a link from the other service and a YouTube address without watch?v=.
        assertEquals(invalid, submit(edit, "https://www.facebook.com/NourGarden", "Family"));
        assertEquals(invalid, submit(edit, "https://www.youtube.com/channel/nour", "Family"));
        assertEquals(context().getString(R.string.youtube_link_added), submit(edit, "https://www.youtube.com/watch?v=nourCake005", "Family"));
        edit = okRestarts(edit, EditYoutubeActivity.class);
        assertEquals("https://www.youtube.com/watch?v=nourCake005", rows(edit, R.id.listYoutubeVideos, 3).get(2));

        ListView list = (ListView) edit.findViewById(R.id.listYoutubeVideos);
        // Tapping the second row's title starts the player with that row's id.
        list.getAdapter().getView(1, null, list).findViewById(R.id.txtVideoTitleList).performClick();
        Intent play = shadowOf(edit).getNextStartedActivity();
        assertEquals(YoutubeViewActivity.class.getName(), play.getComponent().getClassName());
        // getQueryParameter drops &t=10, leaving only the v value.
        assertEquals("nourBread04", play.getStringExtra("videoId"));
        edit.backToProfile(null);
        assertEquals(ProfileActivity.class.getName(), started(edit));

        YoutubeActivity youtube = Robolectric.buildActivity(YoutubeActivity.class).setup().get();
        rows(youtube, R.id.listYoutubeVideos, 5);
        ((NavigationView) youtube.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_family, 0);
        // Filtering by Family leaves only the newly submitted video.
        assertEquals(List.of("https://www.youtube.com/watch?v=nourCake005"), rows(youtube, R.id.listYoutubeVideos, 1));
    }
}
