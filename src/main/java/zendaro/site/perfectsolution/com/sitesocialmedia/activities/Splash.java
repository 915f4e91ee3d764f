/*
 * Shows a splash layout for two seconds on a background thread. After that it opens LoginActivity
 * if no login email is stored in the account preferences, or SiteSocialMediaActivity if one is. It
 * then finishes itself, so back does not lead here.
 */
package zendaro.site.perfectsolution.com.sitesocialmedia.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import zendaro.site.perfectsolution.com.sitesocialmedia.R;
import zendaro.site.perfectsolution.com.sitesocialmedia.SiteSocialMediaActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.prefrences.Pref;

public class Splash extends AppCompatActivity {

    /**
     * Stays "" when no email is stored; the choice of target screen depends on this.
     */
    private String prefStringLoginEmail = "";

    /**This is Splash Activity*/
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_activity);

        //User Email
        getPrefLogin(Pref.accountPref, "email");

        // Waiting on a separate thread keeps the UI thread free to draw the splash.
        Thread mThread = new Thread(){
            @Override
            public void run() {
                try {
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {

                    // matches("") holds only for the empty string, which means no login email was
                    // stored.
                    if(prefStringLoginEmail.matches("")) {
                        //Launch Login Page
                        Intent mainIntent = new Intent(Splash.this,LoginActivity.class);
                        startActivity(mainIntent);
                        Splash.this.finish();
                    }else{
                        //Launch Account Page
                        Intent mainIntent = new Intent(Splash.this,SiteSocialMediaActivity.class);
                        startActivity(mainIntent);
                        Splash.this.finish();
                    }
                }
            }
        };
        mThread.start();


    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    private void getPrefLogin(String prefname, String email) {
        SharedPreferences pref = this.getSharedPreferences(prefname,0);
        if(pref.getString(email, null) != null)
            prefStringLoginEmail = pref.getString(email, "No key defined");
    }


}
