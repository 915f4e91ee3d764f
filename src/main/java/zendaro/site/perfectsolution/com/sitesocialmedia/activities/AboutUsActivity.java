/*
 * Shows the about-us layout without a title bar, and its button handler goes back to the main
 * SiteSocialMediaActivity.
 */
package zendaro.site.perfectsolution.com.sitesocialmedia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import zendaro.site.perfectsolution.com.sitesocialmedia.R;
import zendaro.site.perfectsolution.com.sitesocialmedia.SiteSocialMediaActivity;

public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about_us);
    }

    public void backToHome(View view) {

        startActivity(new Intent(AboutUsActivity.this, SiteSocialMediaActivity.class));
        // Finishing takes this screen off the back stack, so Back from the main screen does not
        // return here.
        finish();
    }
}
