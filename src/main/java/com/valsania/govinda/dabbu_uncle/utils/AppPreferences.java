/*
 * Keeps a launch count in the private app_preferences store; the count reads as 0 until it is
 * first written.
 */
package com.valsania.govinda.dabbu_uncle.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private static final String LAUNCH_COUNT = "launch_count";

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public int getLaunchCount() {
        return preferences.getInt(LAUNCH_COUNT, 0);
    }

    /**
     * apply writes to disk in the background, but a getLaunchCount called right after already sees
     * the new value.
     */
    public void setLaunchCount(int launchCount) {
        preferences.edit().putInt(LAUNCH_COUNT, launchCount).apply();
    }
}
