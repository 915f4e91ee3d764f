/*
 * A plain helper, not an Android activity, that tells the server the current account's email is
 * verified and then records the result locally. The POST sends SELECT_LOGIN_USERNAME under
 * KEY_EMAIL and goes out on requestQueue2. Only after a successful response is stringData saved
 * under Pref.keyVerifiedEmail in Pref.prefNameEmailVerified, the value ProfileActivity checks on
 * start.
 */
package zendaro.site.perfectsolution.com.sitesocialmedia.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import zendaro.site.perfectsolution.com.sitesocialmedia.constents.ApiConfig;
import zendaro.site.perfectsolution.com.sitesocialmedia.constents.AppConfig;
import zendaro.site.perfectsolution.com.sitesocialmedia.prefrences.Pref;

public class VerifyEmailActivity {

    private AppConfig AppConfig = new AppConfig();
    private ApiConfig ApiConfig = new ApiConfig();

    /**
     * Returns at once; the preference is written later, in the success callback, and a failure
     * only shows a Toast.
     */
    public void verifyEmailUser(final Context ctext, final int mode, final String stringData){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiConfig.API_ROOT + ApiConfig.VERIFY_EMAIL_USER_API,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        saveToSharedPref(Pref.prefNameEmailVerified,mode,stringData,ctext);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(ctext, volleyError.toString(), Toast.LENGTH_SHORT).show();
                    }
                }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Read when Volley builds the body, so it uses the username as it stands at send
                // time.
                params.put(AppConfig.KEY_EMAIL, AppConfig.SELECT_LOGIN_USERNAME);

                return params;
            }
        };

        // The profile screen's queue sends it, so no new queue and threads are started for each check.
        AppConfig.requestQueue2.add(stringRequest);
    }

    /**
     * With a null stringData, apply commits an edit with no changes, and the stored value stays as
     * it was.
     */
    public static void saveToSharedPref(String sharedName, int mode, String stringData, Context ctext){
        //Save String in pref

        SharedPreferences pref = ctext.getSharedPreferences(sharedName,mode);
        SharedPreferences.Editor editor = pref.edit();
        if(stringData != null) {
            editor.putString(Pref.keyVerifiedEmail, stringData);
        }

        // apply writes asynchronously, but later reads from the same preferences already see the
        // new value.
        editor.apply();
    }
}
