/*
 * Robolectric tests of app start: which screen the splash launch leads to with and without a
 * stored e-mail, and that every declared activity can be created and brought to the resumed state
 * while the test server is stopped.
 */
package zendaro.site.perfectsolution.com.sitesocialmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import zendaro.site.perfectsolution.com.sitesocialmedia.activities.LoginActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.activities.Splash;

public class AppStartTest extends ServerTestBase {

    @Test
    public void splashOpensLoginWithoutStoredEmail() throws Exception {
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void splashOpensHomeWithStoredEmail() throws Exception {
        signIn("nour@example.com");
        assertEquals(SiteSocialMediaActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void everyActivityOpensForANewUserWhileNoServerAnswers() throws Exception {
        server.stop();
        ActivityInfo[] manifest = context().getPackageManager()
                .getPackageInfo(context().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Fixes the manifest at ten activities; adding or removing one breaks this count until it
        // is updated.
        assertEquals(10, manifest.length);
        for (ActivityInfo info : manifest) {
            if (info.name.equals(Splash.class.getName())) continue; // its timer is tried above
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            // setup runs create, start and resume, so each screen's network code in onCreate must
            // survive failed requests.
            assertNotNull(info.name, Robolectric.buildActivity(type).setup().get());
        }
        waitFor(() -> true);
    }
}
