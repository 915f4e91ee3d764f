package zendaro.site.perfectsolution.com.sitesocialmedia.interfaces;

/**
 * Callback for a clicked item; it receives that item's page name.
 */
public interface MyListenerFacebookPage {
    void itemClicked(String pageName);
}
