/*
 * Callback that receives the id string of a clicked item.
 */
package zendaro.site.perfectsolution.com.sitesocialmedia.interfaces;

public interface MyListenerYoutubeVideo {
    void itemClicked(String id);
}
