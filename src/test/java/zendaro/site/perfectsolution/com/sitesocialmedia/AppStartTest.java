package zendaro.site.perfectsolution.com.sitesocialmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import zendaro.site.perfectsolution.com.sitesocialmedia.activities.LoginActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.activities.Splash;
import zendaro.site.perfectsolution.com.sitesocialmedia.constents.ApiConfig;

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
    public void everyActivityOpensWhileNoServerAnswers() throws Exception {
        server.stop();
        signIn("nour@example.com");
        String[] names = {"Splash", "LoginActivity", "AboutUsActivity", "FacebookActivity", "YoutubeActivity",
                "YoutubeViewActivity", "ProfileActivity", "EditFacebookActivity", "EditYoutubeActivity"};
        for (String name : names) {
            Class<? extends Activity> type = Class.forName(getClass().getPackage().getName() + ".activities." + name)
                    .asSubclass(Activity.class);
            assertNotNull(name, Robolectric.buildActivity(type).setup().get());
        }
        assertNotNull(Robolectric.buildActivity(SiteSocialMediaActivity.class).setup().get());
        waitFor(() -> true);
    }
}
