/*
 * Static holders for the drawer screens' views and navigation state, plus one list of rows shared
 * across screens. Being static, they outlive any activity, so a screen that refills dataModels
 * must clear it first, as EditYoutubeActivity does, or the old rows stay.
 */
package zendaro.site.perfectsolution.com.sitesocialmedia.constents;

import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import zendaro.site.perfectsolution.com.sitesocialmedia.models.DataModel;

/**
 * The drawer screens' views and state, and the rows of the list on show.
 */
public class Constants {

    /**
     * Handed directly to adapters, so clearing it or adding to it changes what a live list shows
     * the next time that list redraws.
     */
    public static ArrayList<DataModel> dataModels = new ArrayList<>();
    public static ListView listFacebookHome;
    public static ListView listFacebookEditHome;
    public static ListView listYoutubeHome;

    public static Toolbar toolbar;
    public static Handler mHandler;
    public static DrawerLayout drawer;
    public static NavigationView navigationView;
    public static View navHeader;
    public static TextView txtName;
    public static TextView txtWebsite;
    public static ImageView imgNavHeaderBg;
    public static ImageView imgProfile;
    public static EditText edtSearch;
    public static String[] activityTitles;

    public static String urlNavHeaderBg = "";
    public static String urlProfileImg = "";
    public static int navItemIndex = 0;
    public static String CURRENT_TAG = "home";
    public static boolean shouldLoadHomeFragOnBackPress = true;
}
