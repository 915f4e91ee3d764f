package zendaro.site.perfectsolution.com.sitesocialmedia.interfaces;

/**
 * Callback for a clicked item; it receives that item's URL as a string.
 */
public interface MyListenerFacebookPage {
    void itemClicked(String url);
}
