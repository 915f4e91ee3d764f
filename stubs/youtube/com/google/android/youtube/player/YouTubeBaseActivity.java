/*
 * Stand-in for the YouTube Android Player API, which no registry serves: a plain player view, no
 * video. initialize() reports success, later on the main thread, with a player whose cueVideo
 * shows the cued id in the view.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
