/*
 * Declares the app's C2D_MESSAGE permission name as a string constant inside a nested class.
 */
package zendaro.site.perfectsolution.com.sitesocialmedia;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE="zendaro.site.perfectsolution.com.sitesocialmedia.permission.C2D_MESSAGE";
    }

}
