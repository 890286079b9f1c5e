/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerView, whose jar no registry here
 * serves. It plays nothing: it shows the loaded video's id and "plays" it as soon as it is
 * loaded, which tells the playback listener onPlaying(). Like a chromeless player, it has no
 * controls.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // The key is ignored and success is reported before initialize returns; the library first
        // connects to the YouTube service and can fail.
        listener.onInitializationSuccess(this, new Player(), false);
    }

    private class Player implements YouTubePlayer {
        private PlaybackEventListener playbackEventListener;
        private OnFullscreenListener fullscreenListener;

        @Override
        public void loadVideo(String videoId) {
            setText("\u25B6 " + videoId);
            // Playback starts once the video has loaded, after the caller set its listeners.
            post(this::play);
        }

        void play() {
            if (playbackEventListener != null) {
                playbackEventListener.onPlaying();
            }
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            // Only the listener hears of it here, and the view's size never changes.
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackEventListener = listener;
        }
    }
}
