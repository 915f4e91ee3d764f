package zendaro.site.perfectsolution.com.sitesocialmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import zendaro.site.perfectsolution.com.sitesocialmedia.activities.LoginActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.activities.Splash;

public class AppStartTest extends ServerTestBase {

    private String startFromLauncher() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context().getPackageName());
        ResolveInfo info = context().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        assertEquals(Splash.class.getName(), info.activityInfo.name);
        final Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return started(splash);
    }

    @Test
    public void splashOpensLoginWithoutStoredEmail() throws Exception {
        assertEquals(LoginActivity.class.getName(), startFromLauncher());
    }

    @Test
    public void splashOpensHomeWithStoredEmail() throws Exception {
        signIn("nour@example.com");
        assertEquals(SiteSocialMediaActivity.class.getName(), startFromLauncher());
    }

    @Test
    public void everyActivityOpensForANewUserWhileNoServerAnswers() throws Exception {
        server.stop();
        ActivityInfo[] manifest = context().getPackageManager()
                .getPackageInfo(context().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        assertEquals(10, manifest.length);
        for (ActivityInfo info : manifest) {
            if (info.name.equals(Splash.class.getName())) continue; // its timer is tried above
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            assertNotNull(info.name, Robolectric.buildActivity(type).setup().get());
        }
        waitFor(() -> true);
    }
}
