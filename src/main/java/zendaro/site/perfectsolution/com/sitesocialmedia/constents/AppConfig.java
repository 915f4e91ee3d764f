/*
 * Process-wide static values that screens share instead of passing extras: request queues and
 * counters, the form field names posted to the server, and strings describing the signed-in user
 * and the last selected page, video and search. Each starts empty, at 1 or null, and changes only
 * when a screen writes it.
 */
package zendaro.site.perfectsolution.com.sitesocialmedia.constents;

import com.android.volley.RequestQueue;

/**
 * Values shared between the activities: the request queues and the rows last read from the
 * server (the signed-in user, the selected page and video), and the keys of the posted forms.
 */
public class AppConfig {

    /**
     * Set by EditYoutubeActivity before it queues its fetch, and reused for its submit; null until
     * a screen assigns it.
     */
    public static RequestQueue requestQueue;
    public static RequestQueue requestQueue2;
    public static int requestCount = 1;
    public static int requestCount2 = 1;

    /**
     * Form keys: LoginActivity posts email and password; EditYoutubeActivity posts email,
     * profilename, category, categoryar and link.
     */
    public static String KEY_EMAIL = "email";
    public static String KEY_PASSWORD = "password";
    public static String KEY_PROFILENAME = "profilename";
    public static String KEY_CATEGORY = "category";
    public static String KEY_CATEGORY_AR = "categoryar";
    public static String KEY_LINK = "link";
    public static String KEY_USER_EMAIL_CODE = "code";

    /**
     * Sent by EditYoutubeActivity as the user's e-mail in both the list query and the submit form.
     */
    public static String SELECT_LOGIN_USERNAME = "";
    public static String SELECT_LOGIN_PROFILE_NAME = "";
    public static String SELECT_LOGIN_PROFILE_FACEBOOK_NUM = "";
    public static String SELECT_LOGIN_PROFILE_YOUTUBE_NUM = "";
    public static String SELECT_LOGIN_PROFILE_PHONE = "";
    public static String SELECT_LOGIN_PROFILE_LOGO = "";
    public static String SELECT_LOGIN_PROFILE_TOKEN = "";

    public static String SELECT_FACEBOOK_USERNAME = "";
    public static String SELECT_FACEBOOK_PROFILE_NAME = "";
    public static String SELECT_FACEBOOK_PAGE_LINK = "";

    public static String SELECT_YOUTUBE_USERNAME = "";
    public static String SELECT_YOUTUBE_PROFILE_NAME = "";
    public static String SELECT_YOUTUBE_VIDEO_LINK = "";
    public static String YOUTUBE_VIDEO_ID = "";

    public static String SELECTED_SEARCH_VALUE = "";
}
