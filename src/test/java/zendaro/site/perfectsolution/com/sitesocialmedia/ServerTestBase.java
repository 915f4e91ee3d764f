package zendaro.site.perfectsolution.com.sitesocialmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.SiteServer;
import zendaro.site.perfectsolution.com.sitesocialmedia.activities.Splash;
import zendaro.site.perfectsolution.com.sitesocialmedia.constents.ApiConfig;
import zendaro.site.perfectsolution.com.sitesocialmedia.prefrences.Pref;

/** Starts the server stand-in on a free loopback port, with its data file, for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected SiteServer server;

    @Before
    public void startServer() throws Exception {
        server = SiteServer.start(0, "stubs/server/data.txt");
        ApiConfig.API_ROOT = "http://127.0.0.1:" + server.port() + "/";
        ApiConfig.upLoadServerUriEditProfile = ApiConfig.API_ROOT + "editprofile";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void signIn(String email) {
        context().getSharedPreferences(Pref.accountPref, 0).edit().putString("email", email).commit();
    }

    /** Starts the manifest's launcher activity and returns the intent that it opens after its delay. */
    protected static Intent launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context().getPackageName());
        ResolveInfo info = context().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        assertEquals(Splash.class.getName(), info.activityInfo.name);
        final Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The class name of the activity that the given one started last. */
    protected static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** True when the view is laid out with a height and its top lies inside the window. */
    protected static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.getHeight() > 0 && at[1] < view.getRootView().getHeight();
    }

    /** Steps the drawer's slide, as drawing would; true once it has come to rest. */
    protected static boolean drawerSettled(DrawerLayout drawer) {
        drawer.computeScroll();
        return drawer.isDrawerOpen(GravityCompat.START) == drawer.isDrawerVisible(GravityCompat.START);
    }

    /** Runs the main looper (and its clock, for animations) until the condition holds (the server answers on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) return;
        }
        fail("condition not met in 10 s");
    }
}
