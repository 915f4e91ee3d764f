/*
 * Stand-in for the YouTube Android Player API, which no registry serves: a plain player view, no
 * video. initialize() reports success, later on the main thread, with a player whose cueVideo
 * shows the cued id in the view.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING;

    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(name()).create();
    }
}
