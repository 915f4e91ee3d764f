/*
 * Stand-in for the YouTube Android Player API, which no registry serves: a plain player view, no
 * video. initialize() reports success, later on the main thread, with a player whose cueVideo
 * shows the cued id in the view.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void cueVideo(String videoId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }
}
