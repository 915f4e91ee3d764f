package zendaro.site.perfectsolution.com.sitesocialmedia.drawermenus.fragments;

import android.support.v4.app.Fragment;

/**
 * The drawer's home entry in R.id.frame: it makes no view, so the screen's own views stay on show.
 */
public class HomeFragment extends Fragment {
}
