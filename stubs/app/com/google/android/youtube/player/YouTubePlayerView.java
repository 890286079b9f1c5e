/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerView, whose jar no registry here
 * serves. It plays nothing: it shows the cued video's id, and a tap "plays" it, which tells the
 * playback listener onPlaying().
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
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
        final Player player = new Player();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                player.play();
            }
        });
        listener.onInitializationSuccess(this, player, false);
    }

    private class Player implements YouTubePlayer {
        private PlaybackEventListener playbackEventListener;
        private OnFullscreenListener fullscreenListener;

        @Override
        public void cueVideo(String videoId) {
            setText("\u25B6 " + videoId);
        }

        void play() {
            if (playbackEventListener != null) {
                playbackEventListener.onPlaying();
            }
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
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
