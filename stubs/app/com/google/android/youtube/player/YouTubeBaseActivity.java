/*
 * Stand-in for the YouTube Android Player API's YouTubeBaseActivity, whose jar no registry here
 * serves. The stand-in player (YouTubePlayerView) needs nothing from its activity.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
