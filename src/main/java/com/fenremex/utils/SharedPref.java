/*
 * Reads and writes strings in the private "DATA" preferences; an instance holds no state, so
 * callers make a new one for each call.
 */
package com.fenremex.utils;

import android.content.Context;

/**
 * The app's settings, in the "DATA" preferences.
 */
public class SharedPref {

    /**
     * Returns null when the key was never stored.
     */
    public String getSPData(Context context, String key) {
        return context.getSharedPreferences("DATA", Context.MODE_PRIVATE).getString(key, null);
    }

    public void AddSPData(Context context, String key, String value) {
        // apply writes to disk in the background, but the new value can be read at once in this
        // process.
        context.getSharedPreferences("DATA", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
