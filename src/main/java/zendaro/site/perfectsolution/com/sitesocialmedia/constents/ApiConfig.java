package zendaro.site.perfectsolution.com.sitesocialmedia.constents;

/**
 * Addresses of the app's server. API_ROOT is the setting that points the app at it (the system
 * property "sitesocialmedia.api", else this machine's loopback); each request URL ends so that the
 * caller's "param=value" can follow it.
 */
public class ApiConfig {

    public static String API_ROOT = System.getProperty("sitesocialmedia.api", "http://127.0.0.1:8080/");

    public static String LOGIN_URL = "login";
    public static String GET_USER_INFO_URL = "userinfo?";
    public static String VERIFY_EMAIL_CODE_USER_API = "emailcode?";
    public static String VERIFY_EMAIL_USER_API = "verifyemail";
    public static String upLoadServerUriEditProfile = API_ROOT + "editprofile";

    public static String GET_ALL_FACEBOOK_PAGES_URL = "facebookpages?";
    public static String GET_FACEBOOK_PAGE_COVER_URL = "facebookpagecover?";
    public static String GET_CATEGORY_FACEBOOK_PAGES_URL = "facebookpagescategory?";
    public static String GET_SEARCH_FACEBOOK_PAGES_URL = "facebookpagessearch?";
    public static String GET_SPONSOR_FACEBOOK_PAGES_URL = "facebookpagessponsor?";
    public static String GET_FACEBOOK_PAGES_URL = "userfacebookpages?";
    public static String SUBMIT_FACEBOOK_LINK = "submitfacebooklink";

    public static String GET_ALL_YOUTUBE_VIDEOS_URL = "youtubevideos?";
    public static String GET_YOUTUBE_VIDEO_COVER_URL = "youtubevideocover?";
    public static String GET_CATEGORY_YOUTUBE_VIDEOS_URL = "youtubevideoscategory?";
    public static String GET_SEARCH_YOUTUBE_VIDEOS_URL = "youtubevideossearch?";
    public static String GET_SPONSOR_YOUTUBE_VIDEOS_URL = "youtubevideossponsor?";
    public static String GET_YOUTUBE_VIDEOS_URL = "useryoutubevideos?";
    public static String SUBMIT_YOUTUBE_LINK = "submityoutubelink";
}
