/*
 * Login screen: login reads both fields, rejects empty ones locally, then posts them and decides
 * by the reply. A reply that parses as a non-empty JSON array stores the e-mail in the private
 * preferences file and opens the home screen. An empty array or text that does not parse shows the
 * failure toast, and a network error shows the error text.
 */
package zendaro.site.perfectsolution.com.sitesocialmedia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import zendaro.site.perfectsolution.com.sitesocialmedia.R;
import zendaro.site.perfectsolution.com.sitesocialmedia.SiteSocialMediaActivity;
import zendaro.site.perfectsolution.com.sitesocialmedia.constents.ApiConfig;
import zendaro.site.perfectsolution.com.sitesocialmedia.constents.AppConfig;
import zendaro.site.perfectsolution.com.sitesocialmedia.prefrences.Pref;

/**
 * Sends e-mail and password to the server; the server answers the user's row, or an empty array
 * when it refuses them. On success the e-mail is stored under Pref.accountPref / "email".
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Only static members are read through these instances.
     */
    private AppConfig AppConfig = new AppConfig();
    private ApiConfig ApiConfig = new ApiConfig();
    private EditText edtEmail, edtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_activity);
        edtEmail = (EditText) findViewById(R.id.edtLoginEmail);
        edtPassword = (EditText) findViewById(R.id.edtLoginPassword);
    }

    public void login(View view) {
        final String email = edtEmail.getText().toString();
        final String password = edtPassword.getText().toString();
        // matches("") is true only for the empty string, so a field holding only spaces passes
        // this check.
        if (email.matches("") || password.matches("")) {
            Toast.makeText(getApplicationContext(), R.string.fill_fields, Toast.LENGTH_LONG).show();
            return;
        }
        // The target is API_ROOT + "login"; email and password are final locals so that getParams
        // and the callback can read them.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiConfig.API_ROOT + ApiConfig.LOGIN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("response", response);
                        try {
                            // "[]" parses to length 0 and falls through to the failure toast; text
                            // that is not a JSON array throws and ends there too.
                            if (new JSONArray(response).length() > 0) {
                                // Mode 0 is MODE_PRIVATE; apply updates the preferences in memory
                                // at once and writes them to disk in the background.
                                getSharedPreferences(Pref.accountPref, 0).edit().putString("email", email).apply();
                                startActivity(new Intent(LoginActivity.this, SiteSocialMediaActivity.class));
                                // Finishing removes the login screen, so Back from home does not
                                // return to it; the return skips the failure toast.
                                finish();
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(getApplicationContext(), R.string.login_failed, Toast.LENGTH_LONG).show();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.KEY_EMAIL, email);
                params.put(AppConfig.KEY_PASSWORD, password);
                return params;
            }
        };
        // Each tap creates a new queue; Volley sends the request on its worker threads and
        // delivers the answer on the main thread.
        Volley.newRequestQueue(LoginActivity.this).add(stringRequest);
    }
}
