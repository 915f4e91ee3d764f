/*
 * Holds three public static, non-final strings that other code can read through the class name.
 */
package zendaro.site.perfectsolution.com.sitesocialmedia.prefrences;

import android.support.v7.app.AppCompatActivity;

public class Pref extends AppCompatActivity {

  public static   String accountPref = "account";
  public static    String prefNameEmailVerified = "UserEmailVerified";
  public static    String keyVerifiedEmail = "keyVerifiedEmail";

}
