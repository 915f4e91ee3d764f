/*
 * Checks the Facebook pages screen against the local server that ServerTestBase starts for each
 * test. It covers loading the page list and the cover page, opening the page plugin in a WebView,
 * filtering by drawer category and by search, and the drawer's back and home actions. Server
 * answers arrive on other threads, so every check goes through waitFor, which runs the main looper
 * until the expected rows or text appear. Each test starts from the fully loaded activity built in
 * open(), except the one that needs an answer still pending.
 */
package zendaro.site.perfectsolution.com.sitesocialmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import zendaro.site.perfectsolution.com.sitesocialmedia.activities.FacebookActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.models.DataModel;

public class FacebookActivityTest extends ServerTestBase {
    private FacebookActivity facebook;
    private ListView list;

    @Before
    public void open() throws Exception {
        // setup() runs the whole create, start and resume sequence, so the activity has sent its
        // requests before the wait below begins.
        facebook = Robolectric.buildActivity(FacebookActivity.class).setup().get();
        list = (ListView) facebook.findViewById(R.id.listFacebookPages);
        // Waits for both the four unfiltered rows and the cover brand text, so no test starts
        // while either answer is still pending.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4
                && !text(R.id.txtFacebookPageBrand).isEmpty());
    }

    private String text(int id) {
        return ((TextView) facebook.findViewById(id)).getText().toString();
    }

    /** The page names on show, once the list holds the given number of rows. */
    private List<String> pagesOnShow(int count) throws Exception {
        // Polls until the adapter holds exactly count rows, because a reload swaps the adapter in
        // later. The names are read in adapter order, so callers compare them against the server's
        // ordering.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) names.add(((DataModel) list.getAdapter().getItem(i)).getTitle());
        return names;
    }

    private void search(String text) {
        EditText search = (EditText) facebook.findViewById(R.id.edtSearch);
        search.setText(text);
        // Only a key-down Enter is sent, so the search has to start on that event alone, with no
        // key-up.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private String pluginShown() {
        // Checking visibility first makes a hidden plugin fail here, rather than letting the test
        // read HTML from an earlier load.
        assertEquals(View.VISIBLE, facebook.findViewById(R.id.inclue_web_facebook).getVisibility());
        // getLastLoadData returns the HTML last passed to loadData. Callers look for the page
        // address inside it URL-encoded, with '/' written as %2F.
        return shadowOf((WebView) facebook.findViewById(R.id.webFacebookPage)).getLastLoadData().data;
    }

    @Test
    public void listAndCoverComeFromServer() throws Exception {
        assertEquals(List.of("NourKitchen", "NourBooks", "SamiGarage", "SamiReads"), pagesOnShow(4));
        DataModel row = (DataModel) list.getAdapter().getItem(2);
        assertEquals("Sami Videos", row.getProfileName());
        assertEquals("https://graph.facebook.com/SamiGarage/picture?type=large", row.getImg());
        assertEquals("NourKitchen", text(R.id.txtFacebookPageBrand));
        // onScreen requires the list to have a height and a top edge inside the window, so an
        // empty or collapsed layout fails.
        assertTrue(onScreen(list));
    }

    @Test
    public void coverAndTappedRowShowTheirPagePlugin() throws Exception {
        // Passes null as the clicked view because the handler is called directly rather than from
        // a real tap.
        facebook.viewFacebookPage(null);
        assertTrue(pluginShown().contains("www.facebook.com%2FNourKitchen%2F"));
        facebook.backToFacebookActivity(null);
        assertEquals(View.GONE, facebook.findViewById(R.id.inclue_web_facebook).getVisibility());

        // A null convertView makes the adapter inflate a fresh row for position 3.
        View row = list.getAdapter().getView(3, null, list);
        row.findViewById(R.id.txtPageTitle).performClick();
        assertTrue(pluginShown().contains("www.facebook.com%2FSamiReads%2F"));

        // the row view handed back for another position shows and opens that position's page
        TextView recycled = (TextView) list.getAdapter().getView(2, row, list).findViewById(R.id.txtPageTitle);
        assertEquals("SamiGarage", recycled.getText().toString());
        recycled.performClick();
        assertTrue(pluginShown().contains("www.facebook.com%2FSamiGarage%2F"));
    }

    @Test
    public void categoryAndSearchReloadTheList() throws Exception {
        NavigationView nav = (NavigationView) facebook.findViewById(R.id.nav_view);
        // performIdentifierAction runs the navigation listener exactly as a tap on that drawer
        // item would.
        nav.getMenu().performIdentifierAction(R.id.nav_books, 0);
        assertEquals(List.of("NourBooks", "SamiReads"), pagesOnShow(2));

        // The search field appears only after the options-menu item is clicked.
        shadowOf(facebook).clickMenuItem(R.id.action_search);
        assertEquals(View.VISIBLE, facebook.findViewById(R.id.edtSearch).getVisibility());
        search("sami");
        assertEquals(List.of("SamiGarage", "SamiReads"), pagesOnShow(2));
    }

    @Test
    public void searchDropsTheListStillOnItsWay() throws Exception {
        // Starts a second activity whose full-list answer may still be on its way when the search
        // is sent.
        facebook = Robolectric.buildActivity(FacebookActivity.class).create().get(); // no answer is taken in yet
        list = (ListView) facebook.findViewById(R.id.listFacebookPages);
        search("sami");
        assertEquals(List.of("SamiGarage", "SamiReads"), pagesOnShow(2));
        // The pause gives that earlier answer time to arrive. The second check fails if the late
        // answer replaced the search results.
        Thread.sleep(300);
        assertEquals(List.of("SamiGarage", "SamiReads"), pagesOnShow(2));
    }

    @Test
    public void drawerGoesHomeAndBackClosesIt() throws Exception {
        DrawerLayout drawer = (DrawerLayout) facebook.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        waitFor(() -> drawerSettled(drawer));
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back must only close the drawer; the assertion below checks that
        // the activity keeps running.
        facebook.onBackPressed();
        waitFor(() -> drawerSettled(drawer) && !drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(facebook.isFinishing());

        NavigationView nav = (NavigationView) facebook.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_latest_home, 0);
        assertEquals(SiteSocialMediaActivity.class.getName(), started(facebook));
        assertTrue(facebook.isFinishing());
    }
}
