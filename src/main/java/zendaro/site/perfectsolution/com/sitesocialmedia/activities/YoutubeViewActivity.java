/*
 * Plays a YouTube video chosen by id, taken from the launching intent's "videoId" extra on first
 * creation or from the saved state bundle after recreation. onCreate copies a non-null id into
 * AppConfig.YOUTUBE_VIDEO_ID, onSaveInstanceState saves that same field, and
 * onInitializationSuccess cues it, so this field is the state shared by the three. If player
 * initialization fails with a recoverable error, a dialog is shown under RECOVERY_REQUEST and
 * onActivityResult retries initialization; any other error shows a toast. backToYoutubeActivity
 * closes the screen.
 */
package zendaro.site.perfectsolution.com.sitesocialmedia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import zendaro.site.perfectsolution.com.sitesocialmedia.R;
import zendaro.site.perfectsolution.com.sitesocialmedia.constents.AppConfig;

public class YoutubeViewActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {
    private  AppConfig AppConfig = new AppConfig();
    private static final int RECOVERY_REQUEST = 1;
    private YouTubePlayerView youTubeView;
    String newStringVideoId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inclue_webview_youtube);

        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                newStringVideoId= null;

            } else {
                newStringVideoId = extras.getString("videoId");
            }
        } else {
            // Read with getSerializable to match the putSerializable call in onSaveInstanceState
            // under the same "videoId" key.
            newStringVideoId= (String) savedInstanceState.getSerializable("videoId");
        }

        // A null id leaves whatever value AppConfig already holds in YOUTUBE_VIDEO_ID.
        if( newStringVideoId!=null)
            AppConfig.YOUTUBE_VIDEO_ID = newStringVideoId;



    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("videoId", AppConfig.YOUTUBE_VIDEO_ID);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {

        // A restored player keeps its own state, so the video is cued only on a fresh start;
        // cueVideo loads it without starting playback.
        if (!wasRestored) {

            player.cueVideo(AppConfig.YOUTUBE_VIDEO_ID);

        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {

        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            // player_error is a format string that receives the error result's text as its
            // argument.
            String error = String.format(getString(R.string.player_error), errorReason.toString());
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }
    /**
     * Takes a View so it can act as a click handler.
     */
    public void backToYoutubeActivity(View v){
         finish();
    }


}
