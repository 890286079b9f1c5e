/*
 * Plays the YouTube video named by the "video" intent extra in a chromeless player and asks the
 * backend to credit coins each time playback starts. Player setup is asynchronous. On success,
 * onInitializationSuccess stores the player, tracks fullscreen state for onBackPressed and
 * attaches the playback listener. On a recoverable failure, a dialog is shown, and its result
 * comes back through onActivityResult, which starts initialization again. earnCoin sends the
 * intent's "to", "youtubeId" and "mediaId" extras together with the stored user and device
 * preferences.
 */
package com.fenremex;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.fenremex.models.CoinModel;
import com.fenremex.services.DataService;
import com.fenremex.services.RetrofitInstance;
import com.fenremex.utils.SharedPref;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewYouTubeVideoActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    /**
     * Request code that ties the recovery dialog to onActivityResult. Both sides must use this
     * constant.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private YouTubePlayerView youTubeView;
    /**
     * Changed only by the fullscreen listener. It stays false until the player reports fullscreen.
     */
    boolean fullScreen;
    /**
     * Null until a fresh initialization succeeds. onBackPressed reads it only while fullScreen is
     * true, and only the listener attached after this assignment can make that true.
     */
    YouTubePlayer videoPlayer;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_youtube_activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        youTubeView = findViewById(R.id.youtube_view);
        // The result is delivered back to this activity through the OnInitializedListener methods.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
        // Non-recoverable errors show nothing and leave the view empty.
        if (error.isUserRecoverableError()) {
            error.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }
    @Override protected void onActivityResult(final int request, final int result, final Intent data) {
        // Any result code retries, including when the user dismisses the recovery dialog.
        if (request == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }
    /**
     * Looks up the same view as youTubeView again and returns it as the player provider.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }
    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen. Only from the normal view does it close the activity.
        if (fullScreen) {
            videoPlayer.setFullscreen(false);
        }
        else {
            super.onBackPressed();
        }
    }
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player,
                                        boolean wasRestored) {
        // On a restored player this block is skipped, so videoPlayer, the fullscreen listener and
        // the playback listener are set only on a fresh initialization.
        if (!wasRestored) {
            videoPlayer = player;
            /*
             * add listener to the player
             * */
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
            player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                @Override
                public void onFullscreen(boolean b) {
                    fullScreen = b;
                }
            });
            // Loads and starts the video. The start of playback then fires onPlaying below.
            player.loadVideo(getIntent().getStringExtra("video"));
            // onPlaying fires on every start, so each resume after a pause sends another earnCoin
            // request. The other callbacks do nothing.
            player.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                @Override
                public void onPlaying() {
                    // called when playback starts, either due to user action or call to play().
                    earnCoin("" + getIntent().getStringExtra("to"),"" + getIntent().getStringExtra("youtubeId"),
                            "" + getIntent().getStringExtra("mediaId"));
                }

                @Override
                public void onPaused() {
                    // called when playback is paused, either due to user action or call to pause().
                }

                @Override
                public void onStopped() {
                    // called when playback stops for a reason other than being paused.
                }

                @Override
                public void onBuffering(boolean b) {
                    // called when buffering starts or ends.
                }

                @Override
                public void onSeekTo(int i) {
                    // called when a jump in playback position occurs. the time argument is the new playback position.
                }
            });
        }
    }
    void earnCoin(String to,String youtubeId,String mediaId) {
        // Missing values become "null" through the "" + prefix. The last two arguments are always
        // "3" and "0".
        Call<CoinModel> call = RetrofitInstance.getClient().create(DataService.class)
                .forEarnCoin(
                        ""+to,
                        "" + new SharedPref().getSPData(this, "User_id"),
                        ""+youtubeId,
                        ""+ mediaId,
                        "" + new SharedPref().getSPData(this, "random_key"),
                        "" + new SharedPref().getSPData(this, "imei"),
                        "" + new SharedPref().getSPData(this, "app_key"),
                        "3","0"
                );
        // Logs the request body that Retrofit built, before the call is queued.
        Log.e("send ",""+call.request().body());
        call.enqueue(new Callback<CoinModel>() {
            @Override
            public void onResponse(Call<CoinModel> call,  Response<CoinModel> response) {
                CoinModel model = response.body();
                // Shows the server's message whatever the outcome. Retrofit gives a null body for
                // a non-successful HTTP status, so that case shows the generic text.
                Toast.makeText(ViewYouTubeVideoActivity.this, model != null ? model.message : "Something went wrong...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<CoinModel> call, Throwable t) {
                Toast.makeText(ViewYouTubeVideoActivity.this,"Something went wrong...Error message: " + t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

}
