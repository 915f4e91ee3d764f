/*
 * Tests the YouTube video screen against the local server. It checks the per-row video data,
 * playing the cover and a tapped row in the player screen, and a submitted short link with no id.
 * It also covers filtering by drawer category and by search, and the drawer's back and home
 * actions. videosOnShow keys rows by video id in a sorted map, so the checks do not depend on row
 * order. One test captures the AsyncTask work that fetches titles, to control when each piece
 * finishes while the list is being replaced.
 */
package zendaro.site.perfectsolution.com.sitesocialmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import zendaro.site.perfectsolution.com.sitesocialmedia.activities.YoutubeActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.activities.YoutubeViewActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.constents.ApiConfig;
import zendaro.site.perfectsolution.com.sitesocialmedia.models.DataModel;

public class YoutubeActivityTest extends ServerTestBase {
    private YoutubeActivity youtube;
    private ListView list;

    @Before
    public void open() throws Exception {
        // No wait here; each test waits through videosOnShow or its own condition.
        youtube = Robolectric.buildActivity(YoutubeActivity.class).setup().get();
        list = (ListView) youtube.findViewById(R.id.listYoutubeVideos);
    }

    /** Video id to "owner | link | thumbnail" for each row, once the list holds that many rows. */
    private Map<String, String> videosOnShow(int count) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        // The TreeMap sorts by video id, so keySet prints as "[nourBread04, nourSoup003]" whatever
        // the row order. A row with a null id would make put throw.
        Map<String, String> rows = new TreeMap<>();
        for (int i = 0; i < count; i++) {
            DataModel row = (DataModel) list.getAdapter().getItem(i);
            rows.put(row.getYoutubeVideoID(), row.getTitle() + " | " + row.getLink() + " | " + row.getImg());
        }
        return rows;
    }

    /** Starts the player screen from the intent and returns the id it cued. */
    private String cuedBy(Intent intent) throws Exception {
        // In this build the player's youtube_view is a TextView, and the cued id is read from its
        // text.
        YoutubeViewActivity player = Robolectric.buildActivity(YoutubeViewActivity.class, intent).setup().get();
        TextView view = (TextView) player.findViewById(R.id.youtube_view);
        // The id is set asynchronously, so the test waits for non-empty text.
        waitFor(() -> view.getText().length() > 0);
        player.backToYoutubeActivity(null);
        assertTrue(player.isFinishing());
        return view.getText().toString();
    }

    private void search(String text) {
        EditText search = (EditText) youtube.findViewById(R.id.edtSearch);
        search.setText(text);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void eachRowCarriesItsOwnVideo() throws Exception {
        Map<String, String> rows = videosOnShow(4);
        // The link keeps its extra &t=10 parameter, while the id and thumbnail use only the v
        // value.
        assertEquals("Nour Pages | https://www.youtube.com/watch?v=nourBread04&t=10 | http://img.youtube.com/vi/nourBread04/0.jpg",
                rows.get("nourBread04"));
        assertEquals("Nour Pages | https://www.youtube.com/watch?v=nourSoup003 | http://img.youtube.com/vi/nourSoup003/0.jpg",
                rows.get("nourSoup003"));
        assertEquals("Sami Videos | https://www.youtube.com/watch?v=samiCover01 | http://img.youtube.com/vi/samiCover01/0.jpg",
                rows.get("samiCover01"));
        assertEquals("Sami Videos | https://www.youtube.com/watch?v=samiEngine2 | http://img.youtube.com/vi/samiEngine2/0.jpg",
                rows.get("samiEngine2"));
        assertTrue(onScreen(list));
    }

    @Test
    public void coverAndTappedRowPlayTheirVideo() throws Exception {
        videosOnShow(4);
        // The cover button starts the player with the cover's own id.
        youtube.showYoutubeVideo(null);
        Intent cover = shadowOf(youtube).getNextStartedActivity();
        assertEquals("samiCover01", cover.getStringExtra("videoId"));
        assertEquals("samiCover01", cuedBy(cover));

        DataModel row = (DataModel) list.getAdapter().getItem(2);
        View view = list.getAdapter().getView(2, null, list);
        view.findViewById(R.id.txtVideoTitleList).performClick();
        assertEquals(row.getYoutubeVideoID(), cuedBy(shadowOf(youtube).getNextStartedActivity()));

        // the row view handed back for another position opens that position's video
        DataModel next = (DataModel) list.getAdapter().getItem(3);
        // The row view from position 2, reused for position 3, must open position 3's video.
        list.getAdapter().getView(3, view, list).findViewById(R.id.imgVideoThumb).performClick();
        assertEquals(next.getYoutubeVideoID(), cuedBy(shadowOf(youtube).getNextStartedActivity()));
    }

    @Test
    public void aLinkWithoutQueryShowsWithoutId() throws Exception {
        videosOnShow(4);
        String link = "https://youtu.be/nourShort06";
        // Adds a short link with no query through the server's HTTP endpoint, before reopening the
        // screen below.
        IOUtils.toString(new URL(ApiConfig.API_ROOT + "submityoutubelink?email=nour%40example.com&profilename=Nour&cover=1&link="
                + URLEncoder.encode(link, "UTF-8")), StandardCharsets.UTF_8);
        open();
        // Waits directly rather than through videosOnShow, because the new row's null id would
        // break the sorted map.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        DataModel row = (DataModel) list.getAdapter().getItem(4);
        assertEquals(link, row.getLink());
        // With no query string there is no v parameter, so the row has no id.
        assertNull(row.getYoutubeVideoID());
    }

    /** Runs the title tasks queued so far, as the background would. */
    private static void runAll(List<Runnable> titles) {
        while (!titles.isEmpty()) titles.remove(0).run();
    }

    @Test
    public void aPickDropsTheRowsOfTheListBefore() throws Exception {
        videosOnShow(4);
        List<Runnable> titles = new ArrayList<>();
        // Captured AsyncTask runnables wait in the list until runAll runs them, so the test
        // decides when the title lookups finish.
        ShadowPausedAsyncTask.overrideExecutor(titles::add);
        // Built without start or resume, so the first full list has not been taken in when the
        // category is picked.
        youtube = Robolectric.buildActivity(YoutubeActivity.class).create().get(); // no answer is taken in yet
        list = (ListView) youtube.findViewById(R.id.listYoutubeVideos);
        Menu drawer = ((NavigationView) youtube.findViewById(R.id.nav_view)).getMenu();
        drawer.performIdentifierAction(R.id.nav_food_drink, 0);
        Thread.sleep(300);
        // Waits for three queued lookups: the cover's title and one for each of the two food rows.
        waitFor(() -> titles.size() >= 3); // the cover's and the two food rows' titles
        // Runs the captured lookups while pumping the looper until the category list is shown.
        waitFor(() -> { runAll(titles); return list.getAdapter() != null; });
        assertEquals("[nourBread04, nourSoup003]", videosOnShow(2).keySet().toString());

        search("ENGINE");
        waitFor(() -> titles.size() == 1); // its row's title is on its way when the next pick comes
        // Picks a new category while the search row's lookup is still queued.
        drawer.performIdentifierAction(R.id.nav_auto_vehicles, 0);
        // Runs the queued lookups until the new category's rows appear.
        waitFor(() -> { runAll(titles); return list.getAdapter() != null && list.getAdapter().getCount() >= 2; });
        // The pause and final pass let any late lookup finish. The check below fails if the
        // dropped search row came back.
        Thread.sleep(300);
        waitFor(() -> { runAll(titles); return true; });
        assertEquals("[samiCover01, samiEngine2]", videosOnShow(2).keySet().toString());
    }

    @Test
    public void categorySearchAndCategoryAgain() throws Exception {
        videosOnShow(4);
        NavigationView nav = (NavigationView) youtube.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_food_drink, 0);
        assertEquals("[nourBread04, nourSoup003]", videosOnShow(2).keySet().toString());

        search("ENGINE");
        // An upper-case query still finds exactly one row.
        assertEquals("[samiEngine2]", videosOnShow(1).keySet().toString());

        nav.getMenu().performIdentifierAction(R.id.nav_auto_vehicles, 0);
        // Picking a category after a search replaces the search results with that category's rows.
        assertEquals("[samiCover01, samiEngine2]", videosOnShow(2).keySet().toString());
    }

    @Test
    public void drawerGoesHomeAndBackClosesIt() throws Exception {
        DrawerLayout drawer = (DrawerLayout) youtube.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        waitFor(() -> drawerSettled(drawer));
        youtube.onBackPressed();
        // With the drawer open, back must only close it; the assertion below checks the activity
        // keeps running.
        waitFor(() -> drawerSettled(drawer) && !drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(youtube.isFinishing());

        NavigationView nav = (NavigationView) youtube.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_latest_home, 0);
        // The home item starts the home screen and finishes this one.
        assertEquals(SiteSocialMediaActivity.class.getName(), started(youtube));
        assertTrue(youtube.isFinishing());
    }
}
