/*
 * Holds one item's image, title, profile name and link as strings, with an optional video id. Each
 * getter returns its stored value unchanged.
 */
package zendaro.site.perfectsolution.com.sitesocialmedia.models;

public class DataModel {

    String img;
    String title;
    String profileName;
    String link;
    String youtubeVideoID;

    /**
     * Leaves youtubeVideoID unset, so it stays null for items built with these four values.
     */
    public DataModel(String img, String title, String profileName,String link) {
        this.img = img;
        this.title = title;
        this.profileName = profileName;
        this.link = link;
    }
    public DataModel(String img, String title, String profileName,String link,String youtubeVideoID) {
        this.img = img;
        this.title = title;
        this.profileName = profileName;
        this.link = link;
        this.youtubeVideoID = youtubeVideoID;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    /**
     * Returns null unless the five-argument constructor set it.
     */
    public String getYoutubeVideoID() {
        return youtubeVideoID;
    }
}
