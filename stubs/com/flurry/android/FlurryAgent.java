package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics agent: no analytics service is reached, so a session's start
 * and end are logged.
 */
public class FlurryAgent {
    /**
     * Logs only; Flurry tracks sessions.
     */
    public static void onStartSession(Context context) {
        Log.i("FlurryAgent", "session started for " + context.getClass().getName());
    }

    public static void onEndSession(Context context) {
        Log.i("FlurryAgent", "session ended for " + context.getClass().getName());
    }
}
